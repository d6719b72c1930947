/*
 * Shows a CMS slice widget as a row of up to four columns, each holding one nested child widget.
 * bindViewHolder gates binding, so a holder already showing the same widget id keeps its nested
 * views. The public bindWidget clears every column, picks how many columns are visible from the
 * slice type, and hands the child at index i to column i+1. The private bindWidget asks the CMS
 * holder factory for a holder for each child, adds that holder's itemView to the column and binds
 * it with this holder as its parent. Margins, padding, background, shadow and border all target
 * the one general container.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.holders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import es.braratra.sdosproject.inditexcms.R;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSSliceBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetSliceBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.CMSHomeDataAdapter;
import es.braratra.sdosproject.inditexcms.util.ViewUtils;

import java.util.List;

public class CMSSliceHolder extends CMSBaseHolder {

    /**
     * The containers are looked up in the inflated layout and may be null, so every use below
     * checks for null first.
     */
    private final ViewGroup mContainer;
    private final ViewGroup mColumn1;
    private final ViewGroup mColumn2;
    private final ViewGroup mColumn3;
    private final ViewGroup mColumn4;

    public CMSSliceHolder(ViewGroup parentView, CMSBaseHolderListener listener) {
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.row_cms_widget_slice,
                parentView, false), listener);

        mContainer = (ViewGroup) itemView.findViewById(R.id.cms_row__container__general);
        mColumn1 = (ViewGroup) itemView.findViewById(R.id.cms_row__container__slice_column_1);
        mColumn2 = (ViewGroup) itemView.findViewById(R.id.cms_row__container__slice_column_2);
        mColumn3 = (ViewGroup) itemView.findViewById(R.id.cms_row__container__slice_column_3);
        mColumn4 = (ViewGroup) itemView.findViewById(R.id.cms_row__container__slice_column_4);
    }

    /**
     * Only the first column's child count is checked for emptiness. The tag is compared with the
     * widget id. Binding is skipped when the first column has content and the tag matches, and
     * also when the widget is null while the tag is set.
     */
    @Override
    public void bindViewHolder(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter, CMSBaseHolder parentOfNestedHolder, int position) {
        //Only rebind when the columns are empty or the holder shows another widget
        if ((mColumn1 != null && mColumn1.getChildCount() == 0)
                || (itemView.getTag() == null || (widget != null && !itemView.getTag().equals(widget.getId())))) {
            super.bindViewHolder(widget, context, adapter, parentOfNestedHolder, position);
        }

    }

    @Override
    public void bindWidget(CMSWidgetBO widget, Context context, CMSHomeDataAdapter adapter) {
        if (widget instanceof CMSWidgetSliceBO) {

            // Clearing first drops nested views from an earlier bind, because the holder is
            // recycled and each bind adds fresh child views.
            if (mColumn1 != null) {
                mColumn1.removeAllViews();
            }
            if (mColumn2 != null) {
                mColumn2.removeAllViews();
            }
            if (mColumn3 != null) {
                mColumn3.removeAllViews();
            }
            if (mColumn4 != null) {
                mColumn4.removeAllViews();
            }

            CMSWidgetSliceBO sliceBO = (CMSWidgetSliceBO) widget;
            CMSSliceBO slice = sliceBO.getSlice();
            if (slice != null) {
                List<CMSWidgetBO> widgetList = sliceBO.getWidgets();

                //Hide all columns
                ViewUtils.setViewVisibility(mColumn4, false);
                ViewUtils.setViewVisibility(mColumn3, false);
                ViewUtils.setViewVisibility(mColumn2, false);
                //But show first column always
                ViewUtils.setViewVisibility(mColumn1, true);

                String sliceType = slice.getType();
                // Types other than the three listed leave only the first column visible. For
                // example, "three-columns" turns on columns 2 and 3 on top of column 1, and column
                // 4 stays hidden.
                switch (sliceType) {
                    case "two-columns":
                        ViewUtils.setViewVisibility(mColumn2, true);
                        break;
                    case "three-columns":
                        ViewUtils.setViewVisibility(mColumn3, true);
                        ViewUtils.setViewVisibility(mColumn2, true);
                        break;
                    case "four-columns":
                        ViewUtils.setViewVisibility(mColumn4, true);
                        ViewUtils.setViewVisibility(mColumn3, true);
                        ViewUtils.setViewVisibility(mColumn2, true);
                        break;
                }

                //Add widget to slice column
                if (widgetList != null) {
                    // Widgets are matched to columns by index, and only visible columns get one.
                    // With "three-columns" and five widgets, indexes 0 to 2 fill columns 1 to 3
                    // and indexes 3 and 4 are never shown. With "four-columns" and two widgets,
                    // columns 3 and 4 stay visible but empty.
                    if (mColumn1 != null && mColumn1.getVisibility() == View.VISIBLE && widgetList.size() > 0) {
                        bindWidget(context, widgetList.get(0), mColumn1, adapter);
                    }

                    if (mColumn2 != null && mColumn2.getVisibility() == View.VISIBLE && widgetList.size() > 1) {
                        bindWidget(context, widgetList.get(1), mColumn2, adapter);
                    }

                    if (mColumn3 != null && mColumn3.getVisibility() == View.VISIBLE && widgetList.size() > 2) {
                        bindWidget(context, widgetList.get(2), mColumn3, adapter);
                    }

                    if (mColumn4 != null && mColumn4.getVisibility() == View.VISIBLE && widgetList.size() > 3) {
                        bindWidget(context, widgetList.get(3), mColumn4, adapter);
                    }
                }
            }
        }
    }

    /**
     * This method will bind the child widget provided into the slice column
     */
    private void bindWidget(Context context, CMSWidgetBO widget, ViewGroup containerView, CMSHomeDataAdapter adapter) {
        // The view type from the factory decides which holder is built, so a column can hold any
        // widget kind the factory handles. A holder that is not a CMSBaseHolder is dropped, and
        // its column stays empty. The child is bound at position 0 with this holder as its parent,
        // because it lives inside a column rather than at an adapter position.
        int viewType = CMS.getHolderFactory().getItemViewType(widget);
        RecyclerView.ViewHolder holder = CMS.getHolderFactory().getViewHolder(containerView, viewType, getListener());
        if (holder instanceof CMSBaseHolder) {
            CMSBaseHolder baseHolder = (CMSBaseHolder) holder;

            containerView.addView(baseHolder.itemView);
            baseHolder.bindViewHolder(widget, context, adapter, this, 0);
        }
    }

    /**
     * Every styling target returns the general container, so these styles wrap all the columns
     * together rather than any single column.
     */
    @Override
    public ViewGroup getViewToApplyMarginsWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyPaddingWidget() {
        return mContainer;
    }

    @Override
    public ViewGroup getViewToApplyBackgroundWidget() {
        return mContainer;
    }

    @Override
    public View getViewToApplyShadowWidget() {
        return mContainer;
    }

    @Override
    public View getViewToApplyDrawBorderWidget() {
        return mContainer;
    }
}
