/*
 * Builds the GraphQL mutation that sets one user's unread count in a conversation, and maps the
 * answer back. The constructor checks the two ids and stores them with the count in Variables.
 * Data.Mapper reads the single result object through UpdateUnreadCount.Mapper, and the marshallers
 * write it back in the same FIELDS order.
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
 * Mutation that sets the user's unread count of one conversation. The result is the user's
 * conversation with the stored count.
 */
public final class UpdateUnreadCountMutation implements Operation {
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UpdateUnreadCount";
    }
  };

  public final Variables variables;

  /**
   * conversationId and userId are checked for null. unreadCount is a primitive int, so it is
   * always sent, which matches Int! in queryDocument.
   */
  public UpdateUnreadCountMutation(String conversationId, String userId, int unreadCount) {
    Utils.checkNotNull(conversationId, "conversationId == null");
    Utils.checkNotNull(userId, "userId == null");
    variables = new Variables(conversationId, userId, unreadCount);
  }

  @Override
  public String operationId() {
    return "e5ed633609d9d6511dddb9842fc8d5209472263b08eefb84ab5a8d5b6969ee08";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // The variable names must equal the keys in Variables, and the selection set matches
    // UpdateUnreadCount.FIELDS in order.
    return "mutation UpdateUnreadCount($conversationId: String!, $userId: String!, $unreadCount: Int!) {\n"
        + "  updateUnreadCount(conversationId: $conversationId, userId: $userId, unreadCount: $unreadCount) {\n"
        + "    __typename\n"
        + "    userConversationId\n"
        + "    conversationId\n"
        + "    userId\n"
        + "    unreadCount\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // Throws ClassCastException for any Operation.Data other than this class's Data.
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
    public String conversationId;

    public String userId;

    public int unreadCount;
  }

  public static final class Variables extends Operation.Variables {
    /**
     * Insertion order keeps the variables in declaration order; unreadCount is stored boxed as an
     * Integer.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String conversationId, String userId, int unreadCount) {
      this.valueMap.put("conversationId", conversationId);
      this.valueMap.put("userId", userId);
      this.valueMap.put("unreadCount", unreadCount);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Unmodifiable view, so the map cannot be changed through valueMap().
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * Nullable result object: when it is absent, updateUnreadCount is null.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("updateUnreadCount", "updateUnreadCount", null, true, Collections.emptyList())};

    public final UpdateUnreadCount updateUnreadCount;

    public Data(UpdateUnreadCount updateUnreadCount) {
      this.updateUnreadCount = updateUnreadCount;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // An absent result is written as a null object instead of calling marshaller() on null.
      return writer -> writer.writeObject(FIELDS[0], updateUnreadCount != null ? updateUnreadCount.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      public final UpdateUnreadCount.Mapper fieldMapper = new UpdateUnreadCount.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the nested reader to fieldMapper.map, and the cast narrows its Object
        // result.
        return new Data((UpdateUnreadCount) reader.readObject(FIELDS[0], fieldMapper::map));
      }
    }
  }

  public static class UpdateUnreadCount {
    /**
     * Only __typename is non-null; the ids and unreadCount may be missing from the answer.
     * unreadCount is declared with forInt, so its entry must stay at index 4 to pair with readInt
     * and writeInt.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("userConversationId", "userConversationId", null, true, Collections.emptyList()), ResponseField.forString("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.forString("userId", "userId", null, true, Collections.emptyList()), ResponseField.forInt("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String userConversationId;

    public final String conversationId;

    public final String userId;

    /**
     * Integer rather than int, because the response field is nullable even though the count sent
     * was required.
     */
    public final Integer unreadCount;

    /**
     * Only typename is checked; every other argument may be null.
     */
    public UpdateUnreadCount(String typename, String userConversationId, String conversationId, String userId, Integer unreadCount) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.userConversationId = userConversationId;
      this.conversationId = conversationId;
      this.userId = userId;
      this.unreadCount = unreadCount;
    }

    public ResponseFieldMarshaller marshaller() {
      // Index order matches the constructor and Mapper.map; the fifth field goes through writeInt.
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], userConversationId);
        writer.writeString(FIELDS[2], conversationId);
        writer.writeString(FIELDS[3], userId);
        writer.writeInt(FIELDS[4], unreadCount);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UpdateUnreadCount> {
      @Override
      public UpdateUnreadCount map(ResponseReader reader) {
        // Argument order follows FIELDS: typename, userConversationId, conversationId, userId,
        // unreadCount.
        return new UpdateUnreadCount(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            reader.readInt(FIELDS[4])
        );
      }
    }
  }
}
