/*
 * Read-only list iterator over the list of either an UnmodifiableStringList or a StringListView.
 * It starts at a caller-given index and passes all navigation, forward and backward, to that
 * list's own ListIterator. Every mutator throws UnsupportedOperationException, so the owner's list
 * can't be changed through it. mode records which constructor ran, and every method behaves the
 * same in both branches, so the two owner types are treated alike.
 */
package app.cast;

import java.util.ListIterator;

import lists.StringListView;

public final class ListIteratorAdapter implements ListIterator {
    public final int mode;
    public final ListIterator delegate;
    public final Object source;

    public ListIteratorAdapter(UnmodifiableStringList owner, int index) {
        this.mode = 0;
        this.source = owner;
        // The index must be between 0 and the list size inclusive; size starts the cursor past the
        // last element, and any other value makes listIterator throw IndexOutOfBoundsException.
        this.delegate = owner.list.listIterator(index);
    }

    public final boolean hasNext() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasNext();
            default:
                return this.delegate.hasNext();
        }
    }

    public final boolean hasPrevious() {
        switch (this.mode) {
            case 0:
                return this.delegate.hasPrevious();
            default:
                return this.delegate.hasPrevious();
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

    /**
     * Cursor positions follow the delegate: over [a, b, c] started at index 1, nextIndex is 1,
     * previousIndex is 0, next returns b and previous returns a.
     */
    public final int nextIndex() {
        switch (this.mode) {
            case 0:
                return this.delegate.nextIndex();
            default:
                return this.delegate.nextIndex();
        }
    }

    public final Object previous() {
        switch (this.mode) {
            case 0:
                return this.delegate.previous();
            default:
                return this.delegate.previous();
        }
    }

    public final int previousIndex() {
        switch (this.mode) {
            case 0:
                return this.delegate.previousIndex();
            default:
                return this.delegate.previousIndex();
        }
    }

    /**
     * remove, set and add all throw, whatever the cursor position, including before any next or
     * previous call.
     */
    public final void remove() {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.ListIterator
    public final void set(Object obj) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.ListIterator
    public final void add(Object obj) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ListIteratorAdapter(StringListView owner, int index) {
        this.mode = 1;
        this.source = owner;
        // Same setup as the other constructor: only mode and the owner's type differ.
        this.delegate = owner.list.listIterator(index);
    }
}
