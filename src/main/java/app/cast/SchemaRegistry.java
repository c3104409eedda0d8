/*
 * Reflects each message class once into a Schema of its instance fields. The schema is then used
 * to merge one message into another, to report initialization and to freeze nested messages.
 * Schemas are cached in a concurrent map shared through INSTANCE, so nested merges reuse them.
 */
package app.cast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the schema of each cast analytics message class. The messages' info strings carry no
 * field layout here, so a schema is read from the class's own instance fields.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    private final Map<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    public Schema schemaFor(Class<?> cls) {
        // computeIfAbsent builds a class's schema only on its first request.
        return schemas.computeIfAbsent(cls, Schema::new);
    }

    public static final class Schema {
        private final List<Field> fields = new ArrayList<>();

        Schema(Class<?> cls) {
            // Stops at ProtoMessage, so its mutable flag is never listed and merging never copies
            // it; a class outside that hierarchy is scanned up to Object.
            for (Class<?> c = cls; c != ProtoMessage.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        // Private and package fields must be made accessible before get and set
                        // can reach them.
                        field.setAccessible(true);
                        fields.add(field);
                    }
                }
            }
        }

        // Fields set in other overwrite those of message; presence bits are joined and nested
        // messages merged.
        public void mergeFrom(Object message, Object other) {
            try {
                for (Field field : fields) {
                    Object value = field.get(other);
                    Object current = field.get(message);
                    // Two distinct nested messages are merged into a fresh copy of current's
                    // class, so neither original changes; the copy is frozen before it is stored.
                    if (value instanceof ProtoMessage && current instanceof ProtoMessage && value != current) {
                        ProtoMessage merged = ((ProtoMessage) current).newMutableInstance();
                        Schema nested = INSTANCE.schemaFor(merged.getClass());
                        nested.mergeFrom(merged, current);
                        nested.mergeFrom(merged, value);
                        merged.markImmutable();
                        field.set(message, merged);
                    } else if (field.getName().startsWith("bitField") && value instanceof Integer) {
                        // Presence words are ORed: 0b01 in message and 0b10 in other give 0b11, so
                        // fields set in either message stay marked.
                        field.set(message, (Integer) current | (Integer) value);
                    } else if (!isDefault(value)) {
                        // Null, false, an empty string and any numeric zero never overwrite, so
                        // merging cannot reset a field to 0. A nested message merged over a null
                        // current is shared, not copied.
                        field.set(message, value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        // No cast analytics message has required fields.
        public boolean isInitialized(Object message) {
            return true;
        }

        public void makeImmutable(Object message) {
            try {
                for (Field field : fields) {
                    Object value = field.get(message);
                    // Only direct fields are frozen; the message itself and deeper nested messages
                    // are left as they are.
                    if (value instanceof ProtoMessage) {
                        ((ProtoMessage) value).markImmutable();
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static boolean isDefault(Object value) {
            return value == null || Boolean.FALSE.equals(value) || "".equals(value)
                    || (value instanceof Number && ((Number) value).doubleValue() == 0);
        }
    }
}
