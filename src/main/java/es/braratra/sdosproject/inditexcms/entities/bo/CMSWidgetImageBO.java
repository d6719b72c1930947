/*
 * Holds an image widget: a main image, a landscape image, a link and text in draft-JS data form,
 * all plain fields set after construction. It is a leaf, so children are ignored,
 * getChildrenWidgets returns null and isContainerWidget is false.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

/**
 * Image Widget.
 */
public class CMSWidgetImageBO extends CMSWidgetBO {


    private CMSImageBO mImage;
    private CMSImageBO landscapeImage;
    private CMSLinkBO mLink;



    private CMSDraftJsDataBO mTextFromDraftJSFormat;

    public CMSWidgetImageBO(String _type, String _internalId, String _name) {

        super(_type, _internalId, _name);
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> children) {
        //No Children Widgets
    }

    @Override
    public boolean isContainerWidget() {

        return false;
    }

    /**
     * @return the mImage
     */
    public CMSImageBO getImage() {

        return mImage;
    }

    /**
     * @param image the mImage to set
     */
    public void setImage(CMSImageBO image) {

        this.mImage = image;
    }

    @Override
    public CMSLinkBO getLink() {
        // This returns the link set through setLink, or null if none was set, so this is one of
        // the widget types that can expose a link through the base getLink.
        return mLink;
    }

    /**
     * @param link the mLink to set
     */
    public void setLink(CMSLinkBO link) {
        this.mLink = link;
    }

    /**
     * @return the text in Draft.js format
     */
    public CMSDraftJsDataBO getTextFromDraftJSFormat() {

        return mTextFromDraftJSFormat;
    }

    public void setTextFromDraftJSFormat(CMSDraftJsDataBO mTextFromDraftJSFormat) {
        this.mTextFromDraftJSFormat = mTextFromDraftJSFormat;
    }

    /**
     * @return the Landscape Image
     */
    public CMSImageBO getLandscapeImage() {
        return landscapeImage;
    }

    /**
     * The argument is named alternateImage but is stored as the landscape image that
     * getLandscapeImage returns.
     */
    public void setLandscapeImage(CMSImageBO alternateImage) {
        this.landscapeImage = alternateImage;
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return null;
    }

}
