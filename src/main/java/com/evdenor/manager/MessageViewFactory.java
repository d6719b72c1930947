package com.evdenor.manager;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.evdenor.manager.iam.EvdeNorMessageViewType;

/** Builds the parts of the in-app message views. */
public final class MessageViewFactory {
    private static MessageViewFactory instance;

    private MessageViewFactory() {
    }

    public static synchronized MessageViewFactory getInstance(Context context) {
        if (instance == null) {
            instance = new MessageViewFactory();
        }
        return instance;
    }

    /**
     * The close button of a message shown as [viewType]: a small cross in the top right corner of
     * the message (the alert popup's top left corner holds the web view).
     */
    public ImageButton createCloseButton(Context context, EvdeNorMessageViewType viewType) {
        ImageButton button = new ImageButton(context);
        button.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        button.setBackgroundColor(Color.TRANSPARENT);
        button.setContentDescription(context.getString(android.R.string.cancel));
        int size = CommonUtils.dpToPx(context, 32);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        button.setLayoutParams(params);
        return button;
    }
}
