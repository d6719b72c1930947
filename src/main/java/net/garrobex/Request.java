/*
 * Describes one outgoing request: URL, form payload, JSON payload, headers, type, priority,
 * compression flag, retry count and tag. Only the URL constructor validates input and sets
 * defaults.
 */
package net.garrobex;

import com.oracle.cx.mobilesdk.exceptions.ORAInvalidRequestException;

import text.StringHelper;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public final class Request {

    public int requestType;
    public int priority;
    public boolean compress;
    public int retryCount;
    public String tag;
    public String url;
    public Map<String, String> payload;
    public String jsonPayload;
    public HashMap requestHeaders;

    /**
     * A null url skips the check. Otherwise both new URL and toURI must succeed, or
     * ORAInvalidRequestException is thrown with the url in its message.
     */
    public Request(String url) {
        HashMap<String, String> payload = new HashMap<>();
        if (url != null) {
            try {
                new URL(url).toURI();
            } catch (URISyntaxException | MalformedURLException e) {
                throw new ORAInvalidRequestException(url + " is invalid url");
            }
        }
        this.url = url;
        this.payload = payload;
        // Defaults are type 2, priority 1, no compression, one retry and an empty mutable payload
        // map.
        requestType = 2;
        priority = 1;
        compress = false;
        retryCount = 1;
    }

    /**
     * Leaves payload and requestHeaders null and every number zero.
     */
    public Request() {}

    public final void addHeader(String key, String value) {
        // Creates the header map on first use; a repeated key replaces its earlier value.
        if (requestHeaders == null) requestHeaders = new HashMap(1);
        requestHeaders.put(key, value);
    }

    @Override
    public final String toString() {
        return StringHelper.build(new StringBuilder("ORARequest{url='").append(url).append("', payload=").append(payload)
                .append(", jsonPayload='").append(jsonPayload).append("', requestType=").append(requestType).append(", requestHeaders=")
                .append(requestHeaders).append(", compress=").append(compress).append(", priority=").append(priority).append(", retryCount=")
                .append(retryCount).append(", mTAG='"), tag, "");
    }
}
