/*
 * Converts a PCMessage to and from an Android Parcel, following the Parceler wrapper contract.
 * write emits an identity number and then every stored field, and read consumes them in exactly
 * the same order, so the two methods must always change together. An IdentityCollection shared
 * across one pass maps each object to a number. A second reference to the same message is written
 * as that number alone and read back as the same instance. writeToParcel and CREATOR each start
 * with an empty collection.
 */
package com.albelix.personalComm;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PCMessage$$Parcelable
    implements Parcelable, ParcelWrapper<PCMessage>
{

    /**
     * The wrapped message: getParcel returns it and writeToParcel serializes it.
     */
    private PCMessage message;

    public PCMessage$$Parcelable(PCMessage message)
    {
        this.message = message;
    }

    public static PCMessage read(Parcel parcel, IdentityCollection registry)
    {
        // The leading int is either an identity already seen in this pass or the index that write
        // gave a new object.
        int identity = parcel.readInt();
        // A known identity returns the instance already built for it, so two references to one
        // message come back as one object. An identity that is still only reserved stops the read
        // with an exception instead.
        if (registry.containsKey(identity))
        {
            if (registry.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return registry.get(identity);
            }
        }
        // The empty instance is registered under a reserved slot before any field is read, so a
        // nested lookup of the same identity finds it rather than starting over.
        int reservation = registry.reserve();
        PCMessage pcmessage = new PCMessage();
        registry.put(reservation, pcmessage);
        // Order must match write: eight strings, readTime, sendNotification, syncReadTime,
        // extMessageIdString, syncReceivedTime, notification, the received and created dates, then
        // from, id, to and typename.
        pcmessage.realmSet$readTimeString(parcel.readString());
        pcmessage.realmSet$campaignIdString(parcel.readString());
        pcmessage.realmSet$createdTimeString(parcel.readString());
        pcmessage.realmSet$conversationId_userId(parcel.readString());
        pcmessage.realmSet$messageParts(parcel.readString());
        pcmessage.realmSet$conversationId(parcel.readString());
        pcmessage.realmSet$receivedTimeString(parcel.readString());
        pcmessage.realmSet$extCampaignIdString(parcel.readString());
        pcmessage.realmSet$readTime((Date)parcel.readSerializable());
        Boolean sendNotification;
        Boolean syncReadTime;
        Boolean syncReceivedTime;
        // Each nullable Boolean is a flag int, then a value int only when the flag is not
        // negative. A lone -1 reads as null, 1 then 1 as true, and 1 then 0 as false.
        if (parcel.readInt() < 0)
        {
            sendNotification = null;
        } else
        {
            sendNotification = Boolean.valueOf(parcel.readInt() == 1);
        }
        pcmessage.realmSet$sendNotification(sendNotification);
        if (parcel.readInt() < 0)
        {
            syncReadTime = null;
        } else
        {
            syncReadTime = Boolean.valueOf(parcel.readInt() == 1);
        }
        pcmessage.realmSet$syncReadTime(syncReadTime);
        pcmessage.realmSet$extMessageIdString(parcel.readString());
        if (parcel.readInt() < 0)
        {
            syncReceivedTime = null;
        } else
        {
            syncReceivedTime = Boolean.valueOf(parcel.readInt() == 1);
        }
        pcmessage.realmSet$syncReceivedTime(syncReceivedTime);
        pcmessage.realmSet$notification(parcel.readString());
        pcmessage.realmSet$receivedTime((Date)parcel.readSerializable());
        pcmessage.realmSet$createdTime((Date)parcel.readSerializable());
        pcmessage.realmSet$from(parcel.readString());
        pcmessage.realmSet$id(parcel.readString());
        pcmessage.realmSet$to(parcel.readString());
        pcmessage.realmSet$typename(parcel.readString());
        // The instance is stored again under the identity read from the parcel, so later
        // references carrying that number resolve to it.
        registry.put(identity, pcmessage);
        return pcmessage;
    }

    public static void write(PCMessage pcmessage, Parcel parcel, int flags, IdentityCollection registry)
    {
        // getKey gives -1 for an object not yet written in this pass. Otherwise only its number is
        // written, which read resolves through its lookup branch.
        int identity = registry.getKey(pcmessage);
        if (identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        // The index written is the object's position in the registry, which read then uses as its
        // identity.
        int index = registry.put(pcmessage);
        parcel.writeInt(index);
        parcel.writeString(pcmessage.realmGet$readTimeString());
        parcel.writeString(pcmessage.realmGet$campaignIdString());
        parcel.writeString(pcmessage.realmGet$createdTimeString());
        parcel.writeString(pcmessage.realmGet$conversationId_userId());
        parcel.writeString(pcmessage.realmGet$messageParts());
        parcel.writeString(pcmessage.realmGet$conversationId());
        parcel.writeString(pcmessage.realmGet$receivedTimeString());
        parcel.writeString(pcmessage.realmGet$extCampaignIdString());
        parcel.writeSerializable(pcmessage.realmGet$readTime());
        // Null becomes a single -1. A present value becomes 1 followed by 1 for true or 0 for
        // false, the pair that read decodes.
        if (pcmessage.realmGet$sendNotification() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            int sendNotificationValue;
            if (pcmessage.realmGet$sendNotification().booleanValue())
            {
                sendNotificationValue = 1;
            } else
            {
                sendNotificationValue = 0;
            }
            parcel.writeInt(sendNotificationValue);
        }
        if (pcmessage.realmGet$syncReadTime() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            int syncReadTimeValue;
            if (pcmessage.realmGet$syncReadTime().booleanValue())
            {
                syncReadTimeValue = 1;
            } else
            {
                syncReadTimeValue = 0;
            }
            parcel.writeInt(syncReadTimeValue);
        }
        parcel.writeString(pcmessage.realmGet$extMessageIdString());
        if (pcmessage.realmGet$syncReceivedTime() == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            int syncReceivedTimeValue;
            if (pcmessage.realmGet$syncReceivedTime().booleanValue())
            {
                syncReceivedTimeValue = 1;
            } else
            {
                syncReceivedTimeValue = 0;
            }
            parcel.writeInt(syncReceivedTimeValue);
        }
        parcel.writeString(pcmessage.realmGet$notification());
        parcel.writeSerializable(pcmessage.realmGet$receivedTime());
        parcel.writeSerializable(pcmessage.realmGet$createdTime());
        parcel.writeString(pcmessage.realmGet$from());
        parcel.writeString(pcmessage.realmGet$id());
        parcel.writeString(pcmessage.realmGet$to());
        parcel.writeString(pcmessage.realmGet$typename());
    }

    @Override
    public int describeContents()
    {
        // Returns 0, so no special content such as file descriptors is reported.
        return 0;
    }

    @Override
    public PCMessage getParcel()
    {
        return message;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // A fresh collection per call means shared references are collapsed only within this one
        // parcel.
        write(message, parcel, flags, new IdentityCollection());
    }

    public static final Parcelable.Creator<PCMessage$$Parcelable> CREATOR = new Parcelable.Creator<PCMessage$$Parcelable>() {

        @Override
        public PCMessage$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reading also starts from an empty collection, matching writeToParcel.
            return new PCMessage$$Parcelable(PCMessage$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public PCMessage$$Parcelable[] newArray(int size)
        {
            return new PCMessage$$Parcelable[size];
        }

    };

}
