// Stand-in for Parceler's identity collection under the member names the app's PCConversation and
// PCUserConversation $$Parcelable classes use; each name reaches the InstanceRegistry member of the same role.
package parcels;

public class IdentityTracker extends InstanceRegistry {

    public int getId(Object instance) {
        return getKey(instance);
    }

    public boolean containsId(int key) {
        return containsKey(key);
    }

    public boolean isInProgress(int key) {
        return isReserved(key);
    }

    public Object getInstance(int key) {
        return get(key);
    }

    public int nextId() {
        return reserve();
    }
}
