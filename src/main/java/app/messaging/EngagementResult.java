package app.messaging;

/** The outcome of one request to the push server: HTTP status, body and the request's tag. */
public final class EngagementResult {
    public int responseCode;
    public String body;
    public String requestTag;
}
