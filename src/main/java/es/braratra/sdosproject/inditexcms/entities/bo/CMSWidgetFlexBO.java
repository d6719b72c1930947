/*
 * Models a flex container, the widget that groups other widgets, which createWidgetBO creates for
 * the "flex" type. Children arrive through setChildrenWidgets, which forwards to setChildren, so
 * both write the same list. isContainerWidget answers true, which lets the base isEmpty report an
 * empty child list. The class also holds a layout, an internal type string, a link and
 * close-section settings; the close-section type is stored as a CMSFlexCloseSectionType parsed
 * from the incoming string.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import es.braratra.sdosproject.inditexcms.entities.bo.type.CMSFlexCloseSectionType;

import java.util.List;

/**
 * Container of children widgets. A "Flex" (from "flexible box") would be treated as a container of other widgets
 */
public class CMSWidgetFlexBO extends CMSWidgetBO
{

    /**
     * Flex type
     */
    public static final String TYPE_PIECE_CUSTOMIZATION = "piece-customization";

    private CMSLinkBO link;

    /**
     * Flex children
     */
    private List<CMSWidgetBO> mChildren;

    private CMSStyleLayoutBO mLayout;
    private String mInternalType;
    /**
     * These close-section fields belong to this class. The private fields of the same names in
     * CMSWidgetBO are separate, and these accessors do not touch them.
     */
    private CMSFlexCloseSectionType closeSectionType;
    private CMSDraftJsDataBO closeSectionText;
    private CMSImageBO closeSectionCustomImage;

    public CMSWidgetFlexBO(String _type, String _internalId, String _name)
    {

        super(_type, _internalId, _name);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> _children)
    {

        this.setChildren(_children);
    }

    @Override
    public boolean isContainerWidget()
    {

        return true;
    }

    public void setCloseSectionType(String _closeSectionType)
    {

        // The string is converted once, when it is set; getCloseSectionType returns the converted
        // value, not the original string.
        closeSectionType = CMSFlexCloseSectionType.getTypeCloseSection(_closeSectionType);
    }


    /*
     Getter & Setters
     */

    /**
     * @return the mChildren
     */
    @Override
    public List<CMSWidgetBO> getChildrenWidgets()
    {

        // This is null until a list is set, and in that state the base isEmpty returns false
        // rather than true.
        return mChildren;
    }

    /**
     * @param _children the mChildren to set
     */
    public void setChildren(List<CMSWidgetBO> _children)
    {

        this.mChildren = _children;
    }

    public CMSStyleLayoutBO getLayout()
    {

        return mLayout;
    }

    public void setLayout(CMSStyleLayoutBO _layout)
    {

        this.mLayout = _layout;
    }

    /**
     * @return the internalType
     */
    public String getInternalType()
    {

        return mInternalType;
    }

    /**
     * @param _internalType the internalType to set
     */
    public void setInternalType(String _internalType)
    {

        this.mInternalType = _internalType;
    }


    @Override
    public CMSLinkBO getLink()
    {
        return link;
    }

    public void setLink(CMSLinkBO link)
    {
        this.link = link;
    }

    public CMSFlexCloseSectionType getCloseSectionType()
    {
        return closeSectionType;
    }

    public CMSDraftJsDataBO getCloseSectionText()
    {
        return closeSectionText;
    }

    public void setCloseSectionText(CMSDraftJsDataBO closeSectionText)
    {
        this.closeSectionText = closeSectionText;
    }

    public CMSImageBO getCloseSectionCustomImage()
    {
        return closeSectionCustomImage;
    }

    public void setCloseSectionCustomImage(CMSImageBO closeSectionCustomImage)
    {
        this.closeSectionCustomImage = closeSectionCustomImage;
    }
}
