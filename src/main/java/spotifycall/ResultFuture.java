package spotifycall;

/**
 * The answer of a request to the Spotify app: a value or an error, handed to the callbacks set on
 * it (at once when it came already).
 */
public class ResultFuture<T> {

    /** The answer once it came. */
    public Result<T> result;

    public ErrorCallback errorCallback;

    private ResultCallback<? super T> resultCallback;

    public void setResultCallback(ResultCallback<? super T> callback) {
        resultCallback = callback;
        if (result != null && result.getError() == null) callback.onResult(result.getValue());
    }

    public void deliverResult(T value) {
        result = new Result<>(value, null);
        if (resultCallback != null) resultCallback.onResult(value);
    }

    public void deliverError(Throwable error) {
        result = new Result<>(null, error);
        if (errorCallback != null) errorCallback.onError(error);
    }

    public interface ResultCallback<T> {
        void onResult(T data);
    }

    public interface ErrorCallback {
        void onError(Throwable error);
    }

    public static final class Result<T> {
        private final T value;
        private final Throwable error;

        Result(T value, Throwable error) {
            this.value = value;
            this.error = error;
        }

        public T getValue() {
            return value;
        }

        public Throwable getError() {
            return error;
        }
    }
}
