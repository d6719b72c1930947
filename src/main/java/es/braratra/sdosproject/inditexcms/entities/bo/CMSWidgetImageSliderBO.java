/*
 * Models a slider widget that holds child widgets and its own paging settings: an auto-paging
 * interval and two page-control flags. It reports itself as a container, and the generic children
 * accessors inherited from CMSWidgetBO read and write the same list as getWidgets and setWidgets.
 * Either setter therefore replaces the one shared reference. It never carries a link of its own.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetImageSliderBO extends CMSWidgetBO {

    /**
     * Single backing list for both getChildrenWidgets and getWidgets; it stays null until one of
     * the setters stores a list.
     */
    private List<CMSWidgetBO>   mWidgets;
    /**
     * Has no initializer, so it reads 0 until setAutoPagingInSeconds is called.
     */
    private int                 mAutoPagingInSeconds;
    private boolean             mShowsPageSelector;
    private boolean             mShowsPageHandles;



    public CMSWidgetImageSliderBO(String id,
                                  String type,
                                  String name) {
        super(id,
              type,
              name);
    }

    @Override
    public boolean isContainerWidget() {
        return true;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // Goes through setWidgets so that a tree builder calling the generic setter and code
        // calling setWidgets write the same field.
        setWidgets(childrenWidgets);
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return mWidgets;
    }

    /**
     * Always returns null; the slider itself has no link.
     */
    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    // ------------------------------------------------------------------------------
    // -- GETTERS & SETTERS
    // ------------------------------------------------------------------------------
    public List<CMSWidgetBO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetBO> widgets) {
        mWidgets = widgets;
    }

    public int getAutoPagingInSeconds() {
        return mAutoPagingInSeconds;
    }

    public boolean isShowsPageSelector() {
        return mShowsPageSelector;
    }

    public boolean isShowsPageHandles() {
        return mShowsPageHandles;
    }

    public void setAutoPagingInSeconds(int autoPagingInSeconds) {
        mAutoPagingInSeconds = autoPagingInSeconds;
    }

    public void setShowsPageSelector(boolean showsPageSelector) {
        mShowsPageSelector = showsPageSelector;
    }

    public void setShowsPageHandles(boolean showsPageHandles) {
        mShowsPageHandles = showsPageHandles;
    }
}
