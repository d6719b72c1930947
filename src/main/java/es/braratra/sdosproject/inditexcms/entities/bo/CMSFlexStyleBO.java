/*
 * Turns CMS style values for one child view into Android layout parameters. applyStyles is the
 * only entry point. It first resolves the parent's width and height. For a FlexboxLayout child it
 * then writes, in order, align-self, flex basis, grow, shrink, min/max limits and finally width
 * and height; for any other layout params it writes only width and height. Every size string is
 * parsed into a CMSUnitMeasurement and resolved through getFinalMeasurement: a percent is taken of
 * a parent size and a plain value is used directly. The public setters only store values, and
 * nothing reaches a view until applyStyles runs.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.flexbox.FlexboxLayout;

import es.braratra.sdosproject.inditexcms.entities.CMSUnitMeasurement;

public class CMSFlexStyleBO {

    /**
     * Keys compared, case-sensitively, against mVerticalAlignSelf in applyAlignSelf. AUTO is used
     * only by setWidth, outside a flexbox, where it becomes WRAP_CONTENT.
     */
    public static final String STRETCH = "stretch";
    public static final String BASELINE = "baseline";
    public static final String FLEX_START = "flexStart";
    public static final String AUTO = "auto";
    public static final String FLEX_END = "flexEnd";
    public static final String CENTER = "center";

    /**
     * Margins are only stored and returned. The sizing code subtracts the margins already present
     * on the layout params, not these values.
     */
    private Integer mMarginTop;
    private Integer mMarginLeft;
    private Integer mMarginRight;
    private Integer mMarginBottom;

    /**
     * Raw size strings, parsed into a new CMSUnitMeasurement each time they are applied. Outside a
     * flexbox, a null or empty width or height skips that dimension entirely.
     */
    private String width;
    private String height;
    private String maxWidth;
    private String minHeight;
    private String maxHeight;
    private String minWidth;

    private String mVerticalAlignSelf;
    private String mFlexBasis;
    /**
     * applyStyles always writes grow and shrink, so a style that never set them overrides the
     * child's values with 0.
     */
    private int mFlexGrow;
    private int mFlexShrink;
    private boolean keepClosedSession;
    private boolean alignCloseButton;
    private boolean showCloseButton;

    /**
     * Maps the keyword to the FlexboxLayout align-self integers 0 to 4. A null, empty or unknown
     * key gives -1, which the library treats as auto so the container's alignItems applies; "auto"
     * itself takes this path. Because the match is case-sensitive, "Center" also gives -1.
     */
    private void applyAlignSelf(FlexboxLayout.LayoutParams layoutParams) {
        int alignSelf;
        if (TextUtils.isEmpty(this.mVerticalAlignSelf)) {
            alignSelf = -1;
        } else {
            switch (this.mVerticalAlignSelf) {
                case FLEX_START:
                    alignSelf = 0;
                    break;
                case FLEX_END:
                    alignSelf = 1;
                    break;
                case CENTER:
                    alignSelf = 2;
                    break;
                case BASELINE:
                    alignSelf = 3;
                    break;
                case STRETCH:
                    alignSelf = 4;
                    break;
                default:
                    alignSelf = -1;
            }
        }
        layoutParams.setAlignSelf(alignSelf);
    }


    /**
     * With no flex basis, the basis is reset to -1, meaning no percentage basis. Otherwise the
     * value is turned into a whole percentage and stored as a fraction, e.g. 25 becomes 0.25. A
     * result of 0 or less leaves the existing basis untouched. The width and height steps run
     * later in applyStyles and may overwrite what is set here.
     */
    private void applyFlexBasis(FlexboxLayout.LayoutParams layoutParams, int parentWidth,
                                int parentHeight) {
        if (TextUtils.isEmpty(mFlexBasis)) {
            layoutParams.setFlexBasisPercent(-1.0f);
        } else {

            final int flexBasisPercentage = getFinalMeasurementInPercentage(mFlexBasis,
                    parentWidth, parentHeight);
            if (flexBasisPercentage > 0) {
                layoutParams.setFlexBasisPercent(flexBasisPercentage / 100.0f);
            }
        }
    }

    /**
     * A percent is resolved against parentSize through getValueFromPercent, and a plain value is
     * returned as is. A value of 0 or less returns 0, and every caller reads 0 as "leave the
     * params unchanged".
     */
    private int getFinalMeasurement(int parentSize, CMSUnitMeasurement measurement) {
        int size = 0;
        final int measurementValue = measurement.getValue();
        if (measurementValue > 0) {
            if (measurement.isPercent()) {
                size = measurement.getValueFromPercent(parentSize);
            } else {
                size = measurementValue;
            }
        }

        return size;
    }

    /**
     * Parses the string and delegates to the overload that takes a parsed measurement.
     */
    private int getFinalMeasurementInPercentage(String measurement, int parentSize, int childSize) {
        final CMSUnitMeasurement cmsUnitMeasurement = new CMSUnitMeasurement(measurement);
        return getFinalMeasurementInPercentage(cmsUnitMeasurement, parentSize, childSize);
    }

    /**
     * Prefers a positive explicit height from the parent's layout params. MATCH_PARENT and
     * WRAP_CONTENT are negative, so they fall back to the measured height, which is 0 before the
     * parent has been laid out. A null parent gives 0.
     */
    private int getParentHeight(View parentView) {
        int parentHeight = 0;
        if (parentView != null) {
            final ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            if (layoutParams != null && layoutParams.height > 0) {
                parentHeight = layoutParams.height;
            } else {
                parentHeight = parentView.getHeight();
            }
        }
        return parentHeight;
    }

    /**
     * Follows the same rule as getParentHeight, on the horizontal axis.
     */
    private int getParentWidth(View parentView) {
        int parentWidth = 0;
        if (parentView != null) {
            final ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            if (layoutParams != null && layoutParams.width > 0) {
                parentWidth = layoutParams.width;
            } else {
                parentWidth = parentView.getWidth();
            }
        }

        return parentWidth;
    }

    /**
     * Set height but using flex box height.
     *
     * @param parentHeight Size of parent viewTree.
     * @param layoutParams Layout Params.
     * @param isColumn     Whether the flex direction is a column.
     * @param parentView   Parent view, whose padding is discounted.
     */
    private void setHeightForFlexBox(int parentHeight, FlexboxLayout.LayoutParams layoutParams,
                                     boolean isColumn, View parentView) {
        final CMSUnitMeasurement heightUnityMeasurement = new CMSUnitMeasurement(this.height);
        // The percentage base is the parent's content height, i.e. minus top and bottom padding;
        // parentView is read here, so it must not be null.
        final int height = getFinalMeasurement(
                parentHeight - parentView.getPaddingTop() - parentView.getPaddingBottom(),
                heightUnityMeasurement);


        if (height > 0) {
            // Margins are taken out of the resolved size so that size plus margins matches it,
            // e.g. a resolved 300 with margins 10 and 10 gives a height of 280.
            layoutParams.height = height - layoutParams.topMargin - layoutParams.bottomMargin;
            // In a column the main axis is vertical, so a percent height also becomes the flex
            // basis from the raw percentage, e.g. 50 becomes 0.5, replacing what applyFlexBasis
            // set.
            if (heightUnityMeasurement.isPercent() && isColumn) {
                //Store the percentage in FlexBasis if we are in a Column
                layoutParams.setFlexBasisPercent(heightUnityMeasurement.getValue() / 100.0f);
            }
        }
    }


    /**
     * Set width specified in the cms. This method sets the width and flexBasis values.
     *
     * @param parentWidth  Size of parent view.
     * @param layoutParams Layout Params.
     * @param isRow        Whether the flex direction is a row.
     * @param parentView   Parent view, whose padding is discounted.
     */
    private void setWidthForFlexbox(int parentWidth, FlexboxLayout.LayoutParams layoutParams,
                                    boolean isRow, View parentView) {
        final CMSUnitMeasurement widthUnitMeasurement = new CMSUnitMeasurement(width);
        // Works like setHeightForFlexBox on the horizontal axis: with a parent width of 1000 and
        // padding of 20 on each side, a percent is resolved against 960.
        final int finalWidth = getFinalMeasurement(
                parentWidth - parentView.getPaddingLeft() - parentView.getPaddingRight(),
                widthUnitMeasurement);

        if (finalWidth > 0) {
            // If the resolved width were 480 with margins of 8 and 8, the params width would be
            // 464. A result of 0 or less leaves the width as it was.
            layoutParams.width = finalWidth - layoutParams.leftMargin - layoutParams.rightMargin;
            // In a row the main axis is horizontal, so a percent width also overwrites the flex
            // basis with its raw percentage divided by 100.
            if (widthUnitMeasurement.isPercent() && isRow) {
                //Store the percentage in FlexBasis if we are in a Row
                layoutParams.setFlexBasisPercent(widthUnitMeasurement.getValue() / 100.0f);
            }
        }
    }


    /**
     * Store all styles for a view depending on his parent. This is to override all styles set by XML
     * in case we want to set it for one child depending on the main FlexBox container.
     *
     * @param view             View to set the layout.
     * @param parentFlexWidth  Width of flexbox.
     * @param parentFlexHeight Height of flexbox.
     * @param parentFlexDirection Flex direction for the flexbox.
     * @param parentView Parent view.
     * @param parentFlexViewWidth Width for the flexbox
     */
    public void applyStyles(View view, int parentFlexWidth, int parentFlexHeight,
                            String parentFlexDirection, View parentView, int parentFlexViewWidth) {


        // A null view is ignored.
        if (view != null) {

            final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            // A non-positive width from the caller falls back to the parent view's own width,
            // which may still be 0.
            if (parentFlexViewWidth <= 0) {
                parentFlexViewWidth = getParentWidth(parentView);
            }

            // Height always comes from the parent view. parentFlexHeight and parentFlexWidth are
            // only passed on as flex basis arguments.
            int parentHeight = getParentHeight(parentView);
            // Any direction other than "row" in any letter case, null included, is treated as a
            // column.
            final boolean isRow = "row".equalsIgnoreCase(parentFlexDirection);

            // Only flexbox children receive flex properties; any other layout params take the else
            // branch.
            if (layoutParams instanceof FlexboxLayout.LayoutParams) {
                final FlexboxLayout.LayoutParams flexboxLayoutParams =
                        (FlexboxLayout.LayoutParams) layoutParams;

                //Set alignSelf for the child.
                applyAlignSelf(flexboxLayoutParams);


                // We check FlexBasis always.
                applyFlexBasis(flexboxLayoutParams, isRow ? parentFlexViewWidth : parentHeight,
                        !isRow ? parentFlexHeight : parentFlexWidth);


                //FlexGrow: Define the size ratio that the view will grow, relative to the rest of its
                //siblings.
                flexboxLayoutParams.setFlexGrow(mFlexGrow);

                //FlexShrink: Define how this view will shrink relative to its siblings.
                flexboxLayoutParams.setFlexShrink(mFlexShrink);

                // We check min and maxWidth and height always.
                setMinWidth(parentFlexViewWidth, flexboxLayoutParams);
                // Min and max limits use the full parent size, without removing padding or
                // margins, unlike the width and height steps that follow.
                setMaxWidth(parentFlexViewWidth, flexboxLayoutParams);
                setMinHeight(parentHeight, flexboxLayoutParams);
                setMaxHeight(parentHeight, flexboxLayoutParams);

                //Change width size and flexBasis.
                setWidthForFlexbox(parentFlexViewWidth, flexboxLayoutParams, isRow, parentView);

                //Change height size and flexBasis.
                setHeightForFlexBox(parentHeight, flexboxLayoutParams, !isRow, parentView);
            } else {
                // Outside a flexbox, each dimension is applied only when its string is set, and
                // the height is resolved against the parent height without removing padding.
                if (!TextUtils.isEmpty(height)) {
                    setHeight(view, parentHeight);
                }

                if (!TextUtils.isEmpty(width)) {
                    setWidth(view, parentFlexViewWidth);
                }
            }
        }
    }

    /**
     * Returns true when the height string parses to a positive value, whether plain or percent. No
     * parent size is involved.
     */
    public boolean isHeightAssignable() {
        boolean result;
        CMSUnitMeasurement measurement = new CMSUnitMeasurement(height);

        result = measurement.getValue() > 0;

        return result;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setMaxHeight(String maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMaxWidth(String maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMinHeight(String minHeight) {
        this.minHeight = minHeight;
    }

    public void setMinWidth(String minWidth) {
        this.minWidth = minWidth;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    /**
     * Writes straight into the view's own layout params; a result of 0 or less leaves the current
     * height in place.
     */
    private void setHeight(View view, int parentFlexHeight) {
        //The height specified in the stylesheet for the flex is relative to the parent view
        final CMSUnitMeasurement heightUnityMeasurement = new CMSUnitMeasurement(height);
        int finalHeight = getFinalMeasurement(parentFlexHeight, heightUnityMeasurement);

        if(finalHeight > 0) {
            view.getLayoutParams().height = finalHeight;
        }
    }

    /**
     * Each min and max helper applies its limit only when it resolves to a positive size, so an
     * unset or zero limit keeps what the params already hold.
     */
    private void setMaxHeight(int parentHeight, FlexboxLayout.LayoutParams flexboxLayoutParams) {
        final CMSUnitMeasurement heightUnityMeasurement = new CMSUnitMeasurement(maxHeight);
        final int maxHeight = getFinalMeasurement(parentHeight, heightUnityMeasurement);
        if(maxHeight > 0) {
            flexboxLayoutParams.setMaxHeight(maxHeight);
        }
    }

    private void setMaxWidth(int parentWidth, FlexboxLayout.LayoutParams flexboxLayoutParams) {
        final CMSUnitMeasurement widthUnitMeasurement = new CMSUnitMeasurement(maxWidth);
        final int maxWidth = getFinalMeasurement(parentWidth, widthUnitMeasurement);
        if(maxWidth > 0) {
            flexboxLayoutParams.setMaxWidth(maxWidth);
        }
    }

    private void setMinHeight(int flexHeight, FlexboxLayout.LayoutParams flexboxLayoutParams) {
        final CMSUnitMeasurement heightUnityMeasurement = new CMSUnitMeasurement(minHeight);
        final int minHeight = getFinalMeasurement(flexHeight, heightUnityMeasurement);
        if(minHeight > 0) {
            flexboxLayoutParams.setMinHeight(minHeight);
        }
    }

    private void setMinWidth(int parentFlexWidth, FlexboxLayout.LayoutParams flexboxLayoutParams) {
        final CMSUnitMeasurement widthUnitMeasurement = new CMSUnitMeasurement(minWidth);
        final int minWidth = getFinalMeasurement(parentFlexWidth, widthUnitMeasurement);
        if(minWidth > 0) {
            flexboxLayoutParams.setMinWidth(minWidth);
        }
    }

    // We must set width in layout params because is the info that the parent container will arrange.
    private void setWidth(View view, int parentFlexWidth) {
        //The width specified in the stylesheet for the flex is relative to the parent view
        final CMSUnitMeasurement widthUnityMeasurement = new CMSUnitMeasurement(width);
        int finalWidth = getFinalMeasurement(parentFlexWidth, widthUnityMeasurement);

        // A positive result wins. A non-positive result with the exact string "auto" becomes
        // WRAP_CONTENT, and any other non-positive result leaves the width unchanged.
        if(finalWidth > 0) {
            view.getLayoutParams().width = finalWidth;
        } else if(AUTO.equals(width)) {
            view.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Returns a whole percentage. A percent measurement returns its own value, and a plain value
     * is converted by getPercentFromValue using the two sizes. A value of 0 or less returns 0,
     * which applyFlexBasis ignores.
     */
    private int getFinalMeasurementInPercentage(CMSUnitMeasurement cmsUnitMeasurement, int parentSize, int childSize) {
        int finalMeasurementInPercentage = 0;
        final int value = cmsUnitMeasurement.getValue();
        if(value > 0) {
            if(cmsUnitMeasurement.isPercent()) {
                finalMeasurementInPercentage = value;
            } else {
                finalMeasurementInPercentage = cmsUnitMeasurement.getPercentFromValue(parentSize, childSize);
            }
        }
        return finalMeasurementInPercentage;
    }

    public boolean getAlignCloseButton() {
        return this.alignCloseButton;
    }

    public String getFlexBasis() {
        return mFlexBasis;
    }

    public int getFlexGrow() {
        return mFlexGrow;
    }

    public int getFlexShrink() {
        return mFlexShrink;
    }

    public boolean getKeepClosedSession() {
        return this.keepClosedSession;
    }

    public Integer getMarginBottom() {
        return mMarginBottom;
    }

    public Integer getMarginLeft() {
        return mMarginLeft;
    }

    public Integer getMarginRight() {
        return mMarginRight;
    }

    public Integer getMarginTop() {
        return mMarginTop;
    }

    public String getMaxHeight() {
        return maxHeight;
    }

    public String getMaxWidth() {
        return maxWidth;
    }

    public String getMinHeight() {
        return minHeight;
    }

    public String getMinWidth() {
        return minWidth;
    }

    public boolean getShowCloseButton() {
        return this.showCloseButton;
    }

    public String getVerticalAlignSelf() {
        return mVerticalAlignSelf;
    }

    public void setAlignCloseButton(boolean alignCloseButton) {
        this.alignCloseButton = alignCloseButton;
    }

    public void setFlexBasis(String mFlexBasis) {
        this.mFlexBasis = mFlexBasis;
    }

    public void setFlexGrow(int mFlexGrow) {
        this.mFlexGrow = mFlexGrow;
    }

    public void setFlexShrink(int mFlexShrink) {
        this.mFlexShrink = mFlexShrink;
    }

    public void setKeepClosedSession(boolean keepClosedSession) {
        this.keepClosedSession = keepClosedSession;
    }

    public void setMarginBottom(Integer marginBottom) {
        this.mMarginBottom = marginBottom;
    }

    public void setMarginLeft(Integer marginLeft) {
        this.mMarginLeft = marginLeft;
    }

    public void setMarginRight(Integer marginRight) {
        this.mMarginRight = marginRight;
    }

    public void setMarginTop(Integer marginTop) {
        this.mMarginTop = marginTop;
    }

    public void setShowCloseButton(boolean showCloseButton) {
        this.showCloseButton = showCloseButton;
    }

    public void setVerticalAlignSelf(String verticalAlignSelf) {
        this.mVerticalAlignSelf = verticalAlignSelf;
    }
}
