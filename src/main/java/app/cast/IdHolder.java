package app.cast;

// Something known by an int id.
public class IdHolder {
    /**
     * Fixed at construction and never changed.
     */
    public final int id;

    public IdHolder(int id) {
        this.id = id;
    }
}
