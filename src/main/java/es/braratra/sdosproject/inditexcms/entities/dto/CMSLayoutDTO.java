/*
 * Gson target for a layout object: internal type, styles, child widgets, animation name, footer
 * slice id, id and type. It has no BO converter. Only the children, animation name, footer slice
 * id and type have getters, and only the children and animation name can be reset.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CMSLayoutDTO {

	//-- API attributes
    @SerializedName("internalType")
    String mInternalType;
    @SerializedName("styles")
    CMSStyleDTO mStyles;
    @SerializedName("children")
    List<CMSWidgetDTO> mChildren;
    @SerializedName("animationName")
    String animationName;
    /**
     * Filled from the "firstSliceForFooter" key and read back through getFirstSliceForFooterId.
     */
    @SerializedName("firstSliceForFooter")
    String firstSliceForFooterId;
    @SerializedName("id")
    private String mId;
    @SerializedName("type")
    private String type;

	//-- Getters & setters

    public String getAnimationName() {
        return animationName;
    }

    public List<CMSWidgetDTO> getChildren() {
        return mChildren;
    }

    public String getFirstSliceForFooterId() {
        return firstSliceForFooterId;
    }

    public String getType() {
        return type;
    }

    public void setAnimationName(String pAnimationName) {
        animationName = pAnimationName;
    }

    public void setChildren(List<CMSWidgetDTO> pChildren) {
        mChildren = pChildren;
    }
}
