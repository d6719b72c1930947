/*
 * Static helpers that forward a text appearance to a TextView and hand back a resource id as it
 * was given.
 */
package es.braratra.sdosproject.inditexdrafjsrender.utils;

import android.content.Context;

import android.widget.TextView;

public class CompatWrapper {
    public static void setTextAppearance(final Context context, final TextView textView, final int textAppearanceResId) {
        textView.setTextAppearance(textAppearanceResId);
    }

    public static int getGradientResource(final int shadeResId, final int grayResId) {
        return shadeResId;
    }
}
