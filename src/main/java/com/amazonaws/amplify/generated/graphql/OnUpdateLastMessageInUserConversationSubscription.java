/*
 * Describes a live subscription that reports, for one user, each conversation whose last message
 * changed, with the latest message and unread count. The constructor checks userId and stores it
 * in Variables, whose map fills $userId in the document. Data.Mapper passes each event to the
 * nested Mapper, which reads six fields by FIELDS index into an immutable object. The marshaller
 * writes them back in the same order, so the array, constructor, mapper and marshaller must change
 * together.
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
 * Subscription to changes of the last message in one user's conversations.
 */
public final class OnUpdateLastMessageInUserConversationSubscription implements Operation {
  /**
   * A single shared instance; its name matches the subscription name in queryDocument.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnUpdateLastMessageInUserConversation";
    }
  };

  public final Variables variables;

  /**
   * A null userId throws NullPointerException immediately, so Variables never carries null for the
   * non-null $userId.
   */
  public OnUpdateLastMessageInUserConversationSubscription(String userId) {
    Utils.checkNotNull(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String operationId() {
    // A constant that does not vary with userId or with the document text.
    return "4b3abdcaa2f23e987ee76865baadfbcc93c5dc2bbbcc0473bdfc1d96fe22eae9";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // Here $userId goes to the field's userId argument, not to a to argument; only conversationId
    // identifies which conversation changed.
    return "subscription OnUpdateLastMessageInUserConversation($userId: String!) {\n"
        + "  onUpdateLastMessageInUserConversation(userId: $userId) {\n"
        + "    __typename\n"
        + "    conversationId\n"
        + "    userId\n"
        + "    lastMessageAt\n"
        + "    lastMessage\n"
        + "    unreadCount\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // Unchecked cast; passing Data from another operation throws ClassCastException.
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
    public String userId;
  }

  public static final class Variables extends Operation.Variables {
    public final String userId;

    /**
     * Insertion-ordered and transient; valueMap() exposes it only as a read-only view.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String userId) {
      this.userId = userId;
      // The key must equal the document's variable name $userId.
      this.valueMap.put("userId", userId);
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The event object is nullable, so Data may hold null.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("onUpdateLastMessageInUserConversation", "onUpdateLastMessageInUserConversation", null, true, Collections.emptyList())};

    public final OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation;

    public Data(OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
      this.onUpdateLastMessageInUserConversation = onUpdateLastMessageInUserConversation;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // A null event is written as null rather than calling marshaller() on it.
      return writer -> writer.writeObject(FIELDS[0], onUpdateLastMessageInUserConversation != null ? onUpdateLastMessageInUserConversation.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once and reused for every event this Data.Mapper maps.
       */
      public final OnUpdateLastMessageInUserConversation.Mapper fieldMapper = new OnUpdateLastMessageInUserConversation.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        return new Data((OnUpdateLastMessageInUserConversation) reader.readObject(FIELDS[0], fieldMapper::map));
      }
    }
  }

  /**
   * The user's conversation after its last message changed, with the new unread count.
   */
  public static class OnUpdateLastMessageInUserConversation {
    /**
     * Index map: 0 typename, 1 conversationId, 2 userId, 3 lastMessageAt, 4 lastMessage, 5
     * unreadCount; only index 0 has the optional flag false.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.forString("userId", "userId", null, true, Collections.emptyList()), ResponseField.forString("lastMessageAt", "lastMessageAt", null, true, Collections.emptyList()), ResponseField.forString("lastMessage", "lastMessage", null, true, Collections.emptyList()), ResponseField.forInt("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationId;

    public final String userId;

    public final String lastMessageAt;

    public final String lastMessage;

    /**
     * Boxed Integer, so a missing count stays null instead of reading as 0.
     */
    public final Integer unreadCount;

    public OnUpdateLastMessageInUserConversation(String typename, String conversationId, String userId, String lastMessageAt, String lastMessage, Integer unreadCount) {
      // typename is the only required value; every other field may be null in an event.
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.conversationId = conversationId;
      this.userId = userId;
      this.lastMessageAt = lastMessageAt;
      this.lastMessage = lastMessage;
      this.unreadCount = unreadCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], conversationId);
        writer.writeString(FIELDS[2], userId);
        writer.writeString(FIELDS[3], lastMessageAt);
        writer.writeString(FIELDS[4], lastMessage);
        // writeInt takes the boxed value, so a null count is written as null.
        writer.writeInt(FIELDS[5], unreadCount);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<OnUpdateLastMessageInUserConversation> {
      @Override
      public OnUpdateLastMessageInUserConversation map(ResponseReader reader) {
        // Arguments are read in FIELDS order, matching the constructor's parameter order exactly.
        return new OnUpdateLastMessageInUserConversation(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            reader.readString(FIELDS[4]),
            reader.readInt(FIELDS[5])
        );
      }
    }
  }
}
