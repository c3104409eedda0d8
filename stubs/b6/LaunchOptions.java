// Stand-in for Cast's LaunchOptions (com.google.android.gms.cast): the receiver launch settings
// the cast options carry; the device stand-in launches with the defaults.
package b6;

/**
 * Empty here, whereas Cast's LaunchOptions carries relaunch and language settings.
 */
public class LaunchOptions {
}
