package androidx.compose.foundation.text.selection;

import session.SessionDataSource;

/** Holds the watch's session, set by WearableApp at start, for the services and screens that read it. */
public final class m_2 {
    public static SessionDataSource a;
}
