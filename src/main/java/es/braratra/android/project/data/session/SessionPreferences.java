/*
 * Saves and fetches session values by key within a SessionType scope, and converts objects to and
 * from strings.
 */
package es.braratra.android.project.data.session;

public interface SessionPreferences {
    Object load(Class<?> type, String json);

    void save(String key, String value, boolean commit, SessionType sessionType);

    Object fetch(String key, SessionType sessionType);

    String encode(Object value);
}
