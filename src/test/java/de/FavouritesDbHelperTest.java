/*
 * Checks the favourites database helper on its database file. A version 2 file gains a
 * reservationId column in gsFavourites and keeps its rows. A new file gets both the favourites
 * table and the location table. Each test opens the helper's writable database, which is what
 * makes SQLite run the helper's create or upgrade path.
 */
package de;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavouritesDbHelperTest {

    @Test
    public void aVersionTwoDatabaseGainsTheReservationColumnAndKeepsItsFavourites() {
        // The file is built by hand with the version 2 shape of gsFavourites, which has no
        // reservationId, so the helper finds an older database.
        SQLiteDatabase old = RuntimeEnvironment.getApplication().openOrCreateDatabase("myFitApp.db", 0, null);
        old.execSQL("CREATE TABLE gsFavourites(id integer primary key autoincrement, activityId text not null, activityName text not null,"
                + " siteId text not null, siteName text not null, typeId text not null, typeName text not null);");
        old.execSQL("INSERT INTO gsFavourites(activityId, activityName, siteId, siteName, typeId, typeName) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{"a1", "Swim", "s1", "Main", "t1", "Pool"});
        // Storing version 2 before closing is what makes the helper upgrade this file instead of
        // creating it.
        old.setVersion(2);
        old.close();

        SQLiteDatabase db = new FavouritesDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("reservationId", "r9");
        // update returns the rows changed. A result of 1 shows that the new column exists, since
        // an unknown column would throw, and that the row from before the upgrade survived.
        assertEquals(1, db.update("gsFavourites", values, "activityId = ?", new String[]{"a1"}));
        // After opening, the file is at version 3, so the upgrade went all the way from 2.
        assertEquals(3, db.getVersion());
        db.close();
    }

    @Test
    public void aNewDatabaseHoldsFavouritesAndClubLocations() {
        SQLiteDatabase db = new FavouritesDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO gsFavourites(activityId, activityName, siteId, siteName, typeId, typeName, reservationId)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?)", new Object[]{"a1", "Swim", "s1", "Main", "t1", "Pool", "r1"});
        // The location table name is taken from Location.TABLE, so this insert follows that
        // constant.
        db.execSQL("INSERT INTO " + com.albelix.locationFinder.Location.TABLE + "(id, klubName) VALUES (?, ?)", new Object[]{1, "Main"});
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "gsFavourites"));
        db.close();
    }
}
