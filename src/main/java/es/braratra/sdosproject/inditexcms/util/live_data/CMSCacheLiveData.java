package es.braratra.sdosproject.inditexcms.util.live_data;

/**
 * <h2>CMSCacheLiveData</h2>
 * <p/>
 * Extend LiveData to add the Valid-for(Expires) information to the LiveData
 */
public class CMSCacheLiveData<T> extends CMSLiveData<T> {

    long cacheSetterTime = 0;

    /**
     * timeToCheck must be in nanoseconds, as it is added to a System.nanoTime reading; five
     * seconds is 5_000_000_000L.
     */
    public boolean isExpired(long timeToCheck) {
        return System.nanoTime() > cacheSetterTime + timeToCheck;
    }

    @Override
    public void setValue(T value) {
        super.setValue(value);
        cacheSetterTime = System.nanoTime();
    }

    @Override
    public void postValue(T value) {
        super.postValue(value);
        cacheSetterTime = System.nanoTime();
    }
}
