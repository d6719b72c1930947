/*
 * Names the scopes that session values are kept in; General is a single shared instance.
 */
package es.braratra.android.project.data.session;

public abstract class SessionType {

    /** The scope values are kept in unless a caller names another: the general one. */
    public static final SessionType DefaultStorageScope = General.INSTANCE;

    public static final class General extends SessionType {
        public static final General INSTANCE = new General();

        /**
         * Any General object equals any other, since the class has no state. hashCode returns one
         * fixed value to stay consistent with that.
         */
        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof General)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return -669166850;
        }

        @Override
        public final String toString() {
            return "General";
        }
    }
}
