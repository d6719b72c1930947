/*
 * Compares an old and a new list of CMS widgets for RecyclerView's DiffUtil, matching entries by
 * widget id. DiffUtil asks for both sizes first and then calls the item and content checks with
 * positions inside those sizes.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter;

import androidx.recyclerview.widget.DiffUtil;

import es.braratra.sdosproject.inditexcms.entities.bo.CMSWidgetBO;

import java.util.List;

public class CMSHomeDiffUtil extends DiffUtil.Callback {

    private List<CMSWidgetBO> mOldWidgetList;
    private List<CMSWidgetBO> mNewWidgetList;


    public CMSHomeDiffUtil(List<CMSWidgetBO> oldWidgetList, List<CMSWidgetBO> newWidgetList) {
        mOldWidgetList = oldWidgetList;
        mNewWidgetList = newWidgetList;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so a diff from null to a list reports every new widget as
        // inserted.
        return mOldWidgetList == null ? 0 : mOldWidgetList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewWidgetList == null ? 0 : mNewWidgetList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        if (mNewWidgetList != null && mOldWidgetList != null) {
            CMSWidgetBO newCmsWidgetBO = mNewWidgetList.get(newItemPosition);
            CMSWidgetBO oldCMSWidgetBO = mOldWidgetList.get(oldItemPosition);
            // A null widget on either side, or a new widget with a null id, never matches, so
            // DiffUtil treats that entry as removed and inserted.
            if (newCmsWidgetBO != null && newCmsWidgetBO.getId() != null && oldCMSWidgetBO != null) {
                return newCmsWidgetBO.getId().equals(oldCMSWidgetBO.getId());
            }
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents are judged by id alone, so DiffUtil dispatches no change payload for any pair
        // that areItemsTheSame accepts.
        return areItemsTheSame(oldItemPosition, newItemPosition);
    }


}
