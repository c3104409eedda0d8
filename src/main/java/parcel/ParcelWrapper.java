package parcel;

/**
 * The name LegendLoginActivity calls ParcelUtils.wrap by.
 */
public class ParcelWrapper extends ParcelUtils {
}
