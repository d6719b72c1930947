package com.oracle.cx.mobilesdk.exceptions;

/** String helper of the analytics SDK's messages. */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    /** [prefix] followed by [value]. */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
