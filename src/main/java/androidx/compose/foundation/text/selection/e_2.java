package androidx.compose.foundation.text.selection;

/** String helper of the push SDK's messages. */
public final class e_2 {
    private e_2() {
    }

    /** [prefix] followed by [value] ("null" when it is null). */
    public static String a(String prefix, String value) {
        return prefix + value;
    }
}
