package es.braratra.sdosproject.inditexdrafjsrender.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.inditex.oyshotwu.R;

import draftjs.DraftjsStyleable;

import widget.RichTextView;

public class DraftjsView extends LinearLayout {

  public DraftjsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    if (attrs != null) {
      TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, DraftjsStyleable.RICH, 0, 0);
      try {
        final int defaultFontSizeTiny = typedArray.getResourceId(7, R.dimen.font_size_tiny);
        final int defaultFontSizeSmall = typedArray.getResourceId(6, R.dimen.font_size_small);
        final int defaultFontSizeBig = typedArray.getResourceId(3, R.dimen.font_size_big);
        final int defaultFontSizeHuge = typedArray.getResourceId(4, R.dimen.font_size_huge);
        final int defaultFontSizeMedium = typedArray.getResourceId(5, R.dimen.font_size_medium);
        final int defaultStyle = typedArray.getResourceId(0, -1);
        final int centerCutVertical = typedArray.getInt(2, 0);
        final boolean centerCutHorizontal = typedArray.getBoolean(1, false);
      } catch (Throwable e) {
        Log.e("DraftJs", "Render error", e);
      } finally {
        // Recycled in finally so the array is released even when a read throws. Errors are only
        // logged, and construction continues.
        typedArray.recycle();
      }
    }
    setOrientation(VERTICAL);
  }

  /**
   * Sums the unconstrained heights of RichTextView children only; other child types add nothing.
   */
  public int getApproximateHeight() {
    int height = 0;
    int childCount = getChildCount();
    for (int index = 0; index < childCount; ++index) {
      View v = getChildAt(index);
      if (v instanceof RichTextView) {
        ((RichTextView) v).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        height += v.getMeasuredHeight();
      }
    }
    return height;
  }

  public void setDefaultTextStyle(int textStyle) {
  }
}
