package errors;

/** Messages of the push SDK's exceptions. */
public final class ExceptionMessages {
    private ExceptionMessages() {
    }

    /** The text in [prefix] followed by the exception's message. */
    public static String appendMessage(Exception e, StringBuilder prefix) {
        return prefix.append(e.getMessage()).toString();
    }
}
