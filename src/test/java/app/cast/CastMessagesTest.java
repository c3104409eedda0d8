/*
 * Exercises the cast message classes: a builder that freezes what it builds and copies before
 * writing again, cloning and merging of builders, and a factory whose thirty kinds each yield a
 * distinct immutable message type that answers numbered dispatch operations.
 */
package app.cast;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class CastMessagesTest {
    @Test
    public void builderBuildsImmutableMessagesCopiesOnWriteClonesAndMerges() {
        AnalyticsEventBuilder builder = new AnalyticsEventBuilder();
        // ensureOwnEvent must run before writing to builder.event; after buildEvent the message is
        // frozen, and buildPartial hands back that same instance.
        builder.ensureOwnEvent();
        builder.event.applicationId = "app";
        builder.event.sequenceNumber = 3;
        AnalyticsEvent first = builder.buildEvent();
        assertFalse(first.isMutable());
        assertSame(first, builder.buildPartial());

        // Calling it again after a build gives the builder a fresh mutable copy, so writing 4
        // leaves the frozen first message at 3 while applicationId carries over.
        builder.ensureOwnEvent();
        assertNotSame(first, builder.event);
        builder.event.sequenceNumber = 4;
        assertEquals(3, first.sequenceNumber);
        assertEquals("app", builder.event.applicationId);

        // After ensureOwnEvent the clone writes only to its own copy: renaming it leaves the
        // source at "app", while the copy keeps sequence 4.
        AnalyticsEventBuilder copy = (AnalyticsEventBuilder) builder.clone();
        copy.ensureOwnEvent();
        copy.event.applicationId = "copy";
        assertEquals("app", builder.buildPartial().applicationId);
        assertEquals(4, copy.event.sequenceNumber);

        AnalyticsEventBuilder other = new AnalyticsEventBuilder();
        other.ensureOwnEvent();
        other.event.receiverMetricsId = "metrics";
        other.event.details = new AnalyticsEventDetailsBuilder().setKind(10).buildDetails();
        // Merging takes the fields the other message set (receiverMetricsId, details) and keeps
        // those it leaves unset; merging the default instance changes nothing, and the nested
        // details come out frozen too.
        builder.mergeFrom(other.buildEvent());
        builder.mergeFrom(AnalyticsEvent.getDefaultInstance());
        AnalyticsEvent merged = builder.buildEvent();
        assertNotSame(first, merged);
        assertEquals("app", merged.applicationId);
        assertEquals("metrics", merged.receiverMetricsId);
        assertEquals(4, merged.sequenceNumber);
        assertEquals(10, merged.details.kind);
        assertFalse(merged.details.isMutable());

        // The test expects MessageBuilder to throw IllegalArgumentException when given a
        // StatusMessage.
        assertThrows(IllegalArgumentException.class, () -> new MessageBuilder(new StatusMessage()));
    }

    @Test
    public void factoryBuildsOneMessageTypePerKindAndMessagesAnswerTheirOperations() {
        Set<Class<?>> types = new HashSet<>();
        for (int kind = 1; kind <= 30; kind++) {
            ProtoMessage built = new MessageFactory(kind).build();
            assertFalse(built.isMutable());
            assertNotSame(built.dispatch(6, null, null), built);
            types.add(built.getClass());
        }
        assertEquals(30, types.size());

        // For kinds 25 and 28 each dispatch code is checked: 1 answers byte 1, 3 a RawMessageInfo
        // tied to the default instance from 6, 4 a new mutable message, 5 a builder, and 7 null.
        for (int kind : new int[]{25, 28}) {
            ProtoMessage built = new MessageFactory(kind).build();
            Object defaultInstance = built.dispatch(6, null, null);
            assertSame(built.getClass(), defaultInstance.getClass());
            assertEquals((byte) 1, built.dispatch(1, null, null));
            assertSame(defaultInstance, ((RawMessageInfo) built.dispatch(3, null, null)).defaultInstance);
            assertTrue(built.dispatch(4, null, null).getClass() == built.getClass());
            assertTrue(((ProtoMessage) built.dispatch(4, null, null)).isMutable());
            MessageBuilder clone = (MessageBuilder) ((MessageBuilder) built.dispatch(5, null, null)).clone();
            assertSame(built.getClass(), clone.build().getClass());
            assertNull(built.dispatch(7, null, null));
        }
    }
}
