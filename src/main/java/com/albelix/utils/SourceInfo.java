/*
 * A plain mutable holder with getters and setters. Every field starts null, so readers must handle
 * values that were never set.
 */
package com.albelix.utils;

/**
 * Where a screen was opened from: the source type and id, two free meta values and the club.
 * Screens receive it wrapped under "SourceInfo_PARCEL_KEY".
 */
public class SourceInfo {

    private String sourceId;
    private String meta1;
    private String meta2;
    /**
     * Boxed, so an unset type stays null rather than 0; unboxing it while unset throws a
     * NullPointerException.
     */
    private Integer sourceType;
    private String clubId;

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getMeta1() {
        return meta1;
    }

    public void setMeta1(String meta1) {
        this.meta1 = meta1;
    }

    public String getMeta2() {
        return meta2;
    }

    public void setMeta2(String meta2) {
        this.meta2 = meta2;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }
}
