/*
 * Lists message-request failure kinds, each with a fixed readable message and a description that
 * can be set later.
 */
package com.evdenor.manager;

public enum PIOMCMessageError {
    ERROR_EMPTY_RESPONSE("Empty Response Payload"),
    ERROR_INVALID_PAYLOAD("Invalid Response Payload"),
    ERROR_INVALID_URL("Invalid Url"),
    ERROR_INVALID_RESPONSE_STATUS("Invalid Server Response"),
    ERROR_MAX_RETRY_COUNT_REACHED("Request timeout due to max no. of retries reached.");

    private String errorMessage;
    private String errorDescription;

    PIOMCMessageError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Enum constants are single shared instances, so a description set here is seen everywhere
     * that constant is used until it is overwritten.
     */
    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
