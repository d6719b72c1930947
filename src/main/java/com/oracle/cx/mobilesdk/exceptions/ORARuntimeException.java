package com.oracle.cx.mobilesdk.exceptions;

public class ORARuntimeException extends RuntimeException {

    public ORARuntimeException(String msg) {
        // Every message is prefixed with "[Oracle Runtime Exception] ".
        super(ResponseHandler.concat("[Oracle Runtime Exception] ", msg));
    }
}
