package com.evdenor.manager.iam;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One in-app message to show: its web address ({@link #getTargetUrl()}), or its inline HTML content
 * ({@link #content}), and how to show it ({@link #type}).
 */
public final class EvdeNorMessageAction implements Parcelable {
    /** The message's web address, as sent. */
    public final String url;
    /** The message's inline HTML content. */
    public final String content;
    /** How the message is shown. */
    public final EvdeNorMessageViewType type;

    public EvdeNorMessageAction(String url, String content, EvdeNorMessageViewType viewType) {
        this.url = url;
        this.content = content;
        this.type = viewType;
    }

    /** The message's web address, or null when it has none or it is not a valid URL. */
    public URL getTargetUrl() {
        if (url == null || url.isEmpty()) {
            return null;
        }
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(content);
        dest.writeInt(type == null ? -1 : type.ordinal());
    }

    public static final Creator<EvdeNorMessageAction> CREATOR = new Creator<EvdeNorMessageAction>() {
        @Override
        public EvdeNorMessageAction createFromParcel(Parcel in) {
            String url = in.readString();
            String content = in.readString();
            int type = in.readInt();
            return new EvdeNorMessageAction(url, content, type < 0 ? null : EvdeNorMessageViewType.values()[type]);
        }

        @Override
        public EvdeNorMessageAction[] newArray(int size) {
            return new EvdeNorMessageAction[size];
        }
    };
}
