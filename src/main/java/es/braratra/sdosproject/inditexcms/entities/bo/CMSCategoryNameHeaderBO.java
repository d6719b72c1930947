/*
 * Holds a horizontal position string, a colour string and four boolean text-style flags, with
 * getTextColorFormatted turning the colour string into an Android colour int.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import android.graphics.Color;
import android.text.TextUtils;

import es.braratra.sdosproject.inditexcms.util.LogUtils;

public class CMSCategoryNameHeaderBO {

    private static final int TEXT_DARK_COLOR = Color.BLACK;

    private String mPositionHorizontal;

    private String mTextColor;

    /**
     * The four style flags are false until set.
     */
    private boolean mTextBold;

    private boolean mTextItalic;

    private boolean mTextStrikeThrough;

    private boolean mTextUnderline;

    /**
     * Returns Color.BLACK when the colour string is null or empty, or when Color.parseColor
     * throws, in which case the error is logged; "#FF0000" gives 0xFFFF0000 and "#80FF0000" keeps
     * its 0x80 alpha, while "notacolor" falls back to black.
     */
    public int getTextColorFormatted() {
        int color = TEXT_DARK_COLOR;
        if (!TextUtils.isEmpty(mTextColor)) {
            try {
                color = Color.parseColor(mTextColor);
            } catch (Throwable e) {
                LogUtils.log(e);
            }
        }
        return color;
    }

    public String getPositionHorizontal() {
        return mPositionHorizontal;
    }

    public String getTextColor() {
        return mTextColor;
    }

    public boolean isTextBold() {
        return mTextBold;
    }

    public boolean isTextItalic() {
        return mTextItalic;
    }

    public boolean isTextStrikeThrough() {
        return mTextStrikeThrough;
    }

    public boolean isTextUnderline() {
        return mTextUnderline;
    }

    public void setPositionHorizontal(String pPositionHorizontal) {
        mPositionHorizontal = pPositionHorizontal;
    }

    public void setTextBold(boolean pTextBold) {
        mTextBold = pTextBold;
    }

    public void setTextColor(String pTextColor) {
        mTextColor = pTextColor;
    }

    public void setTextItalic(boolean pTextItalic) {
        mTextItalic = pTextItalic;
    }

    public void setTextStrikeThrough(boolean pTextStrikeThrough) {
        mTextStrikeThrough = pTextStrikeThrough;
    }

    public void setTextUnderline(boolean pTextUnderline) {
        mTextUnderline = pTextUnderline;
    }
}
