/*
 * Parceler wrapper for Module, and the field codec its subclasses share: LegendModule$$Parcelable
 * and WebModule$$Parcelable call writeFields and readFields and append their own fields after
 * them. CREATOR and writeToParcel each start a new IdentityCollection, so keys only link
 * references within one parcel.
 */
package com.albelix.module;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;

/**
 * Parcel form of Module. read must consume fields in the order write emits them: key, id, type
 * name, name, param1, providerId, identityProviderId, showActivityDensity, then the login settings.
 * A nullable value is written as -1 for null, or 1 followed by the value.
 */
public class Module$$Parcelable
  implements Parcelable, ParcelWrapper<Module>
{
  private Module module;

  public static final Parcelable.Creator<Module$$Parcelable> CREATOR = new Parcelable.Creator<Module$$Parcelable>()
  {
    @Override
    public Module$$Parcelable createFromParcel(Parcel parcel)
    {
      return new Module$$Parcelable(Module$$Parcelable.read(parcel, new IdentityCollection()));
    }

    @Override
    public Module$$Parcelable[] newArray(int size)
    {
      return new Module$$Parcelable[size];
    }
  };

  public Module$$Parcelable(Module module)
  {
    this.module = module;
  }

  public static void write(Module module, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int key = identityMap.getKey(module);
    if (key != -1) {
      parcel.writeInt(key);
    } else {
      // The new key goes first so that read can register the object under it before reading the
      // fields.
      parcel.writeInt(identityMap.put(module));
      writeFields(module, parcel);
    }
  }

  public static Module read(Parcel parcel, IdentityCollection identityMap)
  {
    int key = parcel.readInt();
    // A key seen earlier in this parcel returns the very same object, so shared references stay
    // shared.
    if (identityMap.containsKey(key)) {
      if (identityMap.isReserved(key)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (Module) identityMap.get(key);
    }
    int reservedKey = identityMap.reserve();
    // Always a plain Module, even when the writer held a subclass; subclasses are read by their
    // own wrappers.
    Module module = new Module();
    identityMap.put(reservedKey, module);
    readFields(parcel, module);
    identityMap.put(key, module);
    return module;
  }

  /** The Module fields, shared with the parcel forms of its subclasses. */
  static void writeFields(Module module, Parcel parcel)
  {
    parcel.writeInt(module.id);
    // The enum travels as its constant name; null is written as a null string.
    parcel.writeString(module.type == null ? null : module.type.name());
    parcel.writeString(module.name);
    parcel.writeString(module.param1);
    writeInteger(module.providerId, parcel);
    writeInteger(module.identityProviderId, parcel);
    // Stored as 1 or 0; readFields treats only 1 as true.
    parcel.writeInt(module.showActivityDensity ? 1 : 0);
    LoginSettings settings = module.loginSettings;
    // A marker of -1 alone stands for no settings; a marker of 1 is followed by the four label
    // strings.
    if (settings == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeString(settings.loginText);
      parcel.writeString(settings.userNameLabel);
      parcel.writeString(settings.passwordLabel);
      parcel.writeString(settings.loginButtonText);
    }
  }

  static void readFields(Parcel parcel, Module module)
  {
    module.id = parcel.readInt();
    String type = parcel.readString();
    // valueOf throws IllegalArgumentException for a name that is not a ModuleType constant.
    module.type = type == null ? null : Module.ModuleType.valueOf(type);
    module.name = parcel.readString();
    module.param1 = parcel.readString();
    module.providerId = readInteger(parcel);
    module.identityProviderId = readInteger(parcel);
    module.showActivityDensity = parcel.readInt() == 1;
    // Any non-negative marker means four strings follow; on -1 loginSettings keeps its default
    // null.
    if (parcel.readInt() >= 0) {
      LoginSettings settings = new LoginSettings();
      settings.loginText = parcel.readString();
      settings.userNameLabel = parcel.readString();
      settings.passwordLabel = parcel.readString();
      settings.loginButtonText = parcel.readString();
      module.loginSettings = settings;
    }
  }

  /**
   * A value takes two ints and null takes one: 12 becomes 1, 12 and null becomes -1.
   */
  private static void writeInteger(Integer value, Parcel parcel)
  {
    if (value == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
      parcel.writeInt(value);
    }
  }

  private static Integer readInteger(Parcel parcel)
  {
    // The flag is read first and decides whether a second int is consumed: -1 gives null, while 1
    // followed by 12 gives 12.
    return parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public Module getParcel()
  {
    return this.module;
  }

  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    write(this.module, parcel, flags, new IdentityCollection());
  }
}
