/*
 * Holds the data of a button widget: draft-JS text, a general image, separate portrait and
 * landscape images, and a link. It is a leaf: children passed in are discarded, getChildrenWidgets
 * returns null and isContainerWidget is false, so the base isEmpty check never reports it empty.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetButtonBO extends CMSWidgetBO
{

    private CMSDraftJsDataBO mText;

    private CMSImageBO mImage;

    /**
     * These images are kept apart from mImage. Nothing in this class chooses between the three
     * images; the code that renders the button does that.
     */
    private CMSImageBO mPortraitImage, mLandscapeImage;

    private CMSLinkBO mLink;

    public CMSWidgetButtonBO(String _type, String _internalId, String _name)
    {

        super(_type, _internalId, _name);
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> children)
    {
        //No children widgets on Button
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets()
    {

        return null;
    }

    @Override
    public boolean isContainerWidget()
    {

        return false;
    }

    @Override
    public CMSLinkBO getLink()
    {
        return mLink;
    }

    /*
     Getter & Setters
     */

    public CMSDraftJsDataBO getText()
    {

        return mText;
    }

    public void setText(CMSDraftJsDataBO text)
    {

        this.mText = text;
    }

    public CMSImageBO getImage()
    {

        return mImage;
    }

    public void setImage(CMSImageBO image)
    {

        this.mImage = image;
    }

    public void setLink(CMSLinkBO link)
    {

        this.mLink = link;
    }

    public CMSImageBO getPortraitImage()
    {

        return mPortraitImage;
    }

    public void setPortraitImage(CMSImageBO portraitImage)
    {

        this.mPortraitImage = portraitImage;
    }

    public CMSImageBO getLandscapeImage()
    {

        return mLandscapeImage;
    }

    public void setLandscapeImage(CMSImageBO landscapeImage)
    {

        this.mLandscapeImage = landscapeImage;
    }
}
