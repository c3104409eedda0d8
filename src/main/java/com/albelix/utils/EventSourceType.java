/*
 * Gives each event source type the integer id that is sent as an event's sourceTypeId, read
 * through getValue().
 */
package com.albelix.utils;

/**
 * What led to an event (the sourceTypeId of an event-log entry). NATURAL: the app itself, with no
 * link, message or other source behind it.
 */
public enum EventSourceType {
    NATURAL(1);

    private final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
