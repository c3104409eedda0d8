/*
 * Creates and upgrades the SQLite database, at schema version 3, that holds the favourites table
 * and the table defined by Location.createDBQuery.
 */
package de;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.albelix.locationFinder.Location;

public class FavouritesDbHelper extends SQLiteOpenHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases created at version 2 or earlier lack reservationId. For example, an upgrade
        // from 2 to 3 adds the column, while fresh installs already get it from onCreate. A future
        // version bump needs its own step here.
        if (oldVersion <= 2) {
            db.execSQL("ALTER TABLE gsFavourites ADD COLUMN reservationId TEXT NULL;");
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "CREATE TABLE IF NOT EXISTS gsFavourites(id integer primary key autoincrement, activityId text not null, activityName text not null, siteId text not null, siteName text not null, typeId text not null, typeName text not null, reservationId text null);");

        db.execSQL(Location.createDBQuery());
    }

    public FavouritesDbHelper(Context context) {
        super(context, "myFitApp.db", null, 3);
    }
}
