/*
 * Models a container widget that pairs a CMSSliceBO with a list of child widgets. The generic
 * children accessors inherited from CMSWidgetBO and getWidgets/setWidgets all use the same list
 * field, so either setter replaces that one reference. It never carries a link of its own.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSWidgetSliceBO extends CMSWidgetBO {


    /**
     * Single backing list for getChildrenWidgets and getWidgets; it is null until a setter runs.
     */
    private List<CMSWidgetBO>   mWidgets;
    private CMSSliceBO  mSlice;



    public CMSWidgetSliceBO(String type,
                            String id,
                            String name) {
        super(type,
              id,
              name);
    }

    @Override
    public boolean isContainerWidget() {
        return true;
    }

    @Override
    public void setChildrenWidgets(List<CMSWidgetBO> childrenWidgets) {
        // Goes through setWidgets so that the list a tree builder passes in is the same list
        // getWidgets returns.
        setWidgets(childrenWidgets);
    }

    @Override
    public List<CMSWidgetBO> getChildrenWidgets() {
        return mWidgets;
    }

    /**
     * @return always null
     */
    @Override
    public CMSLinkBO getLink() {
        return null;
    }

    // ------------------------------------------------------------------------------
    // -- GETTERS & SETTERS
    // ------------------------------------------------------------------------------
    public CMSSliceBO getSlice() {
        return mSlice;
    }

    public void setSlice(CMSSliceBO slice) {
        mSlice = slice;
    }
    public List<CMSWidgetBO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetBO> widgets) {
        mWidgets = widgets;
    }
}
