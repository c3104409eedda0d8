package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import dk.a_2;
import dk.b_2;
import dk.d_2;

import org.parceler.ParcelerRuntimeException;

/**
 * Parcelable wrapper that writes a VideoContent as an identity int followed by nine strings, and
 * rebuilds it the same way. The parcel carries no field names, so read and write must list the
 * fields in the same order.
 */
public class VideoContent$$Parcelable implements Parcelable, d_2<VideoContent> {

    private VideoContent videoContent;

    public VideoContent$$Parcelable(VideoContent videoContent) {
        this.videoContent = videoContent;
    }

    @Override
    public VideoContent getParcel() {
        return videoContent;
    }

    public static final Parcelable.Creator<VideoContent$$Parcelable> CREATOR = new Parcelable.Creator<VideoContent$$Parcelable>() {
        public VideoContent$$Parcelable createFromParcel(Parcel parcel) {
            // Each parcel read starts from a new context object.
            return new VideoContent$$Parcelable(read(parcel, new a_2()));
        }

        public VideoContent$$Parcelable[] newArray(int size) {
            return new VideoContent$$Parcelable[size];
        }
    };

    public static VideoContent read(Parcel parcel, a_2 parcelContext) {
        // The identity int always comes first, before any field data.
        int identity = parcel.readInt();
        if (parcelContext.a(identity)) {
            if (parcelContext.d(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (VideoContent) parcelContext.b(identity);
        } else {
            // Reserve an id first so references back to this instance resolve while its fields are read
            int id = parcelContext.g();
            VideoContent videoContent = new VideoContent();
            parcelContext.f(id, videoContent);
            // The nine strings are read in the order write emits them. Adding, dropping or moving
            // one field on only one side shifts every later value into the wrong field.
            b_2.b(VideoContent.class, videoContent, "linkLabel", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "videoType", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "webUrl", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "appUrlAndroid", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "playStoreURL", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "contentId", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "id", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "webUrlOpenType", parcel.readString());
            b_2.b(VideoContent.class, videoContent, "message", parcel.readString());
            parcelContext.f(identity, videoContent);
            return videoContent;
        }
    }


    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        write(videoContent, parcel, flags, new a_2());
    }

    public static void write(VideoContent videoContent, Parcel parcel, int flags, a_2 parcelContext) {
        int identity = parcelContext.c(videoContent);
        // Any identity other than -1 is written as the int alone, with no field strings after it.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcelContext.a.add(videoContent);
            // A newly written instance gets its position in the list it was just added to, so the
            // first one in a parcel is written as 0 and the second as 1.
            parcel.writeInt(parcelContext.a.size() - 1);
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "linkLabel"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "videoType"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "webUrl"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "appUrlAndroid"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "playStoreURL"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "contentId"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "id"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "webUrlOpenType"));
            parcel.writeString((String) b_2.a(VideoContent.class, videoContent, "message"));
        }
    }
}
