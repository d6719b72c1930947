/*
 * Holds a content block's style values as raw strings and turns them into Android colors, pixel
 * sizes and view positions. Margins, paddings, sizes, offsets and colors are stored as text such
 * as "12px", "8pt" or "50%". The Formatted getters pass colors to ColorUtils.getSafetyColor, and
 * the size helpers strip a unit suffix before parsing. applyPositionStyle places one child inside
 * a ConstraintLayout or RelativeLayout from the horizontal and vertical text positions.
 * applyImageToTextPosition arranges an image view against a text view in a ConstraintLayout. Each
 * apply method reads the current fields when it is called, so the setters must run first.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType;
import es.braratra.sdosproject.inditexcms.util.ColorUtils;
import es.braratra.sdosproject.inditexcms.util.LogUtils;

public class CMSStyleBO {

    //Alignment
    public static final String POSITION_LEFT = "left";
    public static final String POSITION_RIGHT = "right";
    public static final String POSITION_MIDDLE = "middle";
    public static final String POSITION_BOTTOM = "down";
    public static final String POSITION_TOP = "up";
    public static final String POSITION_CENTER = "center";

    //ObjectFit
    public static final String OBJECT_FIT_CONTAIN = "contain";
    public static final String OBJECT_FIT_COVER = "cover";
    public static final String OBJECT_FIT_NONE = "none";

    //ObjectPosition
    public static final String OBJECT_POSITION_CENTER = "center";
    public static final String OBJECT_POSITION_TOP = "top";
    public static final String OBJECT_POSITION_BOTTOM = "bottom";
    public static final String OBJECT_POSITION_NONE = "none";

    /**
     * Units are detected with contains, not endsWith, so a suffix anywhere in the value counts.
     */
    private static final String PIXEL_SYMBOL = "px";
    private static final String DIMENSION_SYMBOL = "pt";
    private static final String PERCENT_SYMBOL = "%";
    
    //Style
    private String mMarginTop = "0";
    private String mMarginLeft = "0";
    private String mMarginBottom = "0";
    private String mMarginRight = "0";
    private String mPaddingTop = "0";
    private String mPaddingLeft = "0";
    private String mPaddingBottom = "0";
    private String mPaddingRight = "0";
    private String mBorderColor = "0";
    private String mBorderWidth = "0";
    private String borderRadius = "0";
    private String pressedColor = "0";
    private String pressedBorderColor = "0";
    /**
     * These colors and positions have no default and stay null until set; null positions make the
     * apply methods fall back to start and top or skip work.
     */
    private String mBackgroundColor;
    private String mPressedBackgroundColor;
    private String mHoverBackgroundColor;
    private String mTextPositionHorizontal;
    private String mTextPositionVertical;
    private String mImageToTextPosition;
    private String mHeight = "0";
    private String mWidth = "0";
    private CMSBackgroundImageBO backgroundImage;
    /**
     * Both fields start at their "none" constant, and their setters map null back to that
     * constant, so these two getters never return null.
     */
    private String objectFit = OBJECT_FIT_NONE;
    private String objectPosition = OBJECT_POSITION_NONE;
    private String initialOffset = "0";
    private String lastOffset = "0";
    private String spaceBetweenProducts = "0";
    private String imageBorderRadius;
    private ImageBorderRadiusType imageBorderRadiusType;
    private int applyShadowFirstView;

    private CMSShadowType shadowType;

    private CMSTabAppearanceBO tabAppearance;

    /**
     * The type match ignores case, so "newsletter" and "NEWSLETTER" both give the newsletter
     * subclass; null or any other type gives a plain CMSStyleBO.
     */
    public static CMSStyleBO createStyleBO(String type){
        if(type != null && type.equalsIgnoreCase("newsletter")){
            return new CMSStyleNewsletterBO();
        }else {
            return new CMSStyleBO();
        }
    }

    private boolean isPixelSize(String valueSize){
        return valueSize != null && valueSize.contains(PIXEL_SYMBOL);
    }

    private boolean isDimensionSize(String valueSize){
        return valueSize != null && valueSize.contains(DIMENSION_SYMBOL);
    }

    private boolean isPercentSize(String valueSize){
        return valueSize != null && valueSize.contains(PERCENT_SYMBOL);
    }

    /**
     * A "pt" value is multiplied by display density and truncated: "10pt" at density 1.5 gives 15,
     * and "3pt" gives 4. Any other value has "px" removed and is parsed as is, so "10px" and "10"
     * both give 10. A null size gives 0.
     */
    private int getSizePixel(String size, Context context){
        int pixel = 0;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            if(isDimensionSize(size)){
                // Only "pt" is removed here, so a value carrying both suffixes fails to parse and
                // ends as 0.
                pixel = (int) (Integer.parseInt(size.replace(DIMENSION_SYMBOL, ""))*scale);
            }else if(size != null){
                pixel = Integer.parseInt(size.replace(PIXEL_SYMBOL, ""));
            }
        }catch (Throwable t){ }
        return pixel;
    }

    //Getters and Setters
    public String getMarginTop() {
        return mMarginTop;
    }
    public void setMarginTop(String mMarginTop) {
        this.mMarginTop = mMarginTop;
    }
    public String getMarginLeft() {
        return mMarginLeft;
    }
    public void setMarginLeft(String mMarginLeft) {
        this.mMarginLeft = mMarginLeft;
    }
    public String getMarginBottom() {
        return mMarginBottom;
    }
    public void setMarginBottom(String mMarginBottom) {
        this.mMarginBottom = mMarginBottom;
    }
    public String getMarginRight() {
        return mMarginRight;
    }
    public void setMarginRight(String mMarginRight) {
        this.mMarginRight = mMarginRight;
    }
    public String getPaddingTop() {
        return mPaddingTop;
    }
    public void setPaddingTop(String mPaddingTop) {
        this.mPaddingTop = mPaddingTop;
    }
    public String getPaddingLeft() {
        return mPaddingLeft;
    }
    public void setPaddingLeft(String mPaddingLeft) {
        this.mPaddingLeft = mPaddingLeft;
    }
    public String getPaddingBottom() {
        return mPaddingBottom;
    }
    public void setPaddingBottom(String mPaddingBottom) {
        this.mPaddingBottom = mPaddingBottom;
    }
    public String getPaddingRight() {
        return mPaddingRight;
    }
    public void setPaddingRight(String mPaddingRight) {
        this.mPaddingRight = mPaddingRight;
    }    
    public String getBorderColor() {
        return mBorderColor;
    }
    public void setBorderColor(String mBorderColor) {
        this.mBorderColor = mBorderColor;
    }
    public String getBorderWidth() {
        return mBorderWidth;
    }
    public void setBorderWidth(String mBorderWidth) {
        this.mBorderWidth = mBorderWidth;
    }
    public String getBackgroundColor() {
        return mBackgroundColor;
    }
    public void setBackgroundColor(String mBackgroundColor) {
        this.mBackgroundColor = mBackgroundColor;
    }
    public String getPressedBackgroundColor() {
        return mPressedBackgroundColor;
    }
    public void setPressedBackgroundColor(String mPressedBackgroundColor) {
        this.mPressedBackgroundColor = mPressedBackgroundColor;
    }
    public String getHoverBackgroundColor() {
        return mHoverBackgroundColor;
    }
    public void setHoverBackgroundColor(String mHoverBackgroundColor) {
        this.mHoverBackgroundColor = mHoverBackgroundColor;
    }
    public String getTextPositionHorizontal() {
        return mTextPositionHorizontal;
    }
    public void setTextPositionHorizontal(String mTextPositionHorizontal) {
        this.mTextPositionHorizontal = mTextPositionHorizontal;
    }
    public String getTextPositionVertical() {
        return mTextPositionVertical;
    }
    public void setTextPositionVertical(String mTextPositionVertical) {
        this.mTextPositionVertical = mTextPositionVertical;
    }
    public String getImageToTextPosition() {
        return mImageToTextPosition;
    }
    public void setImageToTextPosition(String imageToTextPosition) {
        this.mImageToTextPosition = imageToTextPosition;
    }
    public String getHeight() {
        return mHeight;
    }
    public void setHeight(String mHeight) {
        this.mHeight = mHeight;
    }
    public String getWidth() {
        return mWidth;
    }
    public void setWidth(String mWidth) {
        this.mWidth = mWidth;
    }
    public String getBorderRadius() {
        return borderRadius;
    }
    public void setBorderRadius(String borderRadius) {
        this.borderRadius = borderRadius;
    }
    public CMSBackgroundImageBO getBackgroundImage() {
        return backgroundImage;
    }
    public void setBackgroundImage(CMSBackgroundImageBO backgroundImage) {
        this.backgroundImage = backgroundImage;
    }
    public CMSShadowType getShadowType() {
        return shadowType;
    }
    public void setShadowType(CMSShadowType shadowType) {
        this.shadowType = shadowType;
    }
    public String getObjectFit() {
        return objectFit;
    }
    public void setObjectFit(String objectFit) {
        this.objectFit = objectFit != null ? objectFit : OBJECT_FIT_NONE;
    }
    public String getObjectPosition(){
        return objectPosition;
    }
    public void setObjectPosition(String objectPosition){
        this.objectPosition = objectPosition != null ? objectPosition : OBJECT_POSITION_NONE;
    }
    public String getInitialOffset(){
        return initialOffset;
    }
    public void setInitialOffset(String initialOffset){
        this.initialOffset = initialOffset;
    }
    public String getLastOffset(){
        return lastOffset;
    }
    public void setLastOffset(String lastOffset){
        this.lastOffset = lastOffset;
    }
    public String getSpaceBetweenProducts(){
        return spaceBetweenProducts;
    }
    public void setSpaceBetweenProducts(String spaceBetweenProducts){
        this.spaceBetweenProducts = spaceBetweenProducts;
    }
    public String getPressedBorderColor() {
        return pressedBorderColor;
    }
    public void setPressedBorderColor(String pressedBorderColor) {
        this.pressedBorderColor = pressedBorderColor;
    }
    public String getPressedColor() {
        return pressedColor;
    }
    public void setPressedColor(String pressedColor) {
        this.pressedColor = pressedColor;
    }

    public CMSTabAppearanceBO getTabAppearence() {
        return tabAppearance;
    }

    public void setTabAppearance(CMSTabAppearanceBO apearance) {
        this.tabAppearance = apearance;
    }

    public String getImageBorderRadius() {
        return imageBorderRadius;
    }

    public void setImageBorderRadius(String imageBorderRadius) {
        this.imageBorderRadius = imageBorderRadius;
    }

    public ImageBorderRadiusType getImageBorderRadiusType() {
        return imageBorderRadiusType;
    }

    public void setImageBorderRadiusType(ImageBorderRadiusType imageBorderRadiusType) {
        this.imageBorderRadiusType = imageBorderRadiusType;
    }

    public void setApplyShadowFirstView(int applyShadowFirstView) {
        this.applyShadowFirstView = applyShadowFirstView;
    }

    public int getApplyShadowFirstView() {
        return applyShadowFirstView;
    }

    public boolean shouldDrawBorder() {
        // && binds tighter than ||. The result is true when the radius is non-empty, or when both
        // color and width are non-empty. With the "0" defaults all three are non-empty, so it
        // stays true unless the radius is set to null or "".
        return !TextUtils.isEmpty(borderRadius) || !TextUtils.isEmpty(mBorderColor) && !TextUtils.isEmpty(mBorderWidth);
    }

    public int getBackgroundColorFormatted() {
        // Color.TRANSPARENT is passed with the raw string, including the null that
        // mBackgroundColor holds before it is set.
        return ColorUtils.getSafetyColor(mBackgroundColor, Color.TRANSPARENT);
    }

    public int getBorderColorFormatted() {
        return ColorUtils.getSafetyColor(mBorderColor, Color.TRANSPARENT);
    }

    public int getPressedColorFormatted() {
        return ColorUtils.getSafetyColor(pressedColor, Color.TRANSPARENT);
    }

    public int getPressedBorderColorFormatted() {
        return ColorUtils.getSafetyColor(pressedBorderColor, Color.TRANSPARENT);
    }

    public int getPressedBackgroundColorFormatted() {
        return ColorUtils.getSafetyColor(mPressedBackgroundColor, Color.TRANSPARENT);
    }

    /**
     * Removes "%" and parses the rest, so "50%" and "50" both give 50. An empty or null width
     * gives 0 without logging. A value such as "100px" fails to parse, is logged, and gives 0.
     */
    public int getWidthPercent() {
        int width = 0;
        if (!TextUtils.isEmpty(mWidth)) {
            String percent = mWidth.replace(PERCENT_SYMBOL, "");
            try {
                width = Integer.valueOf(percent);
            } catch (Throwable throwable) {
                LogUtils.log(throwable);
            }
        }
        return width;
    }

    /**
     * Uses the same parsing as the other sizes, so a percentage height such as "50%" gives 0.
     */
    public int getHeightPixel(Context context) {
        return getSizePixel(mHeight, context);
    }

    /**
     * Does nothing if either argument is null or the layout is neither a ConstraintLayout nor a
     * RelativeLayout. For a RelativeLayout, the view's params must already be
     * RelativeLayout.LayoutParams, and rules are added to that existing params object.
     */
    public void applyPositionStyle(ViewGroup layout, View view) {
        if (layout != null && view != null) {
            if (layout instanceof ConstraintLayout) {
                applyPositionStyleToConstraint((ConstraintLayout) layout, view);
            } else if (layout instanceof RelativeLayout) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    applyPositionStyleToRelative((RelativeLayout) layout, (RelativeLayout.LayoutParams) layoutParams);
                }
            }
        }
    }

    /**
     * clone copies every constraint the parent already has, so only the sides connected below
     * change. applyTo then writes the whole set back. The view needs an id for its constraints to
     * match it.
     */
    private void applyPositionStyleToConstraint(ConstraintLayout parentView, @NonNull View view) {
        int viewId = view.getId();
        ConstraintSet set = new ConstraintSet();
        set.clone(parentView);
        applyHorizontalPosition(set, viewId);
        applyVerticalPosition(set, viewId);
        set.applyTo(parentView);
    }

    /**
     * Unlike the constraint path, any non-empty unknown value centers the view: "center", "middle"
     * or a typo all reach the default branch. An empty or null value adds no rule on that axis.
     */
    private void applyPositionStyleToRelative(RelativeLayout parentView, RelativeLayout.LayoutParams layoutParams) {
        if (!TextUtils.isEmpty(mTextPositionHorizontal)) {
            switch (mTextPositionHorizontal) {
                case POSITION_LEFT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    break;
                case POSITION_RIGHT:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    break;
                default:
                    //POSITION_CENTER
                    layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                    break;
            }
        }
        if (!TextUtils.isEmpty(mTextPositionVertical)) {
            int gravity;
            // Vertical values are "up" and "down", not "top" and "bottom", so "top" falls through
            // to CENTER_VERTICAL.
            switch (mTextPositionVertical) {
                case POSITION_TOP:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    gravity = Gravity.TOP;
                    break;
                case POSITION_BOTTOM:
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    gravity = Gravity.BOTTOM;
                    break;
                default:
                    //POSITION_MIDDLE
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    gravity = Gravity.CENTER_VERTICAL;
                    break;
            }
            // Gravity is set on the parent layout, so it affects how the parent places its
            // children, not only this view.
            parentView.setVerticalGravity(gravity);
        }
    }

    // Constraint sides: 3 top, 4 bottom, 6 start, 7 end; id 0 is the parent
    private void applyVerticalPosition(ConstraintSet set, int viewId) {
        // Empty, "up" and any unrecognised value all pin the top edge to the parent's top. Only
        // "down" and "middle" differ, which is the opposite default from the RelativeLayout path
        // where unknown values center.
        if (TextUtils.isEmpty(mTextPositionVertical)) {
            set.connect(viewId, 3, 0, 3);
        } else {
            switch (mTextPositionVertical) {
                case POSITION_BOTTOM:
                    set.connect(viewId, 4, 0, 4);
                    break;
                case POSITION_MIDDLE:
                    set.centerVertically(viewId, ConstraintSet.PARENT_ID);
                    break;
                default:
                    //POSITION_TOP
                    set.connect(viewId, 3, 0, 3);
                    break;
            }
        }
    }

    private void applyHorizontalPosition(ConstraintSet set, int viewId) {
        // Empty, "left" and unknown values pin the start edge to the parent's start. "center"
        // constrains both sides, and "right" pins only the end.
        if (TextUtils.isEmpty(mTextPositionHorizontal)) {
            set.connect(viewId, 6, 0, 6);
        } else {
            switch (mTextPositionHorizontal) {
                case POSITION_CENTER:
                    set.centerHorizontally(viewId, ConstraintSet.PARENT_ID);
                    break;
                case POSITION_RIGHT:
                    set.connect(viewId, 7, 0, 7);
                    break;
                default:
                    //POSITION_LEFT
                    set.connect(viewId, 6, 0, 6);
                    break;
            }
        }
    }

    /**
     * Does nothing when the position is empty or null. Otherwise the three views must be non-null,
     * and both children need ids. The constraints are merged into a clone of the parent's current
     * set, as in applyPositionStyleToConstraint.
     */
    public void applyImageToTextPosition(ConstraintLayout parentView, View imageView, View textView){
        if(!TextUtils.isEmpty(mImageToTextPosition)){
            // The small dimension is converted to whole pixels and used as the gap between image
            // and text, but only in the side-by-side cases.
            int padding = parentView.getContext().getResources().getDimensionPixelOffset(R.dimen.small);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(parentView);
            int layoutImage = imageView.getId();
            int layoutText = textView.getId();
            
            switch (mImageToTextPosition){
                // Image first: the image sits at the parent's start, and the text's start is tied
                // to the image's end with the gap as start margin. Both are centered vertically.
                case POSITION_LEFT:
                    constraintSet.connect(layoutImage, 6, 0, 6);
                    constraintSet.centerVertically(layoutImage, ConstraintSet.PARENT_ID);
                    constraintSet.connect(layoutText, 6, layoutImage, 7);
                    constraintSet.setMargin(layoutText, ConstraintSet.START, padding);
                    constraintSet.centerVertically(layoutText, ConstraintSet.PARENT_ID);
                    break;
                // "up" puts the image above the text by tying the image's bottom to the text's
                // top. The text gets start and end constraints only, so its vertical placement is
                // whatever the cloned set already held.
                case POSITION_TOP:
                    constraintSet.connect(layoutText, 6, 0, 6);
                    constraintSet.connect(layoutText, 7, 0, 7);
                    constraintSet.connect(layoutImage, 4, layoutText, 3);
                    constraintSet.connect(layoutImage, 6, 0, 6);
                    break;
                // "down" mirrors the case above: the image's top is tied to the text's bottom.
                case POSITION_BOTTOM:
                    constraintSet.connect(layoutText, 6, 0, 6);
                    constraintSet.connect(layoutText, 7, 0, 7);
                    constraintSet.connect(layoutImage, 3, layoutText, 4);
                    constraintSet.connect(layoutImage, 6, 0, 6);
                    break;
                // "right" and any unrecognised value put the text at the parent's start and the
                // image after it, with the gap as the image's start margin.
                default:
                    //POSITION_RIGHT
                    constraintSet.connect(layoutText, 6, 0, 6);
                    constraintSet.centerVertically(layoutText, ConstraintSet.PARENT_ID);
                    constraintSet.connect(layoutImage, 6, layoutText, 7);
                    constraintSet.setMargin(layoutImage, ConstraintSet.START, padding);
                    constraintSet.centerVertically(layoutImage, ConstraintSet.PARENT_ID);
            }
            constraintSet.applyTo(parentView);
        }
    }
}
