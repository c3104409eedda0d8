/*
 * Parceler wrapper for WebModule: write and read share Module$$Parcelable's field block and put
 * webViewUrl right after it, so both must keep that order. Wrapping by runtime class, as
 * openModule does with getClass(), keeps the url, while a WebModule sent through
 * Module$$Parcelable comes back as a plain Module without it.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;

/**
 * Parcel form of WebModule: key, the Module fields (see Module$$Parcelable), then webViewUrl.
 */
public class WebModule$$Parcelable
  implements Parcelable, ParcelWrapper<WebModule>
{
  private WebModule module;

  public static final Parcelable.Creator<WebModule$$Parcelable> CREATOR = new Parcelable.Creator<WebModule$$Parcelable>()
  {
    @Override
    public WebModule$$Parcelable createFromParcel(Parcel parcel)
    {
      return new WebModule$$Parcelable(WebModule$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public WebModule$$Parcelable[] newArray(int size)
    {
      return new WebModule$$Parcelable[size];
    }
  };

  public WebModule$$Parcelable(WebModule module)
  {
    this.module = module;
  }

  public static void write(WebModule module, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int key = identityMap.getKey(module);
    // For an instance repeated in this parcel, only its key is written.
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      parcel.writeInt(identityMap.put(module));
      Module$$Parcelable.writeFields(module, parcel);
      parcel.writeString(module.webViewUrl);
    }
  }

  public static WebModule read(Parcel parcel, IdentityCollection identityMap)
  {
    int key = parcel.readInt();
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (WebModule) identityMap.get(key);
    }
    int reservedKey = identityMap.reserve();
    // The object is registered under the reserved key before its fields are read, and under the
    // written key at the end.
    WebModule module = new WebModule();
    identityMap.put(reservedKey, module);
    Module$$Parcelable.readFields(parcel, module);
    // The url is read only after readFields has consumed the whole Module block; any change to
    // that block's length would shift the url.
    module.webViewUrl = parcel.readString();
    identityMap.put(key, module);
    return module;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public WebModule getParcel()
  {
    return this.module;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.module, parcel, flags, new IdentityCollection());
  }
}
