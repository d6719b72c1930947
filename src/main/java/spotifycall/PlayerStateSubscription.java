package spotifycall;

import com.spotify.android.appremote.api.SpotifyAppRemote;

/** The events of one subscription to the Spotify app (its player state), handed to [eventCallback]. */
public class PlayerStateSubscription<T> {

    public EventCallback<T> eventCallback;

    public final SpotifyAppRemote connection;

    private final Class<T> type;

    private final String uri;

    public PlayerStateSubscription(SpotifyAppRemote connection, Class<T> type, String uri) {
        this.connection = connection;
        this.type = type;
        this.uri = uri;
        connection.subscribe(uri, event -> {
            if (eventCallback != null) eventCallback.onEvent(type.cast(event));
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Hands the current value to [eventCallback]. */
    public void deliver() {
        if (eventCallback != null) eventCallback.onEvent(type.cast(connection.call(uri, null)));
    }

    public interface EventCallback<T> {
        void onEvent(T data);
    }
}
