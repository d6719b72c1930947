/*
 * Adds visitor and session identifiers to analytics events and keeps session timing in the
 * ORASession preferences. The constructor restores the saved session start and last-event time,
 * loads or creates a persisted random visitor id, and reads the two time limits; an observer on
 * the config keeps those limits current. For each event, addSessionData decides whether a new
 * session begins and writes the session fields onto the event.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

public final class SessionManager {
    public final PreferenceStore preferenceStore;

    public long lastEventTime;
    public long sessionStart;
    public String visitorId;
    public long sessionTimeoutMillis;
    public long maxSessionMillis;
    /**
     * Already true while the constructor runs, so a newly created visitor id is always saved. When
     * it is false, session start and last-event time are kept in memory only.
     */
    public boolean persistEnabled = true;

    public SessionManager(Context context, ORACoreConfig config) {
        this.preferenceStore = new PreferenceStore(context, "ORASession");
        this.sessionStart = 0L;
        this.lastEventTime = 0L;

        SharedPreferences preferences = this.preferenceStore.preferences;

        // Both values must be present to be restored. If either is missing, both stay 0 and the
        // next event starts a fresh session.
        if (preferences.contains("session start") && preferences.contains("last event")) {
            this.sessionStart = Long.parseLong(preferences.getString("session start", ""));
            this.lastEventTime = Long.parseLong(preferences.getString("last event", ""));
        }

        if (preferences.contains("visitor id")) {
            this.visitorId = preferences.getString("visitor id", "");
        } else {
            this.visitorId = UUID.randomUUID().toString();

            if (this.persistEnabled) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("visitor id", this.visitorId);
                editor.apply();
            }
        }

        this.maxSessionMillis = (long) ORABaseConfigSettings.MAX_SESSION_MILLIS.getInt();
        this.sessionTimeoutMillis = (long) ORABaseConfigSettings.SESSION_TIMEOUT_MILLIS.getInt();
        // The observer receives the changed setting as arg. Only the two session limits are
        // reloaded; every other setting is ignored.
        config.addObserver(new Observer() {
            @Override
            public final void update(Observable o, Object arg) {
                ORABaseConfigSettings maxSessionSetting = ORABaseConfigSettings.MAX_SESSION_MILLIS;
                if (arg == maxSessionSetting) {
                    SessionManager.this.maxSessionMillis = (long) maxSessionSetting.getInt();
                } else {
                    ORABaseConfigSettings sessionTimeoutSetting = ORABaseConfigSettings.SESSION_TIMEOUT_MILLIS;
                    if (arg == sessionTimeoutSetting) {
                        SessionManager.this.sessionTimeoutMillis = (long) sessionTimeoutSetting.getInt();
                    }

                }
            }
        });
    }

    /**
     * wt.ets is parsed as a long and compared against the millisecond limits. Example: timeout
     * 1,800,000, last event 1,000,000, new event 2,900,000. The gap of 1,900,000 reaches the
     * timeout, so a new session starts at 2,900,000 with wt.vt_f_s=1 and wt.vtvs=2900000, while
     * wt.vt_f_tlh carries 1000000.
     */
    public final void addSessionData(AnalyticsEvent event) {
        if (!event.hasParam("wt.ets")) {
            throw new IllegalStateException("Event does not contain wt.ets");
        }

        long currentEventTime = Long.parseLong(event.getParam("wt.ets"));
        // A sessionStart of 0 means no session was ever recorded. The event is therefore flagged
        // as both the first visit and the first event of a session, with 0 as the previous hit
        // time.
        if (0L == this.sessionStart) {
            this.setSessionStart(currentEventTime);
            event.putParam("wt.vt_f", "1");
            event.putParam("wt.vt_f_s", "1");
            event.putParam("wt.vt_f_tlh", "0");
        } else {
            event.putParam("wt.vt_f_tlh", String.valueOf(this.lastEventTime));
            // A new session starts either after an idle gap reaching the timeout or when the
            // session's total length reaches the maximum.
            if (currentEventTime - this.lastEventTime >= this.sessionTimeoutMillis
                    || currentEventTime - this.sessionStart >= this.maxSessionMillis) {
                this.setSessionStart(currentEventTime);
                event.putParam("wt.vt_f_s", "1");
            }
        }

        // Updated only after the comparison, so each gap is measured from the previous event
        // rather than from this one.
        this.lastEventTime = currentEventTime;
        if (this.persistEnabled) {
            SharedPreferences.Editor editor = this.preferenceStore.preferences.edit();
            editor.putString("last event", String.valueOf(currentEventTime));
            editor.apply();
        }

        event.putParam("wt.vtvs", String.valueOf(this.sessionStart));
        // The session id joins the visitor id and the session start, for example abc.2900000, so
        // it changes whenever a new session begins.
        event.putParam("wt.vt_sid", this.visitorId + "." + this.sessionStart);
        event.putParam("wt.co_f", this.visitorId);
        event.putParam("wt.vtid", this.visitorId);
    }

    /**
     * Keeps the in-memory start and the stored "session start" entry in step, so a restart resumes
     * the same session.
     */
    public final void setSessionStart(long sessionStart) {
        this.sessionStart = sessionStart;
        if (this.persistEnabled) {
            SharedPreferences.Editor editor = this.preferenceStore.preferences.edit();
            editor.putString("session start", String.valueOf(sessionStart));
            editor.apply();
        }

    }
}
