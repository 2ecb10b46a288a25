// Stand-in for the SparkButton star widget (outside code, not served here): an image view whose
// playAnimation() plays a short star animation, a pop and back.
package com.varunest.sparkbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SparkButton extends ImageView {
    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
        // Only rescales the image, unlike the library's dot burst.
        setScaleX(0.5F);
        setScaleY(0.5F);
        animate().scaleX(1.0F).scaleY(1.0F).setDuration(400);
    }
}
