/*
 * Maps a button's JSON (link, title, style) and turns it into a CMSButtonBO tied to the widget
 * that owns it.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSButtonBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSLinkBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSLinkBOWidgetParams;

public class CMSButtonDTO {

    @com.google.gson.annotations.SerializedName("link")
    private CMSLinkDTO mLink;

    @com.google.gson.annotations.SerializedName("title")
    private String mTitle;

    @com.google.gson.annotations.SerializedName("style")
    private String mStyle;


    public CMSButtonBO convertToBO(CMSWidgetBO cmsWidgetBO) {

        CMSButtonBO cmsButtonBO = new CMSButtonBO();
        cmsButtonBO.setTitle(mTitle);
        cmsButtonBO.setStyle(mStyle);

        // Link parameters mark the kind as "button" and copy the owning widget's name and
        // composition id, so the link can be traced back to that widget.
        CMSLinkBOWidgetParams buttonWidgetParams = new CMSLinkBOWidgetParams("button", cmsWidgetBO.getName(), cmsWidgetBO.getCompositionId());
        // Either branch sets a link, so the returned button never has a null link. With no link in
        // the JSON, it gets a link built only from the parameters.
        if (mLink != null) {
            cmsButtonBO.setLink(mLink.convertToBO(cmsWidgetBO.getId(), buttonWidgetParams));
        } else {
            cmsButtonBO.setLink(new CMSLinkBO(buttonWidgetParams));
        }

        return cmsButtonBO;
    }

}
