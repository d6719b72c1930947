/*
 * Loads a cached snapshot from a private app file on a worker thread. call opens the file named by
 * the store through the store's context, decodes the bytes as UTF-8 JSON and converts them with
 * CacheSnapshot.fromJson.
 */
package app.cache;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheLoadTask implements Callable<CacheSnapshot> {
    public final CacheFileStore store;

    public CacheLoadTask(CacheFileStore cacheFileStore) {
        this.store = cacheFileStore;
    }

    // Reads the whole cache file and parses it; a missing or malformed file yields null.
    @Override
    public final CacheSnapshot call() throws IOException {
        FileInputStream fileInputStream = null;
        // Locking on the shared store object keeps this read from overlapping any other code that
        // synchronizes on the same store.
        synchronized (this.store) {
            try {
                fileInputStream = this.store.context.openFileInput(this.store.fileName);
                int available = fileInputStream.available();
                byte[] bArr = new byte[available];
                fileInputStream.read(bArr, 0, available);
                return CacheSnapshot.fromJson(new JSONObject(new String(bArr, "UTF-8")));
            } catch (FileNotFoundException | JSONException unused) {
                return null;
            } finally {
                // Other IOExceptions from opening or reading still reach the caller, but only
                // after the stream is closed here.
                if (fileInputStream != null) {
                    fileInputStream.close();
                }
            }
        }
    }
}
