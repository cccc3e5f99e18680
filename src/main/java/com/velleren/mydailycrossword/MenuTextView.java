/*
 * Builds a centred, full-width menu button with grey shadowed text and a transparent rounded
 * background with a grey border. Its text is larger when the screen diagonal is at least six
 * inches.
 */
package com.velleren.mydailycrossword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;

public class MenuTextView extends AppCompatTextView {
    /**
     * Shared by the text and the border stroke, so both use the same grey.
     */
    public static final int foregroundColor = Color.parseColor("#bdbdbd");

    public MenuTextView(Context context, String text) {
        super(context);

        setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 5, 0, 5);
        setLayoutParams(params);
        setPadding(0, 5, 0, 5);
        setShadowLayer(1.6f, 1.5f, 1.3f, Color.BLACK);
        // Sizes are in sp, so they also follow the user's font scale setting.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, isTablet()? 36.0f: 28.0f);
        setTextColor(foregroundColor);
        setText(text);
        createBorder();
    }

    private void createBorder() {
        GradientDrawable gd = new GradientDrawable();
        // Changes this drawable to use a single color instead of a gradient
        gd.setColor(Color.TRANSPARENT);
        gd.setCornerRadius(5);
        gd.setStroke(4, foregroundColor);

        setBackground(gd);
    }

    private boolean isTablet() {
        boolean tablet = false;
        try {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Pixels divided by dots per inch give inches. For example, 1080/400 by 1920/400 is
            // 2.7 by 4.8 inches, a diagonal of about 5.5, so that screen counts as a phone.
            float screenWidth = dm.widthPixels / dm.xdpi;
            float screenHeight = dm.heightPixels / dm.ydpi;
            double size = Math.sqrt(Math.pow(screenWidth, 2) + Math.pow(screenHeight, 2));
            if (size >= 6)
                tablet = true;
        } catch(Throwable t) {
        }
        // Any exception or error while reading the metrics falls through to here with tablet still
        // false.
        return tablet;
    }
}
