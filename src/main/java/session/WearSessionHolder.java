package session;

/** Holds the watch's session, set by WearableApp at start, for the services and screens that read it. */
public final class WearSessionHolder {
    public static SessionDataSource session;
}
