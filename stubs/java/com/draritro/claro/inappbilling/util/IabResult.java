/*
 * Keeps only a success flag and message, no response code.
 */
package com.draritro.claro.inappbilling.util;

/**
 * Billing stand-in: the outcome of a billing call.
 */
public class IabResult {
    private final boolean success;
    private final String message;

    public IabResult(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() { return success; }
    public boolean isFailure() { return !success; }
    public String getMessage() { return message; }
}
