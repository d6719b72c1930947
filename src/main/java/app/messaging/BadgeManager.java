/*
 * Sets the launcher icon badge to a message count. updateBadge reads the
 * messageCenterBadgingEnabled preference, which counts as true when unset. Only when it is enabled
 * does updateBadge save the count under msg_center_badge_count and push it through BadgeUpdater
 * via applyBadge. As a StringResultListener, a successful response re-applies the last count given
 * to updateBadge. Badge failures never escape applyBadge; they are only logged.
 */
package app.messaging;

import android.content.Context;
import android.util.Log;

import logging.PushLog;

import com.evdenor.manager.shortcutbadger.ShortcutBadgeException;

import app.badge.BadgeUpdater;
import app.util.ExceptionMessages;

public final class BadgeManager implements StringResultListener {
    public static BadgeManager instance;
    /**
     * Last value passed to updateBadge, or 0 before the first call.
     */
    public int count;
    public Context context;
    public Preferences prefs;

    /**
     * Catches everything: a ShortcutBadgeException goes to the debug log only when that tag allows
     * debug output, and any other exception is written to PushLog.
     */
    public final void applyBadge(int i) {
        PushLog.log(2, "PIOBM SBOAI" + i);
        try {
            try {
                BadgeUpdater.applyCount(this.context, i);
            } catch (ShortcutBadgeException e) {
                if (Log.isLoggable("ShortcutBadger", 3)) {
                    Log.d("ShortcutBadger", "Unable to execute badge", e);
                }
            }
        } catch (Exception e) {
            PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOBM sBOAI error :")));
        }
    }

    @Override
    public final void onError(String str) {
        throw null;
    }

    @Override
    public final void onSuccess(String str) {
        applyBadge(this.count);
    }

    public final void updateBadge(int i) {
        boolean badgingEnabled = this.prefs.sharedPreferences.getBoolean("messageCenterBadgingEnabled", true);
        com.evdenor.manager.n_2.b(this.context).c.sharedPreferences.getBoolean("messageCenterEnabled", false);
        // Stored before the enabled check, so a later onSuccess applies this count even when the
        // preference has turned badging off.
        this.count = i;
        if (badgingEnabled) {
            PushLog.log(2, "PIOBM sBC" + badgingEnabled + false);
            this.prefs.putInt(i, "msg_center_badge_count");
            applyBadge(i);
            return;
        }
        PushLog.log(2, "Please enable message center badging by using setIsMessageCenterBadgingEnabled() API");
    }
}
