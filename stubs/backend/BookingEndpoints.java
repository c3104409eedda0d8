/*
 * Part of the backend stand-in (see BackendServer): GS booking API: classes, slots, prices, bookings, balance, top-ups, GS login.
 */
package backend;

public class BookingEndpoints {
    static void register(BackendServer server) {
    }
}
