package app.cast;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeInstanceFinder implements PrivilegedExceptionAction {
        @Override
        public final Object run() throws IllegalAccessException {
            for (final Field f : Unsafe.class.getDeclaredFields()) {
                f.setAccessible(true);
                final Object x = f.get(null);
                if (Unsafe.class.isInstance(x))
                    return Unsafe.class.cast(x);
            }
            return null;
        }
    }
