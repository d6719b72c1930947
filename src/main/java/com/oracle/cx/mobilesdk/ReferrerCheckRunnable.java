/*
 * Waits in a polling loop for an install referrer to appear in the "ORAReferrerStore" preferences,
 * then reports it once as a campaign referrer event. If no referrer arrives before the configured
 * timeout, "unknown" is stored in its place. The "lastReferrerSent" entry keeps the same referrer
 * from being tracked twice.
 */
package com.oracle.cx.mobilesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.compose.ui.graphics.l_2;

import java.util.Collections;
import java.util.Map;

public final class ReferrerCheckRunnable implements Runnable {
    public final ORABaseDataCollector client;
    public final Context context;

    public ReferrerCheckRunnable(ORABaseDataCollector client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void run() {
        final ORABaseDataCollector client = this.client;

        final SharedPreferences extReferrerStore = context.getSharedPreferences("ORAReferrerStore", Context.MODE_PRIVATE);

        // The number of 10 ms polls follows from the timeout. Because the loop tests waitTries--
        // >= 0, it can sleep waitTries + 1 times. For example, a timeout of 100 ms gives waitTries
        // = 11, which allows 12 sleeps, or about 120 ms.
        int waitTries = (ORABaseConfigSettings.REFERRER_CHECK_TIMEOUT_MILLIS.getInt() / 10) + 1;

        while (!extReferrerStore.contains("referrer") && waitTries-- >= 0) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Log.e("ORABaseDataCollector", "InterruptedException when Thread sleep in waitForReferrer: ", e);
                // The interrupt flag is restored and the check is abandoned without writing
                // anything to the store.
                Thread.currentThread().interrupt();
                return;
            } catch (RuntimeException e) {
                Log.e("ORABaseDataCollector", "RuntimeException when Thread sleep in waitForReferrer: ", e);
            }
        }

        if (extReferrerStore.contains("referrer")) {
            final String referrer = extReferrerStore.getString("referrer", "");
            final String lastReferrerSent = extReferrerStore.getString("lastReferrerSent", "");

            // "unknown" is the marker stored when no referrer arrived in time, and a referrer
            // equal to lastReferrerSent has already been reported. In both cases nothing is
            // tracked.
            if (referrer.equals("unknown") || referrer.equals(lastReferrerSent))
                return;

            // The referrer is recorded as sent before the event is tracked. apply writes the
            // change to disk in the background.
            SharedPreferences.Editor edit = extReferrerStore.edit();
            edit.putString("lastReferrerSent", referrer);
            edit.apply();

            final AnalyticsEvent event = new AnalyticsEvent();
            // The referrer's own query parameters are combined with fixed referrer parameters. The
            // resulting map is passed to the event as an unmodifiable view.
            event.putAllParams(ORAUtils.getUrlQueryParams(referrer));
            event.putParam("wt.dl", "61");
            event.putParam("wt.sys", "referrer");
            event.putParam("dcsref", referrer);
            event.putParam("wt.fr", referrer);

            final Map<String, String> params = event.params;
            final AnalyticsEvent referrerEvent = new AnalyticsEvent("/CampaignReferrer", "Campaign Referrer", "Campaign Referrer", "custom", "61", "Referrer Check", params == null ? null : Collections.unmodifiableMap(params));
            l_2.b(referrerEvent);
            client.track(referrerEvent);
        } else {
            SharedPreferences.Editor edit = extReferrerStore.edit();
            edit.putString("referrer","unknown");
            edit.apply();
        }
    }
}
