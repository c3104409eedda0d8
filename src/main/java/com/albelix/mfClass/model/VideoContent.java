/*
 * Only private fields, no accessors; VideoContent$$Parcelable reaches them by name, so a renamed
 * field must change there as well.
 */
package com.albelix.mfClass.model;

/**
 * A video link: its label and type, the web and app urls with how to open them, the store url,
 * the content and item ids, and a message. VideoContent$$Parcelable reads and writes the fields
 * by name.
 */
public class VideoContent {

    private String linkLabel;
    private String videoType;
    private String webUrl;
    private String appUrlAndroid;
    private String playStoreURL;
    private String contentId;
    private String id;
    private String webUrlOpenType;
    private String message;
}
