/*
 * Holds two lists, slices and widgets, set and returned by reference with no copying or defaults,
 * so each getter returns null until its setter runs.
 */
package es.braratra.sdosproject.inditexcms.entities.bo;

import java.util.List;

public class CMSContentBO {

    private List<CMSSliceBO> mSlices;

    private List<CMSWidgetBO> mWidgets;

    public List<CMSSliceBO> getSlices() {
        return mSlices;
    }

    public List<CMSWidgetBO> getWidgets() {
        return mWidgets;
    }

    public void setSlices(List<CMSSliceBO> pSlices) {
        mSlices = pSlices;
    }

    public void setWidgets(List<CMSWidgetBO> pWidgets) {
        mWidgets = pWidgets;
    }
}
