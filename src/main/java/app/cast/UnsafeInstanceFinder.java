/*
 * Finds the Unsafe singleton by scanning Unsafe's declared fields, as an action meant for
 * AccessController.doPrivileged.
 */
package app.cast;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeInstanceFinder implements PrivilegedExceptionAction {
        @Override
        public final Object run() throws IllegalAccessException {
            for (final Field field : Unsafe.class.getDeclaredFields()) {
                field.setAccessible(true);
                // get(null) reads a static field. The first value that is an Unsafe is returned,
                // and null is returned if no field holds one.
                final Object value = field.get(null);
                if (Unsafe.class.isInstance(value))
                    return Unsafe.class.cast(value);
            }
            return null;
        }
    }
