/*
 * Read-only List<String> over a raw list. get casts each element to String, so a non-String
 * element throws ClassCastException there. Nothing is copied, so changes to the wrapped list show
 * through. Writes fall to AbstractList, which throws UnsupportedOperationException, and both
 * iterators are app.cast adapters built on this view.
 */
package lists;

import app.cast.IteratorAdapter;
import app.cast.ListIteratorAdapter;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

// A read-only view of a list of strings (a second copy of app.cast.UnmodifiableStringList); its
// iterators refuse every write.
public final class StringListView extends AbstractList<String> implements RandomAccess {
    public final List list;

    public StringListView(List list) {
        this.list = list;
    }

    @Override
    public String get(int index) {
        return (String) list.get(index);
    }

    @Override
    public int size() {
        return list.size();
    }

    @Override
    public Iterator<String> iterator() {
        return new IteratorAdapter(this);
    }

    @Override
    public ListIterator<String> listIterator(int index) {
        return new ListIteratorAdapter(this, index);
    }
}
