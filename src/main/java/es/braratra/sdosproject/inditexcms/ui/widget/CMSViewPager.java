/*
 * Extends ViewPager with a scroller swapped in by reflection, so a scroll can run for a chosen
 * duration. An auto-scroll runnable is reposted on attach, on each page scroll and when
 * auto-scroll is switched on, and removed on detach. In right-to-left layouts the pager and each
 * added child are mirrored. Unless full-screen mode is on, the height is measured to fit the
 * tallest child.
 */
package es.braratra.sdosproject.inditexcms.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class CMSViewPager extends ViewPager {
	
	/**
	 * One-shot switch shared with FixedDurationScroller: the next scroll uses animationDuration
	 * and clears it, and later scrolls use 250 ms.
	 */
	public boolean useCustomDuration;
	public boolean hasAutoScroll;
	public int autoScrollInterval;
	public int animationDuration;
	public final Handler autoScrollHandler;
	public final Runnable autoScrollRunnable;
	
	public boolean activeFullScreenMode;
	
	public final class FixedDurationScroller extends Scroller {
		public FixedDurationScroller(Context context) {
			super(context);
		}

		@Override
		public final void startScroll(int startX, int startY, int dx, int dy) {
			// The duration passed in is ignored. A request for 600 still runs 250 ms, or
			// animationDuration (2000 by default) when useCustomDuration is set.
			super.startScroll(startX, startY, dx, dy, useCustomDuration ? animationDuration : 250);
			useCustomDuration = false;
		}

		@Override
		public final void startScroll(int startX, int startY, int dx, int dy, int duration) {
			super.startScroll(startX, startY, dx, dy, useCustomDuration ? animationDuration : 250);
			useCustomDuration = false;
		}
	}

	public CMSViewPager(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		
		hasAutoScroll = false;
		autoScrollInterval = 3000;
		animationDuration = 2000;
		autoScrollHandler = new Handler();
	    new Handler(Looper.getMainLooper());

		activeFullScreenMode = false;
		
		autoScrollRunnable = new Runnable() {			
			@Override
			public final void run() {
				getAdapter();
			}
		};
		
        ViewPager viewPager = this;
		// Replace ViewPager's internal scroller so the scroll duration can be controlled
		try {
            Field f;
            try {
                // Tries the field name mScroller, then w. If neither exists or setting fails, the
                // error is swallowed and the stock scroller stays, so animationDuration never
                // applies.
                f = ViewPager.class.getDeclaredField("mScroller");
            } catch (NoSuchFieldException e) {
                f = ViewPager.class.getDeclaredField("w");
            }
            f.setAccessible(true);
            f.set(this, new FixedDurationScroller(viewPager.getContext()));
        } catch (Throwable unused) {
        }

        if (getContext() != null && getContext().getApplicationContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        	// Mirrors the whole pager, and onViewAdded mirrors each child as well, so every child
        	// is turned once by itself and once with the pager.
        	setRotationY(180f);
        }
	}
	
	public void setAnimationDuration(int duration) {
		animationDuration = duration;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (hasAutoScroll) {
			autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
		}
	}

	@Override
	public final void onViewAdded(View view) {
        if (view != null && getContext() != null && getContext().getApplicationContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
        	view.setRotationY(180f);
        }
		super.onViewAdded(view);
	}
	
	@Override
	public final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		autoScrollHandler.removeCallbacks(autoScrollRunnable);
	}
	
	public void setActiveFullScreenMode(boolean active) {
		activeFullScreenMode = active;
	}
	
	public void setHasAutoScroll(boolean hasAutoScroll) {
		this.hasAutoScroll = hasAutoScroll;
		// Removes before posting, so switching on twice never queues two runs. While detached only
		// the flag is stored, and onAttachedToWindow posts later.
		if (isAttachedToWindow()) {
			autoScrollHandler.removeCallbacks(autoScrollRunnable);
			if (hasAutoScroll) {
				autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
			}
		}
	}

	public void setAutoScrollInterval(int autoScrollInterval) {
		// Only later posts use the new interval; a run already queued keeps its old delay.
		this.autoScrollInterval = autoScrollInterval;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		super.onPageScrolled(position, positionOffset, positionOffsetPixels);
		// Every scroll callback restarts the countdown, so the runnable fires one interval after
		// the last scroll callback.
		autoScrollHandler.removeCallbacks(autoScrollRunnable);
		if (hasAutoScroll) {
			autoScrollHandler.postDelayed(autoScrollRunnable, autoScrollInterval);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!activeFullScreenMode) {
			int maxHeight = 0;
			int count = getChildCount();
			for (int index = 0; index < count; index++) {
				View child = getChildAt(index);
				int childWidthMeasureSpec = widthMeasureSpec;
				// When the child already has a measured width and padding is not clipped, the
				// width becomes AT_MOST that width minus horizontal padding, e.g. 1080 with 32 on
				// each side gives at most 1016.
				if (child.getMeasuredWidth() > 0 && !getClipToPadding()) {
					int width = child.getMeasuredWidth();
					int childPadding = getPaddingLeft() + getPaddingRight();
					int childWidth = width - childPadding;

					int widthSpec = View.MeasureSpec.makeMeasureSpec(childWidth, View.MeasureSpec.AT_MOST);
					childWidthMeasureSpec = widthSpec;
				}
				child.measure(childWidthMeasureSpec, heightMeasureSpec);
				int h = child.getMeasuredHeight();
				if (h > maxHeight) maxHeight = h;
			}
			// The tallest child wins, e.g. heights 300 and 420 give exactly 420. With no children
			// or only zero heights, the caller's height spec is kept.
			if (maxHeight != 0) {
				heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.EXACTLY);
			}
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	

}
