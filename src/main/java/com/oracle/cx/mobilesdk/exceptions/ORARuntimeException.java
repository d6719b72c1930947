/*
 * Unchecked exception whose message is a fixed bracketed tag joined by Concat.concat with the
 * caller's text.
 */
package com.oracle.cx.mobilesdk.exceptions;

import text.Concat;

public class ORARuntimeException extends RuntimeException {

    public ORARuntimeException(String msg) {
        super(Concat.concat("[Oracle Runtime Exception] ", msg));
    }
}
