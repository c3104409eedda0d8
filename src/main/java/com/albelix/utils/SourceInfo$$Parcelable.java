/*
 * Carries a SourceInfo across an Android Parcel. write flattens its fields, and read rebuilds a
 * SourceInfo from them in the same order. An IdentityCollection records each instance already
 * handled, so a repeated instance is written once and afterwards referenced only by its key.
 * Android uses CREATOR to read and writeToParcel to write, and each of these starts its own
 * IdentityCollection.
 */
package com.albelix.utils;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SourceInfo$$Parcelable
  implements Parcelable, ParcelWrapper<SourceInfo>
{
  /**
   * The wrapped object; getParcel returns it unchanged and writeToParcel writes it.
   */
  private SourceInfo sourceInfo;
  
  public static final Parcelable.Creator<SourceInfo$$Parcelable> CREATOR = new Parcelable.Creator<SourceInfo$$Parcelable>()
  {
    @Override
    public SourceInfo$$Parcelable createFromParcel(Parcel parcel)
    {
      return new SourceInfo$$Parcelable(SourceInfo$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public SourceInfo$$Parcelable[] newArray(int size)
    {
      return new SourceInfo$$Parcelable[size];
    }
  };
  
  /**
   * A Parcel holds no field names, so the fields must be written here in exactly the order read
   * takes them back. A new field has to go in at the same place in both methods.
   */
  public static void write(SourceInfo info, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int key = identityMap.getKey(info);
    if (key != -1) {
      // Already written: only store its key
      parcel.writeInt(key);
    } else {
      // The key is the index of info in the collection it is put in. Index 0 holds null, so the
      // first new instance in a parcel is written with key 1.
      parcel.writeInt(identityMap.put(info));
      parcel.writeString(info.getSourceId());
      parcel.writeString(info.getMeta2());
      parcel.writeString(info.getMeta1());
      // -1 marks a null source type
      if (info.getSourceType() == null) {
        parcel.writeInt(-1);
      } else {
        parcel.writeInt(1);
        parcel.writeInt(info.getSourceType());
      }
      parcel.writeString(info.getClubId());
    }
  }
  
  public SourceInfo$$Parcelable(SourceInfo sourceInfo)
  {
    this.sourceInfo = sourceInfo;
  }
  
  /**
   * A key already present returns the stored instance. A key that is still reserved belongs to an
   * object whose fields are being read further up the call stack, so reading stops with an
   * exception instead of returning a half-built object.
   */
  public static SourceInfo read(Parcel parcel, IdentityCollection identityMap)
  {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return identityMap.get(key);
    }
    int reservedKey = identityMap.reserve();
    SourceInfo info = new SourceInfo();
    identityMap.put(reservedKey, info);
    info.setSourceId(parcel.readString());
    info.setMeta2(parcel.readString());
    info.setMeta1(parcel.readString());
    // The flag int is read first, and only a non-negative flag is followed by the value, so a null
    // type takes one int and a set type takes two.
    info.setSourceType(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
    info.setClubId(parcel.readString());
    identityMap.put(key, info);
    return info;
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public SourceInfo getParcel()
  {
    return this.sourceInfo;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write gets its own new IdentityCollection. createFromParcel does the same when reading.
    write(this.sourceInfo, parcel, flags, new IdentityCollection());
  }
}
