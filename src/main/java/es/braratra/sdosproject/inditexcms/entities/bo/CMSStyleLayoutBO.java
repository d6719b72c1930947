/*
 * Carries the flex layout settings of a content block as plain strings, plus a position flag, a
 * position type and a location. Setters store values unchanged, with no checks or conversion. The
 * string fields start null and the flag starts false. The public constants list the accepted
 * values for each setting. Callers must compare against the group that matches the setting,
 * because the groups spell similar values differently.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSStyleLayoutBO {

    public static final String COLUMN = "column";
    public static final String ROW = "row";
    public static final String COLUMN_REVERSE = "columnReverse";
    public static final String ROW_REVERSE = "rowReverse";

    public static final String NO_WRAP = "noWrap";
    public static final String WRAP = "wrap";
    public static final String WRAP_REVERSE = "wrapReverse";

    //FlexJustifyContent
    public static final String FLEX_START_CONTENT = "start";
    public static final String FLEX_END_CONTENT = "end";
    public static final String CENTER = "center";
    public static final String SPACE_BETWEEN = "spaceBetween";
    public static final String SPACE_AROUND = "spaceAround";
    public static final String SPACE_EVENLY = "spaceEvenly";

    //FlexAlignItems
    public static final String FLEX_START_ALIGN_ITEMS = "flex-start";
    public static final String FLEX_END_ALIGN_ITEMS = "flex-end";
    public static final String BASELINE = "baseline";
    public static final String STRETCH = "stretch";

    //FlexAlignContent
    public static final String SPACE_BETWEEN_ALIGN = "space-between";
    public static final String SPACE_AROUND_ALIGN = "space-around";
    public static final String SPACE_EVENLY_ALIGN = "space-evenly";


    private String mFlexDirection;
    private String mFlexWrap;
    private String mJustifyContent;
    private String mAlignItems;
    private String mAlignContent;
    /**
     * Stays false until setPositionEnabled is called. positionType and positionLocation are stored
     * independently of it.
     */
    private boolean isPositionEnabled;
    private String positionType;
    private String positionLocation;

    public String getFlexDirection() {
        return mFlexDirection;
    }
    public void setFlexDirection(String params) {
        this.mFlexDirection = params;
    }
    public String getFlexWrap() {
        return mFlexWrap;
    }
    public void setFlexWrap(String mFlexWrap) {
        this.mFlexWrap = mFlexWrap;
    }
    public String getJustifyContent() {
        return mJustifyContent;
    }
    public void setJustifyContent(String mJustifyContent) {
        this.mJustifyContent = mJustifyContent;
    }
    public String getAlignItems() {
        return mAlignItems;
    }
    public void setAlignItems(String mAlignItems) {
        this.mAlignItems = mAlignItems;
    }
    public String getAlignContent() {
        return mAlignContent;
    }
    public void setAlignContent(String mAlignContent) {
        this.mAlignContent = mAlignContent;
    }
    public boolean getPositionEnabled() {
        return isPositionEnabled;
    }
    public void setPositionEnabled(boolean positionEnabled) {
        isPositionEnabled = positionEnabled;
    }
    public String getPositionType() {
        return positionType;
    }
    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }
    public String getPositionLocation() {
        return positionLocation;
    }
    public void setPositionLocation(String positionLocation) {
        this.positionLocation = positionLocation;
    }

}
