/*
 * Builds a GradientDrawable with one radius on every corner that is either filled with the color
 * and unstroked, or transparent with a stroke in that color.
 */
package com.net.core;

import android.graphics.drawable.GradientDrawable;

public class ShapeFactory {

    public static GradientDrawable createRoundRect(int radius, int color, boolean isSolid, int strokeWidth){
        float r = radius;
        // Eight values, one x/y radius pair per corner.
        float[] rs = new float[]{r,r,r,r,r,r,r,r};
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadii(rs);
        shape.setColor(isSolid ? color : 0);
        shape.setStroke(isSolid ? 0 : strokeWidth, color);
        return shape;
    }
}
