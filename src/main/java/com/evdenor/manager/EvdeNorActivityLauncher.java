/*
 * Handles a tap on a push notification or on one of its action buttons. onCreate reads the
 * delivering Intent and records the engagement. It then either routes a URL carried in the extras
 * or launches the app's default activity, and finishes itself. A button tap (extras
 * "orcl_category" plus "action") is handled first and returns early. Otherwise a "p_dl" deeplink
 * becomes an ACTION_VIEW Intent that is sent as an ordered in-app broadcast, offered to the app
 * under a package-specific action through handleDeeplinkIntent, or started directly.
 * reportEngagement stores the engagement and enqueues work for EvdeNorEngagementService.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import logging.PushLog;
import text.Concat;
import androidx.compose.runtime.l_2;

import broadcast.LocalBroadcaster;

import com.google.firebase.sessions.p_2;

import jobs.JobEnqueuer;

import java.util.List;

/**
 * This launcher Activity handles the {@link Intent} delivered to it.
 */
public class EvdeNorActivityLauncher extends Activity {

    // Part of Deeplink URL Open workflow
    public final boolean handleDeeplinkIntent(Intent deeplinkIntent) {
        // Query for all components that can handle this intent
        PackageManager packageManager = this.getPackageManager();
        PushLog.log(2, "[EvdeNorActivityLauncher] Looking for Activity/BroadcastReceiver to handle deeplink");

        // MATCH_DEFAULT_ONLY keeps only activities whose filters include the DEFAULT category,
        // which is what startActivity with an implicit Intent can resolve to.
        List<ResolveInfo> activitiesResolveInfo = packageManager.queryIntentActivities(deeplinkIntent, PackageManager.MATCH_DEFAULT_ONLY);
        List<ResolveInfo> broadcastResolveInfo = packageManager.queryBroadcastReceivers(deeplinkIntent, PackageManager.MATCH_DEFAULT_ONLY);
        PushLog.log(2, "[EvdeNorActivityLauncher] Found Activity: " + activitiesResolveInfo + " and BroadcastReceiver: " + broadcastResolveInfo + " to handle deeplink");
        PushLog.log(2, "PIOAL iAHDL rA: " + activitiesResolveInfo + ", rBR: " + broadcastResolveInfo);

        // Activities take priority: if at least one activity matches, it is started and receivers
        // are not tried. A null or empty list counts as no match.
        if (activitiesResolveInfo != null && !activitiesResolveInfo.isEmpty()) {
            PushLog.log(2, "[EvdeNorActivityLauncher] Starting Activity to handle deeplink");
            startActivity(deeplinkIntent);

            return true;
        } else if (broadcastResolveInfo != null && !broadcastResolveInfo.isEmpty()) {
            PushLog.log(2, "[EvdeNorActivityLauncher] Starting BroadcastReceiver to handle deeplink");
            // Receivers get the Intent through the LocalBroadcaster bound to the application
            // context, not through Context.sendBroadcast.
            LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(deeplinkIntent);

            return true;
        }

        // false tells onCreate that nothing in the app took the action, so it falls back to
        // starting the ACTION_VIEW Intent itself.
        return false;
    }

