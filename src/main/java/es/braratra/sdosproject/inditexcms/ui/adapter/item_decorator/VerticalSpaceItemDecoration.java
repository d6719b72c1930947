/*
 * Adds vertical spacing between RecyclerView items: every item gets a bottom gap, and only the
 * item at layout position 0 also gets a top gap. Both sizes are given in dp and turned into pixels
 * once, in the constructor.
 */
package es.braratra.sdosproject.inditexcms.ui.adapter.item_decorator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;
    /**
     * Stays 0 with the two-argument constructor, so the first item then gets no top gap.
     */
    private int verticalSpaceHeightFirstItem = 0;

    public VerticalSpaceItemDecoration(Context context, int verticalSpaceHeight) {
        // Without a context the density falls back to 1, so the value is taken as raw pixels; with
        // density 2.0, 8 becomes 16 px, and with 1.5, 5 truncates to 7.
        float density = context == null ? 1 : context.getResources().getDisplayMetrics().density;
        mVerticalSpaceHeight = (int)(verticalSpaceHeight * density);
    }

    public VerticalSpaceItemDecoration(Context context, int verticalSpaceHeight, int verticalSpaceHeightFirstItem) {
        float density = context == null ? 1 : context.getResources().getDisplayMetrics().density;
        mVerticalSpaceHeight = (int)(verticalSpaceHeight * density);
        this.verticalSpaceHeightFirstItem = (int)(verticalSpaceHeightFirstItem * density);
    }

    @Override public void getItemOffsets(Rect outRect,
        View view,
        RecyclerView parent,
        RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            // only the first item gets the top space
            outRect.top = verticalSpaceHeightFirstItem;
        }
        // Applies to every item, including the last one.
        outRect.bottom = mVerticalSpaceHeight;

    }
}
