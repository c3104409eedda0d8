/*
 * Converts a PCUserConversation to and from an Android Parcel using the same identity-indexed
 * scheme as PCConversation$$Parcelable. write emits the index and the object's own fields, then
 * passes the nested conversation and the same IdentityCollection to
 * PCConversation$$Parcelable.write. read mirrors that exact order, so both methods must change
 * together. Sharing one collection across both levels is what lets back-references and loop
 * detection work for the whole parcel.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PCUserConversation$$Parcelable
    implements Parcelable, ParcelWrapper<PCUserConversation>
{

    /**
     * The wrapped instance, stored by reference and returned unchanged by getParcel.
     */
    private PCUserConversation conversation;
    public final static Parcelable.Creator<PCUserConversation$$Parcelable> CREATOR = new Parcelable.Creator<PCUserConversation$$Parcelable>() {


        @Override
        public PCUserConversation$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level parcel gets a fresh collection, so identity indexes are never shared
            // between parcels.
            return new PCUserConversation$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public PCUserConversation$$Parcelable[] newArray(int size) {
            return new PCUserConversation$$Parcelable[size] ;
        }

    }
    ;

    public PCUserConversation$$Parcelable(PCUserConversation conversation$$2) {
        conversation = conversation$$2;
    }

    @Override
    public PCUserConversation getParcel() {
        return conversation;
    }

    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(conversation, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * An instance already in the collection is written only as its index, and a new one gets the
     * next index followed by its fields.
     */
    public static void write(PCUserConversation conversation$$2, Parcel parcel$$2, int flags, IdentityCollection identity$$0) {
        int identity$$1 = identity$$0 .getKey(conversation$$2);
        if (identity$$1 != -1) {
            parcel$$2 .writeInt(identity$$1);
        } else {
            // put gives the index after adding. Index 0 holds null, so the first instance written
            // is 1.
            parcel$$2 .writeInt(identity$$0 .put(conversation$$2));
            // The field order is lastMessageAtString, notificationStatus, lastMessageAt,
            // conversationId, unreadCount, lastMessageText, then the nested conversation; read
            // depends on it.
            parcel$$2 .writeString(conversation$$2 .lastMessageAtString);
            // Null writes only -1, and a value writes 1 followed by 1 for true or 0 for false.
            if (conversation$$2 .notificationStatus == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((conversation$$2 .notificationStatus)?1 :0));
            }
            parcel$$2 .writeSerializable(conversation$$2 .lastMessageAt);
            parcel$$2 .writeString(conversation$$2 .conversationId);
            // An unreadCount of 3 writes 1, 3, and null writes only -1.
            if (conversation$$2 .unreadCount == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(conversation$$2 .unreadCount);
            }
            parcel$$2 .writeString(conversation$$2 .lastMessageText);
            // The nested conversation shares this collection, so an instance referenced twice in one
            // parcel is written once.
            PCConversation$$Parcelable.write(conversation$$2 .conversation, parcel$$2, flags, identity$$0);
        }
    }

    /**
     * A known, finished index returns the existing object, and a reserved one throws. A new index
     * reserves a slot first, so a nested read that points back here is detected as a loop instead
     * of recursing.
     */
    public static PCUserConversation read(Parcel parcel$$5, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$5 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identity$$2 .get(identity$$3);
        }
        int identity$$4 = identity$$2 .reserve();
        PCUserConversation conversation$$1 = new PCUserConversation();
        identity$$2 .put(identity$$4, conversation$$1);
        conversation$$1 .lastMessageAtString = parcel$$5 .readString();
        conversation$$1 .notificationStatus = ((parcel$$5 .readInt() < 0) ? null : (parcel$$5 .readInt() == 1));
        conversation$$1 .lastMessageAt = ((Date) parcel$$5 .readSerializable());
        conversation$$1 .conversationId = parcel$$5 .readString();
        // The second readInt runs only when the marker is not negative, which matches the one or
        // two ints that write emitted.
        conversation$$1 .unreadCount = ((parcel$$5 .readInt() < 0) ? null : parcel$$5 .readInt());
        conversation$$1 .lastMessageText = parcel$$5 .readString();
        // Must come after lastMessageText and use the same collection, mirroring write.
        conversation$$1 .conversation = PCConversation$$Parcelable.read(parcel$$5, identity$$2);
        PCUserConversation conversation$$0 = conversation$$1;
        // Storing the object under the writer's index lets later references with that number in
        // this parcel resolve to it.
        identity$$2 .put(identity$$3, conversation$$0);
        return conversation$$0;
    }

    @Override
    public int describeContents() {
        return  0;
    }

}
