package androidx.compose.foundation;

/**
 * The wear graph's session module (the session store). It carries no state. The push SDK also logs
 * through it ({@link #k}).
 */
public final class d0_2 {
    public d0_2(int unused) {
    }

    /** Logs a push SDK message at the given android.util.Log priority (2 verbose ... 6 error). */
    public static void k(int priority, String message) {
        android.util.Log.println(priority, "PushSDK", String.valueOf(message));
    }
}
