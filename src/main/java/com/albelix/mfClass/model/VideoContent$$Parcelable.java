/*
 * Flattens a VideoContent into an Android Parcel and rebuilds it from one. Android calls
 * writeToParcel and CREATOR, and they hand off to the static write and read, which take the
 * IdentityCollection as a parameter. Each instance goes out as an identity number followed by nine
 * strings. An instance already seen in the same context goes out as its number alone. read must
 * consume the strings in exactly the order that write emits them.
 */
package com.albelix.mfClass.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class VideoContent$$Parcelable implements Parcelable, ParcelWrapper<VideoContent> {

    /**
     * The instance that writeToParcel sends and getParcel returns; it is set once, in the
     * constructor.
     */
    private VideoContent videoContent;

    public VideoContent$$Parcelable(VideoContent videoContent) {
        this.videoContent = videoContent;
    }

    @Override
    public VideoContent getParcel() {
        return videoContent;
    }

    /**
     * Android unparcels through a public static field named CREATOR. Each createFromParcel starts
     * a fresh IdentityCollection, so identities only match within one parcel.
     */
    public static final Parcelable.Creator<VideoContent$$Parcelable> CREATOR = new Parcelable.Creator<VideoContent$$Parcelable>() {
        public VideoContent$$Parcelable createFromParcel(Parcel parcel) {
            return new VideoContent$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public VideoContent$$Parcelable[] newArray(int size) {
            return new VideoContent$$Parcelable[size];
        }
    };

    public static VideoContent read(Parcel parcel, IdentityCollection parcelContext) {
        // The leading int decides the path: a number already in the context was written earlier in
        // this parcel, and no field strings follow it.
        int identity = parcel.readInt();
        if (parcelContext.containsKey(identity)) {
            // A reserved identity has no finished instance behind it, so deserialization stops
            // with an exception rather than returning a half-built object.
            if (parcelContext.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return parcelContext.get(identity);
        } else {
            // Reserve an id first so references back to this instance resolve while its fields are read
            int id = parcelContext.reserve();
            VideoContent videoContent = new VideoContent();
            parcelContext.put(id, videoContent);
            // Fields are set by name through reflection, in the order write emits them. Renaming a
            // VideoContent field or reordering these lines breaks round trips at run time, not at
            // compile time.
            InjectionUtil.setField(VideoContent.class, videoContent, "linkLabel", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "videoType", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "webUrl", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "appUrlAndroid", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "playStoreURL", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "contentId", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "id", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "webUrlOpenType", parcel.readString());
            InjectionUtil.setField(VideoContent.class, videoContent, "message", parcel.readString());
            // Storing under the number read from the parcel makes a later occurrence of that
            // number return this same object.
            parcelContext.put(identity, videoContent);
            return videoContent;
        }
    }


    /**
     * 0 declares that no file descriptors are written; only ints and strings are.
     */
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection per call means repeated references are only collapsed within
        // this one write.
        write(videoContent, parcel, flags, new IdentityCollection());
    }

    public static void write(VideoContent videoContent, Parcel parcel, int flags, IdentityCollection parcelContext) {
        // -1 marks an instance not yet in this context; any other value is the number it was first
        // written under.
        int identity = parcelContext.getKey(videoContent);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // A newly written instance gets its position in the collection it is put in. Index 0
            // holds null, so the first one in a parcel is written as 1 and the second as 2.
            parcel.writeInt(parcelContext.put(videoContent));
            // Nine strings follow the identity in the order read expects, so a new field needs the
            // same position in both methods.
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "linkLabel"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "videoType"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "webUrl"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "appUrlAndroid"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "playStoreURL"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "contentId"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "id"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "webUrlOpenType"));
            parcel.writeString(InjectionUtil.getField(String.class, VideoContent.class, videoContent, "message"));
        }
    }
}
