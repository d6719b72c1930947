package logging;

/** The push SDK's log. */
public final class PushLog {
    private PushLog() {
    }

    /** Logs a push SDK message at the given android.util.Log priority (2 verbose ... 6 error). */
    public static void log(int priority, String message) {
        android.util.Log.println(priority, "PushSDK", String.valueOf(message));
    }
}
