/*
 * Checks how ClickPreference persists and restores its integer selectedValue under the key "club".
 * The default from the XML attribute is stored on first attach. A later preference with the same
 * key reads the stored value instead of its own default. A non-persistent value travels through
 * saved instance state.
 */
package com.albelix.myfitapplib;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ClickPreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final PreferenceManager manager = new PreferenceManager(context);

    /**
     * Each call attaches a new preference to a fresh screen of the same manager, so all of them
     * share one stored "club" entry.
     */
    private ClickPreference attach(String defaultValue) {
        ClickPreference preference = new ClickPreference(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "club").addAttribute(android.R.attr.defaultValue, defaultValue).build());
        manager.createPreferenceScreen(context).addPreference(preference);
        return preference;
    }

    @Test
    public void theDefaultIsPersistedAndRestoredAndANonPersistentValueSurvivesSavedState() {
        assertEquals(3, attach("3").selectedValue);
        assertEquals(3, manager.getSharedPreferences().getInt("club", 0));
        ClickPreference second = attach("9");
        // The default "9" is ignored because 3 is already stored under the key.
        assertEquals(3, second.selectedValue);

        second.setPersistent(false);
        second.selectedValue = 7;
        Bundle saved = new Bundle();
        second.saveHierarchyState(saved);
        // The saved Bundle goes through a Parcel and back, so the value has to survive real
        // parcelling. The class loader lets the preference's saved state be read back.
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Bundle restored = Bundle.CREATOR.createFromParcel(parcel);
        restored.setClassLoader(ClickPreference.class.getClassLoader());
        ClickPreference third = attach("1");
        third.restoreHierarchyState(restored);
        // The restored 7 wins over both the stored 3 and this preference's own default.
        assertEquals(7, third.selectedValue);
    }
}
