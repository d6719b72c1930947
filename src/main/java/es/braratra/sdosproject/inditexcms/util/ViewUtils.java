/*
 * Static helpers for Android views: finding the activity that hosts a view, reading layout
 * direction, and setting text, size, padding, activation and visibility. Most setters ignore a
 * null view, but setTextOrEmpty and showText expect a non-null TextView. The visibility helpers
 * hide with GONE, so a hidden view also gives up its layout space.
 */
package es.braratra.sdosproject.inditexcms.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class ViewUtils {

    private ViewUtils() {
    }

    public static boolean canUse(Activity activity) {
        // An activity that is finishing counts as unusable even though it is not null.
        return activity != null && !activity.isFinishing();
    }

    public static Activity getActivity(View view) {
        Context context = view.getContext();
        // Walks down the chain of wrapped base contexts until it meets an Activity; a context that
        // is not a ContextWrapper ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static FragmentActivity getFragmentActivity(View view) {
        Context context = view.getContext();
        // Same walk as getActivity, but only a FragmentActivity ends it, so a plain Activity in
        // the chain is passed over.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static boolean isRtlDirection(Context context) {
        Configuration config = context.getResources().getConfiguration();
        // Reads the direction from the resource configuration, not from the view hierarchy, so a
        // layout direction set on one view is not seen.
        return config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static void setActivatedList(boolean activated, View... viewList) {
        if (viewList != null) {
            for (View view : viewList) {
                if (view != null) {
                    view.setActivated(activated);
                }
            }
        }
    }

    /**
     * Sets the bottom padding of the view to the given dimension resource, keeping the other paddings.
     */
    public static void setPaddingBottom(View view, int dimenResId) {
        if (view == null)
            return;
        Context context = view.getContext();
        // getDimensionPixelOffset turns the dimension into whole pixels by truncating it.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),
                view.getPaddingRight(), context.getResources().getDimensionPixelOffset(dimenResId));
    }

    public static void setText(TextView textView, CharSequence text) {
        if (textView != null) {
            textView.setText(text);
        }
    }

    public static void setTextOrEmpty(TextView textView, String text) {
        // Null and empty text both clear the view.
        if (TextUtils.isEmpty(text)) {
            textView.setText("");
            return;
        }
        textView.setText(text);
    }

    public static void setViewHeight(View view, int newHeight) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = newHeight;
            } else {
                // A view without layout params gets new ones that fill the parent's width.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
            }
            // Setting the params again, even when they were only changed in place, makes the view
            // request a new layout.
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setViewVisibility(ViewGroup view, boolean isVisible) {
        if (view != null) {
            if (isVisible) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    public static void setViewWidth(View view, int newWidth) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = newWidth;
            } else {
                // Without existing layout params, the height becomes WRAP_CONTENT.
                layoutParams = new ViewGroup.LayoutParams(newWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    public static void setVisible(final boolean visible, final View view, final View... viewList) {
        // The first view is passed apart from the varargs, so every call names at least one view;
        // null entries are skipped.
        setVisibleSingle(visible, view);
        if (viewList != null) {
            for (View item : viewList) {
                setVisibleSingle(visible, item);
            }
        }
    }

    private static void setVisibleSingle(boolean visible, View view) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static void showText(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
    }

    public static void toogleVisibility(View view) {
        // Only VISIBLE counts as shown, so an INVISIBLE view becomes VISIBLE and a visible one
        // becomes GONE.
        if (view != null) view.setVisibility(isVisible(view) ? View.GONE : View.VISIBLE);
    }

    /**
     * Reveals views step by step: the first view shows when level is above 0, and the list item at
     * index i shows when level is at least i + 2. With level 2, the view and the first list item
     * show; with level 0, all are hidden.
     */
    public static void setVisible(int level, View view, View... viewList) {
        setVisibleSingle(level > 0, view);
        if (viewList != null) {
            int i = 0;
            for (View item : viewList) {
                setVisibleSingle(level >= (i + 2), item);
                i++;
            }
        }
    }


}
