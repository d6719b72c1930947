/*
 * Carries the settings of a category tree widget, which createWidgetBO creates for the
 * "categoryTree" type. It holds a list of category artworks, a category order as a list of strings
 * and an override-root value, all plain fields set after construction. It takes no children and
 * has no link, so it is a leaf of the widget tree.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetCategoryTreeBO extends CMSWidgetBO
{
    private List<CMSCategoryArtworkBO> mCategoryArtworks;
    private List<String> mCategoryOrder;
    private String mOverrideRootWithCategory;

    public CMSWidgetCategoryTreeBO(String _type, String _internalId, String _name)
    {
        super(_type, _internalId, _name);
    }

    public List<CMSCategoryArtworkBO> getCategoryArtworks()
    {
        return mCategoryArtworks;
    }

    public void setCategoryArtworks(List<CMSCategoryArtworkBO> aCategoryArtworks)
    {
        mCategoryArtworks = aCategoryArtworks;
    }

    public List<String> getCategoryOrder()
    {
        return mCategoryOrder;
    }

    public void setCategoryOrder(List<String> aCategoryOrder)
    {
        mCategoryOrder = aCategoryOrder;
    }

    public String getOverrideRootWithCategory()
    {
        return mOverrideRootWithCategory;
    }

    public void setOverrideRootWithCategory(String aOverrideRootWithCategory)
    {
        mOverrideRootWithCategory = aOverrideRootWithCategory;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> children)
    {
        //No children widgets on Category Tree
    }

    /**
     * This is always null, so callers walking the widget tree must guard against a null children
     * list here.
     */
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
        return null;
    }
}
