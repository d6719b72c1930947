package text;

/** String helper of the push SDK's messages. */
public final class Concat {
    private Concat() {
    }

    /** [prefix] followed by [value] ("null" when it is null). */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
