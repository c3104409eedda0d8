/*
 * Defines exactly two verifier constants, each tagged with the field name it stands for; the
 * private constructor means no other instance can be made.
 */
package verifiers;

// The enum verifiers a cast analytics message's info names beside its enum fields.
public final class EnumVerifiers {
    public static final EnumVerifiers FLAGS_VERIFIER = new EnumVerifiers("flags");
    public static final EnumVerifiers TIMESTAMP_VERIFIER = new EnumVerifiers("timestamp");

    public final String field;

    private EnumVerifiers(String field) {
        this.field = field;
    }
}
