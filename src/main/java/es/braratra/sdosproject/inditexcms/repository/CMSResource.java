/*
 * Wraps a value with a load state so LiveData observers can tell success, error and loading apart.
 * The status codes are 1 for success, -1 for error and 0 for loading. The static factories are the
 * only way to build an instance, and only the error factories set a message.
 */
package es.braratra.sdosproject.inditexcms.repository;

import androidx.lifecycle.LiveData;

/**
 * A generic class that describes data with a status
 */
public class CMSResource<T> {

    public final int status;

    public final T data;

    public final String error;

    private CMSResource(int status, T data, String message) {
        this.status = status;
        this.data = data;
        this.error = message;
    }

    public static <T> CMSResource<T> success() {
        return new CMSResource<>(1, null, null);
    }


    public static <T> CMSResource<T> success(T data) {
        return new CMSResource<>(1, data, null);
    }

    public static <T> CMSResource<T> error(String msg) {
        return error(msg, null);
    }

    public static <T> CMSResource<T> error(String msg, T data) {
        return new CMSResource<>(-1, data, msg);
    }

    public static <T> CMSResource<T> loading() {
        return loading(null);
    }

    public static <T> CMSResource<T> loading(T data) {
        return new CMSResource<>(0, data, null);
    }

    /**
     * True when nothing has been posted yet or the last value isn't loading, so a caller can skip
     * starting a second request while one is still running.
     */
    public static <T> boolean shouldGet(LiveData<CMSResource<T>> resources){
        return resources.getValue() == null || resources.getValue().status != 0;
    }

    /**
     * Null-safe at both levels: a null LiveData or no posted value gives null, the same result as
     * a resource whose data is null.
     */
    public static <T> T getData(LiveData<CMSResource<T>> resources) {
        if (resources == null) {
            return null;
        }
        CMSResource<T> resource = resources.getValue();
        return resource != null ? resource.data : null;
    }

    /**
     * Two resources are equal when status, error message and data all match, with null equal to
     * null; hashCode combines the same three fields, so equal objects hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CMSResource<?> resource = (CMSResource<?>) o;

        if (status != resource.status) return false;
        if (error != null ? !error.equals(resource.error) : resource.error != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status;
        result = 31 * result + (error != null ? error.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + error + '\'' +
                ", data=" + data +
                '}';
    }
}
