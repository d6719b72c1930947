/*
 * Turns one inline style entry, read from JSON by Gson as an offset, a length and a style string,
 * into changes on a SpannableStringBuilder. addStyle is the only entry point. Exact style keywords
 * become standard Android spans, and the text-transform keywords rewrite the characters in place.
 * Prefixed keywords carry a parameter that helper methods parse into a font, a foreground or
 * background colour, a font size or a line height. The font-size helpers fall back to the caller's
 * medium dimension resource when their parameter cannot be parsed.
 */
package es.braratra.sdosproject.inditexdrafjsrender.entities;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexdrafjsrender.spans.AbsoluteHeightSpan;
import es.braratra.sdosproject.inditexdrafjsrender.spans.CustomTypefaceSpan;
import es.braratra.sdosproject.inditexdrafjsrender.spans.MonospaceSpan;
import es.braratra.sdosproject.inditexdrafjsrender.utils.FontManager;
import es.braratra.sdosproject.inditexdrafjsrender.utils.SpannableUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.annotations.SerializedName;

public class DJSInlineStyleRange {

    /**
     * Number of characters covered. The text-transform branches use mOffset + mLength as the
     * exclusive end, so the range must lie inside the builder or subSequence throws.
     */
    @SerializedName("length")
    private int mLength;

    @SerializedName("offset")
    private int mOffset;

    /**
     * Either an exact keyword such as "BOLD" or a prefix followed by a parameter, for example
     * "FONT-SIZE-14px" or "TEXT-COLOR-rgb(255, 0, 0)".
     */
    @SerializedName("style")
    private String mStyle;

    public static final String STYLE_BOLD = "BOLD";
    private static final String STYLE_ITALIC = "ITALIC";
    private static final String STYLE_UNDERLINE = "UNDERLINE";
    private static final String STYLE_FONT_SIZE_MEDIUM = "FONT-SIZE-MEDIUM";
    private static final String STYLE_FONT_SIZE_BIG = "FONT-SIZE-BIG";
    private static final String STYLE_FONT_SIZE_HUGE = "FONT-SIZE-HUGE";
    private static final String STYLE_FONT_SIZE_TYNY = "FONT-SIZE-TINY";
    private static final String STYLE_FONT_SIZE_SMALL = "FONT-SIZE-SMALL";
    private static final String STYLE_FONT_SIZE_NORMAL = "FONT-SIZE-NORMAL";
    /**
     * Every other FONT-SIZE keyword also starts with this prefix. The switch catches the exact
     * names first, and the default branch tests the min/max prefix before this one.
     */
    private static final String STYLE_FONT_SIZE_FREE = "FONT-SIZE-";
    private static final String STYLE_SUBSCRIPT = "SUBSCRIPT";
    private static final String STYLE_SUPERSCRIPT = "SUPERSCRIPT";
    /**
     * The colour prefixes include "rgb(", so only that form is recognised. A value like
     * "TEXT-COLOR-rgba(" or a hex colour matches no prefix and adds nothing.
     */
    private static final String STYLE_COLOR_RGB = "TEXT-COLOR-rgb(";
    private static final String STYLE_BG_COLOR_RGB = "BACKGROUND-COLOR-rgb(";
    private static final String STYLE_STRIKE_THROUGH = "STRIKETHROUGH";
    public static final String STYLE_FONT_FAMILY_STYLE = "FONT-FAMILY-";
    public static final String STYLE_TEXT_TRANSFORM_CAPITALIZE = "TEXT-TRANSFORM-CAPITALIZE";
    public static final String STYLE_TEXT_TRANSFORM_UPPERCASE = "TEXT-TRANSFORM-UPPERCASE";
    public static final String STYLE_TEXT_TRANSFORM_LOWERCASE = "TEXT-TRANSFORM-LOWERCASE";
    /**
     * This also starts with "FONT-SIZE-", which is why it must be tested before
     * STYLE_FONT_SIZE_FREE in the default branch.
     */
    public static final String STYLE_FONT_SIZE_WITH_MIN_MAX = "FONT-SIZE-WITH-MIN-MAX-";
    public static final String STYLE_PARAGRAPH_LINE_HEIGHT = "LINE-HEIGHT-";

    private static final String STYLE_CODE = "CODE";

