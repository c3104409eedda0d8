/*
 * Converts a PCConversation to and from an Android Parcel by wrapping it as a Parcelable.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and hand off to the static write
 * and read. Other wrappers can also call write and read with a shared collection to nest a
 * conversation inside their own data. write emits an identity index and then the fields in a fixed
 * order, and read consumes them in exactly that order, so changing one without the other shifts
 * every later field. Nullable Boolean and Integer fields carry a presence marker before their
 * value.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PCConversation$$Parcelable
    implements Parcelable, ParcelWrapper<PCConversation>
{

    /**
     * The wrapped instance, stored by reference when the wrapper is built and returned as-is by
     * getParcel.
     */
    private PCConversation conversation;
    /**
     * Android finds this creator by its field name when rebuilding the wrapper, so it must stay
     * public, static and named CREATOR.
     */
    public final static Parcelable.Creator<PCConversation$$Parcelable> CREATOR = new Parcelable.Creator<PCConversation$$Parcelable>() {


        public PCConversation$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Each top-level parcel gets a fresh collection, so identity indexes are never shared
            // between parcels.
            return new PCConversation$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        // Android uses this to allocate typed arrays of wrappers; every slot starts as null.
        public PCConversation$$Parcelable[] newArray(int size) {
            return new PCConversation$$Parcelable[size] ;
        }

    }
    ;

    public PCConversation$$Parcelable(PCConversation conversation$$2) {
        conversation = conversation$$2;
    }

    @Override
    public PCConversation getParcel() {
        return conversation;
    }

    /**
     * The flags are passed through unchanged to write, which ignores them for the fields of this
     * class.
     */
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(conversation, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * A caller nesting this object must pass its own collection, so that an instance already
     * written elsewhere in the same parcel becomes a back-reference instead of a second copy.
     */
    public static void write(PCConversation conversation$$2, Parcel parcel$$2, int flags, IdentityCollection identity$$0) {
        // -1 means this instance has not been written yet with this collection. A repeat reference
        // writes only its index.
        int identity$$1 = identity$$0 .getKey(conversation$$2);
        if (identity$$1 != -1) {
            parcel$$2 .writeInt(identity$$1);
        } else {
            // put gives the index after adding. Index 0 holds null, so the first instance gets 1
            // and the second gets 2.
            parcel$$2 .writeInt(identity$$0 .put(conversation$$2));
            // A nullable Boolean is encoded as -1 alone for null, or as 1 followed by 1 or 0, so
            // false writes 1, 0 and null writes only -1.
            if (conversation$$2 .notificationStatus == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((conversation$$2 .notificationStatus) ? 1 : 0));
            }
            parcel$$2 .writeString(conversation$$2 .conversationId);
            parcel$$2 .writeString(conversation$$2 .lastMessage);
            parcel$$2 .writeString(conversation$$2 .description);
            // The same marker scheme holds for the Integer: an unreadCount of 5 writes 1, 5, and
            // null writes only -1.
            if (conversation$$2 .unreadCount == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(conversation$$2 .unreadCount);
            }
            parcel$$2 .writeString(conversation$$2 .displayPictureUrl);
            parcel$$2 .writeString(conversation$$2 .userId);
            // The Date goes through Java serialization, and read casts it back to Date at the
            // matching position.
            parcel$$2 .writeSerializable(conversation$$2 .lastMessageAtDate);
            parcel$$2 .writeString(conversation$$2 .lastMessageAt);
            if (conversation$$2 .isDeleted == null) {
                parcel$$2 .writeInt(-1);
            } else {
                parcel$$2 .writeInt(1);
                parcel$$2 .writeInt(((conversation$$2 .isDeleted) ? 1 : 0));
            }
            parcel$$2 .writeString(conversation$$2 .userConversationId);
            parcel$$2 .writeString(conversation$$2 .name);
            parcel$$2 .writeString(conversation$$2 .id);
        }
    }

    /**
     * read takes the index first. A known, finished index returns the very same object, so shared
     * references stay shared. A reserved index means that object is still being built, and the
     * code throws. Otherwise it reserves a slot, creates and registers an empty instance, fills
     * its fields in write order, and registers it again under the writer's index.
     */
    public static PCConversation read(Parcel parcel$$5, IdentityCollection identity$$2) {
        int identity$$3 = parcel$$5 .readInt();
        if (identity$$2 .containsKey(identity$$3)) {
            if (identity$$2 .isReserved(identity$$3)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return identity$$2 .get(identity$$3);
        }
        int identity$$4 = identity$$2 .reserve();
        PCConversation conversation$$1 = new PCConversation();
        identity$$2 .put(identity$$4, conversation$$1);
        // The ternary reads the second int only when the marker is not negative, so null consumes
        // one int and a value consumes two. Input -1 gives null, and input 1, 0 gives false.
        conversation$$1 .notificationStatus = ((parcel$$5 .readInt() < 0) ? null : (parcel$$5 .readInt() == 1));
        conversation$$1 .conversationId = parcel$$5 .readString();
        conversation$$1 .lastMessage = parcel$$5 .readString();
        conversation$$1 .description = parcel$$5 .readString();
        // An input of 1, 5 yields an unreadCount of 5, while an input of -1 yields null and
        // consumes nothing more.
        conversation$$1 .unreadCount = ((parcel$$5 .readInt() < 0) ? null : parcel$$5 .readInt());
        conversation$$1 .displayPictureUrl = parcel$$5 .readString();
        conversation$$1 .userId = parcel$$5 .readString();
        conversation$$1 .lastMessageAtDate = ((Date) parcel$$5 .readSerializable());
        conversation$$1 .lastMessageAt = parcel$$5 .readString();
        conversation$$1 .isDeleted = ((parcel$$5 .readInt() < 0) ? null : (parcel$$5 .readInt() == 1));
        conversation$$1 .userConversationId = parcel$$5 .readString();
        conversation$$1 .name = parcel$$5 .readString();
        conversation$$1 .id = parcel$$5 .readString();
        PCConversation conversation$$0 = conversation$$1;
        // Registering the object under the index the writer used lets later back-references with
        // that number resolve to this object.
        identity$$2 .put(identity$$3, conversation$$0);
        return conversation$$0;
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    public int describeContents() {
        return  0;
    }

}
