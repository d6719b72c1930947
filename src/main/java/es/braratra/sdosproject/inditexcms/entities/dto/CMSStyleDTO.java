/*
 * Holds every style property an element can carry, as raw JSON strings, and builds a style BO
 * whose subtype is chosen by a type string. convertToBO gets the instance from
 * CMSStyleBO.createStyleBO and then fills it. Colours take their opacity variant when one is
 * present. Margins, paddings, border width and size default to "0", and object fit and position
 * default to "none". The nested background image and tab appearance DTOs are converted in turn. A
 * newsletter style also gets its input box colour. If createStyleBO yields null, null is returned
 * unfilled.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleNewsletterBO;
import es.braratra.sdosproject.inditexcms.entities.bo.ImageBorderRadiusType;
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType;

public class CMSStyleDTO {

	//-- API attributes

    @SerializedName("backgroundColor")
    private String mBackgroundColor;
    @SerializedName("borderColor")
    private String mBorderColor;
    @SerializedName("borderWidth")
    private String mBorderWidth;
    @SerializedName("hoverBackgroundColor")
    private String mHoverBackgroundColor;
    @SerializedName("height")
    private String mHeight;
    @SerializedName("imageToTextPosition")
    private String mImageToTextPosition;
    @SerializedName("marginBottom")
    private String mMarginBottom;
    @SerializedName("marginLeft")
    private String mMarginLeft;
    @SerializedName("marginRight")
    private String mMarginRight;
    @SerializedName("marginTop")
    private String mMarginTop;
    @SerializedName("paddingBottom")
    private String mPaddingBottom;
    @SerializedName("paddingLeft")
    private String mPaddingLeft;
    @SerializedName("paddingRight")
    private String mPaddingRight;
    @SerializedName("paddingTop")
    private String mPaddingTop;
    @SerializedName("pressedBackgroundColor")
    private String mPressedBackgroundColor;
    @SerializedName("textPositionHorizontal")
    private String mTextPositionHorizontal;
    @SerializedName("textPositionVertical")
    private String mTextPositionVertical;
    @SerializedName("width")
    private String mWidth;
    @SerializedName("objectFit")
    private String objectFit;
    @SerializedName("objectPosition")
    private String objectPosition;
    @SerializedName("initialOffset")
    private String initialOffset;
    @SerializedName("lastOffset")
    private String lastOffset;
    @SerializedName("spaceBetweenProducts")
    private String spaceBetweenProducts;
    @SerializedName("borderRadius")
    private String borderRadius;
    @SerializedName("pressedColor")
    private String pressedColor;
    @SerializedName("pressedBorderColor")
    private String pressedBorderColor;
    @SerializedName("imageBorderRadiusType")
    private String imageBorderRadiusType;
    @SerializedName("imageBorderRadius")
    private String imageBorderRadius;
    /**
     * When an ...Opacity field is present it replaces its plain colour counterpart in convertToBO;
     * e.g. backgroundColorOpacity is used over mBackgroundColor.
     */
    @SerializedName("backgroundColorOpacity")
    private String backgroundColorOpacity;
    @SerializedName("hoverBackgroundColorOpacity")
    private String hoverBackgroundColorOpacity;
    @SerializedName("backgroundImage")
    private CmsBackgroundImageDTO backgroundImage;
    @SerializedName("pressedBackgroundColorOpacity")
    private String pressedBackgroundColorOpacity;
    @SerializedName("borderColorOpacity")
    private String borderColorOpacity;
    @SerializedName("tabAppearance")
    private CMSTabAppearanceDTO tabAppearance;
    @SerializedName("pressedColorOpacity")
    private String pressedColorOpacity;
    @SerializedName("pressedBorderColorOpacity")
    private String pressedBorderColorOpacity;
    /**
     * Raw shadow name, turned into a CMSShadowType through CMSShadowType.newInstance during
     * conversion.
     */
    @SerializedName("shadow")
    private String shadow;

    /** Fields for the newsletter style */
    @SerializedName("inputBoxColorOpacity")
    private String inputBoxColorOpacity;

    /**
     * Read only as the fallback when inputBoxColorOpacity is absent.
     */
    @SerializedName("inputBoxColor")
    private String inputBoxColor;

	//-- BO Converter

    private void fillStyleNewsletterData(CMSStyleNewsletterBO styleNewsletterBO) {
        styleNewsletterBO.setInputBoxColor(inputBoxColorOpacity == null ? this.inputBoxColor : inputBoxColorOpacity);
    }

    /**
     * pType selects the BO subtype: CMSSliceDTO passes "slice", while CMSDraftJsDataWithStylesDTO
     * passes null.
     */
    public CMSStyleBO convertToBO(String pType) {
        CMSStyleBO styleBO = CMSStyleBO.createStyleBO(pType);

        // Guards against a null result from createStyleBO; in that case nothing is filled and null
        // goes back to the caller.
        if (styleBO != null) {
            // The opacity variant wins whenever it is non-null, and the plain colour is used only
            // when it is missing; the same rule covers the hover, pressed and border colours
            // below.
            styleBO.setBackgroundColor(backgroundColorOpacity == null ? mBackgroundColor : backgroundColorOpacity);
            styleBO.setBackgroundImage(backgroundImage != null ? backgroundImage.convertToBO() : null);
            styleBO.setTextPositionHorizontal(mTextPositionHorizontal);
            styleBO.setTextPositionVertical(mTextPositionVertical);
            // A missing margin becomes "0"; e.g. JSON with only marginTop "8" gives top "8" and
            // left, bottom and right "0".
            styleBO.setMarginTop(mMarginTop == null ? "0" : mMarginTop);
            styleBO.setMarginLeft(mMarginLeft == null ? "0" : mMarginLeft);
            styleBO.setMarginBottom(mMarginBottom == null ? "0" : mMarginBottom);
            styleBO.setMarginRight(mMarginRight == null ? "0" : mMarginRight);
            styleBO.setPaddingBottom(mPaddingBottom == null ? "0" : mPaddingBottom);
            styleBO.setPaddingLeft(mPaddingLeft == null ? "0" : mPaddingLeft);
            styleBO.setPaddingRight(mPaddingRight == null ? "0" : mPaddingRight);
            styleBO.setPaddingTop(mPaddingTop == null ? "0" : mPaddingTop);
            styleBO.setHoverBackgroundColor(hoverBackgroundColorOpacity == null ? mHoverBackgroundColor : hoverBackgroundColorOpacity);
            styleBO.setPressedBackgroundColor(pressedBackgroundColorOpacity == null ? mPressedBackgroundColor : pressedBackgroundColorOpacity);
            styleBO.setBorderColor(borderColorOpacity == null ? mBorderColor : borderColorOpacity);
            styleBO.setPressedColor(pressedColorOpacity == null ? pressedColor : pressedColorOpacity);
            styleBO.setPressedBorderColor(pressedBorderColorOpacity == null ? pressedBorderColor : pressedBorderColorOpacity);
            styleBO.setBorderWidth(mBorderWidth == null ? "0" : mBorderWidth);
            styleBO.setImageToTextPosition(mImageToTextPosition);
            // Unlike the margins, borderRadius and imageToTextPosition get no default and stay
            // null when absent.
            styleBO.setBorderRadius(borderRadius);
            styleBO.setHeight(mHeight == null ? "0" : mHeight);
            styleBO.setWidth(mWidth == null ? "0" : mWidth);
            // Object fit and position fall back to the literal "none" instead of "0".
            styleBO.setObjectFit(objectFit == null ? "none" : objectFit);
            styleBO.setObjectPosition(objectPosition == null ? "none" : objectPosition);
            // The offsets and product spacing are copied without defaults.
            styleBO.setInitialOffset(initialOffset);
            styleBO.setLastOffset(lastOffset);
            styleBO.setSpaceBetweenProducts(spaceBetweenProducts);
            // The raw string is handed to ImageBorderRadiusType.getImageBorderRadiusType even when
            // it is null.
            styleBO.setImageBorderRadiusType(ImageBorderRadiusType.getImageBorderRadiusType(imageBorderRadiusType));
            styleBO.setImageBorderRadius(imageBorderRadius);
            styleBO.setTabAppearance(tabAppearance != null ? tabAppearance.convertToBO() : null);
            styleBO.setShadowType(CMSShadowType.newInstance(shadow));
            // Only newsletter styles take the extra input box colour, and it is set after all the
            // shared fields.
            if (styleBO instanceof CMSStyleNewsletterBO) {
                fillStyleNewsletterData((CMSStyleNewsletterBO) styleBO);
            }
        }

        return styleBO;
    }

}
