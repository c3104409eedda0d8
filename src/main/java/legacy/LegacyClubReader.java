/*
 * Reads the clubs from the old myFitApp.db. When that file exists it is opened through
 * FavouritesDbHelper, and the id, name, zip and city columns of Location.TABLE are read in id
 * order, one ClubItem per row.
 */
package legacy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.albelix.locationFinder.Location;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.model.ClubItem;

import java.util.ArrayList;
import java.util.List;

import de.FavouritesDbHelper;

/**
 * Reads what the app's old versions stored, for the one-time import at start.
 */
public class LegacyClubReader {
    /**
     * The clubs kept in the old local database. Empty when that database was never made.
     */
    public static List<ClubItem> getClubItems() {
        List<ClubItem> items = new ArrayList<>();
        // The file is checked first because a SQLiteOpenHelper creates an empty database when
        // asked to open one that does not exist.
        if (!App.instance.getDatabasePath("myFitApp.db").exists()) {
            return items;
        }
        SQLiteDatabase db = new FavouritesDbHelper(App.instance).getReadableDatabase();
        Cursor cursor = db.query(Location.TABLE, new String[]{"id", "klubName", "zip", "city"},
                null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                ClubItem item = new ClubItem();
                item.id = cursor.getInt(0);
                item.klubName = cursor.getString(1);
                item.zip = cursor.getString(2);
                item.city = cursor.getString(3);
                items.add(item);
            }
        } finally {
            // The cursor and the database are closed even when reading a row throws.
            cursor.close();
            db.close();
        }
        return items;
    }
}
