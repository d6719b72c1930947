/*
 * Sends HTTP requests with HttpURLConnection and turns the replies into Response objects.
 * executePost dispatches on the request: type 1 goes to executeGet, which follows 301, 302 and 303
 * redirects by calling itself again. Other types build a body from the JSON payload or from a
 * URL-encoded form of the payload map, optionally gzip it, write it with a fixed length, and pass
 * the connection to readResponse. readResponse maps 2xx codes to a Response, 4xx to
 * ORAEventSendDataException and 5xx to ORAEventSendException. openConnection applies the
 * configured timeouts and the headers to both kinds of connection.
 */
package com.oracle.cx.mobilesdk;

import android.text.TextUtils;
import android.util.Log;

import androidx.compose.animation.core.c_2;

import com.oracle.cx.mobilesdk.exceptions.ORAEventSendDataException;
import com.oracle.cx.mobilesdk.exceptions.ORAEventSendException;

import net.garrobex.Request;
import net.garrobex.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public final class HttpHandler {
    private static final String LOG_TAG = "ORAHttpHandler";

    /**
     * I/O failures become ORAEventSendException and any other exception becomes
     * ORAEventSendDataException. Each redirect hop is a fresh recursive call that reuses the same
     * headers.
     */
    public static Response executeGet(String urlStr, HashMap<String, String> headers) throws ORAEventSendDataException, ORAEventSendException {
        c_2.k(4, LOG_TAG, "Starting GET to: " + urlStr);
        InputStream in = null;
        HttpURLConnection con = null;

        Response response;
        try {
            URL url = new URL(urlStr);
            con = openConnection(url, headers, "GET");
            int resCode = con.getResponseCode();
            String resMsg = con.getResponseMessage();
            //Handle redirects
            if (resCode == HttpURLConnection.HTTP_MOVED_PERM
                    || resCode == HttpURLConnection.HTTP_MOVED_TEMP
                    || resCode == HttpURLConnection.HTTP_SEE_OTHER) {
                String newUrl = con.getHeaderField("Location");
                // A redirect without a Location header falls through and is returned as an
                // ordinary Response carrying the 3xx code.
                if (!TextUtils.isEmpty(newUrl)) {
                    c_2.k(4, LOG_TAG, "Response code is " + resCode
                            + ", Redirecting to " + newUrl);
                    // Resolving against the current URL turns a relative Location such as /next
                    // into an absolute URL on the same host. This connection is still disconnected
                    // by the finally block after the recursive result is returned.
                    response = executeGet(new URL(url, newUrl).toString(), headers);
                    return response;
                }
            }

            c_2.k(3, LOG_TAG, "Response code: " + resCode);
            c_2.k(3, LOG_TAG, "Response message: " + resMsg);

            //Response
            in = getResponseStream(con);
            // getResponseStream falls back to the error stream, so bodies of non-2xx replies are
            // still read. The body is null only when neither stream exists.
            String resBody = in != null ? readStream(in) : null;
            logResponseBody(resBody);
            response = new Response(resCode, resMsg, resBody);
        } catch (IOException ex) {
            Log.e(LOG_TAG, "Error getting data from: " + urlStr, ex);
            throw new ORAEventSendException(ex);
        } catch (Exception ex) {
            Log.e(LOG_TAG, "unknown exception", ex);
            throw new ORAEventSendDataException(ex);
        } finally {
            try {
                if (in != null) {
                    in.close();
                }

                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException ex) {
                Log.e(LOG_TAG, "Error while closing input stream: ", ex);
            }

        }

        return response;
    }

    /**
     * Headers are set before the method, and a null or empty map adds none. Only POST enables
     * output; connections for every other verb only read.
     */
    public static HttpURLConnection openConnection(URL url, HashMap<String, String> headers, String httpVerb) throws IOException {
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setConnectTimeout(ORABaseConfigSettings.HTTP_CONNECT_TIMEOUT_MILLIS.getInt());
        con.setReadTimeout(ORABaseConfigSettings.HTTP_READ_TIMEOUT_MILLIS.getInt());
        con.setDoInput(true);
        con.setUseCaches(false);

        if (headers != null && headers.size() != 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                con.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }

        con.setRequestMethod(httpVerb);
        if (httpVerb.equals("POST")) {
            con.setDoOutput(true);
        }

        return con;
    }

    /**
     * getInputStream throws for error status codes such as 404. The error stream then supplies the
     * server's body, and it can be null when the server sent none.
     */
    public static InputStream getResponseStream(HttpURLConnection con) {
        try {
            return con.getInputStream();
        } catch (IOException ex) {
            Log.e(LOG_TAG, "Error while getting input stream: ", ex);
            return con.getErrorStream();
        }
    }

    /**
     * For codes 200-299 the Response gets the body text in both its message and body slots. For
     * codes 400-499 and 500-599 the error body is logged and an exception is thrown. Any other
     * code, for example 304, yields a Response with a null message and body.
     */
    public static Response readResponse(HttpURLConnection con) throws ORAEventSendDataException, ORAEventSendException {
        InputStream outResponseStream = null;
        int resCode = 0;
        String errStreamStr = null;

        Response res;
        try {
            resCode = con.getResponseCode();
            c_2.k(3, LOG_TAG, "Response code: " + resCode);
            String outBody;
            if (resCode >= HttpURLConnection.HTTP_OK
                    && resCode <= 299) {
                outResponseStream = con.getInputStream();
                outBody = readStream(outResponseStream);
                logResponseBody(outBody);
                res = new Response(resCode, outBody, outBody);
                return res;
            }

            // Logged in place of a body when the server sent no error stream.
            errStreamStr = "<none>";
            if (con.getErrorStream() != null) {
                outResponseStream = con.getErrorStream();
                errStreamStr = readStream(outResponseStream);
            }

            logResponseBody(errStreamStr);
            if (resCode >= HttpURLConnection.HTTP_BAD_REQUEST
                    && resCode <= 499) {
                ORAEventSendDataException ex = new ORAEventSendDataException("[Oracle Event Sending Data Exception] " + "http post responseCode: " + resCode);
                Log.e(LOG_TAG, "Client Error: ", ex);
                Log.e(LOG_TAG, "Event send data exception. Event dropped: ", ex);
                throw ex;
            }

            if (resCode >= HttpURLConnection.HTTP_INTERNAL_ERROR
                    && resCode <= 599) {
                ORAEventSendException ex = new ORAEventSendException("[Oracle Event Sending Exception] " + "http post responseCode: " + resCode);
                Log.e(LOG_TAG, "Server Error: ", ex);
                throw ex;
            }

            outBody = null;
            res = new Response(resCode, outBody, outBody);
        } catch (IOException ex) {
            if (resCode >= HttpURLConnection.HTTP_OK
                    && resCode <= 299) {
                c_2.e(LOG_TAG, "Error with data " + ex.getMessage());
                throw new ORAEventSendDataException(ex);
            }

            c_2.e(LOG_TAG, "Error posting data to " + ex.getMessage());
            throw new ORAEventSendException(ex);
        } finally {
            if (outResponseStream != null) {
                try {
                    outResponseStream.close();
                } catch (IOException ex) {
                    Log.e(LOG_TAG, "Error while closing input streams: ", ex);
                }
            }

        }

        return res;
    }

    public static void logResponseBody(String body) {
        if (TextUtils.isEmpty(body)) {
            c_2.k(3, LOG_TAG, "Response body is empty");
        } else {
            c_2.k(3, LOG_TAG, "Response body: " + body);
        }
    }

    /**
     * Reads to the end of the stream in 1024-byte chunks and decodes all the bytes at once as
     * UTF-8, so a multi-byte character split across two chunks still decodes correctly. Closing
     * the stream is left to the caller.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int length;
        while ((length = inputStream.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, length);
        }

        baos.flush();
        byte[] bytes = baos.toByteArray();
        baos.close();
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * Only request type 1 is sent as GET; every other type is sent as POST. A non-empty
     * jsonPayload takes precedence over the payload map. If both are empty, the POST is sent with
     * a zero-length body.
     */
    public final Response executePost(Request request) throws ORAEventSendDataException, ORAEventSendException, IOException {
        int requestType = request.requestType;
        String urlStr = request.url;
        if (requestType == 1) {
            return executeGet(urlStr, request.requestHeaders);
        }

        HashMap<String, String> headers = request.requestHeaders;
        String jsonPayload = request.jsonPayload;
        Map<String, String> payloadMap = request.payload;
        String queryString = null;
        if (!TextUtils.isEmpty(jsonPayload)) {
            queryString = jsonPayload;
        } else if (payloadMap.size() > 0) {
            StringBuilder sb = new StringBuilder();

            // Pairs are joined in the map's iteration order. For example, {a: "x y", b: "1&2"}
            // becomes a=x+y&b=1%262, because URLEncoder turns a space into + and & into %26.
            for (Map.Entry<String, String> entry : payloadMap.entrySet()) {
                if (sb.length() > 0) {
                    sb.append("&");
                }

                String key = entry.getKey().toString();

                String encodedKey;
                try {
                    encodedKey = URLEncoder.encode(key, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    // Java requires every platform to support UTF-8, so this branch is not
                    // expected to run.
                    throw new UnsupportedOperationException(ex);
                }

                String value = entry.getValue().toString();

                String encodedValue;
                try {
                    encodedValue = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException ex) {
                    throw new UnsupportedOperationException(ex);
                }

                sb.append(String.format("%s=%s", encodedKey, encodedValue));
            }

            queryString = sb.toString();
        }

        boolean shouldCompress = request.shouldCompress;
        c_2.k(3, LOG_TAG, "Starting POST to: " + urlStr);
        byte[] payloadBytes = new byte[0];
        if (queryString != null) {
            // Closing the GZIP stream writes its trailer, so toByteArray has to come after close;
            // reading the bytes earlier would give an incomplete gzip stream.
            if (shouldCompress) {
                byte[] unGzipBytes = queryString.getBytes(StandardCharsets.UTF_8);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                GZIPOutputStream gzipOutputStream = null;

                try {
                    gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                    gzipOutputStream.write(unGzipBytes);
                } catch (IOException ex) {
                    Log.e(LOG_TAG, "IOException while compress bytes array: ", ex);
                }

                try {
                    if (gzipOutputStream != null) {
                        gzipOutputStream.close();
                    }
                } catch (IOException ex) {
                    Log.e(LOG_TAG, "IOException while close gzip output stream: ", ex);
                }

                payloadBytes = byteArrayOutputStream.toByteArray();
            } else {
                payloadBytes = queryString.getBytes(StandardCharsets.UTF_8);
            }
        }

        // The debug hook receives the uncompressed text, or null when there is no body.
        ORADebugHook.getInstance().report(queryString);

        Response rsp = null;
        HttpURLConnection con = null;
        OutputStream os = null;

        try {
            URL url = new URL(urlStr);
            con = openConnection(url, headers, "POST");
            // Declaring the exact byte count sends a Content-Length header and streams the body
            // without buffering or chunking it. The number of bytes written must equal this count,
            // or the write fails.
            con.setFixedLengthStreamingMode(payloadBytes.length);
            os = con.getOutputStream();
            os.write(payloadBytes);
            os.flush();
            // readResponse closes the response stream it opens; the output stream and the
            // connection are released in the finally block below.
            rsp = readResponse(con);
        } catch (IOException ex) {
            throw ex;
        } catch (ORAEventSendException ex) {
            throw new ORAEventSendException(ex);
        } catch (Exception ex) {
            throw new ORAEventSendDataException(ex);
        } finally {
            try {
                if (os != null) {
                    os.close();
                }

                if (con != null) {
                    con.disconnect();
                }
            } catch (IOException ex) {
                Log.e(LOG_TAG, "Error while closing output streams: ", ex);
            }

        }

        return rsp;
    }
}
