/*
 * Maps the JSON style of a category name header: colour, four text decorations and horizontal
 * position. convertToBO turns the nullable Boolean flags into plain booleans, with absent values
 * becoming false, and makes the position default to "left".
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import android.text.TextUtils;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSCategoryNameHeaderBO;

public class CMSCategoryNameHeaderDTO {

    @com.google.gson.annotations.SerializedName("textColor")
    private String mTextColor;

    /**
     * Boxed Boolean, so a key missing from the JSON stays null instead of reading as false. Null
     * is folded to false only during conversion.
     */
    @com.google.gson.annotations.SerializedName("textBold")
    private Boolean mTextBold;

    @com.google.gson.annotations.SerializedName("textItalic")
    private Boolean mTextItalic;

    @com.google.gson.annotations.SerializedName("textUnderline")
    private Boolean mTextUnderline;

    @com.google.gson.annotations.SerializedName("textStrikeThrough")
    private Boolean mTextStrikeThrough;

    @com.google.gson.annotations.SerializedName("positionHorizontal")
    private String mPositionHorizontal;

    public String getTextColor() {
        return mTextColor;
    }

    public void setTextColor(String textColor) {
        mTextColor = textColor;
    }

    public Boolean getTextBold() {
        return mTextBold;
    }

    public void setTextBold(Boolean textBold) {
        mTextBold = textBold;
    }

    public Boolean getTextItalic() {
        return mTextItalic;
    }

    public void setTextItalic(Boolean textItalic) {
        mTextItalic = textItalic;
    }

    public String getPositionHorizontal() {
        return mPositionHorizontal;
    }

    public void setPositionHorizontal(String positionHorizontal) {
        mPositionHorizontal = positionHorizontal;
    }

    public CMSCategoryNameHeaderBO convertToBO() {
        CMSCategoryNameHeaderBO cmsCategoryNameHeaderBO = new CMSCategoryNameHeaderBO();
        cmsCategoryNameHeaderBO.setTextColor(mTextColor);
        // Null is treated as false. An absent textBold gives false, an explicit true gives true,
        // and the same rule holds for the three flags below.
        cmsCategoryNameHeaderBO.setTextBold(mTextBold != null && mTextBold);
        cmsCategoryNameHeaderBO.setTextItalic(mTextItalic != null && mTextItalic);
        cmsCategoryNameHeaderBO.setTextUnderline(mTextUnderline != null && mTextUnderline);
        cmsCategoryNameHeaderBO.setTextStrikeThrough(mTextStrikeThrough != null && mTextStrikeThrough);
        // TextUtils.isEmpty is true for both null and "", so either one yields "left". A value
        // such as "center" passes through unchanged.
        cmsCategoryNameHeaderBO.setPositionHorizontal(!TextUtils.isEmpty(mPositionHorizontal) ? mPositionHorizontal : "left");

        return cmsCategoryNameHeaderBO;
    }
}
