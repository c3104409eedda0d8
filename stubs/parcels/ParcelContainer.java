// Stand-in for Parceler's org.parceler.ParcelWrapper under the name the app's PCMessage and
// PCMessageSyncHistory $$Parcelable classes implement; extending it lets Parcels.unwrap read them.
package parcels;

import org.parceler.ParcelWrapper;

public interface ParcelContainer<T> extends ParcelWrapper<T> {
}
