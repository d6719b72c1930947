/*
 * Pairs a deferred connector provider with a string map that is wrapped for synchronized access,
 * so single get and put calls from different threads are serialized.
 */
package app.cache;

import app.connector.ServiceConnector;
import app.deferred.DeferredProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValueCache {
    public final DeferredProvider<ServiceConnector> provider;
    public final Map<String, String> values = Collections.synchronizedMap(new HashMap<>());

    public ValueCache(DeferredProvider<ServiceConnector> provider) {
        this.provider = provider;
    }
}
