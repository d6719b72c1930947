/*
 * Maps a Gson-deserialized style block into two business objects: container layout settings and
 * per-item flex settings. Gson fills the fields from JSON keys, then a caller uses
 * convertToStyleLayoutBO for the container part and convertToFlexStyleBO for the item part. The
 * two methods read disjoint fields and don't change this object, so they can run in either order,
 * and each call returns a new object.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSFlexStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleLayoutBO;
import es.braratra.sdosproject.inditexcms.util.LogUtils;

public class CMSStyleLayoutDTO {

    /**
     * Value of flexGrow or flexShrink that means "use the default"; convertToIntValue treats it
     * the same as an empty string.
     */
    private static final String INITIAL_VALUE = "initial";

    @SerializedName(value = "alignItems")
    private String mAlignItems;
    @SerializedName(value = "justifyContent")
    private String mJustifyContent;
    @SerializedName(value = "alignContent")
    private String mAlignContent;
    @SerializedName(value = "flexDirection")
    private String mFlexDirection;
    @SerializedName(value = "flexWrap")
    private String mFlexWrap;

    //    FLEX STYLES
    @SerializedName(value = "marginTop")
    private Integer mMarginTop;

    @SerializedName(value = "marginLeft")
    private Integer mMarginLeft;

    @SerializedName(value = "marginBottom")
    private Integer mMarginBottom;

    @SerializedName(value = "marginRight")
    private Integer mMarginRight;

    @SerializedName(value = "verticalAlignSelf")
    private String mVerticalAlignSelf;

    @SerializedName(value = "flexShrink")
    private String mFlexShrink;

    @SerializedName(value = "flexGrow")
    private String mFlexGrow;

    @SerializedName(value = "flexBasis")
    private String mFlexBasis;

    @SerializedName("minWidth")
    private String minWidth;

    @SerializedName("maxWidth")
    private String maxWidth;

    @SerializedName("minHeight")
    private String minHeight;

    @SerializedName("maxHeight")
    private String maxHeight;

    @SerializedName("width")
    private String width;

    @SerializedName("height")
    private String height;

    /**
     * Primitive booleans, so a key missing from the JSON leaves them false rather than null.
     */
    @SerializedName("showCloseButton")
    private boolean showCloseButton;

    @SerializedName("keepClosedSession")
    private boolean keepClosedSession;

    @SerializedName("alignCloseButton")
    private boolean alignCloseButton;

    /**
     * Boxed so that an absent key stays null; convertToStyleLayoutBO turns that null into false.
     */
    @SerializedName("isPositionEnabled")
    private Boolean isPositionEnabled;

    @SerializedName("positionType")
    private String positionType;

    @SerializedName("positionLocation")
    private String positionLocation;

    /**
     * Copies the five container alignment strings as they are, nulls included, but gives the three
     * position fields defaults: a missing isPositionEnabled becomes false, and a missing
     * positionType or positionLocation becomes an empty string.
     */
    public CMSStyleLayoutBO convertToStyleLayoutBO() {
        CMSStyleLayoutBO styleLayoutBO = new CMSStyleLayoutBO();

        styleLayoutBO.setAlignItems(this.mAlignItems);
        styleLayoutBO.setJustifyContent(this.mJustifyContent);
        styleLayoutBO.setAlignContent(this.mAlignContent);
        styleLayoutBO.setFlexDirection(this.mFlexDirection);
        styleLayoutBO.setFlexWrap(this.mFlexWrap);
        styleLayoutBO.setPositionEnabled(isPositionEnabled != null ? isPositionEnabled : false);
        styleLayoutBO.setPositionType(positionType == null ? "" : positionType);
        styleLayoutBO.setPositionLocation(positionLocation != null ? positionLocation : "");

        return styleLayoutBO;
    }

    /**
     * Margins and size strings pass through unchanged and may be null; only flexGrow and
     * flexShrink are parsed, each falling back to 0.
     */
    public CMSFlexStyleBO convertToFlexStyleBO() {
        CMSFlexStyleBO flexStyleBO = new CMSFlexStyleBO();
        flexStyleBO.setMarginTop(this.mMarginTop);
        flexStyleBO.setMarginLeft(this.mMarginLeft);
        flexStyleBO.setMarginBottom(this.mMarginBottom);
        flexStyleBO.setMarginRight(this.mMarginRight);
        flexStyleBO.setVerticalAlignSelf(this.mVerticalAlignSelf);
        flexStyleBO.setFlexBasis(this.mFlexBasis);
        flexStyleBO.setFlexGrow(convertToIntValue(this.mFlexGrow, 0));
        flexStyleBO.setFlexShrink(convertToIntValue(this.mFlexShrink, 0));
        flexStyleBO.setMinWidth(minWidth);
        flexStyleBO.setMaxWidth(maxWidth);
        flexStyleBO.setMinHeight(minHeight);
        flexStyleBO.setMaxHeight(maxHeight);
        flexStyleBO.setWidth(width);
        flexStyleBO.setHeight(height);
        flexStyleBO.setShowCloseButton(showCloseButton);
        flexStyleBO.setKeepClosedSession(keepClosedSession);
        flexStyleBO.setAlignCloseButton(alignCloseButton);
        return flexStyleBO;
    }

    /**
     * Returns defaultValue for null, empty or "initial"; otherwise parses with Integer.valueOf. A
     * value that can't be parsed, such as "1.5" or "auto", throws, is logged and also yields
     * defaultValue, so "2" gives 2 but "2.0" gives 0.
     */
    private int convertToIntValue(String value, int defaultValue) {
        int retValue = defaultValue;
        try {
            if (!TextUtils.isEmpty(value) && !INITIAL_VALUE.equals(value)) {
                retValue = Integer.valueOf(value);
            }
        } catch (Throwable e) {
            LogUtils.log(e);
        }
        return retValue;
    }

}
