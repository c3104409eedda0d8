// Stand-in for Realm's thread capabilities under the name the app's PCMessage casts
// realm.sharedRealm.capabilities to (io.realm.internal.Capabilities extends it).
package capabilities;

public interface ThreadCapabilities {
    boolean isMainThread();
}
