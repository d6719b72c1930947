/*
 * Acts on a response body that carries link URLs. Whether it succeeds or fails, the handler first
 * removes itself from ResponseDispatcher's listener list, so it handles one response per
 * registration. On success it reads mobileDeepLinkUrl and webLinkUrl from the JSON body. When the
 * executeRsysWebUrl preference is true, nothing is opened; the registered SuccessListeners are
 * told the outcome instead. Otherwise the deep link, or failing that the web link, is opened with
 * a VIEW intent.
 */
package app.messaging;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import logging.PushLog;
import text.Concat;

public final class DeepLinkHandler implements StringResultListener {
    public static DeepLinkHandler instance;
    public Context context;
    public String deepLink;
    /**
     * Null until assigned elsewhere; while null, notifyListeners logs and drops the outcome.
     */
    public CopyOnWriteArrayList<SuccessListener> listeners;
    public Preferences prefs;
    public String webLink;

    /**
     * False when the preference is unset, which selects opening links directly rather than
     * notifying listeners.
     */
    public final boolean isWebUrlEnabled() {
        return this.prefs.sharedPreferences.getBoolean("executeRsysWebUrl", false);
    }

    /**
     * The copy-on-write list iterates over a snapshot, so a listener added or removed during the
     * loop does not disturb it.
     */
    public final void notifyListeners(boolean z) {
        PushLog.log(2, "PIORHH nL success: " + z);
        CopyOnWriteArrayList<SuccessListener> registered = this.listeners;
        if (registered == null) {
            PushLog.log(2, "PIORHH nL call init first");
            return;
        }
        PushLog.log(2, "PIORHH nL listener count: " + registered.size());
        Iterator<SuccessListener> it = this.listeners.iterator();
        while (it.hasNext()) {
            SuccessListener next = it.next();
            PushLog.log(2, "PIORHH nL listener: " + next);
            if (z) {
                next.onSuccess();
            } else {
                next.onFailure();
            }
        }
    }

    public final void openUrl(String str) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str));
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
        intent.setFlags(872415232);
        intent.addFlags(8192);
        try {
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PushLog.log(2, "Incorrect Custom URI link: " + str);
            PushLog.log(2, com.google.firebase.sessions.p_2.a(2, new Object[]{"PIORHH oU No application found to handle " + str}, "PIORHH oU ").append(e.getMessage()).toString());
        }
    }

    @Override
    public final void onError(String str) {
        PushLog.log(2, Concat.concat("PIORHH oF reason: ", str));
        // Removing itself here is safe even while ResponseDispatcher is iterating the same
        // copy-on-write list.
        CopyOnWriteArrayList<StringResultListener> dispatcherListeners = ResponseDispatcher.getInstance(this.context).listeners;
        if (dispatcherListeners != null) {
            dispatcherListeners.remove(this);
        }
        if (isWebUrlEnabled()) {
            notifyListeners(false);
        }
    }

    @Override
    public final void onSuccess(String str) {
        CopyOnWriteArrayList<StringResultListener> dispatcherListeners = ResponseDispatcher.getInstance(this.context).listeners;
        if (dispatcherListeners != null) {
            dispatcherListeners.remove(this);
        }
        // A null or empty body counts as a failure only in web-URL mode; otherwise it is ignored.
        if (TextUtils.isEmpty(str)) {
            PushLog.log(2, "PIORHH oS empty response received");
            if (isWebUrlEnabled()) {
                notifyListeners(false);
                return;
            }
            return;
        }
        try {
            JSONObject json = new JSONObject(str);
            this.deepLink = com.evdenor.manager.CommonUtils.w("mobileDeepLinkUrl", json);
            this.webLink = com.evdenor.manager.CommonUtils.w("webLinkUrl", json);
            PushLog.log(2, "PIORHH oS Deeplink: " + this.deepLink + ", Weblink: " + this.webLink);
            // In web-URL mode the parsed links stay in the fields and listeners hear success
            // instead of a link being opened.
            if (isWebUrlEnabled()) {
                notifyListeners(true);
                return;
            }
            // The deep link wins. With both URLs present the deep link opens, with only webLinkUrl
            // the web link opens, and with neither nothing happens.
            if (!TextUtils.isEmpty(this.deepLink)) {
                openUrl(this.deepLink);
            } else if (!TextUtils.isEmpty(this.webLink)) {
                openUrl(this.webLink);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
            if (isWebUrlEnabled()) {
                notifyListeners(false);
            }
        }
    }
}
