/*
 * Asks the server for one user's conversation list and turns the reply into immutable objects. The
 * constructor checks userId and stores it in Variables, whose valueMap fills $userId in the
 * document from queryDocument. Data.Mapper starts the parse: it reads the top-level object through
 * GetUserConversations.Mapper, which reads each list entry through Item.Mapper, which reads the
 * nested object through Conversation.Mapper. Each type's marshaller walks the same FIELDS array in
 * the same order to write the object back, so FIELDS, constructor arguments, mapper and marshaller
 * must stay in step.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Query for getUserConversations taking the user's id. The result holds the user's conversations
 * as a nullable list of Item entries, each with its nested Conversation.
 */
public final class GetUserConversationsQuery implements Query {
  /**
   * One shared instance; its name matches the operation name written in queryDocument, and name()
   * hands out this same object on every call.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "GetUserConversations";
    }
  };

  public final Variables variables;

  /**
   * Rejecting null here keeps the non-null $userId in the document always supplied; Apollo's
   * checkNotNull throws NullPointerException with the given message.
   */
  public GetUserConversationsQuery(String userId) {
    Utils.checkNotNull(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String operationId() {
    // A fixed constant, the same for every userId; it is kept apart from queryDocument, so editing
    // the document text does not change it.
    return "76ce019d53540564cf2bc91d09ff8753e26b8dfbe1784d8672751c342beaa49c";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // __typename is selected at every level because each mapped type requires it; nextToken is
    // returned, but the document declares no token argument, so this query cannot ask for a
    // following page.
    return "query GetUserConversations($userId: String!) {\n"
        + "  getUserConversations(userId: $userId) {\n"
        + "    __typename\n"
        + "    items {\n"
        + "      __typename\n"
        + "      userConversationId\n"
        + "      conversationId\n"
        + "      conversation {\n"
        + "        __typename\n"
        + "        id\n"
        + "        name\n"
        + "        description\n"
        + "        displayPictureUrl\n"
        + "        deleted\n"
        + "      }\n"
        + "      userId\n"
        + "      notificationStatus\n"
        + "      lastMessageAt\n"
        + "      lastMessage\n"
        + "      unreadCount\n"
        + "    }\n"
        + "    nextToken\n"
        + "  }\n"
        + "}";
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // An unchecked cast: Data from another operation throws ClassCastException here.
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

  /**
   * A mutable holder; build() checks userId again, so a builder whose userId was never set fails
   * there instead of producing a query.
   */
  public static final class Builder {
    public String userId;

    public GetUserConversationsQuery build() {
      Utils.checkNotNull(userId, "userId == null");
      return new GetUserConversationsQuery(userId);
    }
  }

  public static final class Variables extends Operation.Variables {
    public final String userId;

    /**
     * LinkedHashMap keeps insertion order, and transient leaves the map out of Java serialization,
     * where only the userId field remains.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String userId) {
      this.userId = userId;
      // The key must equal the document's variable name $userId, or the server receives no value
      // for it.
      this.valueMap.put("userId", userId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view of the backing map, not a copy, so callers cannot change the
      // variables through it.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single nullable object; index 0 is what both marshaller and mapper use.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("getUserConversations", "getUserConversations", null, true, Collections.emptyList())};

    public final GetUserConversations getUserConversations;

    public Data(GetUserConversations getUserConversations) {
      this.getUserConversations = getUserConversations;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // A null result is written as null instead of calling marshaller() on it.
      return writer -> writer.writeObject(FIELDS[0], getUserConversations != null ? getUserConversations.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every response it maps.
       */
      public final GetUserConversations.Mapper getUserConversationsFieldMapper = new GetUserConversations.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject hands the sub-object's reader to the nested mapper and gives null when the
        // field is null, which the nullable declaration allows.
        return new Data((GetUserConversations) reader.readObject(FIELDS[0], getUserConversationsFieldMapper::map));
      }
    }
  }

  /**
   * The query's top-level result object; only typename is required.
   */
  public static class GetUserConversations {
    /**
     * Read and written by index: 0 typename (optional flag false, so required), 1 items (nullable
     * list), 2 nextToken (nullable); constructor, mapper and marshaller follow this order.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("items", "items", null, true, Collections.emptyList()), ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList())};

    public final String typename;

    public final List<Item> items;

    public final String nextToken;

    public GetUserConversations(String typename, List<Item> items, String nextToken) {
      // typename is the only required value here; a null aborts mapping of the whole response.
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.items = items;
      this.nextToken = nextToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        // Each list element is cast to Item and written through its own marshaller; an element of
        // another type throws ClassCastException.
        writer.writeList(FIELDS[1], items, (value, listItemWriter) -> listItemWriter.writeObject(((Item) value).marshaller()));
        writer.writeString(FIELDS[2], nextToken);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<GetUserConversations> {
      public final Item.Mapper itemFieldMapper = new Item.Mapper();

      @SuppressWarnings("unchecked")
      @Override
      public GetUserConversations map(ResponseReader reader) {
        // readList feeds each element to the one reused Item mapper; the raw List it returns is
        // cast to List<Item>, which is why the unchecked warning is suppressed.
        return new GetUserConversations(
            reader.readString(FIELDS[0]),
            (List<Item>) reader.readList(FIELDS[1], listItemReader -> listItemReader.readObject(itemFieldMapper::map)),
            reader.readString(FIELDS[2])
        );
      }
    }
  }

  /**
   * One conversation of the user: the user's own state (notifications, last message, unread
   * count) and the shared Conversation. Only typename is required.
   */
  public static class Item {
    /**
     * Index map: 0 typename, 1 userConversationId, 2 conversationId, 3 conversation, 4 userId, 5
     * notificationStatus, 6 lastMessageAt, 7 lastMessage, 8 unreadCount; only index 0 has the
     * optional flag false.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("userConversationId", "userConversationId", null, true, Collections.emptyList()), ResponseField.forString("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.forObject("conversation", "conversation", null, true, Collections.emptyList()), ResponseField.forString("userId", "userId", null, true, Collections.emptyList()), ResponseField.forBoolean("notificationStatus", "notificationStatus", null, true, Collections.emptyList()), ResponseField.forString("lastMessageAt", "lastMessageAt", null, true, Collections.emptyList()), ResponseField.forString("lastMessage", "lastMessage", null, true, Collections.emptyList()), ResponseField.forInt("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String userConversationId;

    public final String conversationId;

    public final Conversation conversation;

    public final String userId;

    /**
     * Boxed Boolean and Integer fields keep an absent value as null instead of false or 0.
     */
    public final Boolean notificationStatus;

    /**
     * Kept as the raw string from the server; nothing here parses it into a time.
     */
    public final String lastMessageAt;

    public final String lastMessage;

    public final Integer unreadCount;

    public Item(String typename, String userConversationId, String conversationId, Conversation conversation,
        String userId, Boolean notificationStatus, String lastMessageAt, String lastMessage, Integer unreadCount) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.userConversationId = userConversationId;
      this.conversationId = conversationId;
      this.conversation = conversation;
      this.userId = userId;
      this.notificationStatus = notificationStatus;
      this.lastMessageAt = lastMessageAt;
      this.lastMessage = lastMessage;
      this.unreadCount = unreadCount;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], userConversationId);
        writer.writeString(FIELDS[2], conversationId);
        // A missing conversation is written as null rather than calling marshaller() on null.
        writer.writeObject(FIELDS[3], conversation != null ? conversation.marshaller() : null);
        writer.writeString(FIELDS[4], userId);
        writer.writeBoolean(FIELDS[5], notificationStatus);
        writer.writeString(FIELDS[6], lastMessageAt);
        writer.writeString(FIELDS[7], lastMessage);
        writer.writeInt(FIELDS[8], unreadCount);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      /**
       * One Conversation mapper per Item.Mapper, reused for every entry in the list.
       */
      public final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

      @Override
      public Item map(ResponseReader reader) {
        return new Item(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            (Conversation) reader.readObject(FIELDS[3], conversationFieldMapper::map),
            reader.readString(FIELDS[4]),
            reader.readBoolean(FIELDS[5]),
            reader.readString(FIELDS[6]),
            reader.readString(FIELDS[7]),
            reader.readInt(FIELDS[8])
        );
      }
    }
  }

  /**
   * The conversation shared by its members; deleted marks one the server has removed.
   */
  public static class Conversation {
    /**
     * Indices 0 to 5 match the constructor's argument order, which the mapper relies on when it
     * reads them positionally.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("id", "id", null, true, Collections.emptyList()), ResponseField.forString("name", "name", null, true, Collections.emptyList()), ResponseField.forString("description", "description", null, true, Collections.emptyList()), ResponseField.forString("displayPictureUrl", "displayPictureUrl", null, true, Collections.emptyList()), ResponseField.forBoolean("deleted", "deleted", null, true, Collections.emptyList())};

    public final String typename;

    public final String id;

    public final String name;

    public final String description;

    public final String displayPictureUrl;

    public final Boolean deleted;

    public Conversation(String typename, String id, String name, String description, String displayPictureUrl, Boolean deleted) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.id = id;
      this.name = name;
      this.description = description;
      this.displayPictureUrl = displayPictureUrl;
      this.deleted = deleted;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], id);
        writer.writeString(FIELDS[2], name);
        writer.writeString(FIELDS[3], description);
        writer.writeString(FIELDS[4], displayPictureUrl);
        writer.writeBoolean(FIELDS[5], deleted);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Conversation> {
      @Override
      public Conversation map(ResponseReader reader) {
        return new Conversation(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            reader.readString(FIELDS[4]),
            reader.readBoolean(FIELDS[5])
        );
      }
    }
  }
}
