/*
 * Thin static pass-throughs to Parcels. wrap's explicit type picks the generated Parcelable for
 * that class instead of for the input's runtime class.
 */
package parcel;

import android.os.Parcelable;

import org.parceler.Parcels;

/**
 * Wraps a model in its generated X$$Parcelable for an Intent extra, and unwraps it again, through
 * Parceler. unwrap(null) gives null.
 */
public class ParcelUtils {

    public static <T> Parcelable wrap(Class<? extends T> type, T input) {
        return Parcels.wrap(type, input);
    }

    public static <T> T unwrap(Parcelable input) {
        return Parcels.unwrap(input);
    }
}
