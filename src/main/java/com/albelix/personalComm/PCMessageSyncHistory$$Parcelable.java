/*
 * Parcels a PCMessageSyncHistory with the same scheme as the message wrapper: an identity int,
 * then four strings in a fixed order that read and write must share. Within one pass, the
 * IdentityCollection lets a repeated reference be written as just its number and read back as the
 * same instance.
 */
package com.albelix.personalComm;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PCMessageSyncHistory$$Parcelable
    implements Parcelable, ParcelWrapper<PCMessageSyncHistory>
{

    /**
     * The wrapped record: getParcel returns it and writeToParcel serializes it.
     */
    private PCMessageSyncHistory history;

    public PCMessageSyncHistory$$Parcelable(PCMessageSyncHistory pcmessagesynchistory)
    {
        history = pcmessagesynchistory;
    }

    public static PCMessageSyncHistory read(Parcel parcel, IdentityCollection registry)
    {
        // The first int is either a number already seen in this pass, answered from the registry,
        // or the index of a new record.
        int identity = parcel.readInt();
        if (registry.containsKey(identity))
        {
            if (registry.isReserved(identity))
            {
                // Thrown when the identity is still only reserved, rather than returning an object
                // that is not fully built.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return registry.get(identity);
            }
        }
        // The record is registered before its fields are read, so a repeated identity inside this
        // read resolves to it.
        int reservation = registry.reserve();
        PCMessageSyncHistory pcmessagesynchistory = new PCMessageSyncHistory();
        registry.put(reservation, pcmessagesynchistory);
        // Order: userConversationId, lastMessageFetchTime, conversationId, userId; this must stay
        // identical to write.
        pcmessagesynchistory.realmSet$userConversationId(parcel.readString());
        pcmessagesynchistory.realmSet$lastMessageFetchTime(parcel.readString());
        pcmessagesynchistory.realmSet$conversationId(parcel.readString());
        pcmessagesynchistory.realmSet$userId(parcel.readString());
        // Stored again under the parcel's own identity, so later references with that number find
        // it.
        registry.put(identity, pcmessagesynchistory);
        return pcmessagesynchistory;
    }

    public static void write(PCMessageSyncHistory pcmessagesynchistory, Parcel parcel, int flags, IdentityCollection registry)
    {
        // -1 means the record has not been written in this pass, so its fields follow; otherwise
        // only its number is written.
        int identity = registry.getKey(pcmessagesynchistory);
        if (identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        int index = registry.put(pcmessagesynchistory);
        parcel.writeInt(index);
        parcel.writeString(pcmessagesynchistory.realmGet$userConversationId());
        parcel.writeString(pcmessagesynchistory.realmGet$lastMessageFetchTime());
        parcel.writeString(pcmessagesynchistory.realmGet$conversationId());
        parcel.writeString(pcmessagesynchistory.realmGet$userId());
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public PCMessageSyncHistory getParcel()
    {
        return history;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh collection per top-level write limits reference sharing to this one parcel.
        write(history, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<PCMessageSyncHistory$$Parcelable> CREATOR = new Parcelable.Creator<PCMessageSyncHistory$$Parcelable>() {

        @Override
        public PCMessageSyncHistory$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reading likewise starts from an empty collection.
            return new PCMessageSyncHistory$$Parcelable(PCMessageSyncHistory$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PCMessageSyncHistory$$Parcelable[] newArray(int size)
        {
            return new PCMessageSyncHistory$$Parcelable[size];
        }

    };

}
