/*
 * Round-trips the personal-communication models through a real Parcel inside an Intent and
 * compares every public instance field by name. A field dropped by the parcel wrapping fails with
 * that field's name.
 */
package com.albelix.utils;

import android.content.Intent;
import android.os.Parcel;

import com.albelix.personalComm.PCMessage;
import com.albelix.personalComm.PCMessageSyncHistory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Date;

import parcel.ParcelUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PCParcelablesTest {

    /** Gives every field its own value; every third Boolean is null. */
    private static <T> T filled(T model) throws Exception {
        // i counts only instance fields, so each one gets a distinct value. The third Integer
        // field, for example, gets 3, a String named "note" in fourth place gets "note4", and
        // Booleans go false, true, null, true as i runs 1 to 4.
        int i = 0;
        for (Field f : model.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            Class<?> type = f.getType();
            i++;
            f.set(model, type == String.class ? f.getName() + i : type == Date.class ? new Date(1000L * i)
                    : type == Integer.class ? Integer.valueOf(i) : type == Boolean.class ? (i % 3 == 0 ? null : Boolean.valueOf(i % 2 == 0))
                    : type == PCConversation.class ? filled(new PCConversation()) : null);
        }
        return model;
    }

    private static void assertFields(Object expected, Object actual) throws Exception {
        assertEquals(expected.getClass(), actual.getClass());
        for (Field f : expected.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            // Nested conversations are compared field by field rather than with equals; a null
            // nested value falls through to a plain comparison.
            if (f.getType() == PCConversation.class && f.get(expected) != null) {
                assertFields(f.get(expected), f.get(actual));
            } else {
                assertEquals(f.getName(), f.get(expected), f.get(actual));
            }
        }
    }

    @Test
    public void messagesAndConversationsTravelThroughAnIntent() throws Exception {
        // The last model is left empty, to show that all-null fields survive the round trip as
        // null.
        Object[] models = {filled(new PCMessage()), filled(new PCConversation()), filled(new PCUserConversation()), filled(new PCMessageSyncHistory()), new PCUserConversation()};
        Intent intent = new Intent();
        for (int i = 0; i < models.length; i++) {
            intent.putExtra("model" + i, ParcelUtils.wrap(models[i].getClass(), models[i]));
        }
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // The read must start from position 0, or createFromParcel would read past the written
        // data.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // Without the test's class loader, the extras could not be unparceled into the app's model
        // classes.
        back.setExtrasClassLoader(getClass().getClassLoader());
        for (int i = 0; i < models.length; i++) {
            assertFields(models[i], ParcelUtils.unwrap(back.getParcelableExtra("model" + i)));
        }
    }
}
