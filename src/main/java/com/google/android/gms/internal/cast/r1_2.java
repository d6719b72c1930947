package com.google.android.gms.internal.cast;

import session.SessionDataSource;

/**
 * Holds the phone app's session, set once when the application starts, for the classes that are
 * not handed one.
 */
public final class r1_2 {

    public static SessionDataSource a;

    private r1_2() {
    }
}
