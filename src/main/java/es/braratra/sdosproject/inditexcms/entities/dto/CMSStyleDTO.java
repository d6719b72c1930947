package es.braratra.sdosproject.inditexcms.entities.dto;

import json.JsonName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleNewsletterBO;
import es.braratra.sdosproject.inditexcms.entities.bo.ImageBorderRadiusType;
import es.braratra.sdosproject.inditexcms.enums.CMSShadowType;

/**
 * Style values as read from the JSON, all kept as strings. The BO type is chosen by the type
 * passed to convertToBO.
 */
public class CMSStyleDTO {

	//-- API attributes

    @JsonName("backgroundColor")
    private String mBackgroundColor;
    @JsonName("borderColor")
    private String mBorderColor;
    @JsonName("borderWidth")
    private String mBorderWidth;
    @JsonName("hoverBackgroundColor")
    private String mHoverBackgroundColor;
    @JsonName("height")
    private String mHeight;
    @JsonName("imageToTextPosition")
    private String mImageToTextPosition;
    @JsonName("marginBottom")
    private String mMarginBottom;
    @JsonName("marginLeft")
    private String mMarginLeft;
    @JsonName("marginRight")
    private String mMarginRight;
    @JsonName("marginTop")
    private String mMarginTop;
    @JsonName("paddingBottom")
    private String mPaddingBottom;
    @JsonName("paddingLeft")
    private String mPaddingLeft;
    @JsonName("paddingRight")
    private String mPaddingRight;
    @JsonName("paddingTop")
    private String mPaddingTop;
    @JsonName("pressedBackgroundColor")
    private String mPressedBackgroundColor;
    @JsonName("textPositionHorizontal")
    private String mTextPositionHorizontal;
    @JsonName("textPositionVertical")
    private String mTextPositionVertical;
    @JsonName("width")
    private String mWidth;
    @JsonName("objectFit")
    private String objectFit;
    @JsonName("objectPosition")
    private String objectPosition;
    @JsonName("initialOffset")
    private String initialOffset;
    @JsonName("lastOffset")
    private String lastOffset;
    @JsonName("spaceBetweenProducts")
    private String spaceBetweenProducts;
    @JsonName("borderRadius")
    private String borderRadius;
    @JsonName("pressedColor")
    private String pressedColor;
    @JsonName("pressedBorderColor")
    private String pressedBorderColor;
    @JsonName("imageBorderRadiusType")
    private String imageBorderRadiusType;
    @JsonName("imageBorderRadius")
    private String imageBorderRadius;
    @JsonName("backgroundColorOpacity")
    private String backgroundColorOpacity;
    @JsonName("hoverBackgroundColorOpacity")
    private String hoverBackgroundColorOpacity;
    @JsonName("backgroundImage")
    private CmsBackgroundImageDTO backgroundImage;
    @JsonName("pressedBackgroundColorOpacity")
    private String pressedBackgroundColorOpacity;
    @JsonName("borderColorOpacity")
    private String borderColorOpacity;
    @JsonName("tabAppearance")
    private CMSTabAppearanceDTO tabAppearance;
    @JsonName("pressedColorOpacity")
    private String pressedColorOpacity;
    @JsonName("pressedBorderColorOpacity")
    private String pressedBorderColorOpacity;
    @JsonName("shadow")
    private String shadow;

    /** Fields for the newsletter style */
    @JsonName("inputBoxColorOpacity")
    private String inputBoxColorOpacity;

    @JsonName("inputBoxColor")
    private String inputBoxColor;

	//-- BO Converter

    private void fillStyleNewsletterData(CMSStyleNewsletterBO styleNewsletterBO) {
        styleNewsletterBO.setInputBoxColor(inputBoxColorOpacity == null ? this.inputBoxColor : inputBoxColorOpacity);
    }

    /**
     * Returns null when createStyleBO yields nothing for pType. Callers must handle that case.
     */
    public CMSStyleBO convertToBO(String pType) {
        CMSStyleBO styleBO = CMSStyleBO.createStyleBO(pType);

        // With no style object for the type, nothing is filled in.
        if (styleBO != null) {
            // Each colour that has an *Opacity variant uses that variant whenever it is non-null,
            // even if the plain colour is set. For example, backgroundColorOpacity "A" with
            // backgroundColor "B" gives "A". The plain colour is used only when the variant is
            // absent.
            styleBO.setBackgroundColor(backgroundColorOpacity == null ? mBackgroundColor : backgroundColorOpacity);
            styleBO.setBackgroundImage(backgroundImage != null ? backgroundImage.convertToBO() : null);
            styleBO.setTextPositionHorizontal(mTextPositionHorizontal);
            styleBO.setTextPositionVertical(mTextPositionVertical);
            // Absent margins, paddings, border width, height and width default to "0". The
            // offsets, border radius and text positions stay null.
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
            styleBO.setBorderRadius(borderRadius);
            styleBO.setHeight(mHeight == null ? "0" : mHeight);
            styleBO.setWidth(mWidth == null ? "0" : mWidth);
            // Absent objectFit and objectPosition default to "none", not null.
            styleBO.setObjectFit(objectFit == null ? "none" : objectFit);
            styleBO.setObjectPosition(objectPosition == null ? "none" : objectPosition);
            styleBO.setInitialOffset(initialOffset);
            styleBO.setLastOffset(lastOffset);
            styleBO.setSpaceBetweenProducts(spaceBetweenProducts);
            // The raw string, possibly null, is handed to the lookup unchanged.
            styleBO.setImageBorderRadiusType(ImageBorderRadiusType.getImageBorderRadiusType(imageBorderRadiusType));
            styleBO.setImageBorderRadius(imageBorderRadius);
            styleBO.setTabAppearance(tabAppearance != null ? tabAppearance.convertToBO() : null);
            styleBO.setShadowType(CMSShadowType.newInstance(shadow));
            // Newsletter-specific fields are filled only when the created style is a newsletter
            // style. All other types ignore the input box colours.
            if (styleBO instanceof CMSStyleNewsletterBO) {
                fillStyleNewsletterData((CMSStyleNewsletterBO) styleBO);
            }
        }

        return styleBO;
    }

}
