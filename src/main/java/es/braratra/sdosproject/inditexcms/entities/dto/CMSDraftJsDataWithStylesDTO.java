/*
 * Gson fills a nested text object from the "text" key and a style object from the "styles" key.
 * convertToBO flattens the text's string into a CMSDraftJsDataWithStylesBO and converts the styles
 * with a null style type.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSDraftJsDataWithStylesBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;

public class CMSDraftJsDataWithStylesDTO {

	//-- API attributes

    @SerializedName("text")
    private CMSDraftJsDataDTO mText;
    @SerializedName("styles")
    private CMSStyleDTO mStyles;

	//-- BO Converter

    public CMSDraftJsDataWithStylesBO convertToBO(float pDensity) {
        CMSDraftJsDataWithStylesBO bo = new CMSDraftJsDataWithStylesBO();

        bo.setData(mText != null ? mText.getData() : null);
        // An absent text object leaves the BO's data null, while absent styles are replaced by a
        // fresh CMSStyleBO rather than null.
        bo.setStyles(mStyles != null ? mStyles.convertToBO(null) : new CMSStyleBO());

        return bo;
    }
}