    /*
     * This method will send the launch intent to launch the default activity of the App
     *
     * @param intent {@link Intent} to be parsed for extras
     */
    public final void launchDefaultActivity(Intent intent) {
        PushLog.log(2, "PIOAL lDA Package Name: " + getPackageName());

        // The action is the package name plus ".NOTIFICATIONPRESSED"; for package com.example.app
        // it is com.example.app.NOTIFICATIONPRESSED. An activity must declare a filter for that
        // action or startActivity throws.
        Intent launchIntent = new Intent(getPackageName() + ".NOTIFICATIONPRESSED");
        // Every extra of the notification Intent is copied, so the launched activity sees the
        // whole push payload.
        launchIntent.putExtras(intent);
        // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target is reused and gets
        // onNewIntent, and activities above it are cleared. NEW_TASK starts a new task only when
        // none is running.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        try {
            startActivity(launchIntent);
        } catch (ActivityNotFoundException anfe) {
            // A missing handler is only logged; the method returns normally, so the caller still
            // reaches finish().
            PushLog.log(2, p_2.a(2, new Object[]{"PIOAL lDA No app found to handle " + launchIntent.getDataString()}, "PIOAL lDA ")
                    .append(anfe.getMessage()).toString());
        }
    }


    /*
     * This method will report the engagement from the Intent and also
     * store the corresponding identifier.
     *
     * @param intent {@link Intent} to be parsed for extras
     */
    public final void reportEngagement(Intent intent) {
        // Without an "ei" extra nothing is stored or enqueued, and only a log line is written.
        if (intent.hasExtra("ei")) {
            String engId = intent.getStringExtra("ei");
            // The engagement is stored synchronously before the background work is queued.
            EngagementManager.getInstance(getApplicationContext()).storeEngagementFromIntent(intent);

            Intent serviceIntent = new Intent();
            serviceIntent.putExtras(intent);
            // The service Intent carries all original extras plus engagement type 1 and a copy of
            // the id under "engagement_id".
            serviceIntent.putExtra("evdenor_engagement_type", 1);
            serviceIntent.putExtra("engagement_id", engId);
            serviceIntent.setClassName(this, EvdeNorEngagementService.class.getName());

            // The activity finishes right after its callers return, so the report is handed to
            // EvdeNorEngagementService as enqueued work; 2000 is passed to JobEnqueuer unchanged.
            JobEnqueuer.enqueueWork(this, EvdeNorEngagementService.class, 2000, serviceIntent);
        } else {
            PushLog.log(2, "PIOAL rE No engagement Id found");
        }
    }

    /*
     * This method will report the open of the Deeplink defined in push payload
     *
     * @param intent {@link Intent} to be parsed for extras
     */
    public final void recordDeeplinkOpen(Intent intent, String deeplink) {
        // Starts empty and is replaced only when "ei" is present.
        String engIdentifier = "";
        if (intent.hasExtra("ei")) {
            engIdentifier = intent.getStringExtra("ei");
        }
        PIONotificationManager dlManager = PIONotificationManager.INSTANCE;
        // init runs with the application context on every call, before the open is tracked.
        dlManager.init(getApplicationContext());
        dlManager.trackDeeplinkOpen(deeplink, engIdentifier);
    }

    /*
     * If there is a url present in intent, then it initiates that URL flow
     * otherwise launches the default activity.
     *
     * @param savedInstanceState
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // Runs before any branch below reads the extras.
        ManagerUtils.processIntent(intent);

        // Notification action-button path.
        if (intent.hasExtra("orcl_category")) {
            String engId = intent.getStringExtra("orcl_category");
            String clickId = intent.getStringExtra("id");
            PushLog.log(2, l_2.a("PIOAL oC button: ", clickId, engId));
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Dismisses the notification whose id came in "notification_id"; when that extra is
            // absent, -1 is passed.
            notificationManager.cancel(getIntent().getIntExtra("notification_id", -1));
            // Without "action", this branch does nothing further and control falls through to the
            // general path below.
            if (intent.hasExtra("action")) {
                String actionUrl = intent.getStringExtra("action");
                // An empty action or "BG" in any letter case skips URL handling, but the button
                // ids and engagement are still recorded below.
                if(!TextUtils.isEmpty(actionUrl) && (!actionUrl.equalsIgnoreCase("BG"))) {

                    PushLog.log(2, "PIOPAL oC url: " + actionUrl);

                    try {
                        // Parse the url for a compatible Intent
                        PushLog.log(2, "PIOAL oU pdl:" + actionUrl);
                        Uri dl = Uri.parse(actionUrl);
                        Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                        deeplinkIntent.setData(dl);
                        deeplinkIntent.putExtras(intent);

                        String scheme = dl.getScheme();
                        // Uri.parse does not validate its input, so a scheme-less value such as
                        // "products/12" is turned into IllegalArgumentException and takes the
                        // invalid-URI log path.
                        if (TextUtils.isEmpty(scheme)) {
                            throw new IllegalArgumentException("Scheme is invalid.");
                        }
                        PushLog.log(2, "PIOAL oU scheme: " + scheme);

                        // Check if the scheme is one that we will process internally.
                        if (ManagerUtils.isSchemeSupported(this, scheme)) {
                            String pkgName = getApplicationContext().getPackageName();
                            deeplinkIntent.setPackage(pkgName);
                            // The Intent is limited to this package and sent as an ordered
                            // broadcast that only receivers holding the app's EVDENOR_MESSAGE
                            // permission can get.
                            this.sendOrderedBroadcast(deeplinkIntent, pkgName + ".permission.EVDENOR_MESSAGE");
                        } else {
                            // Other schemes go to any app that can view them; if none can, the
                            // ActivityNotFoundException below is logged.
                            startActivity(deeplinkIntent);
                        }
                    } catch (IllegalArgumentException e) {
                        PushLog.log(2, p_2.a(2, new Object[]{"PIOAL oU Invalid Uri. p_dl value will be ignored."}, "PIOAL oU ")
                                .append(e.getMessage()).toString());
                    } catch (ActivityNotFoundException e) {
                        PushLog.log(2, p_2.a(2, new Object[]{"PIOAL oU No app found to handle the uri."}, "PIOAL oU ")
                                .append(e.getMessage()).toString());
                    }
                }
                // The button id from "id" is saved under "bi" and the category under "ci". This
                // runs even when URL handling failed or was skipped.
                EngagementManager.getInstance(getApplicationContext())
                        .preferences.put("bi", clickId);
                EngagementManager.getInstance(getApplicationContext())
                        .preferences.put("ci", engId);
                reportEngagement(intent);
                finish();
                // Returning here skips the general path, so engagement is reported only once for a
                // button tap.
                return;
            }
        }

        // Engagement is reported before the deeplink is examined, so it is recorded whether or not
        // the link resolves.
        reportEngagement(intent);
        // If there is a deeplink associated, initiate that flow
        if (intent.hasExtra("p_dl") && !TextUtils.isEmpty(intent.getStringExtra("p_dl"))) {
            String dl = intent.getStringExtra("p_dl");
            PushLog.log(2, Concat.concat("[EvdeNorActivityLauncher] Received Deeplink: ", dl));
            try {
                // Parse the deeplink for a compatible Intent
                Uri deepLink = Uri.parse(dl);
                Intent deeplinkIntent = new Intent(Intent.ACTION_VIEW);
                deeplinkIntent.setData(deepLink);
                deeplinkIntent.putExtras(intent);

                String scheme = deepLink.getScheme();
                // Same scheme rule as the button path: a missing scheme is logged as an invalid
                // URI and nothing is launched.
                if (TextUtils.isEmpty(scheme)) {
                    throw new IllegalArgumentException("Scheme is invalid.");
                }
                PushLog.log(2, "PIOAL scheme: " + scheme);

                // Check if the scheme is one that we will process internally.
                if (ManagerUtils.isSchemeSupported(this, scheme) && ManagerUtils.isUriAllowed(deepLink, getApplicationContext())) {
                    // Only reached when the scheme is supported and isUriAllowed accepts the URI;
                    // failing either check sends the link to the app-action route below.
                    String pkgName = getApplicationContext().getPackageName();
                    deeplinkIntent.setPackage(pkgName);

                    // With default launch disabled, the link goes out as a permission-protected
                    // ordered broadcast. With it enabled, the open is tracked and the default
                    // activity is launched with the original extras instead of the URI.
                    if (!PIONotificationManager.INSTANCE.isDefaultLaunchEnabled()) {
                        this.sendOrderedBroadcast(deeplinkIntent, pkgName + ".permission.EVDENOR_MESSAGE");
                    } else {
                        recordDeeplinkOpen(intent, dl);
                        launchDefaultActivity(intent);
                    }
                } else {
                    // Create a new intent with a different action type so that the
                    // App can use an Intent Filter to receive the deep link.
                    Intent i = new Intent(getApplicationContext().getPackageName() + ".intent.action.PROCESS_RSYS_DEEPLINK");
                    // The custom action is the package name plus
                    // ".intent.action.PROCESS_RSYS_DEEPLINK", and this Intent carries only the
                    // URI, no extras.
                    i.setData(deepLink);

                    if (!handleDeeplinkIntent(i)) {
                        PushLog.log(2, "[EvdeNorActivityLauncher] App is not handling the deeplink");
                        PushLog.log(2, "[EvdeNorActivityLauncher] SDK will launch the default Activity for this deeplink");

                        // No activity or receiver in the app matched the custom action, so the
                        // ACTION_VIEW Intent, extras included, is started for the system or
                        // another app to open.
                        startActivity(deeplinkIntent);
                    }
                }
            } catch (IllegalArgumentException e) {
                // After an invalid URI, no default activity is launched; the activity just
                // finishes.
                PushLog.log(2, p_2.a(2, new Object[]{"PIOAL Invalid Uri. p_dl value will be ignored."}, "PIOAL ")
                        .append(e.getMessage()).toString());
            } catch (ActivityNotFoundException e) {
                PushLog.log(2, p_2.a(2, new Object[]{"PIOAL No app found to handle the uri."}, "PIOAL ")
                        .append(e.getMessage()).toString());
            }
        } else {
            PushLog.log(2, "PIOAL Launching default Activity");
            launchDefaultActivity(intent);
        }

        // Reached on every non-button path, including after a caught exception.
        finish();
    }
}
