/*
 * Holds the id and display name of a profile the member can book for, exposed through plain
 * getters.
 */
package com.albelix.gsClass.familyAccess;

/**
 * A family member the logged-in member may book for (AppSettings.linkedMemberBookings); the one
 * chosen is AppSettings.selectedLinkedMember, and bookings then go in that member's name.
 */
public class LinkedMemberBooking {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
