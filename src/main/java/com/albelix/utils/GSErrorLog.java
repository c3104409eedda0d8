/*
 * Groups the GSActivityLogTypes enum, whose getValue() gives the integer type id of a GS booking
 * activity-log entry; the outer class holds no state.
 */
package com.albelix.utils;

/**
 * Holder of the GS booking activity-log types that the GS log requests send.
 */
public class GSErrorLog {

    /** The numbers are what the server stores, so a value must not change once used. */
    public enum GSActivityLogTypes {
        /**
         * The ids run from 1 to 9 in order, so a new type takes the next unused number.
         */
        LIST_SUCCESS(1),
        LIST_ERROR(2),
        ACTIVITY_INFO_SUCCESS(3),
        ACTIVITY_PRICE_SUCCESS(4),
        BOOK_SUCCESS(5),
        ACTIVITY_BOOK_SUCCESS(6),
        BOOKING_LIST_SUCCESS(7),
        CANCEL_SUCCESS(8),
        ACTIVITY_AVAILABILITY_SUCCESS(9);

        private final int value;

        GSActivityLogTypes(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
