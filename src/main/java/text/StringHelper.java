package text;

/** Ends the toString texts of the HTTP requests and responses. */
public final class StringHelper {
    private StringHelper() {
    }

    /** Appends the quoted field's [value], closes its quote, appends [tail] and closes the brace. */
    public static String build(StringBuilder builder, String value, String tail) {
        return builder.append(value).append('\'').append(tail).append('}').toString();
    }
}
