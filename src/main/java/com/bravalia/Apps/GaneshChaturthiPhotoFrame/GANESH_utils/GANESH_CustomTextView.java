/*
 * Gives a TextView the GOTHIC.TTF font from the app's assets; its only constructor takes
 * attributes, which is the one layout inflation calls.
 */
package com.bravalia.Apps.GaneshChaturthiPhotoFrame.GANESH_utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView in the app's font, GOTHIC.TTF, used for the screens' back and save labels. */
public class GANESH_CustomTextView extends TextView {
    public GANESH_CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "GOTHIC.TTF"));
    }
}
