/*
 * Wraps a single category as a leaf widget of a category tree, marked as either a header or an
 * item, with optional artwork. It is built directly rather than through createWidgetBO.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetCategoryItemBO extends CMSWidgetBO
{
    private CMSCategoryBO mCategory;
    private CMSCategoryArtworkBO mArtWork;
    private final boolean mIsHeader;

    public CMSWidgetCategoryItemBO(CMSCategoryBO aCategory, boolean aIsHeader)
    {
        // The id joins the category id and the current time in milliseconds. Category 42 at 1000
        // ms gives "CATEGORY-42-1000", and a null category gives "CATEGORY--1000". Two items for
        // one category built in the same millisecond share an id and so compare equal.
        super(aIsHeader ? TYPE_CATEGORY_TREE_HEADER : TYPE_CATEGORY_TREE_ITEM,
                String.format("CATEGORY-%s-%s", aCategory == null ? "" : aCategory.getId(), System.currentTimeMillis()), "");
        mIsHeader = aIsHeader;
        mCategory = aCategory;
    }

    public boolean hasCoverImage()
    {
        // This needs both the artwork and its portrait cover image; an artwork without a portrait
        // cover counts as having no cover.
        return mArtWork != null && mArtWork.getCoverPortraitImage() != null;
    }

    public CMSCategoryArtworkBO getArtWork()
    {
        return mArtWork;
    }

    public void setArtWork(CMSCategoryArtworkBO aArtWork)
    {
        mArtWork = aArtWork;
    }

    public CMSCategoryBO getCategory()
    {
        return mCategory;
    }

    public boolean isHeader()
    {
        return mIsHeader;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> children)
    {

    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets()
    {
        return null;
    }

    @Override
    public CMSLinkBO getLink()
    {
        return null;
    }

    @Override
    public boolean isContainerWidget()
    {
        return false;
    }
}
