/*
 * Tests the bottom sheet on the details screen that chooses which linked profile a booking is for.
 * The sheet is found by its profileSwitch tag; choosing a row closes it and changes whom the
 * booking is for; and the sheet comes back when the screen is recreated.
 */
package com.albelix.gsClass;

import android.content.Intent;
import android.view.View;

import com.albelix.api.BaseApiClient;
import com.albelix.api.MFResponseError;

import backend.BackendServer;
import gsapi.GSUserProfileRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import testsupport.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ProfileSwitchBottomSheetTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = Gs.start();
        Gs.login();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sheetListsTheLinkedProfilesAndTheChoiceBooksForThatProfile() {
        final boolean[] loaded = new boolean[1];
        // Fetches the member's profile before the screen opens so the sheet can list the linked
        // profile; the second test skips this and gets a single row.
        new GSUserProfileRequest(new BaseApiClient.ApiCallback() {
            @Override
            public void onSuccess(BaseApiClient client, Object data) {
                loaded[0] = true;
            }

            @Override
            public void onFailure(BaseApiClient client, MFResponseError error) {
            }
        }).execute();
        Backend.waitFor(() -> loaded[0]);
        Intent intent = Gs.intent(GSActivityScheduleDetails.class, Gs.module()).putExtra("scheduleItemId", "101");
        GSActivityScheduleDetails details = Gs.launch(intent, GSActivityScheduleDetails.class);
        Backend.waitFor(() -> details.scheduleItem != null);
        // Before any choice is made, the booking is for the member.
        assertEquals("Booking for: Me\n", Gs.texts(details.bookForView));
        details.bookForView.performClick();
        Backend.waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("profileSwitch") != null);
        ProfileSwitchBottomSheet sheet = (ProfileSwitchBottomSheet) details.getSupportFragmentManager().findFragmentByTag("profileSwitch");
        Backend.waitFor(() -> sheet.recyclerView.getChildCount() == 2);
        // Each row gives a name and a second line; the second row's second line is empty, which
        // gives the blank line.
        assertEquals("Me\nSelected\nSam Member\n\n", Gs.texts(sheet.recyclerView));
        sheet.recyclerView.getChildAt(1).performClick();
        // Choosing a row dismisses the sheet, which removes the tagged fragment.
        Backend.waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("profileSwitch") == null);
        assertEquals("Booking for: Sam Member\n", Gs.texts(details.bookForView));
        details.bookButton.performClick();
        Gs.ok();
        // Booking for the linked profile takes a place, so the count drops from 8 to 7.
        Backend.waitFor(() -> Gs.dialog().startsWith("Booked") && Gs.texts(details.infoView).endsWith("7 places left\n"));
        assertEquals(View.VISIBLE, details.bookButton.getVisibility());
        // The member's own booking state is left as it was: the book button is still shown and
        // there is no booking ref.
        assertNull(details.scheduleItem.getBookingRef());
    }

    @Test
    public void shownSheetComesBackWhenTheScreenIsRecreated() {
        ActivityController<GSActivityScheduleDetails> screen = Robolectric.buildActivity(GSActivityScheduleDetails.class,
                Gs.intent(GSActivityScheduleDetails.class, Gs.module()).putExtra("scheduleItemId", "101")).setup();
        Backend.waitFor(() -> screen.get().scheduleItem != null);
        screen.get().bookForView.performClick();
        Backend.waitFor(() -> screen.get().getSupportFragmentManager().findFragmentByTag("profileSwitch") != null);
        // recreate destroys and rebuilds the activity, so the sheet has to be found again through
        // the new instance's fragment manager.
        screen.recreate();
        ProfileSwitchBottomSheet sheet = (ProfileSwitchBottomSheet) screen.get().getSupportFragmentManager().findFragmentByTag("profileSwitch");
        Backend.waitFor(() -> sheet.recyclerView.getChildCount() == 1);
        // Only the member's row, marked as selected.
        assertEquals("Me\nSelected\n", Gs.texts(sheet.recyclerView));
    }
}
