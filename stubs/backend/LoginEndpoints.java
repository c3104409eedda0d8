/*
 * Part of the backend stand-in (see BackendServer): Legend token, identity, partner profile, user source, staff login.
 */
package backend;

public class LoginEndpoints {
    static void register(BackendServer server) {
    }
}
