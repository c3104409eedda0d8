/*
 * Runs the generated list-by-time query through its whole cycle. The builder must have both ids
 * before build, and the variables marshaller writes the same map as valueMap. The operation id is
 * the SHA-256 of the query document, and a canned JSON answer is parsed into typed data. That data
 * is then written back. The write-back must reproduce ANSWER as the identical string, so the field
 * order and the explicit nulls in ITEM are part of what is tested.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.internal.response.RealResponseReader;
import com.apollographql.apollo.internal.response.RealResponseWriter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ListNewMessagesByTimeQueryTest {
    /**
     * One message item with every field the query selects, in the order the marshaller writes
     * them. Nulls are spelled out because the writer emits them and the round trip compares whole
     * strings.
     */
    private static final String ITEM = "{\"__typename\":\"Message\",\"conversationId_userId\":\"c1_u1\",\"conversationId\":\"c1\",\"from\":\"club\","
            + "\"to\":\"u1\",\"toExtId\":null,\"id\":\"m1\",\"messageParts\":\"[{\\\"type\\\":\\\"Text\\\"}]\",\"sendNotification\":true,"
            + "\"notification\":{\"__typename\":\"Notification\",\"title\":\"Hi\",\"message\":null},\"templateId\":null,"
            + "\"createdTime\":\"2024-05-01T09:00:00.000Z\",\"receivedTime\":null,\"readTime\":null,\"campaignId\":\"cp\","
            + "\"extCampaignId\":null,\"extMessageId\":null,\"messageType\":null}";
    private static final String ANSWER = "{\"listNewMessagesByTime\":{\"__typename\":\"MessageConnection\",\"items\":[" + ITEM + "],\"nextToken\":null}}";

    @Test
    public void variablesResponseAndWriteBack() throws Exception {
        ListNewMessagesByTimeQuery.Builder builder = new ListNewMessagesByTimeQuery.Builder();
        builder.convUserId = "c1_u1";
        // build rejects a missing createdTime with a NullPointerException carrying that message,
        // so convUserId alone is not enough.
        assertThrows("createdTime == null", NullPointerException.class, builder::build);
        builder.createdTime = "2024-01-01T00:00:00.000Z";
        ListNewMessagesByTimeQuery query = builder.build();
        // A LinkedHashMap keeps insertion order, so the toString check below also fixes the order
        // the marshaller writes: convUserId before createdTime.
        Map<String, Object> written = new LinkedHashMap<>();
        query.variables().marshaller().marshal(written::put);
        assertEquals(query.variables().valueMap(), written);
        assertEquals("{convUserId=c1_u1, createdTime=2024-01-01T00:00:00.000Z}", written.toString());
        // %064x left-pads with zeros, which BigInteger's own hex form would drop. A digest
        // starting with byte 0x0a therefore gives "0a…" rather than "a…", so the id always has 64
        // lowercase hex digits.
        String hash = String.format("%064x", new BigInteger(1, MessageDigest.getInstance("SHA-256").digest(query.queryDocument().getBytes(StandardCharsets.UTF_8))));
        assertEquals(hash, query.operationId());

        // The reader maps the raw JSON to the query's data shape. The cast is needed because
        // wrapData is not declared to return Data.
        ListNewMessagesByTimeQuery.Data data = (ListNewMessagesByTimeQuery.Data) query.wrapData(query.responseFieldMapper().map(new RealResponseReader(new JSONObject(ANSWER))));
        ListNewMessagesByTimeQuery.Item item = data.listNewMessagesByTime.items.get(0);
        // messageParts holds an encoded JSON string, so it comes back as text with the escaping
        // removed, not as a parsed array.
        assertEquals("c1_u1 c1 m1 [{\"type\":\"Text\"}] true Hi 2024-05-01T09:00:00.000Z cp", item.conversationIdUserId + " " + item.conversationId
                + " " + item.id + " " + item.messageParts + " " + item.sendNotification + " " + item.notification.title + " " + item.createdTime + " " + item.campaignId);
        assertNull(item.receivedTime);

        RealResponseWriter writer = new RealResponseWriter();
        data.marshaller().marshal(writer);
        // Writing the parsed data back must give ANSWER unchanged, including __typename fields and
        // nulls.
        assertEquals(ANSWER, writer.json.toString());
    }
}
