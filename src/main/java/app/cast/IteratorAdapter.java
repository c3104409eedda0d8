/*
 * Read-only iterator over the list of either an UnmodifiableStringList or a StringListView.
 * hasNext and next go to that list's own iterator, and remove is refused. mode records which
 * constructor ran, and both branches behave the same.
 */
package app.cast;

import java.util.Iterator;

import lists.StringListView;

public final class IteratorAdapter implements Iterator {
    public final int mode;
    public final Iterator delegate;
    public final Object source;

    public IteratorAdapter(UnmodifiableStringList owner) {
        this.mode = 0;
        this.source = owner;
        // The iterator is taken at construction, so it follows the owner's list from its first
        // element.
        this.delegate = owner.list.iterator();
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    @Override // java.util.Iterator
    public final Object next() {
        switch (this.mode) {
            case 0:
                return this.delegate.next();
            default:
                return this.delegate.next();
        }
    }

    @Override // java.util.Iterator
    public final void remove() {
        switch (this.mode) {
            case 0:
                // Removal always fails, so the owner's list can't be changed through this
                // iterator.
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public IteratorAdapter(StringListView owner) {
        this.mode = 1;
        this.source = owner;
        this.delegate = owner.list.iterator();
    }
}
