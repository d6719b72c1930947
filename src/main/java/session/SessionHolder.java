package session;

/**
 * Holds the phone app's session, set once when the application starts, for the classes that are
 * not handed one.
 */
public final class SessionHolder {

    public static SessionDataSource session;

    private SessionHolder() {
    }
}
