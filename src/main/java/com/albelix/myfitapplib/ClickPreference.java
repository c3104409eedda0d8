/*
 * Integer-valued preference with a custom click layout, holding its value in selectedValue. When
 * the preference is persistent, the value is stored as an int. Otherwise onSaveInstanceState wraps
 * it in SavedState and onRestoreInstanceState unpacks it. The default comes from the XML
 * attribute, read as an integer, with 0 when it is absent.
 */
package com.albelix.myfitapplib;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.preference.Preference;

public class ClickPreference extends Preference {

    public int selectedValue;

    public ClickPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setLayoutResource(com.albelix.dennehys.R.layout.preference_click);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // When the preference is persistent, the parent state is returned without wrapping.
        if (isPersistent()) {
            return superState;
        } else {
            final SavedState myState = new SavedState(superState);
            myState.savedValue = selectedValue;
            return myState;
        }
    }

    @Override
    public Object onGetDefaultValue(final TypedArray a, final int index) {
        return a.getInteger(index, 0);
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Only an exact SavedState instance is unpacked. Any other state, including the plain
        // state returned for persistent preferences, goes straight to the parent.
        if (!state.getClass().equals(SavedState.class)) {
            super.onRestoreInstanceState(state);
        } else {
            final SavedState myState = (SavedState)state;
            super.onRestoreInstanceState(myState.getSuperState());
            selectedValue = myState.savedValue;
            // Refreshes the displayed view after the value is restored.
            notifyChanged();
        }
    }

    @Override
    public void onSetInitialValue(final boolean restorePersistedValue, final Object defaultValue) {
        if (restorePersistedValue) {
            // The current selectedValue is the fallback when nothing has been persisted yet.
            selectedValue = getPersistedInt(selectedValue);
        } else {
            // The default is written back at once, so later launches take the restore branch.
            selectedValue = (Integer)defaultValue;
            persistInt(selectedValue);
        }
    }

    public static class SavedState extends Preference.BaseSavedState {
        public int savedValue;

        public SavedState(final Parcel p) {
            // The int is read after the parent's fields, in the same order writeToParcel writes
            // them.
            super(p);
            savedValue = p.readInt();
        }

        public SavedState(final Parcelable p) {
            super(p);
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(savedValue);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(final Parcel p) {
                return new SavedState(p);
            }

            @Override
            public SavedState[] newArray(final int size) {
                return new SavedState[size];
            }
        };
    }
}
