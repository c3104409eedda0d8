/*
 * Part of the backend stand-in (see BackendServer): rewards API: incentives, balances, rewards, history, redeem.
 */
package backend;

public class RewardsEndpoints {
    static void register(BackendServer server) {
    }
}
