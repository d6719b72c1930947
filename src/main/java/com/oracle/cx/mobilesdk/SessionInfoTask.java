/*
 * Runs a session operation named by eventName against a SessionManager, using params as input.
 * getDebugEventType maps the same name to a debug event type, and compute switches on it. The
 * setSessionInfo branch copies a visitor id, last event time and session start from the event into
 * the session, and names outside the handled cases return null.
 */
package com.oracle.cx.mobilesdk;

import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Task that runs session info related operations.
 */
public final class SessionInfoTask<T> extends BaseTask<T> {
    /**
     * Input for setSessionInfo; it is expected to carry ora_vtid, ora_vt_f_tlh and ora_vtvs.
     */
    public AnalyticsEvent params;
    public SessionManager session;
    /**
     * Selects both the debug type and the compute branch, so it must be set before either method
     * is called.
     */
    public String eventName;

    @Override
    public final ORADebugHook.ORADebugEventType getDebugEventType() {
        // Any name other than the three listed maps to UNKNOWN.
        switch (eventName) {
            case "setConfigSetting":
                return ORADebugHook.ORADebugEventType.SET_CONFIG_SETTING;
            case "setSessionInfo":
                return ORADebugHook.ORADebugEventType.SET_SESSION_INFO;
            case "appendUrl":
                return ORADebugHook.ORADebugEventType.APPEND_SESSION_INFO;
            default:
                return ORADebugHook.ORADebugEventType.UNKNOWN;
        }
    }

    @Override
    public final T compute() {
        switch (eventName) {
            case "setConfigSetting": {
                throw new NullPointerException();
            }

            case "setSessionInfo": {
                AnalyticsEvent sessionInfo = params;
                String visitorId = sessionInfo.getParam("ora_vtid");
                // If Long.parseLong cannot read a time, it throws NumberFormatException out of
                // compute before the session is changed.
                long lastEventTime = Long.parseLong(sessionInfo.getParam("ora_vt_f_tlh"));
                long sessionStart = Long.parseLong(sessionInfo.getParam("ora_vtvs"));

                // in case the given value is in seconds, convert to milliseconds
                if (1000000000000L > lastEventTime) { lastEventTime *= 1000; }
                // The same seconds rule applies to the session start: 1,600,000,000 becomes
                // 1,600,000,000,000, while a value at or above 1e12 is kept as milliseconds.
                if (1000000000000L > sessionStart) { sessionStart *= 1000; }

                // Nothing is stored unless the visitor id is non-empty and both times are
                // non-negative. Negative times stay negative after scaling and fail here, while
                // zero passes.
                if (!TextUtils.isEmpty(visitorId) && 0 <= lastEventTime && 0 <= sessionStart) {
                    session.lastEventTime = lastEventTime;
                    session.visitorId = visitorId;
                    if (session.persistEnabled) {
                        // apply() writes the preference asynchronously; only the visitor id is
                        // written in this block.
                        SharedPreferences.Editor editor = session.preferenceStore.preferences.edit();
                        editor.putString("visitor id", visitorId);
                        editor.apply();
                    }
                    // Sets the session start and, when persistence is on, stores it under
                    // "session start".
                    session.setSessionStart(sessionStart);
                }

                // This branch always returns null, so its results appear only as changes to the
                // session.
                return null;
            }

            case "appendUrl": {
                AnalyticsEvent sessionInfo = new AnalyticsEvent();
                sessionInfo.putParam("ora_vtid", session.visitorId);
                sessionInfo.putParam("ora_vt_f_tlh", String.valueOf(session.lastEventTime));
                sessionInfo.putParam("ora_vtvs", String.valueOf(session.sessionStart));
                throw new NullPointerException();
            }

            default:
                return null;
        }
    }
}
