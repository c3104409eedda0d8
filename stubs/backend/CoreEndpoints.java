/*
 * Part of the backend stand-in (see BackendServer): app start and splash chain: config, installation, users, clubs, profiles, push, licence, session, identity.
 */
package backend;

public class CoreEndpoints {
    static void register(BackendServer server) {
    }
}
