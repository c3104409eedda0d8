/*
 * Checks that saving clubs keeps one entry per id, so a later save with the same id replaces the
 * stored club. It also checks that the comma-joined id list follows the order in which the clubs
 * were first saved.
 */
package app.settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClubTest {

    /**
     * Builds a club with only an id and a name, and stores it.
     */
    private static void save(int id, String name) {
        Club club = new Club();
        club.id = id;
        club.name = name;
        Club.saveClub(club);
    }

    @Test
    public void savedClubsAreKeptOncePerId() {
        // With no clubs saved, the id list is the empty string, not null.
        assertEquals("", Club.getClubIdList());
        save(3, "Main");
        save(7, "City");
        // The same id is saved again with a new name, so the count stays at 2 and the first entry
        // takes the new name.
        save(3, "Main Street");
        assertEquals("3,7", Club.getClubIdList());
        assertEquals(2, Club.findAll().size());
        assertEquals("Main Street", Club.findAll().get(0).name);
    }
}
