/*
 * Mutable holder of a link object and style and title strings; setters store the given reference
 * unchanged and getters return it, so each field is null until set.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

public class CMSButtonBO {

    private CMSLinkBO mLink;

    private String mStyle;

    private String mTitle;

    public CMSLinkBO getLink() {
        return mLink;
    }

    public String getStyle() {
        return mStyle;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setLink(CMSLinkBO pLink) {
        mLink = pLink;
    }

    public void setStyle(String pStyle) {
        mStyle = pStyle;
    }

    public void setTitle(String pTitle) {
        mTitle = pTitle;
    }
}
