/*
 * Converts a slice read from JSON (id, name, type, child map, layout and styles) into a
 * CMSSliceBO. Styles are converted under the "slice" style type, and missing styles or layout are
 * replaced by empty BOs.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSStyleLayoutBO;

import java.util.Map;

public class CMSSliceDTO {

	//-- API attributes

    @SerializedName("children")
    private Map<Integer, String> mChildren;
    @SerializedName("id")
    private String mId;
    @SerializedName("layout")
    private CMSStyleLayoutDTO mLayout;
    @SerializedName("styles")
    private CMSStyleDTO mStyles;
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;

	//-- BO Converter

    public CMSSliceBO convertToBO(float pDensity) {
        CMSSliceBO sliceBO = new CMSSliceBO();

        sliceBO.setId(mId);
        sliceBO.setName(mName);
        sliceBO.setType(mType);
        // The child map from the JSON is passed straight to the BO; it is null when the key was
        // absent.
        sliceBO.setChildren(mChildren);
        sliceBO.setStyles(mStyles != null ? mStyles.convertToBO("slice") : new CMSStyleBO());
        sliceBO.setLayout(mLayout != null ? mLayout.convertToStyleLayoutBO() : new CMSStyleLayoutBO());
        return sliceBO;
    }

}
