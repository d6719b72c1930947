/*
 * Carries the result of one request: status code, message and body, plus an exception and the
 * request tag, which are set through their fields after construction.
 */
package net.garrobex;

import text.StringHelper;

public final class Response {

    public int responseCode;
    public String message;
    public String body;
    public Exception exception;
    public String requestTag;

    public Response(int responseCode, String message, String body) {
        this.responseCode = responseCode;
        this.message = message;
        this.body = body;
    }

    /**
     * Leaves every field null or zero.
     */
    public Response() {}

    @Override
    public final String toString() {
        return StringHelper.build(new StringBuilder("ORAResponse{mResponseCode=").append(responseCode).append(", mMessage='").append(message)
                .append("', mBody='").append(body).append("', exception=").append(exception).append(", requestTAG='"), requestTag, "");
    }
}
