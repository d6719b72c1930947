/*
 * Shows an in-app message either as a banner dialog fragment over the current foreground activity
 * or as a full-screen MessageViewActivity, chosen by the ordinal of the action's type.
 * ForegroundWaitTask polls the app lifecycle in the background until the app is open, then cancels
 * itself. Its onCancelled runs on the main thread and calls launchIam. The context field must be
 * set before launchIam reaches the activity branch.
 */
package com.evdenor.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import logging.PushLog;
import androidx.fragment.app.w_2;

import com.evdenor.manager.iam.EvdeNorMessageAction;

import inappmessage.IamBannerFragment;
import inappmessage.MessageViewActivity;

public final class IamLauncher implements IamBannerFragment.IamActionListener {
    /**
     * Used only to build and start the MessageViewActivity intent.
     */
    public Context context;

    public final class ForegroundWaitTask extends AsyncTask<Void, Void, Void> {
        public final EvdeNorMessageAction action;

        public ForegroundWaitTask(EvdeNorMessageAction evdeNorMessageAction) {
            this.action = evdeNorMessageAction;
        }

        // Waits until the app is in the foreground, then cancels itself so that onCancelled shows the message.
        @Override
        public final Void doInBackground(Void... params) {
            // Once the status is OPEN, the task waits up to three seconds before cancelling, and
            // cancel(true) then makes isCancelled true and ends the loop.
            while (!isCancelled()) {
                if (PIOAppLifecycleManager.INSTANCE.getAppStatus().equals(PIOAppLifecycleManager.AppStatus.OPEN)) {
                    try {
                        synchronized (this) {
                            wait(3000L);
                        }
                    } catch (InterruptedException ignored) {
                    }
                    cancel(true);
                }
            }
            return null;
        }

        @Override
        public final void onCancelled() {
            PushLog.log(2, "PIOActDT launching IAM container...");
            IamLauncher.this.launchIam(this.action);
        }

        /**
         * AsyncTask calls onCancelled instead of this method after a cancel, and the loop only
         * ends through cancel, so all launching happens in onCancelled.
         */
        @Override
        public final void onPostExecute(Void result) {
        }
    }

    /**
     * Ordinals 2 and 3 take the banner path, and 0, 1 and 4 start MessageViewActivity; any other
     * ordinal does nothing. For example, ordinal 1 passes over both inner checks and reaches the
     * intent.
     */
    public final void launchIam(EvdeNorMessageAction evdeNorMessageAction) {
        PushLog.log(2, "PIOCP launching IAM container...");
        int ordinal = evdeNorMessageAction.type.ordinal();
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal == 2 || ordinal == 3) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("messageAction", evdeNorMessageAction);
                IamBannerFragment iamBannerFragment = new IamBannerFragment();
                iamBannerFragment.setStyle(android.R.style.Theme);
                iamBannerFragment.setArguments(bundle);
                PushLog.log(2, "PIOMBF rOFIL");
                iamBannerFragment.actionListener = this;
                Activity activity = PIOAppLifecycleManager.INSTANCE.getForegroundActivity();
                if (activity != null) {
                    // A banner needs the foreground activity to be of this fragment-host type;
                    // otherwise the message is only logged and dropped. The fragment tag joins the
                    // class name with the message type.
                    if (activity instanceof w_2) {
                        iamBannerFragment.show(((w_2) activity).B(), IamBannerFragment.class.getSimpleName() + evdeNorMessageAction.type);
                        return;
                    }
                    PushLog.log(2, "PIOCP sBV Activity " + activity.getClass().getSimpleName() + " must extend from androidx.fragment.app.FragmentActivity to show banner-type In-App message");
                    PushLog.log(2, "PIOCP sBV Unable to display Banner In-App message");
                    return;
                }
                PushLog.log(2, "PIOCP sBV No foreground Activity found");
                return;
            }
            if (ordinal != 4) {
                return;
            }
        }
        Intent intent = new Intent(this.context, MessageViewActivity.class);
        intent.setFlags(343932928);
        intent.putExtra("action", evdeNorMessageAction);
        try {
            // If no activity can handle the intent, the message is logged and dropped.
            this.context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            PushLog.log(2, e.getMessage());
        }
    }
}