    /**
     * Units stripped from the min and max bounds. "vh" and "vw" are not listed, so a bound in
     * those units fails parseInt and the range style falls back to the medium size.
     */
    private static final String[] REPLACEMENTS_SYMBOL = {"%", "px", "pt"};
    /**
     * Viewport values are percentages of a screen dimension, so they are divided by this before
     * multiplying.
     */
    private static final float PERCENTAGE_DIVISOR = 100f;

    private static final String SYMBOL_PERCENT = "%";
    private static final String SYMBOL_PIXELS = "px";
    private static final String SYMBOL_POINTS = "pt";
    private static final String SYMBOL_VIEW_PORT_HEIGHT = "vh";
    private static final String SYMBOL_VIEW_PORT_WIDTH = "vw";

    /**
     * tyny, small, big, huge, medium and normal are dimension resource ids, resolved only when a
     * keyword selects them. customFontUri is handed to FontManager for FONT-FAMILY styles.
     * isPlainText adds a monospace span after a text colour.
     */
    public void addStyle(SpannableStringBuilder builder, Context context, int tyny, int small, int big, int huge, int medium, int normal,
                         Uri customFontUri, boolean isPlainText) {
        // A null or empty style adds nothing.
        if (!TextUtils.isEmpty(mStyle)) {
            switch (mStyle) {
                case STYLE_BOLD:
                    SpannableUtils.setSpan(builder, new StyleSpan(Typeface.BOLD), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case STYLE_ITALIC:
                    SpannableUtils.setSpan(builder, new StyleSpan(Typeface.ITALIC), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case STYLE_UNDERLINE:
                    SpannableUtils.setSpan(builder, new UnderlineSpan(), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case STYLE_FONT_SIZE_MEDIUM:
                    addFontSizeStyle(context, builder, medium);
                    break;
                case STYLE_FONT_SIZE_BIG:
                    addFontSizeStyle(context, builder, big);
                    break;
                case STYLE_FONT_SIZE_HUGE:
                    addFontSizeStyle(context, builder, huge);
                    break;
                case STYLE_FONT_SIZE_TYNY:
                    addFontSizeStyle(context, builder, tyny);
                    break;
                case STYLE_FONT_SIZE_SMALL:
                    addFontSizeStyle(context, builder, small);
                    break;
                case STYLE_FONT_SIZE_NORMAL:
                    addFontSizeStyle(context, builder, normal);
                    break;
                case STYLE_SUBSCRIPT:
                    SpannableUtils.setSpan(builder, new SubscriptSpan(), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case STYLE_SUPERSCRIPT:
                    SpannableUtils.setSpan(builder, new SuperscriptSpan(), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case STYLE_STRIKE_THROUGH:
                    SpannableUtils.setSpan(builder, new StrikethroughSpan(), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // CODE is recognised but applies no span.
                case STYLE_CODE:
                    break;
                // The transform branches edit the text itself instead of adding a span, so they
                // take effect on whatever characters lie at mOffset..mOffset + mLength when this
                // range is applied.
                case STYLE_TEXT_TRANSFORM_CAPITALIZE:
                    // capitalizeString lowercases the slice first, so "hELLO wORLD" becomes "Hello
                    // World".
                    CharSequence capital = capitalizeString(builder.toString().subSequence(mOffset, mOffset + mLength).toString());
                    builder.replace(mOffset, mOffset + mLength, capital);
                    break;
                case STYLE_TEXT_TRANSFORM_LOWERCASE:
                    CharSequence lower = builder.toString().subSequence(mOffset, mOffset + mLength).toString().toLowerCase();
                    builder.replace(mOffset, mOffset + mLength, lower);
                    break;
                case STYLE_TEXT_TRANSFORM_UPPERCASE:
                    CharSequence upper = builder.toString().subSequence(mOffset, mOffset + mLength).toString().toUpperCase();
                    builder.replace(mOffset, mOffset + mLength, upper);
                    break;
                default:
                    // The first matching prefix wins. A style that matches no prefix is ignored.
                    if (mStyle.startsWith(STYLE_FONT_FAMILY_STYLE)) {
                        // replace drops every occurrence of the prefix; the rest is the font name
                        // looked up together with customFontUri.
                        String cleanStyle = mStyle.replace(STYLE_FONT_FAMILY_STYLE, "");
                        applyFontStyle(builder, customFontUri, cleanStyle);
                    } else if (mStyle.startsWith(STYLE_COLOR_RGB)) {
                        // addColorStyle returns 0 when the rgb values cannot be parsed. The
                        // monospace span is still added for plain text in that case, with colour
                        // 0.
                        int colorRBG = addColorStyle(builder);
                        if (isPlainText) {
                            addMonoSpaceStyle(builder, colorRBG);
                        }
                    } else if (mStyle.startsWith(STYLE_BG_COLOR_RGB)) {
                        addBgColorStyle(builder);
                    } else if (mStyle.startsWith(STYLE_FONT_SIZE_WITH_MIN_MAX)) {
                        addFontSizeRange(context, builder, medium);
                    } else if (mStyle.startsWith(STYLE_FONT_SIZE_FREE)) {
                        addFreeFontSize(context, builder, medium);
                    } else if (mStyle.startsWith(STYLE_PARAGRAPH_LINE_HEIGHT)) {
                        addLineSpacing(builder);
                    }
            }
        }
    }

    private void addLineSpacing(SpannableStringBuilder stringBuilder) {
        // For example "LINE-HEIGHT-1.5" leaves "1.5", which becomes the span's height value. A
        // value with a unit such as "150%" fails parseFloat, and no span is added.
        String percentStringLineHeight = mStyle.replace(STYLE_PARAGRAPH_LINE_HEIGHT, "");
        try {
            float heightLineSpacing = Float.parseFloat(percentStringLineHeight);
            // This span starts at mOffset with mLength, like the other spans.
            SpannableUtils.setSpan(stringBuilder, new AbsoluteHeightSpan(heightLineSpacing), mOffset, mLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
        }
    }

    /**
     * Lowercases the whole string, then uppercases each word character that follows a word
     * boundary: "hello-world 2nd" becomes "Hello-World 2nd", because '2' starts the last word and
     * 'n' does not. Null or empty input is returned as is. Each replacement is a single \w
     * character, so it never holds '$' or '\' for appendReplacement to interpret.
     */
    public static String capitalizeString(String str) {
        String retStr = str;
        if (!android.text.TextUtils.isEmpty(str)) {
            Pattern pattern = Pattern.compile("\\b(\\w)");
            StringBuffer sb = new StringBuffer(str.length());
            Matcher matcher = pattern.matcher(str.toLowerCase());
            while (matcher.find()) {
                matcher.appendReplacement(sb, matcher.group().toUpperCase());
            }
            matcher.appendTail(sb);
            retStr = sb.toString();
        }
        return retStr;
    }

    private void addFreeFontSize(Context context, SpannableStringBuilder builder, int medium) {
        // The units are removed anywhere in the string, but the branch below is chosen from the
        // unit at the end of the original mStyle. A "%" value such as "FONT-SIZE-12%" is therefore
        // read as the plain number 12.
        String size = mStyle.replace(STYLE_FONT_SIZE_FREE, "");
        size = size.replace(SYMBOL_PERCENT, "");
        size = size.replace(SYMBOL_PIXELS, "");
        size = size.replace(SYMBOL_POINTS, "");
        size = size.replace(SYMBOL_VIEW_PORT_HEIGHT, "");
        size = size.replace(SYMBOL_VIEW_PORT_WIDTH, "");
        try {
            int finalSize;
            DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
            // Viewport units give a percentage of the screen: "FONT-SIZE-5vw" on a screen 1080
            // pixels wide gives round(1080 * 5 / 100) = 54.
            if (mStyle.endsWith(SYMBOL_VIEW_PORT_HEIGHT)) {
                finalSize = getCalculateViewportPixels(displaymetrics.heightPixels, Float.parseFloat(size));
            } else if (mStyle.endsWith(SYMBOL_VIEW_PORT_WIDTH)) {
                finalSize = getCalculateViewportPixels(displaymetrics.widthPixels, Float.parseFloat(size));
            } else {
                // Otherwise the value is a named size such as "H1" or a whole number.
                // "FONT-SIZE-14px" gives 14, while "14.5px" fails parseInt and reaches the
                // fallback.
                size = getSizeFromHeadCssFormat(context, size);
                finalSize = Integer.parseInt(size);
            }
            // The true flag makes AbsoluteSizeSpan read finalSize in dp. This applies to the
            // viewport results too.
            SpannableUtils.setSpan(builder, new AbsoluteSizeSpan(finalSize, true),
                    mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        } catch (Throwable e) {
            // Any failure, whether a parse error or a missing dimension resource, falls back to
            // the medium size.
            addFontSizeStyle(context, builder, medium);
        }
    }

    /**
     * Expects "FONT-SIZE-WITH-MIN-MAX-(min, viewport, max)". The middle value is a viewport
     * percentage, clamped between the two bounds. Example: "(12px, 5vw, 40px)" on a screen 1080
     * pixels wide gives 54, which is clamped to 40. When the parentheses do not match, nothing is
     * applied and there is no fallback.
     */
    private void addFontSizeRange(Context context, SpannableStringBuilder spannableString, int medium) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        try {
            String rangeWithoutStyle = mStyle.replace(STYLE_FONT_SIZE_WITH_MIN_MAX, "");

            String[] sizesStriped = extractSizesFromStyle(rangeWithoutStyle);

            if (sizesStriped != null) {
                String sizeViewPort = sizesStriped[1];
                String min = sizesStriped[0];
                String max = sizesStriped[2];

                String sizeWithourSymbolViewPort;
                int finalSize;
                // Only a "vw" ending selects the width. Any other value is measured against the
                // height, after removing "vh" if present.
                if (sizeViewPort.endsWith(SYMBOL_VIEW_PORT_WIDTH)) {
                    sizeWithourSymbolViewPort = sizeViewPort.replace(SYMBOL_VIEW_PORT_WIDTH, "");
                    finalSize = displaymetrics.widthPixels;
                } else {
                    sizeWithourSymbolViewPort = sizeViewPort.replace(SYMBOL_VIEW_PORT_HEIGHT, "");
                    finalSize = displaymetrics.heightPixels;
                }

                float sizeNumeric = Float.parseFloat(sizeWithourSymbolViewPort);
                int sizeCalculate = getCalculateViewportPixels(finalSize, sizeNumeric);

                int minNumeric = replaceStringToInt(min);
                int maxNumeric = replaceStringToInt(max);

                // When min is greater than max, the result is always min.
                sizeCalculate = Math.max(minNumeric, Math.min(sizeCalculate, maxNumeric));

                SpannableUtils.setSpan(spannableString, new AbsoluteSizeSpan(sizeCalculate, true),
                        mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Throwable e) {
            addFontSizeStyle(context, spannableString, medium);
        }
    }

    /**
     * Returns the three trimmed values inside "( , , )", or null for empty input or no match. The
     * groups are greedy, so with extra commas the surplus goes to the first value: "(a,b,c,d)"
     * gives "a,b", "c", "d".
     */
    private String[] extractSizesFromStyle(String rangeWithoutStyle) {
        String[] sizesStriped = null;
        if (rangeWithoutStyle != null && !rangeWithoutStyle.isEmpty()) {
            Pattern sizeRange = Pattern.compile("\\((.*),(.*),(.*)\\)");
            Matcher sizeMatcher = sizeRange.matcher(rangeWithoutStyle);
            if (sizeMatcher.find()) {
                try {
                    int groupCount = sizeMatcher.groupCount();
                    sizesStriped = new String[groupCount];
                    for (int i = 0; i < groupCount; i++) {
                        String sizeInGroup = sizeMatcher.group(i + 1);
                        sizesStriped[i] = sizeInGroup != null ? sizeInGroup.trim() : null;
                    }
                } catch (NumberFormatException ignorableException) {
                    return sizesStriped;
                }
            } else {
                return sizesStriped;
            }
        }
        return sizesStriped;
    }

    /**
     * Removes "%", "px" and "pt", then parses: "12px" gives 12. A decimal or unknown unit throws
     * NumberFormatException to the caller's catch.
     */
    private Integer replaceStringToInt(String stringSize) {
        for (String replacement : REPLACEMENTS_SYMBOL) {
            stringSize = stringSize.replace(replacement, "");
        }
        return Integer.parseInt(stringSize);
    }

    /**
     * Takes sizeNumeric percent of finalSize, rounded: 2.5 percent of 1920 gives 48.
     */
    private int getCalculateViewportPixels(int finalSize, float sizeNumeric) {
        float fontSizePercent = sizeNumeric / PERCENTAGE_DIVISOR;
        float fontSizeViewport = finalSize * fontSizePercent;
        return Math.round(fontSizeViewport);
    }

    /**
     * unscaledSize is a dimension resource id. getDimensionPixelOffset truncates it to whole
     * pixels, so the span is built with dip false. An unknown id throws
     * Resources.NotFoundException, which is not caught here.
     */
    private void addFontSizeStyle(Context context, SpannableStringBuilder spannableString, int unscaledSize) {
        int scaledSize = context.getResources().getDimensionPixelOffset(unscaledSize);
        SpannableUtils.setSpan(spannableString, new AbsoluteSizeSpan(scaledSize, false),
                mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * Returns the opaque colour built from the three components, or 0 with no span when they
     * cannot be parsed.
     */
    private int addColorStyle(SpannableStringBuilder spannableString) {
        int[] arrayColors = getColors(mStyle, STYLE_COLOR_RGB);

        int color = 0;
        if (arrayColors != null && arrayColors.length >= 3) {
            color = Color.rgb(arrayColors[0], arrayColors[1], arrayColors[2]);
            SpannableUtils.setSpan(spannableString, new ForegroundColorSpan(color), mOffset, mLength,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return color;

    }

    /**
     * Same parsing as addColorStyle, applied as a background span; nothing is returned.
     */
    private void addBgColorStyle(SpannableStringBuilder spannableString) {
        int[] arrayColors = getColors(mStyle, STYLE_BG_COLOR_RGB);

        if (arrayColors != null && arrayColors.length >= 3) {
            int color = Color.rgb(arrayColors[0], arrayColors[1], arrayColors[2]);
            SpannableUtils.setSpan(spannableString, new BackgroundColorSpan(color), mOffset, mLength,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * The mStyle parameter shadows the field, so the reassignment below changes only the local
     * copy. "TEXT-COLOR-rgb(255, 128, 0)" becomes "255, 128, 0" and then [255, 128, 0]. Components
     * beyond the third are ignored. A non-integer component makes valueOf throw, and null is
     * returned.
     */
    private int[] getColors(String mStyle, String style_color_rgb) {
        int[] arrayColors = null;
        if (!android.text.TextUtils.isEmpty(mStyle)) {
            if (mStyle.startsWith(style_color_rgb)) {

                mStyle = mStyle.replace(style_color_rgb, " ").replace(")", " ").trim();
                String[] colors = mStyle.split(",");
                if (colors.length > 2) {
                    try {
                        arrayColors = new int[]{Integer.valueOf(colors[0].trim()),
                                Integer.valueOf(colors[1].trim()),
                                Integer.valueOf(colors[2].trim())};
                    } catch (Throwable e) {
                        //do nothing
                    }
                }
            }
        }
        return arrayColors;
    }

    private void addMonoSpaceStyle(SpannableStringBuilder spannableString, int colorRGB) {
        MonospaceSpan monospaceSpan = new MonospaceSpan();
        monospaceSpan.setColor(colorRGB);
        // Unlike the other spans, this one covers the whole builder from 0 to its current length,
        // not just this range.
        SpannableUtils.setSpan(spannableString, monospaceSpan, 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }

    /**
     * When FontManager returns no typeface, no span is added.
     */
    private void applyFontStyle(SpannableStringBuilder spannableString, Uri customFontUri, String fontName) {
        Typeface tf = FontManager.getInstance().getFont(customFontUri, fontName);
        if (tf != null) {
            SpannableUtils.setSpan(spannableString, new CustomTypefaceSpan(tf), mOffset, mLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    // Named sizes (H1, DS3, ...) become their dp value; any other input is returned unchanged.
    private String getSizeFromHeadCssFormat(Context context, String size) {
        if (size != null) {
            int nativeSize = getRegularSizeId(size);
            // 0 means no regular name matched. The regular and V2 names never coincide ("H1"
            // versus "H1V2"), so only one table can match.
            if (nativeSize == 0)
                nativeSize = getV2SizeId(size);
            if (nativeSize > 0) {
                Resources resources = context.getResources();
                // Converts the pixel dimension back to dp, because the caller builds the span with
                // dip true. A 48 pixel dimension at density 2.0 gives "24".
                size = String.valueOf(Math.round(resources.getDimension(nativeSize) /
                        (resources.getDisplayMetrics().density)));
            }
        }
        return size;
    }

    /**
     * The match ignores case because the input is upper-cased first. DS1 to DS4 share resources
     * with DISPLAY1 to DISPLAY4. Returns 0 for an unknown name.
     */
    private int getRegularSizeId(String size) {
        int nativeSize;
        switch (size.toUpperCase()) {
            case FONT_SIZE_H0:
                nativeSize = R.dimen.font_size_h0;
                break;
            case FONT_SIZE_H1:
                nativeSize = R.dimen.font_size_h1;
                break;
            case FONT_SIZE_H2:
                nativeSize = R.dimen.font_size_h2;
                break;
            case FONT_SIZE_H3:
                nativeSize = R.dimen.font_size_h3;
                break;
            case FONT_SIZE_H4:
                nativeSize = R.dimen.font_size_h4;
                break;
            case FONT_SIZE_H5:
                nativeSize = R.dimen.font_size_h5;
                break;
            case FONT_SIZE_H6:
                nativeSize = R.dimen.font_size_h6;
                break;
            case FONT_SIZE_H7:
                nativeSize = R.dimen.font_size_h7;
                break;
            case FONT_SIZE_H8:
                nativeSize = R.dimen.font_size_h8;
                break;
            case FONT_SIZE_DS1:
            case FONT_SIZE_DISPLAY1:
                nativeSize = R.dimen.font_size_display1;
                break;
            case FONT_SIZE_DS2:
            case FONT_SIZE_DISPLAY2:
                nativeSize = R.dimen.font_size_display2;
                break;
            case FONT_SIZE_DS3:
            case FONT_SIZE_DISPLAY3:
                nativeSize = R.dimen.font_size_display3;
                break;
            case FONT_SIZE_DS4:
            case FONT_SIZE_DISPLAY4:
                nativeSize = R.dimen.font_size_display4;
                break;
            case FONT_SIZE_DS5:
                nativeSize = R.dimen.font_size_display5;
                break;
            case FONT_SIZE_DS6:
                nativeSize = R.dimen.font_size_display6;
                break;
            case FONT_SIZE_DS7:
                nativeSize = R.dimen.font_size_display7;
                break;
            case FONT_SIZE_DS8:
                nativeSize = R.dimen.font_size_display8;
                break;
            case FONT_SIZE_DS9:
                nativeSize = R.dimen.font_size_display9;
                break;
            case FONT_SIZE_DS10:
                nativeSize = R.dimen.font_size_display10;
                break;
            case FONT_SIZE_DS11:
                nativeSize = R.dimen.font_size_display11;
                break;
            case FONT_SIZE_DS12:
                nativeSize = R.dimen.font_size_display12;
                break;
            case FONT_SIZE_DS13:
                nativeSize = R.dimen.font_size_display13;
                break;
            case FONT_SIZE_DS14:
                nativeSize = R.dimen.font_size_display14;
                break;
            case FONT_SIZE_DS15:
                nativeSize = R.dimen.font_size_display15;
                break;
            case FONT_SIZE_DS16:
                nativeSize = R.dimen.font_size_display16;
                break;
            case FONT_SIZE_MARQ:
                nativeSize = R.dimen.font_size_marq;
                break;
            case FONT_SIZE_MAXI:
                nativeSize = R.dimen.font_size_maxi;
                break;
            case FONT_SIZE_LEGALES:
                nativeSize = R.dimen.font_size_legales;
                break;
            case FONT_SIZE_CALLTOACTION:
                nativeSize = R.dimen.font_size_call_to_action;
                break;
            case FONT_SIZE_MARQUEE:
                nativeSize = R.dimen.font_size_marquee;
                break;
            case FONT_SIZE_BANNER:
                nativeSize = R.dimen.font_size_banner;
                break;
            default:
                nativeSize = 0;
                break;
        }
        return nativeSize;
    }

    /**
     * Second lookup table, tried only after getRegularSizeId returns 0; it also returns 0 when
     * nothing matches.
     */
    private int getV2SizeId(String size) {
        int nativeSize;
        switch (size.toUpperCase()) {
            case FONT_SIZE_H0_V2:
                nativeSize = R.dimen.font_size_h0_v2;
                break;
            case FONT_SIZE_H1_V2:
                nativeSize = R.dimen.font_size_h1_v2;
                break;
            case FONT_SIZE_H2_V2:
                nativeSize = R.dimen.font_size_h2_v2;
                break;
            case FONT_SIZE_H3_V2:
                nativeSize = R.dimen.font_size_h3_v2;
                break;
            case FONT_SIZE_H4_V2:
                nativeSize = R.dimen.font_size_h4_v2;
                break;
            case FONT_SIZE_H5_V2:
                nativeSize = R.dimen.font_size_h5_v2;
                break;
            case FONT_SIZE_H6_V2:
                nativeSize = R.dimen.font_size_h6_v2;
                break;
            case FONT_SIZE_MARQUEE_V2:
                nativeSize = R.dimen.font_size_marquee_v2;
                break;
            case FONT_SIZE_CALLTOACTION_V2:
                nativeSize = R.dimen.font_size_call_to_action_v2;
                break;
            case FONT_SIZE_LABEL_V2:
                nativeSize = R.dimen.font_size_label_v2;
                break;
            default:
                nativeSize = 0;
                break;
        }
        return nativeSize;
    }

    private static final String FONT_SIZE_H0 = "H0";
    private static final String FONT_SIZE_H1 = "H1";
    private static final String FONT_SIZE_H2 = "H2";
    private static final String FONT_SIZE_H3 = "H3";
    private static final String FONT_SIZE_H4 = "H4";
    private static final String FONT_SIZE_H5 = "H5";
    private static final String FONT_SIZE_H6 = "H6";
    private static final String FONT_SIZE_H7 = "H7";
    private static final String FONT_SIZE_H8 = "H8";
    private static final String FONT_SIZE_DS1 = "DS1";
    private static final String FONT_SIZE_DS2 = "DS2";
    private static final String FONT_SIZE_DS3 = "DS3";
    private static final String FONT_SIZE_DS4 = "DS4";
    private static final String FONT_SIZE_DS5 = "DS5";
    private static final String FONT_SIZE_DS6 = "DS6";
    private static final String FONT_SIZE_DS7 = "DS7";
    private static final String FONT_SIZE_DS8 = "DS8";
    private static final String FONT_SIZE_DS9 = "DS9";
    private static final String FONT_SIZE_DS10 = "DS10";
    private static final String FONT_SIZE_DS11 = "DS11";
    private static final String FONT_SIZE_DS12 = "DS12";
    private static final String FONT_SIZE_DS13 = "DS13";
    private static final String FONT_SIZE_DS14 = "DS14";
    private static final String FONT_SIZE_DS15 = "DS15";
    private static final String FONT_SIZE_DS16 = "DS16";
    private static final String FONT_SIZE_DISPLAY1 = "DISPLAY1";
    private static final String FONT_SIZE_DISPLAY2 = "DISPLAY2";
    private static final String FONT_SIZE_DISPLAY3 = "DISPLAY3";
    private static final String FONT_SIZE_DISPLAY4 = "DISPLAY4";
    private static final String FONT_SIZE_MARQ = "MARQ";
    private static final String FONT_SIZE_MAXI = "MAXI";
    private static final String FONT_SIZE_LEGALES = "LEGALES";
    private static final String FONT_SIZE_CALLTOACTION = "CALLTOACTION";
    private static final String FONT_SIZE_MARQUEE = "MARQUEE";
    private static final String FONT_SIZE_BANNER = "BANNER";

    private static final String FONT_SIZE_H0_V2 = "H0V2";
    private static final String FONT_SIZE_H1_V2 = "H1V2";
    private static final String FONT_SIZE_H2_V2 = "H2V2";
    private static final String FONT_SIZE_H3_V2 = "H3V2";
    private static final String FONT_SIZE_H4_V2 = "H4V2";
    private static final String FONT_SIZE_H5_V2 = "H5V2";
    private static final String FONT_SIZE_H6_V2 = "H6V2";
    private static final String FONT_SIZE_MARQUEE_V2 = "MARQUEEV2";
    private static final String FONT_SIZE_CALLTOACTION_V2 = "CALLTOACTIONV2";
    private static final String FONT_SIZE_LABEL_V2 = "LABELV2";

    /**
     * True for any style beginning with "FONT-SIZE-": the named sizes such as FONT-SIZE-BIG, the
     * free sizes and the min/max form.
     */
    public boolean isFontSizeStyle() {
        return getStyle() != null && getStyle().startsWith(STYLE_FONT_SIZE_FREE);
    }

    public int getLength() {
        return mLength;
    }

    public int getOffset() {
        return mOffset;
    }

    public String getStyle() {
        return mStyle;
    }

    public void setLength(int length) {
        this.mLength = length;
    }

    public void setOffset(int offset) {
        this.mOffset = offset;
    }

    public void setStyle(String style) {
        this.mStyle = style;
    }
}
