// Stand-in for Play services' TelemetryData, the record a client sends to the telemetry service.
package o6;

import android.os.Parcel;
import android.os.Parcelable;

public class q implements Parcelable {
    public final int telemetryConfigVersion;

    public q(int telemetryConfigVersion) {
        this.telemetryConfigVersion = telemetryConfigVersion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(telemetryConfigVersion);
    }

    public static final Creator<q> CREATOR = new Creator<q>() {
        @Override
        public q createFromParcel(Parcel parcel) {
            return new q(parcel.readInt());
        }

        @Override
        public q[] newArray(int size) {
            return new q[size];
        }
    };
}
