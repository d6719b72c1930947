/*
 * Records exceptions as JSON trace files in the app's private storage and uploads them together as
 * one crash-report request when the app is opened. getInstance creates one shared logger and
 * connects it to the trace file store, the request dispatcher that reports results to onSuccess
 * and onError, and the event manager that delivers onEvent. handleException writes one trace file
 * per exception, adding values that refreshContextData collects from registered providers. onEvent
 * reads every stored trace through readStackTraces, posts them, and remembers the file names so
 * that a successful upload can remove them. Both saving and uploading stop early when the
 * "crashLoggingEnabled" preference is false; the preference defaults to true.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import logging.PushLog;
import text.Concat;

import app.common.ExceptionMessages;
import app.messaging.CrashFileStore;
import app.messaging.NameFilter;
import app.messaging.ReceiverDispatcher;
import app.messaging.StringResultListener;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CrashLogger implements StringResultListener, PIOEventManager.EventListener {
    /**
     * Accepts names ending in ".piotrace", the suffix that handleException passes when it builds
     * each trace file name.
     */
    public static final FilenameFilter traceFileFilter = new FilenameFilter() {
        @Override
        public final boolean accept(File file, String str) {
            return str.endsWith(".piotrace");
        }
    };
    /**
     * Set once by getInstance and then returned by every later call.
     */
    public static CrashLogger instance;
    /**
     * Held weakly so the logger does not keep the context alive, so every use must handle get()
     * returning null, in which case the file work is skipped.
     */
    public static WeakReference<Context> contextRef;
    public CrashFileStore store;
    /**
     * Rebuilt by refreshContextData before each crash record and each upload. Keys read here
     * include appVer, osVer, the two disk space values, deviceId, model and jailbroken-rooted.
     */
    public HashMap contextData;
    public ReceiverDispatcher requestManager;
    /**
     * Context providers queried by refreshContextData, which casts each entry to ContextProvider.
     * A copy-on-write list lets iteration run while entries are added.
     */
    public CopyOnWriteArrayList listeners;
    /**
     * Written in onEvent, then taken and cleared by onSuccess. Volatile makes the write visible to
     * whichever thread delivers the result.
     */
    private volatile String[] uploadTraceFiles;

    /**
     * On the first call, sets up the file store and the weak context, adds the device profiler as
     * a context provider, attaches the shared ReceiverDispatcher, and registers with the event
     * manager. The instance field is assigned only after all of this is done. Later calls ignore
     * their context argument and return the same logger.
     */
    public static CrashLogger getInstance(Context context) {
        if (instance == null) {
            CrashLogger crashLogger = new CrashLogger();
            crashLogger.store = new CrashFileStore(context);
            contextRef = new WeakReference<>(context);
            crashLogger.listeners = new CopyOnWriteArrayList();
            if (contextRef == null) {
                PushLog.log(5, "PIOCLM rCP Context missing.. call init");
            } else {
                crashLogger.listeners.add(PIODeviceProfiler.INSTANCE);
            }
            if (ReceiverDispatcher.instance == null) {
                ReceiverDispatcher.instance = new ReceiverDispatcher();
            }
            crashLogger.requestManager = ReceiverDispatcher.instance;
            // init runs before listeners is checked; if listeners is still null afterwards, only a
            // log is written and the logger is not registered.
            crashLogger.requestManager.init(context);
            if (crashLogger.requestManager.listeners == null) {
                PushLog.log(5, "PIOCRReqM rCL call init first");
            } else if (!crashLogger.requestManager.listeners.contains(crashLogger)) {
                crashLogger.requestManager.listeners.add(crashLogger);
            }
            // Registering here lets onEvent receive the app-open events that start uploads.
            PIOEventManager.INSTANCE.registerListener(crashLogger);
            instance = crashLogger;
        }
        return instance;
    }

    /**
     * Only logs. The trace files stay on disk, and the next app-open event lists them again for
     * another upload.
     */
    @Override
    public final void onError(String str) {
        PushLog.log(2, Concat.concat("PIOCLM oF ", str));
    }

    @Override
    public final void onSuccess(String str) {
        PushLog.log(2, Concat.concat("PIOCLM oS ", str));
        // Deletes only the trace files listed when the payload was built, so files written
        // afterwards are kept for the next upload.
        String[] traceFiles = this.uploadTraceFiles;
        // Cleared before any file is deleted, so a repeated success callback finds no names to
        // delete again.
        this.uploadTraceFiles = null;
        if (traceFiles != null && traceFiles.length > 0) {
            PushLog.log(2, androidx.compose.runtime.b_2.a(new StringBuilder("PIOCLM dCL Found "), traceFiles.length, " stacktrace(s)"));
            for (String fileName : traceFiles) {
                try {
                    // If contextRef was never set, the files are skipped without a log. If the
                    // context has been collected, each file gets a "Failed to delete" log instead.
                    if (contextRef != null) {
                        PushLog.log(2, "PIOCLM dCL Delete file: " + fileName);
                        WeakReference<Context> weakReference = contextRef;
                        Context context = weakReference != null ? weakReference.get() : null;
                        if (context != null && context.deleteFile(fileName)) {
                            PushLog.log(2, "PIOCLM dCL " + fileName + " deleted successfully");
                        } else {
                            PushLog.log(2, "PIOCLM dCL Failed to delete file: " + fileName);
                        }
                    }
                } catch (Exception e) {
                    PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOCLM dCL Failed to delete file: ")));
                }
            }
        }
    }

    /**
     * Makes its own listing of trace files, reads each one fully from private storage, and returns
     * the non-empty contents in listing order. Missing files, a collected context and empty
     * content are logged and skipped, so the result can be shorter than the listing.
     */
    public final ArrayList readStackTraces() {
        ArrayList arrayList = new ArrayList();
        String[] traceFiles = CrashFileStore.listTraceFiles(contextRef);
        if (traceFiles != null) {
            for (String fileName : traceFiles) {
                WeakReference<Context> weakReference = contextRef;
                Context context = weakReference != null ? weakReference.get() : null;
                String content = null;
                if (context != null) {
                    File fileStreamPath = context.getFileStreamPath(fileName);
                    if (fileStreamPath != null && fileStreamPath.exists()) {
                        BufferedReader bufferedReader = null;
                        StringBuilder sb = new StringBuilder();
                        try {
                            bufferedReader = new BufferedReader(new InputStreamReader(context.openFileInput(fileName)));
                            while (true) {
                                String readLine = bufferedReader.readLine();
                                if (readLine == null) {
                                    break;
                                }
                                sb.append(readLine);
                                // The separator is appended after every line, including the last,
                                // so a one-line file "{...}" comes back as "{...}" plus a
                                // separator. JSON parsing in onEvent accepts the trailing
                                // whitespace.
                                sb.append(System.getProperty("line.separator"));
                            }
                        } catch (IOException e) {
                            PushLog.log(2, "PIOPerM rFF Failed to read content from " + fileName + " : " + e.getMessage());
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        // Whatever was read, even partially, is kept
                        content = sb.toString();
                    }
                }
                if (!TextUtils.isEmpty(content)) {
                    arrayList.add(content);
                } else {
                    PushLog.log(2, androidx.compose.runtime.l_2.a("PIOCLM gST file: ", fileName, " is empty"));
                }
            }
        }
        return arrayList;
    }

    /**
     * Only logs when thread is null or crash logging is disabled. Otherwise it writes one JSON
     * file named from a random UUID. The file holds crashId, the stack trace, the SDK version and
     * selected context values. It then logs whether exactly one file with that name can be found.
     */
    public final void handleException(Exception exc, Thread thread) {
        if (thread != null) {
            String sdkVersion = "6.57.1";
            if (this.store.preferences.getBoolean("crashLoggingEnabled", true)) {
                WeakReference<Context> weakReference = contextRef;
                if (weakReference == null) {
                    PushLog.log(2, "PIOCLM hE Call init first.");
                    return;
                }
                String[] traceFiles = CrashFileStore.listTraceFiles(weakReference);
                // Caps stored traces at ten. With ten or more files already waiting, for example
                // while uploads keep failing, the new exception is only printed to standard error
                // and is not saved.
                if (traceFiles != null && traceFiles.length >= 10) {
                    PushLog.log(2, "PIOCLM hE Max file limit reached. Ignoring the exception.");
                    exc.printStackTrace();
                    return;
                }
                StringWriter stringWriter = new StringWriter();
                exc.printStackTrace(new PrintWriter(stringWriter));
                String stackTrace = stringWriter.toString();
                String uuid = UUID.randomUUID().toString();
                JSONObject crashJson = new JSONObject();
                // Collected just before the JSON is built, so the version and disk values match
                // the moment of the crash.
                refreshContextData();
                try {
                    crashJson.put("crashId", uuid);
                    crashJson.put("stackTrace", stackTrace);
                    crashJson.put("sdkVer", sdkVersion);
                    HashMap hashMap = this.contextData;
                    if (hashMap != null) {
                        if (hashMap.containsKey("appVer")) {
                            crashJson.put("appVer", this.contextData.get("appVer"));
                        }
                        if (this.contextData.containsKey("osVer")) {
                            crashJson.put("osVer", this.contextData.get("osVer"));
                        }
                        if (this.contextData.containsKey("freeDiskSpace")) {
                            // Providers store disk space as strings, and they become JSON numbers
                            // here. Any JSONException stops the remaining puts, but the partly
                            // filled object is still written.
                            crashJson.put("freeDiskSpace", Integer.parseInt((String) this.contextData.get("freeDiskSpace")));
                        }
                        if (this.contextData.containsKey("availableDiskSpace")) {
                            crashJson.put("availableDiskSpace", Integer.parseInt((String) this.contextData.get("availableDiskSpace")));
                        }
                    }
                } catch (JSONException e) {
                    PushLog.log(2, "PIOCLM hE " + e.getMessage());
                }
                WeakReference<Context> weakReference2 = contextRef;
                String fileName = androidx.compose.ui.tooling.a_2.a(uuid, ".piotrace");
                boolean saved = false;
                String content = crashJson.toString();
                if (!TextUtils.isEmpty(content)) {
                    BufferedWriter bufferedWriter = null;
                    boolean writeFailed = false;
                    try {
                        Context context = weakReference2 != null ? weakReference2.get() : null;
                        if (context == null) {
                            PushLog.log(3, "PIOPerM Not saving file [" + fileName + "] weak ref context is null ");
                        } else {
                            File file = new File(context.getFilesDir(), fileName);
                            // Only non-blank content is written. When the context has been
                            // collected nothing is written, and the lookup below then leaves saved
                            // false.
                            if (!TextUtils.isEmpty(content) && TextUtils.getTrimmedLength(content) > 0) {
                                PushLog.log(2, "PIOPerM wTF writing content:\n ".concat(content));
                                bufferedWriter = new BufferedWriter(new FileWriter(file));
                                bufferedWriter.write(content);
                                bufferedWriter.flush();
                            }
                        }
                    } catch (IOException e) {
                        PushLog.log(3, "PIOPerM Failed to write value to " + fileName, e);
                        writeFailed = true;
                    } finally {
                        if (bufferedWriter != null) {
                            try {
                                bufferedWriter.close();
                            } catch (IOException e) {
                                PushLog.log(2, "PIOPerM error writing file: " + e.getMessage());
                            }
                        }
                    }
                    // The crash counts as saved only when exactly one matching file is found
                    if (!writeFailed) {
                        try {
                            Context context = weakReference2 != null ? weakReference2.get() : null;
                            if (context != null) {
                                File filesDir = context.getFilesDir();
                                if (filesDir != null) {
                                    PushLog.log(3, " PIOPerM iFA Searching for file " + fileName);
                                    // The files directory is created if it is missing before it is
                                    // listed. Zero matches or more than one leave saved false.
                                    if (filesDir.exists() || filesDir.mkdir()) {
                                        String[] matches = filesDir.list(new NameFilter(fileName));
                                        saved = matches != null && matches.length == 1;
                                    }
                                } else {
                                    PushLog.log(3, "PIOPerM iFA file path is null.");
                                }
                            }
                        } catch (Exception e) {
                            PushLog.log(2, ExceptionMessages.appendMessage(e, new StringBuilder("PIOPerM iFA error: ")));
                        }
                    }
                }
                PushLog.log(2, "PIOCLM hE result: " + saved);
                return;
            }
            PushLog.log(2, ExceptionMessages.appendMessage(exc, com.google.firebase.sessions.p_2.a(2, new Object[]{"PIOCLM hE Crash logging feature disabled."}, "PIOCLM hE Exception: ")));
            return;
        }
        PushLog.log(2, "PIOCLM hE Invalid parameters.");
    }

    /**
     * Empties the existing map in place, or creates it on first use. It then asks each provider
     * for CRASH_REPORT data, skips null results, sanitizes each map and merges them in list order.
     * A later provider therefore overwrites a key set by an earlier one.
     */
    public final void refreshContextData() {
        PushLog.log(2, "PIOCLM pCLD");
        HashMap hashMap = this.contextData;
        if (hashMap != null) {
            hashMap.clear();
        } else {
            this.contextData = new HashMap();
        }
        PushLog.log(2, "PIOCLM pCD dumping contexts..");
        Iterator<ContextProvider> it = ((CopyOnWriteArrayList<ContextProvider>) this.listeners).iterator();
        while (it.hasNext()) {
            HashMap collectContextData = it.next().collectContextData(PIOContextType.CRASH_REPORT);
            if (collectContextData != null) {
                // Runs before merging, so only sanitized maps reach contextData.
                ManagerUtils.sanitize(collectContextData);
                this.contextData.putAll(collectContextData);
            }
        }
    }

    /**
     * Acts only once configuration is complete, and only for the three app-open event names; any
     * other event returns without work. It builds a payload of device fields plus a crashLogs
     * array of every trace that parses, then posts it as JSON to the crash-report URL through the
     * dispatcher.
     */
    @Override
    public final void onEvent(PIOEvent pIOEvent) {
        PushLog.log(2, "PIOCLM oET " + pIOEvent);
        if (PIOConfigurationManager.INSTANCE.isConfigured()) {
            switch (pIOEvent.getName()) {
                case "$DeepLinkAppOpen":
                case "$PushAppOpen":
                case "$ExplicitAppOpen":
                    if (!this.store.preferences.getBoolean("crashLoggingEnabled", true)) {
                        PushLog.log(2, "PIOCLM sCL Crash logging feature disabled");
                        return;
                    }
                    JSONObject jSONObject = new JSONObject();
                    refreshContextData();
                    if (this.contextData == null) {
                        PushLog.log(2, "PIOCLM sCL no context provided");
                        return;
                    }
                    // Cleared first, so a failure while building leaves no names from an earlier
                    // upload for onSuccess to delete.
                    this.uploadTraceFiles = null;
                    try {
                        // Boolean.parseBoolean gives false for a missing value, so this key is
                        // always present, while putOpt leaves out deviceId or model when they are
                        // null.
                        jSONObject.putOpt("jailbroken-rooted", Boolean.parseBoolean((String) this.contextData.get("jailbroken-rooted")));
                        jSONObject.putOpt("deviceId", this.contextData.get("deviceId"));
                        jSONObject.putOpt("model", this.contextData.get("model"));
                        JSONArray jSONArray = new JSONArray();
                        // Taken before the contents are read; readStackTraces makes a separate
                        // listing of its own.
                        this.uploadTraceFiles = CrashFileStore.listTraceFiles(contextRef);
                        ArrayList stackTraces = readStackTraces();
                        if (stackTraces.isEmpty()) {
                            PushLog.log(2, "PIOCLM sCL No stacktraces found.");
                            return;
                        }
                        Iterator it = stackTraces.iterator();
                        while (it.hasNext()) {
                            // Each file must hold one JSON object. A bad file is skipped, and the
                            // others are still added.
                            try {
                                jSONArray.put(new JSONObject((String) it.next()));
                            } catch (JSONException e) {
                                PushLog.log(2, "PIOCLM sCL Skipping invalid stacktrace: " + e.getMessage());
                            }
                        }
                        jSONObject.put("crashLogs", jSONArray);
                    } catch (JSONException e) {
                        PushLog.log(2, "PIOCLM sCL Error building JSON: " + e.getMessage());
                    }
                    String payload = jSONObject.toString();
                    ReceiverDispatcher receiverDispatcher = this.requestManager;
                    PIOConfigurationManager pIOConfigurationManager = PIOConfigurationManager.INSTANCE;
                    Object[] objArr = new Object[1];
                    EvdeNorHttpRequestType evdeNorHttpRequestType = EvdeNorHttpRequestType.TYPE_CRASH_REPORT;
                    String requestUrl = pIOConfigurationManager.getRequestUrl(evdeNorHttpRequestType);
                    objArr[0] = Concat.concat("PIOCRReqM sCL Request Url: ", requestUrl);
                    PushLog.log(3, objArr);
                    // Without a request URL nothing is sent, and uploadTraceFiles keeps its names
                    // until the next app-open event resets them.
                    if (!TextUtils.isEmpty(requestUrl)) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("httpRequestUrl", requestUrl);
                        hashMap.put("httpRequestContentType", "application/json");
                        hashMap.put("httpRequestType", "POST");
                        hashMap.put("payload", payload);
                        receiverDispatcher.sendRequest(hashMap);
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
