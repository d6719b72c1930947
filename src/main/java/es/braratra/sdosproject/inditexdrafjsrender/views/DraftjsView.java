/*
 * A vertical LinearLayout that rebuilds its children from draft.js JSON through RenderHelper. It
 * uses font-size, text-style and center-cut settings read from XML attributes at construction. The
 * rendered lines can later be read back for their joined text, for emptiness and for an estimated
 * total height. The second setJsonData overload stops a behaviour on the old lines, then delegates
 * to the first, which clears the view before rendering.
 */
package es.braratra.sdosproject.inditexdrafjsrender.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.inditex.oyshotwu.R;

import java.util.List;

import draftjs.DraftjsStyleable;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSBehaviour;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSNoBehaviour;
import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSPlaceHolder;

public class DraftjsView extends LinearLayout {

  /** Text appearance given to every rendered line; -1 leaves it unset. */
  private int defaultTextStyle = -1;

  /**
   * Dimension resource ids, not pixel sizes; XML attributes can replace each one, otherwise the
   * R.dimen default stays.
   */
  private int defaultFontSizeTiny = R.dimen.font_size_tiny;
  private int defaultFontSizeSmall = R.dimen.font_size_small;
  private int defaultFontSizeBig = R.dimen.font_size_big;
  private int defaultFontSizeHuge = R.dimen.font_size_huge;
  private int defaultFontSizeMedium = R.dimen.font_size_medium;
  private int centerCutVertical = 0;
  private boolean centerCutHorizontal = false;

  public DraftjsView(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    if (attrs != null) {
      // Indexes are positions in DraftjsStyleable.RICH. If a read throws, the error is logged:
      // fields read before the failure keep their new values and the rest keep their defaults. The
      // array is recycled either way.
      TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, DraftjsStyleable.RICH, 0, 0);
      try {
        defaultFontSizeTiny = typedArray.getResourceId(7, R.dimen.font_size_tiny);
        defaultFontSizeSmall = typedArray.getResourceId(6, R.dimen.font_size_small);
        defaultFontSizeBig = typedArray.getResourceId(3, R.dimen.font_size_big);
        defaultFontSizeHuge = typedArray.getResourceId(4, R.dimen.font_size_huge);
        defaultFontSizeMedium = typedArray.getResourceId(5, R.dimen.font_size_medium);
        defaultTextStyle = typedArray.getResourceId(0, -1);
        centerCutVertical = typedArray.getInt(2, 0);
        centerCutHorizontal = typedArray.getBoolean(1, false);
      } catch (Throwable e) {
        Log.e("DraftJs", "Render error", e);
      } finally {
        typedArray.recycle();
      }
    }
    setOrientation(VERTICAL);
  }

  public int getApproximateHeight() {
    int height = 0;
    int childCount = getChildCount();
    for (int index = 0; index < childCount; ++index) {
      View v = getChildAt(index);
      if (v instanceof DraftjsTexView) {
        ((DraftjsTexView) v).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        height += v.getMeasuredHeight();
      }
    }
    return height;
  }

  public void setDefaultTextStyle(int textStyle) {
    // Applies only from the next setJsonData call; lines already shown keep their style.
    defaultTextStyle = textStyle;
  }

  /**
   * Renders a draft.js document as one text line per block, replacing what the view showed.
   * Placeholders fill the {{...}} templates; fonts named by the document load from fontsUri, the
   * others use the regular or bold default font.
   */
  public void setJsonData(String jsonData, RenderHelper.DraftJsListener listener, List<DJSPlaceHolder> placeHolders,
                          Uri fontsUri, Uri regularFontUri, Uri boldFontUri, DJSBehaviour behaviour,
                          String pressedColor, boolean isTypeFaceEnabled) {
    removeAllViews();
    // The normal size is always R.dimen.font_size_normal, and a null behaviour becomes
    // DJSNoBehaviour, so RenderHelper always gets one.
    new RenderHelper(defaultFontSizeTiny, defaultFontSizeSmall, defaultFontSizeBig, defaultFontSizeHuge,
            defaultFontSizeMedium, R.dimen.font_size_normal, defaultTextStyle, centerCutVertical, centerCutHorizontal)
            .renderData(this, jsonData, listener, placeHolders, fontsUri, regularFontUri, boldFontUri,
                    behaviour != null ? behaviour : new DJSNoBehaviour(), pressedColor, isTypeFaceEnabled);
  }

  /**
   * The same rendering with no pressed colour and no document fonts. Links are drawn underlined
   * (the only form callers ask for); forceToStopCollection stops the behaviour of the lines shown
   * before they are replaced.
   */
  public void setJsonData(String jsonData, RenderHelper.DraftJsListener listener, List<DJSPlaceHolder> placeHolders,
                          Uri fontsUri, Uri regularFontUri, Uri boldFontUri, DJSBehaviour behaviour,
                          boolean linkAsUnderline, RenderHelper.DraftJsListener inFeedRowClicks, boolean forceToStopCollection) {
    // Runs before the delegate's removeAllViews, while the old lines are still children.
    if (forceToStopCollection && behaviour != null) {
      for (int index = 0; index < getChildCount(); ++index) {
        if (getChildAt(index) instanceof DraftjsTexView) behaviour.stop((DraftjsTexView) getChildAt(index));
      }
    }
    // listener takes precedence over inFeedRowClicks; pressedColor is passed as null and
    // isTypeFaceEnabled as false.
    setJsonData(jsonData, listener != null ? listener : inFeedRowClicks, placeHolders, fontsUri, regularFontUri, boldFontUri, behaviour, null, false);
  }

  /** The rendered lines' text joined with separator. */
  public String getText(String separator) {
    StringBuilder text = new StringBuilder();
    for (int index = 0; index < getChildCount(); ++index) {
      View v = getChildAt(index);
      if (v instanceof TextView) {
        // The separator goes only between lines, never first. Because it checks the built length,
        // an empty first line adds none, e.g. "" and "B" give "B".
        if (text.length() > 0) text.append(separator);
        text.append(((TextView) v).getText());
      }
    }
    return text.toString();
  }

  public boolean isEmptyText() {
    // True with no TextView children or only empty ones; the empty separator keeps joins out of
    // the check.
    return TextUtils.isEmpty(getText(""));
  }
}
