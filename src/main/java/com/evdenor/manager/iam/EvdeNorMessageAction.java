package com.evdenor.manager.iam;

import android.os.Parcel;
import android.os.Parcelable;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * One in-app message to show: its web address ({@link #a()}), or its inline HTML content
 * ({@link #b}), and how to show it ({@link #d}).
 */
public final class EvdeNorMessageAction implements Parcelable {
    /** The message's web address, as sent. */
    public final String url;
    /** The message's inline HTML content. */
    public final String b;
    /** How the message is shown. */
    public final EvdeNorMessageViewType d;

    public EvdeNorMessageAction(String url, String content, EvdeNorMessageViewType viewType) {
        this.url = url;
        this.b = content;
        this.d = viewType;
    }

    /** The message's web address, or null when it has none or it is not a valid URL. */
    public URL a() {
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
        dest.writeString(b);
        dest.writeInt(d == null ? -1 : d.ordinal());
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
