/*
 * Thread helpers built on the main Looper: checking whether the caller is on the UI thread, and
 * running work on a new thread or posting it to the main thread.
 */
package es.braratra.sdosproject.inditexcms.util;

import android.os.Handler;
import android.os.Looper;

public class LooperUtils {

    private LooperUtils() {
    }

    public static boolean isUi() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void run(Runnable runnable) {
        Thread thread = new Thread(runnable);
        thread.start();
    }

    public static void runOnUi(Runnable run) {
        // Always posts, so code already on the UI thread runs later, not at once.
        new Handler(Looper.getMainLooper()).post(run);
    }

    public static void runOnUiDelayed(Runnable run, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(run, delayMillis);
    }
}
