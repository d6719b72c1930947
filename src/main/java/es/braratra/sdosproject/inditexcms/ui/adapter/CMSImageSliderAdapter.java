package es.braratra.sdosproject.inditexcms.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;
import es.braratra.sdosproject.inditexcms.initializer.CMS;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolder;
import es.braratra.sdosproject.inditexcms.ui.adapter.holders.CMSBaseHolderListener;
import es.braratra.sdosproject.inditexcms.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Pager that loops endlessly over widgets by reporting a very large count and wrapping each page
 * position back into the list.
 */
public class CMSImageSliderAdapter extends PagerAdapter {

    private List<CMSWidgetBO> mData;
    /**
     * Weak references keep the pager from holding the listener and parent holder alive; get() may
     * return null once they are collected.
     */
    private final WeakReference<CMSBaseHolderListener> listenerWR;
    private final WeakReference<CMSBaseHolder> parentHolderWR;

    public CMSImageSliderAdapter(List<CMSWidgetBO> widgets, CMSBaseHolderListener callback, CMSBaseHolder CMSBaseHolder) {
        this.mData = widgets;
        listenerWR = new WeakReference<>(callback);
        parentHolderWR = new WeakReference<>(CMSBaseHolder);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // If the object is a sub-clas of CMSBaseHolder, then remove the itemView
        if (object instanceof CMSBaseHolder) {
            CMSBaseHolder holder = (CMSBaseHolder) object;
            // The holder is released before its view is detached from the container.
            holder.onDestroyHolder();
            container.removeView(holder.itemView);
        }
    }

    @Override
    public int getCount() {
        // If there is only 1 item, then return 1 item only
        return mData == null || mData.isEmpty() ? 0 : mData.size() == 1 ? 1 : Integer.MAX_VALUE;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (CollectionUtils.isNotEmpty(mData)) {
            // This is the ugly part to create an infinite loop
            // Calculate the position that we are going to display relative to the number of items we have
            int pos = position % mData.size();
            // Get the CMSWidgetBO to display
            CMSWidgetBO CMSWidgetBO = mData.get(pos);
            // Get the view type and holder using the holder factory
            int type = CMS.getHolderFactory().getItemViewType(CMSWidgetBO);
            RecyclerView.ViewHolder holder = CMS.getHolderFactory().getViewHolder(container, type, listenerWR.get());
            // Check that we got a valid holder
            if (holder instanceof CMSBaseHolder) {
                // The view must be added before binding, and the holder returned as the page key
                // so isViewFromObject and destroyItem can find it.
                container.addView(holder.itemView);
                // Try to bind the holder
                ((CMSBaseHolder) holder).bindViewHolder(CMSWidgetBO, container.getContext(), null, parentHolderWR.get(), 0);
                return holder;
            } else {
                // ERROR! Something went wrong
                return container;
            }
        } else {
            // Empty list of data
            return container;
        }
    }

    @Override
    public boolean isViewFromObject(View view, @NonNull Object object) {
        return object instanceof CMSBaseHolder && view == ((CMSBaseHolder) object).itemView;
    }

}
