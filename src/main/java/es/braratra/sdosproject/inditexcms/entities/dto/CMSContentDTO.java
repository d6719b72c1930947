/*
 * Maps a content block of widgets, slices and an optional layout, and builds a CMSContentBO from
 * it. convertToBO converts each widget and decides whether it uses vertical-slider mode. It then
 * pushes that mode, sibling counts and the parent's flex direction down through the widget's
 * children. Widgets whose name carries a header marker are moved to the front. Slices are
 * converted afterwards, in order.
 */
package es.braratra.sdosproject.inditexcms.entities.dto;

import android.text.TextUtils;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSContentBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetFlexBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class CMSContentDTO {

    @com.google.gson.annotations.SerializedName("widgets")
    List<CMSWidgetDTO> mWidgets;

    @com.google.gson.annotations.SerializedName("slices")
    List<CMSSliceDTO> mSlices;


    @com.google.gson.annotations.SerializedName("layout")
    CMSLayoutDTO mLayout;

    /**
     * Compared against the upper-cased widget name. Because the marker is already upper case, the
     * match ignores case.
     */
    private static final String HEADER_SECTION_WORKAROUND = "#HEADER_SECTION_WORKAROUND";

    public List<CMSSliceDTO> getSlices() {
        return mSlices;
    }

    public void setSlices(List<CMSSliceDTO> slices) {
        mSlices = slices;
    }

    public List<CMSWidgetDTO> getWidgets() {
        return mWidgets;
    }

    public void setWidgets(List<CMSWidgetDTO> widgets) {
        mWidgets = widgets;
    }

    public void setLayout(CMSLayoutDTO layout) {
        this.mLayout = layout;
    }

    /***
     * This method return the Content component. This part will contain widgets and slices.
     * @param sliderHeaderWidgetId Passed on to the conversion of each widget.
     * @param pixelDensity The density of the screen device going to show the data.
     * @return The Content component.
     */
    public CMSContentBO convertToBO(String sliderHeaderWidgetId, float pixelDensity) {
        CMSContentBO cmsContentBO = new CMSContentBO();

        ArrayList<CMSWidgetBO> widgetBOList = new ArrayList<>();

        List<CMSWidgetDTO> widgets = mWidgets;
        // Layout children are used only when the widgets list is null. An empty but non-null
        // widgets list is kept, and nothing is converted.
        if (widgets == null && mLayout != null && CollectionUtils.isNotEmpty(mLayout.getChildren())) {
            widgets = mLayout.getChildren();
        }

        if (widgets != null) {
            int widgetsSize = widgets.size();
            // Id of the widget from which every later widget counts as a header widget.
            String headerWidgetId = mLayout != null ? mLayout.getFirstSliceForFooterId() : null;
            boolean renderingHeaderWidgets = false;

            CMSWidgetBO cmsWidgetBO;
            for (int i = 0; i < widgetsSize; i++) {
                // A null result from conversion is skipped entirely. It is never added and never
                // counts toward the header-id match.
                cmsWidgetBO = widgets.get(i).convertToBO(sliderHeaderWidgetId, pixelDensity, true, null);
                if (cmsWidgetBO != null) {

                    // Once the flag turns true it stays true for the rest of the loop. The else
                    // branch can only run while it is already false.
                    if (!renderingHeaderWidgets) {
                        if (!TextUtils.isEmpty(headerWidgetId) && headerWidgetId.equalsIgnoreCase(cmsWidgetBO.getId())) {
                            renderingHeaderWidgets = true;
                        } else {
                            renderingHeaderWidgets = false;
                        }
                    }

                    // Header widgets are inserted at index 0, so several of them end up reversed.
                    // For widgets A, H1, B, H2 the list becomes H2, H1, A, B.
                    boolean isHeaderWidget = isHeaderWidget(cmsWidgetBO);

                    // Since && binds tighter than ||, slider mode is off when there is no layout.
                    // It is also off when forcing is disabled and the widget is a header, comes
                    // after the header id, or the layout type is not "vertical-slider". With
                    // forcing enabled and any layout present, mode is always on.
                    if (mLayout == null || !CMS.isForceVerticalSliderMode() && (isHeaderWidget || renderingHeaderWidgets || !"vertical-slider".equalsIgnoreCase(mLayout.getType()))) {
                        cmsWidgetBO.setLayoutModeVerticalSlider(false);
                    } else {
                        cmsWidgetBO.setLayoutModeVerticalSlider(true);
                    }

                    if (mLayout != null) {
                        cmsWidgetBO.setAnimationName(mLayout.getAnimationName());
                    }
                    // Runs after the mode is decided, so all descendants inherit the same value as
                    // this widget.
                    transmitVerticalSliderToChildren(cmsWidgetBO, cmsWidgetBO.isLayoutModeVerticalSlider());

                    // CMS Workaround. Header widgets must be the first widget in the content
                    widgetBOList.add(isHeaderWidget ? 0 : widgetBOList.size(), cmsWidgetBO);
                }
            }
        }

        cmsContentBO.setWidgets(widgetBOList);

        ArrayList<CMSSliceBO> sliceBOList = new ArrayList<>();
        if (mSlices != null) {
            int slicesSize = mSlices.size();
            for (int i = 0; i < slicesSize; i++) {
                // Slices are converted one-for-one. Unlike widgets, no null result is filtered
                // out.
                sliceBOList.add(mSlices.get(i).convertToBO(pixelDensity));
            }
        }
        cmsContentBO.setSlices(sliceBOList);

        return cmsContentBO;
    }

    /**
     * True when the name contains the marker anywhere. A null name counts as not a header.
     */
    private boolean isHeaderWidget(CMSWidgetBO cmsWidgetBO) {
        String name = cmsWidgetBO.getName();
        return name != null && name.toUpperCase().contains(HEADER_SECTION_WORKAROUND);
    }

    private void transmitVerticalSliderToChildren(CMSWidgetBO widget, boolean enabled) {
        // Stops on a null widget or when there are no child widgets, which ends the recursion
        // below.
        if (widget == null || !CollectionUtils.isNotEmpty(widget.getChildrenWidgets())) {
            return;
        }

        // Iterates over a copy, so the loop does not depend on the widget's own list.
        List<CMSWidgetBO> children = new ArrayList<>(widget.getChildrenWidgets());
        int widgetsSize = children.size();
        boolean hasBrotherWidgets = widgetsSize > 1;
        for (int i = 0; i < widgetsSize; i++) {
            CMSWidgetBO current = children.get(i);
            current.setLayoutModeVerticalSlider(enabled);
            // Visual siblings require more than one child and a parent whose type is exactly
            // "flex". The brother flags below depend only on the child count.
            current.setHasVisualSiblings(hasBrotherWidgets && "flex".equals(widget.getType()));
            current.setBrotherCount(widgetsSize);
            current.setHasBrotherWidgets(hasBrotherWidgets);
            // Flex direction is copied only from a CMSWidgetFlexBO that has a layout. Otherwise
            // the child's existing value is left as it was.
            if (widget instanceof CMSWidgetFlexBO && ((CMSWidgetFlexBO) widget).getLayout() != null) {
                current.setParentFlexDirection(((CMSWidgetFlexBO) widget).getLayout().getFlexDirection());
            }
            // Recurses depth-first with the same enabled value, so the call depth matches the
            // widget tree depth.
            if (CollectionUtils.isNotEmpty(current.getChildrenWidgets())) {
                transmitVerticalSliderToChildren(current, enabled);
            }
        }
    }
}
