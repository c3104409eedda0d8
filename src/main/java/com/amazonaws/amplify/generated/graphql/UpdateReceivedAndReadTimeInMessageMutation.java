/*
 * Builds the GraphQL mutation that stores a message's received and read times, and maps the
 * server's answer back into objects. The constructor or the Builder checks the three required
 * arguments and packs all seven into Variables. The client sends queryDocument together with
 * valueMap, then reads the answer through Data.Mapper, which hands the nested object to
 * UpdateReceivedAndReadTimeInMessage.Mapper. The marshallers walk the same FIELDS arrays in the
 * other direction, so the index order of each FIELDS array, its marshaller and its mapper must
 * stay aligned.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Mutation that records when the user received and read one message. The message is addressed
 * by its id within "conversationId_userId"; the result carries the stored times.
 */
public final class UpdateReceivedAndReadTimeInMessageMutation implements Operation {
  /**
   * One static instance is returned by name() for every mutation object, whatever its variables.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateReceivedAndReadTimeInMessage";
    }
  };

  public final Variables variables;

  /**
   * conversationUserId, createdTime and id are required (String! and ID! in queryDocument) and are
   * checked here. from, to, receivedTime and readTime may be null and are then sent as null
   * variables.
   */
  public UpdateReceivedAndReadTimeInMessageMutation(String conversationUserId, String createdTime, String id, String from,
      String to, String receivedTime, String readTime) {
    Utils.checkNotNull(conversationUserId, "conversationUserId == null");
    Utils.checkNotNull(createdTime, "createdTime == null");
    Utils.checkNotNull(id, "id == null");
    variables = new Variables(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
  }

  @Override
  public String operationId() {
    return "7f6f226692524c0831a547f64412c0af0acf5e581bc055a8237de2b764bd2efe";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // The variable names here must match the keys put into Variables.valueMap. The selection set
    // lists the six fields that UpdateReceivedAndReadTimeInMessage.FIELDS reads, in the same
    // order.
    return "mutation UpdateReceivedAndReadTimeInMessage($conversationUserId: String!, $createdTime: String!, $id: ID!, $from: String, $to: String, $receivedTime: String, $readTime: String) {\n"
        + "  updateReceivedAndReadTimeInMessage(conversationId_userId: $conversationUserId, createdTime: $createdTime, id: $id, from: $from, to: $to, receivedTime: $receivedTime, readTime: $readTime) {\n"
        + "    __typename\n"
        + "    conversationId_userId\n"
        + "    id\n"
        + "    createdTime\n"
        + "    receivedTime\n"
        + "    readTime\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // The cast throws ClassCastException for any Operation.Data other than this class's Data.
    return (Data) data;
  }

  @Override
  public Operation.Variables variables() {
    return variables;
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    public String conversationUserId;

    public String createdTime;

    public String id;

    public String from;

    public String to;

    public String receivedTime;

    public String readTime;

    /**
     * The required fields are checked before delegating, so a Builder with any of them unset fails
     * here with that field's message; the constructor then checks them again.
     */
    public UpdateReceivedAndReadTimeInMessageMutation build() {
      Utils.checkNotNull(conversationUserId, "conversationUserId == null");
      Utils.checkNotNull(createdTime, "createdTime == null");
      Utils.checkNotNull(id, "id == null");
      return new UpdateReceivedAndReadTimeInMessageMutation(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
    }
  }

  public static final class Variables extends Operation.Variables {
    /**
     * LinkedHashMap keeps insertion order, so the variables come out in the order the query
     * declares them. Null optional values are still stored as keys.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String conversationUserId, String createdTime, String id, String from, String to,
        String receivedTime, String readTime) {
      this.valueMap.put("conversationUserId", conversationUserId);
      this.valueMap.put("createdTime", createdTime);
      this.valueMap.put("id", id);
      this.valueMap.put("from", from);
      this.valueMap.put("to", to);
      this.valueMap.put("receivedTime", receivedTime);
      this.valueMap.put("readTime", readTime);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Read-only view, so callers of valueMap() cannot change the variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single nullable object field: when the mutation gives no result,
     * updateReceivedAndReadTimeInMessage is null.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("updateReceivedAndReadTimeInMessage", "updateReceivedAndReadTimeInMessage", null, true, Collections.emptyList())};

    public final UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage;

    public Data(UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage) {
      this.updateReceivedAndReadTimeInMessage = updateReceivedAndReadTimeInMessage;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // An absent result is written as a null object instead of calling marshaller() on null.
      return writer -> writer.writeObject(FIELDS[0], updateReceivedAndReadTimeInMessage != null ? updateReceivedAndReadTimeInMessage.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final UpdateReceivedAndReadTimeInMessage.Mapper fieldMapper = new UpdateReceivedAndReadTimeInMessage.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls fieldMapper.map on the nested object, and the cast narrows the Object
        // it returns.
        return new Data((UpdateReceivedAndReadTimeInMessage) reader.readObject(FIELDS[0], fieldMapper::map));
      }
    }
  }

  public static class UpdateReceivedAndReadTimeInMessage {
    /**
     * __typename and id are declared non-null, and the constructor enforces that; the other four
     * are optional. The response name conversationId_userId maps to the Java field
     * conversationIdUserId.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("conversationId_userId", "conversationId_userId", null, true, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forString("createdTime", "createdTime", null, true, Collections.emptyList()), ResponseField.forString("receivedTime", "receivedTime", null, true, Collections.emptyList()), ResponseField.forString("readTime", "readTime", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationIdUserId;

    public final String id;

    public final String createdTime;

    public final String receivedTime;

    public final String readTime;

    /**
     * Throws when typename or id is null, so a response missing either of them fails inside
     * Mapper.map.
     */
    public UpdateReceivedAndReadTimeInMessage(String typename, String conversationIdUserId, String id, String createdTime,
        String receivedTime, String readTime) {
      Utils.checkNotNull(typename, "__typename == null");
      Utils.checkNotNull(id, "id == null");
      this.typename = typename;
      this.conversationIdUserId = conversationIdUserId;
      this.id = id;
      this.createdTime = createdTime;
      this.receivedTime = receivedTime;
      this.readTime = readTime;
    }

    public ResponseFieldMarshaller marshaller() {
      // Writes in FIELDS index order; index i here must be the same field as argument i of
      // Mapper.map and of the constructor.
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], conversationIdUserId);
        writer.writeString(FIELDS[2], id);
        writer.writeString(FIELDS[3], createdTime);
        writer.writeString(FIELDS[4], receivedTime);
        writer.writeString(FIELDS[5], readTime);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateReceivedAndReadTimeInMessage> {
      @Override
      public UpdateReceivedAndReadTimeInMessage map(ResponseReader reader) {
        // Arguments follow FIELDS order: typename, conversationIdUserId, id, createdTime,
        // receivedTime, readTime.
        return new UpdateReceivedAndReadTimeInMessage(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            reader.readString(FIELDS[4]),
            reader.readString(FIELDS[5])
        );
      }
    }
  }
}
