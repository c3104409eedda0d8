/*
 * Part of the backend stand-in (see BackendServer): messages: missing-conversations request, conversation and message store for the AppSync stand-in.
 */
package backend;

public class MessageEndpoints {
    static void register(BackendServer server) {
    }
}
