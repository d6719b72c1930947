package com.evdenor.manager.exception;

/**
 * A Message Center request that can't be made, such as one before the SDK is set up.
 */
public class PIOMCMessageException extends Exception {
    public PIOMCMessageException(String message) {
        super(message);
    }
}
