/*
 * Draws a white centre dot and density rings of dots, ring r holding 6r dots. Each dot's hue is
 * its angle, its saturation is r/density and its value is 1. The dot arrays are built lazily in
 * onDraw or onTouchEvent whenever dotX is null. Changing the type, density or size sets dotX to
 * null to force a new layout. Every touch event picks the dot whose centre is nearest, stores its
 * colour and tells changeListener; on ACTION_UP it also tells selectListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A wheel of colour dots: density rings around a white centre, the hue going round and the
 * saturation growing outwards. A touch picks the nearest dot.
 */
public class ColorWheel extends View {
    /** FLOWER: the dots grow towards the rim. */
    public enum WheelType { FLOWER }

    private WheelType wheelType;
    private int density = 10;
    /**
     * Starts at 0 until a touch or setColor changes it. setColor may store a colour that no dot
     * has.
     */
    private int color;
    private float[] dotX, dotY, dotRadius;
    private int[] dotColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ColorChangeListener changeListener;
    public ColorSelectListener selectListener;

    public ColorWheel(Context context) {
        super(context);
    }

    public void setWheelType(WheelType wheelType) {
        this.wheelType = wheelType;
        // Only dotX is tested by the two readers, so clearing it alone is enough. There is no
        // invalidate here, so the new layout appears at the next draw.
        dotX = null;
    }

    public void setDensity(int density) {
        this.density = density;
        dotX = null;
    }

    public int getColor() {
        return color;
    }

    /** Sets the colour without telling the listeners. */
    public void setColor(int color) {
        this.color = color;
    }

    /** Lays the dots out for the current size: the centre, then ring by ring, 6 dots more each. */
    private void layoutDots() {
        // The count is 1 plus 6·(1+…+density), which is 1 + 3·d·(d+1). Density 10 gives 331 dots;
        // density 2 gives 19.
        int count = 1 + 3 * density * (density + 1);
        dotX = new float[count];
        dotY = new float[count];
        dotRadius = new float[count];
        dotColor = new int[count];
        float cx = getWidth() / 2F, cy = getHeight() / 2F;
        // The outer ring sits density steps from the centre, leaving half a step for its dots. In
        // a 600×560 view at density 10, step = 280/10.5 ≈ 26.7.
        float step = Math.min(cx, cy) / (density + 0.5F);
        dotX[0] = cx;
        dotY[0] = cy;
        dotRadius[0] = step / 2;
        dotColor[0] = Color.WHITE;
        int i = 1;
        for (int ring = 1; ring <= density; ring++) {
            // For FLOWER, ring 1 of 10 gets 0.28 of a step and the rim gets 0.55. Any other type,
            // including a null type when none was set, gets 0.4.
            float size = wheelType == WheelType.FLOWER ? 0.25F + 0.3F * ring / density : 0.4F;
            for (int k = 0; k < 6 * ring; k++, i++) {
                // Angle 0 is to the right of the centre. Because y grows downward on screen, the
                // hue goes clockwise: ring 1 has its dots at 0°, 60°, 120° and so on.
                double angle = 2 * Math.PI * k / (6 * ring);
                dotX[i] = cx + (float) Math.cos(angle) * step * ring;
                dotY[i] = cy + (float) Math.sin(angle) * step * ring;
                dotRadius[i] = step * size;
                // The saturation reaches 1 on the outer ring; ring 5 of 10 has 0.5.
                dotColor[i] = Color.HSVToColor(new float[]{(float) Math.toDegrees(angle), (float) ring / density, 1});
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        dotX = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (dotX == null) {
            // Before layout the view's size is 0, so step is 0 and every dot lies at the centre.
            // onSizeChanged then forces a new layout.
            layoutDots();
        }
        for (int i = 0; i < dotX.length; i++) {
            paint.setColor(dotColor[i]);
            canvas.drawCircle(dotX[i], dotY[i], dotRadius[i], paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dotX == null) {
            layoutDots();
        }
        // The search starts from the white centre. The strict < keeps the earlier dot on a tie.
        int nearest = 0;
        for (int i = 1; i < dotX.length; i++) {
            if (Math.hypot(event.getX() - dotX[i], event.getY() - dotY[i])
                    < Math.hypot(event.getX() - dotX[nearest], event.getY() - dotY[nearest])) {
                nearest = i;
            }
        }
        color = dotColor[nearest];
        if (changeListener != null) {
            changeListener.onColorChange(color);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && selectListener != null) {
            selectListener.onColorSelect(color);
        }
        // Consuming DOWN makes MOVE and UP arrive as well.
        return true;
    }
}
