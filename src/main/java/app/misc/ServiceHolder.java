/*
 * Holds a ContextProvider in the final service field, set once by the constructor.
 */
package app.misc;

import app.cache.CacheRefresher;
import app.provider.ContextProvider;

public final class ServiceHolder {
    public final ContextProvider service;

    public ServiceHolder(ContextProvider service, CacheRefresher cacheRefresherA, CacheRefresher cacheRefresherB, CacheRefresher cacheRefresherC) {
        this.service = service;
    }
}
