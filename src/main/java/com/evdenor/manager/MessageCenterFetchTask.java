/*
 * Builds the message-center fetch URL from the configured base, device and user identity and the
 * last fetch time, then has the fetcher send a GET request or report failure. It runs as a
 * Runnable on the fetcher's executor and reads the center name the caller set on the fetcher
 * before submitting it. The query takes the form
 * base?ver=2&deviceId=...&userID=...[&verifiedUserId=...][&modifiedSince=...]&inbox=<center name>,
 * with user IDs, timestamp and center name URL-encoded.
 */
package com.evdenor.manager;

import android.content.Context;
import android.text.TextUtils;

import logging.PushLog;
import androidx.compose.foundation.text.modifiers.g_2;
import text.Concat;

import messaging.MessageFetcher;

import com.google.firebase.sessions.p_2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public final class MessageCenterFetchTask implements Runnable {
    /**
     * Shared with the caller: it supplies the context and centerName and receives either the
     * request map or the failure notice.
     */
    public final MessageFetcher fetcher;
    public MessageCenterFetchTask(MessageFetcher messageFetcher) {
        this.fetcher = messageFetcher;
    }

    @Override
    public final void run() {
        PIOConfigurationManager pioConfigM = PIOConfigurationManager.INSTANCE;
        MessageFetcher messageFetcher = this.fetcher;
        Context context = messageFetcher.context;
        EvdeNorHttpRequestType httpRequestType = EvdeNorHttpRequestType.TYPE_MESSAGE_CENTER;
        String baseFetchUrl = pioConfigM.getRequestUrl(httpRequestType);
        if (TextUtils.isEmpty(baseFetchUrl)) {
            // An empty configured URL becomes null, so no center name is appended and the failure
            // path below is taken.
            baseFetchUrl = null;
        } else {
            StringBuilder sb2 = g_2.b(baseFetchUrl);
            if (httpRequestType.equals(httpRequestType)) {
                PIOUserManager userM = PIOUserManager.INSTANCE;
                // Both managers are initialised with this context before their IDs are read.
                userM.init(context);
                PIODeviceProfiler dpManager = PIODeviceProfiler.INSTANCE;
                dpManager.init(context);
                sb2.append("?ver=2&");
                sb2.append("deviceId=" + dpManager.getDeviceId());
                String str3 = userM.getUserId();
                if (TextUtils.isEmpty(str3)) {
                    // An empty user ID still yields an empty userID= parameter, so the key is
                    // always present; if encoding fails, the raw value is used.
                    str3 = "";
                } else {
                    try {
                        str3 = URLEncoder.encode(str3, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        PushLog.log(3, p_2.a(3, new Object[]{Concat.concat("PIOConfM cMCU encoding error for ", str3)}, "PIOConfM cMCU error:  ").append(e.getMessage()).toString());
                    }
                }
                sb2.append("&userID=" + str3);
                String str4 = userM.getVerifiedUserId();
                // Unlike userID, verifiedUserId is added only when it is non-empty.
                if (!TextUtils.isEmpty(str4)) {
                    try {
                        str4 = URLEncoder.encode(str4, "UTF-8");
                    } catch (UnsupportedEncodingException e2) {
                        e2.printStackTrace();
                    }
                    sb2.append("&verifiedUserId=" + str4);
                }
                MessageCenterManager messageCenterManager = MessageCenterManager.getInstance(context);
                Date modifiedSince = messageCenterManager.getModifiedSince();
                if (modifiedSince != null) {
                    // The timestamp is formatted in UTC and then URL-encoded, because offset
                    // characters such as + and : are not plain query characters.
                    String fetchDatetime = ManagerUtils.formatDate(modifiedSince, "yyyy-MM-dd'T'HH:mm:ssZZZZZ", TimeZone.getTimeZone("UTC"));
                    try {
                        sb2.append("&modifiedSince=" + URLEncoder.encode(fetchDatetime, "UTF-8"));
                    } catch (UnsupportedEncodingException e3) {
                        PushLog.log(3, "PIOConfM cMCU " + e3.getMessage());
                    }
                }
                // The query ends with inbox=, so the center name appended below becomes its value.
                sb2.append("&inbox=");
            }
            PushLog.log(2, "PIOConfM cMCU url: " + sb2.toString());
            baseFetchUrl = sb2.toString();
        }
        // Without a base URL there is nothing to append the center name to
        if (baseFetchUrl != null) {
            try {
                StringBuilder append = new StringBuilder().append(baseFetchUrl);
                String centerName = messageFetcher.centerName;
                if (TextUtils.isEmpty(centerName)) {
                    centerName = "";
                } else {
                    centerName = URLEncoder.encode(centerName, "UTF-8");
                }
                baseFetchUrl = append.append(centerName).toString();
            } catch (UnsupportedEncodingException e4) {
                PushLog.log(2, "PIOMCReqM gRU error: " + e4.getMessage());
            }
        }
        PushLog.log(2, Concat.concat("PIOMCRM fMFCM Request Url: ", baseFetchUrl));
        if (!TextUtils.isEmpty(baseFetchUrl)) {
            PushLog.log(3, " [PIOMessageCenter] Fetch messages for MessageCenter: " + messageFetcher.centerName + ", Requested URL: " + baseFetchUrl);
            HashMap hashMap = new HashMap();
            hashMap.put("httpRequestUrl", baseFetchUrl);
            hashMap.put("httpRequestHeaderAccept", "application/json");
            hashMap.put("httpRequestType", "GET");
            // The API key travels as extra data with the request, separate from the URL.
            hashMap.put("httpRequestExtraData", pioConfigM.getApiKey());
            messageFetcher.sendRequest(hashMap);
            return;
        }
        // Failure is reported with false and all nulls, and no request is sent.
        messageFetcher.notifyFailure(false, null, null, null);
        PushLog.log(3, "[PIOMessageCenter] Unable to create URL for MessageCenter: " + messageFetcher.centerName);
    }
}
