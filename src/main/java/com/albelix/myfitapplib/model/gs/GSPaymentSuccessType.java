/*
 * Turns the payment status text into one of three outcomes by comparing constant names; for
 * example "Success" gives SUCCESS and null gives ABORTED.
 */
package com.albelix.myfitapplib.model.gs;

/**
 * Outcome of the GS payment page, as its "status" result extra names it.
 */
public enum GSPaymentSuccessType {
    SUCCESS,
    FAILED,
    ABORTED;

    /** Case-insensitive; an unknown or missing status counts as ABORTED. */
    public static GSPaymentSuccessType getFromString(String status) {
        for (GSPaymentSuccessType type : values()) {
            if (type.name().equalsIgnoreCase(status)) {
                return type;
            }
        }
        return ABORTED;
    }
}
