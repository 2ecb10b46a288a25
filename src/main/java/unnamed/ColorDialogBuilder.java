/*
 * Puts a ColorWheel and a hex EditText, hidden unless enableOptions(true), into an
 * AlertDialog.Builder. The two stay in step both ways. A wheel touch writes the colour into the
 * field and then calls the caller's change listener. An edit that parses as a colour sets the
 * wheel silently. The setters may come in any order before build(). The positive button reads the
 * wheel when it is pressed, so a typed colour counts as much as a touched one.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Builds the colour dialog: a colour wheel and, with options enabled, an editable hex field of the
 * chosen colour. The positive button hands the chosen colour on.
 */
public class ColorDialogBuilder {
    private final AlertDialog.Builder builder;
    private final ColorWheel wheel;
    private final EditText hexField;
    private ColorChangeListener changeListener;

    private ColorDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        wheel = new ColorWheel(context);
        hexField = new EditText(context);
        hexField.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (280 * context.getResources().getDisplayMetrics().density)));
        layout.addView(hexField);
        builder.setView(layout);
        // The caller's listener is kept in this class and called from here, after the field is
        // updated. This means setOnColorChangeListener works whether it is called before or after
        // this line.
        wheel.changeListener = new ColorChangeListener() {
            @Override
            public void onColorChange(int color) {
                // %08X writes all four ARGB bytes in upper case, so opaque red becomes "FFFF0000".
                // setText fires afterTextChanged below, which sets the same colour back.
                // ColorWheel.setColor tells no listener, so this does not loop.
                hexField.setText(String.format("%08X", color));
                if (changeListener != null) {
                    changeListener.onColorChange(color);
                }
            }
        };
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A colour that is not complete yet leaves the wheel's colour as it was.
                try {
                    // With the '#' prefix, parseColor takes 6 or 8 hex digits: "FF00FF00" gives
                    // opaque green. A partly typed "FF00F" throws and is ignored.
                    wheel.setColor(Color.parseColor("#" + s));
                } catch (IllegalArgumentException ignored) {
                }
            }
        });
    }

    public static ColorDialogBuilder create(Context context) {
        return new ColorDialogBuilder(context);
    }

    public void setTitle(int titleId) {
        builder.setTitle(titleId);
    }

    public void setInitialColor(int color) {
        wheel.setColor(color);
        // This setText also runs the watcher, which sets the wheel again to the same colour.
        hexField.setText(String.format("%08X", color));
    }

    public void setWheelType(ColorWheel.WheelType wheelType) {
        wheel.setWheelType(wheelType);
    }

    public void setDensity(int density) {
        wheel.setDensity(density);
    }

    public void setOnColorChangeListener(ColorChangeListener listener) {
        changeListener = listener;
    }

    public void setOnColorSelectListener(ColorSelectListener listener) {
        // The select listener goes straight onto the wheel, so it fires only when the finger
        // lifts. A typed colour never reaches it.
        wheel.selectListener = listener;
    }

    public void setPositiveButton(CharSequence text, final ColorConfirmListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The array is made at the moment of the click and holds only the current colour.
                listener.onConfirm(dialog, wheel.getColor(), new Integer[]{wheel.getColor()});
            }
        });
    }

    public void setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }

    public void enableOptions(boolean enabled) {
        // GONE takes the field out of the layout, but it still follows the wheel's colour while
        // hidden.
        hexField.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void setAccentColor(int color) {
        hexField.setTextColor(color);
    }

    public AlertDialog build() {
        // Every dialog built from one instance shares the same wheel and hex-field views.
        return builder.create();
    }
}
