/*
 * Moves a LegendModule through an Intent or Bundle with Parceler: CREATOR rebuilds it with read,
 * writeToParcel stores it with write, and getParcel hands the object back to Parcels.unwrap.
 * LegendModule adds no fields, so after the identity key the parcel holds exactly the Module field
 * block. Both write and read delegate to Module$$Parcelable's field codec, which keeps them in
 * step.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;

/**
 * Parcel form of LegendModule: key, the Module fields (see Module$$Parcelable).
 */
public class LegendModule$$Parcelable
  implements Parcelable, ParcelWrapper<LegendModule>
{
  private LegendModule module;

  public static final Parcelable.Creator<LegendModule$$Parcelable> CREATOR = new Parcelable.Creator<LegendModule$$Parcelable>()
  {
    @Override
    public LegendModule$$Parcelable createFromParcel(Parcel parcel)
    {
      return new LegendModule$$Parcelable(LegendModule$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public LegendModule$$Parcelable[] newArray(int size)
    {
      return new LegendModule$$Parcelable[size];
    }
  };

  public LegendModule$$Parcelable(LegendModule module)
  {
    this.module = module;
  }

  public static void write(LegendModule module, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int key = identityMap.getKey(module);
    // An instance already written into this parcel is written again as its key alone; a new one
    // gets a fresh key followed by its fields.
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(module));
      Module$$Parcelable.writeFields(module, parcel);
    }
  }

  public static LegendModule read(Parcel parcel, IdentityCollection identityMap)
  {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      // A key that is still reserved means the instance refers back to one still being read, and
      // that cannot be resolved.
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (LegendModule) identityMap.get(key);
    }
    int reservedKey = identityMap.reserve();
    LegendModule module = new LegendModule();
    identityMap.put(reservedKey, module);
    Module$$Parcelable.readFields(parcel, module);
    identityMap.put(key, module);
    return module;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public LegendModule getParcel()
  {
    return this.module;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.module, parcel, flags, new IdentityCollection());
  }
}
