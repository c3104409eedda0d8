/*
 * Gives the old club table's name and its create statement; IF NOT EXISTS makes a repeated run do
 * nothing.
 */
package com.albelix.locationFinder;

/**
 * A club location as the app's old versions kept it in the local database myFitApp.db.
 */
public class Location {
    public static final String TABLE = "locations";

    public static String createDBQuery() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE
                + "(id integer primary key, klubName text not null, zip text null, city text null);";
    }
}
