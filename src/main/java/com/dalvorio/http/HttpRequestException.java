/*
 * Checked failure of HttpManager.get; the cause is null for a non-200 answer.
 */
package com.dalvorio.http;

public class HttpRequestException extends Exception {
    public HttpRequestException(String message, Throwable cause) {
        super(message, cause);
    }
}
