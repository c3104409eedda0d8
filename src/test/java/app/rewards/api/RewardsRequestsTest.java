/*
 * Checks that each rewards request, run against a local backend, hands its parsed answer or its
 * error to one shared listener. setUp points the stored API URL at the server before any request
 * is built, and tearDown stops it. The send helper clears the shared fields, runs one request and
 * blocks until the listener flips done. Later requests in a test see the server state left by
 * earlier ones, so their order matters: the redeem test reads the history, spends points, then
 * reads the balance and history again.
 */
package app.rewards.api;

import app.rewards.model.Incentive;
import app.rewards.model.LoyaltyBalance;
import app.rewards.model.RedeemResult;
import app.rewards.model.RewardHistoryItem;
import app.settings.AppSettings;

import backend.BackendServer;

import com.albelix.api.MFResponseError;
import com.albelix.rewards.model.Reward;
import com.albelix.rewards.model.RewardDetailModel;

import network.ApiRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RewardsRequestsTest {
    /**
     * Seeded backend started fresh for every test; its seed JSON can be edited before a request
     * reads it.
     */
    private BackendServer server;
    /**
     * Set by either callback so send can stop waiting; it is never cleared by the listener itself.
     */
    private boolean done;
    /**
     * Holds the last success payload, which each test casts to the type its request produces.
     */
    private Object result;
    private MFResponseError error;
    /**
     * One listener is shared by every request, so only one request may be in flight at a time.
     */
    private final ApiRequest.ResponseListener listener = new ApiRequest.ResponseListener() {
        @Override
        public void onSuccessResponse(ApiRequest request, Object data) {
            result = data;
            done = true;
        }

        @Override
        public void onErrorResponse(ApiRequest request, MFResponseError e) {
            error = e;
            done = true;
        }
    };

    @Before
    public void setUp() throws Exception {
        server = Backend.start(RuntimeEnvironment.getApplication());
        // Overrides the API base URL so the requests under test reach the local server under its
        // /api path.
        AppSettings.getInstance().getPreferences().edit()
                .putString("SHARED_PREFERENCE_SL_API_URL", server.url() + "/api").commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Resets all three fields first, so a null result together with a null error still means the
     * call succeeded with no data.
     */
    private Object send(ApiRequest request) {
        done = false;
        result = null;
        error = null;
        request.execute();
        Backend.waitFor(() -> done);
        return result;
    }

    @Test
    public void incentivesListTheWaysToEarn() {
        List<?> incentives = (List<?>) send(new IncentivesRequest("in1", "a1", listener));
        assertEquals(2, incentives.size());
        assertEquals("Refer a friend", ((Incentive) incentives.get(1)).name);
        assertEquals(250, ((Incentive) incentives.get(1)).points);
    }

    @Test
    public void balanceIsTheLastOfTheRequestedProgramOrNull() throws Exception {
        // Adds a second p1 entry after the seeded one, plus an unrelated p2, so the test can show
        // the later p1 entry wins.
        server.seed.getJSONObject("rewards").getJSONArray("programs")
                .put(BackendServer.obj("programId", "p1", "name", "Points again"))
                .put(BackendServer.obj("programId", "p2", "name", "Other"));
        LoyaltyBalance balance = (LoyaltyBalance) send(new LoyaltyBalanceRequest("9001", "p1", "a1", listener));
        assertEquals("Points again", balance.programName);
        assertEquals(500, balance.balance);
        // An unknown program id still goes to onSuccessResponse with null data, which is why error
        // is also checked to be null.
        assertNull(send(new LoyaltyBalanceRequest("9001", "p9", "a1", listener)));
        assertNull(error);
    }

    @Test
    public void rewardsListAllCategoriesStampedWithTheWalletBalance() {
        // The 500 passed in is copied onto every reward, across all categories, rather than read
        // from the server.
        List<?> rewards = (List<?>) send(new RewardsListRequest("p1", "a1", 500, listener));
        assertEquals(2, rewards.size());
        for (Object reward : rewards) {
            assertEquals(500, ((Reward) reward).walletBalance);
        }
        assertEquals("Guest pass", ((Reward) rewards.get(1)).name);
    }

    @Test
    public void rewardDetailTellsWhetherTheBalanceCoversIt() {
        RewardDetailModel detail = (RewardDetailModel) send(new RewardDetailRequest("a1", "9001", "p1", "r2", listener));
        assertEquals("r2", detail.id);
        assertEquals(1000, detail.points);
        assertEquals(500, detail.walletBalance);
        // The reward costs 1000 points against a balance of 500, so it is not redeemable.
        assertFalse(detail.redeemable);
    }

    @Test
    public void redeemSpendsTheBalanceAndAddsToHistoryOrIsRefused() {
        // The seeded history holds one entry before anything is redeemed.
        assertEquals(1, ((List<?>) send(new RewardHistoryRequest("9001", "p1", "a1", listener))).size());

        // Redeeming r1 takes the balance from 500 to 300, so r1 costs 200; the new balance is
        // confirmed by a separate balance request.
        RedeemResult redeemed = (RedeemResult) send(new RedeemRewardRequest("a1", "9001", "p1", "r1", listener));
        assertEquals(300, redeemed.balance);
        assertEquals(300, ((LoyaltyBalance) send(new LoyaltyBalanceRequest("9001", "p1", "a1", listener))).balance);
        List<?> history = (List<?>) send(new RewardHistoryRequest("9001", "p1", "a1", listener));
        assertEquals(2, history.size());
        // The new transaction is appended at the end of the history, after the seeded entry.
        assertEquals(redeemed.transactionId, ((RewardHistoryItem) history.get(1)).transactionId);

        // r2 costs 1000 points, more than the 300 left, so the server refuses it; the error text
        // quotes the current balance, and the balance stays the same.
        assertNull(send(new RedeemRewardRequest("a1", "9001", "p1", "r2", listener)));
        assertEquals("Not enough points", error.getTitle());
        assertTrue(error.getDescription().contains("your balance is 300"));
        assertEquals(300, ((LoyaltyBalance) send(new LoyaltyBalanceRequest("9001", "p1", "a1", listener))).balance);
    }

    @Test
    public void failureWithoutServerTextGetsTheRequestsOwnTitle() {
        // With the server stopped there is no response text at all, so the title must come from
        // the request itself.
        server.stop();
        send(new RewardHistoryRequest("9001", "p1", "a1", listener));
        assertEquals("History unavailable", error.getTitle());
        assertFalse(error.getDescription().isEmpty());
    }
}
