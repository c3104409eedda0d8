/*
 * Holds one row of the locations table; its fields match the columns.
 */
package com.albelix.myfitapplib.model;

/**
 * One club as the app's old versions stored it, read for the one-time import into Realm.
 */
public class ClubItem {
    public int id;
    public String klubName;
    public String zip;
    public String city;
}
