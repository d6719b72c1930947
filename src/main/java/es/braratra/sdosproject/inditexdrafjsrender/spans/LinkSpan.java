/*
 * Makes an entity range clickable. A click hands the range's entity data to the listener, and the
 * text is drawn black without an underline.
 */
package es.braratra.sdosproject.inditexdrafjsrender.spans;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import es.braratra.sdosproject.inditexdrafjsrender.entities.DJSEntityData;
import es.braratra.sdosproject.inditexdrafjsrender.views.RenderHelper;

public class LinkSpan extends ClickableSpan {
    private DJSEntityData mDJSEntityData;
    private RenderHelper.DraftJsListener mListener;

    public LinkSpan(final DJSEntityData djsEntityData, final RenderHelper.DraftJsListener listener) {
        mDJSEntityData = djsEntityData;
        mListener = listener;
    }

    @Override
    public void onClick(final View widget) {
        // A click does nothing when either the listener or the data is null.
        if(mListener != null && mDJSEntityData != null) {
            mListener.onDraftJsClick(mDJSEntityData);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The super call sets the link color and underline, and the next two lines override both.
        super.updateDrawState(ds);
        ds.setColor(Color.BLACK);
        ds.setUnderlineText(false);
    }
}
