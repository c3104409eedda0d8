package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.b_2;
import com.apollographql.apollo.api.c_2;
import com.apollographql.apollo.api.d_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import r2.f_2;
import r2.h_2;
import r2.i_2;

/**
 * Query for getUserConversations taking the user's id. The result holds the user's conversations
 * as a nullable list of Item entries, each with its nested Conversation.
 */
public final class GetUserConversationsQuery implements c_2 {
  public static final f_2 OPERATION_NAME = new f_2() {
    @Override
    public String name() {
      return "GetUserConversations";
    }
  };

  public final Variables variables;

  public GetUserConversationsQuery(String userId) {
    u6.a_2.g(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String a() {
    return "76ce019d53540564cf2bc91d09ff8753e26b8dfbe1784d8672751c342beaa49c";
  }

  @Override
  public h_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public String c() {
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
  public Object d(b_2.a_2 data) {
    return (Data) data;
  }

  @Override
  public b_2.b_3 e() {
    return variables;
  }

  @Override
  public f_2 name() {
    return OPERATION_NAME;
  }

  public static final class Builder {
    public String userId;

    public GetUserConversationsQuery build() {
      u6.a_2.g(userId, "userId == null");
      return new GetUserConversationsQuery(userId);
    }
  }

  public static final class Variables extends b_2.b_3 {
    public final String userId;

    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String userId) {
      this.userId = userId;
      this.valueMap.put("userId", userId);
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements b_2.a_2 {
    public static final ResponseField[] FIELDS = {ResponseField.e("getUserConversations", "getUserConversations", null, true, Collections.emptyList())};

    public final GetUserConversations getUserConversations;

    public Data(GetUserConversations getUserConversations) {
      this.getUserConversations = getUserConversations;
    }

    @Override
    public i_2 a() {
      return writer -> ((z2.b_2) writer).k(FIELDS[0], getUserConversations != null ? getUserConversations.marshaller() : null);
    }

    public static final class Mapper implements h_2<Data> {
      public final GetUserConversations.Mapper getUserConversationsFieldMapper = new GetUserConversations.Mapper();

      @Override
      public Data a(d_2 reader) {
        return new Data((GetUserConversations) ((e3.d_2) reader).f(FIELDS[0], getUserConversationsFieldMapper::a));
      }
    }
  }

  /**
   * The query's top-level result object; only typename is required.
   */
  public static class GetUserConversations {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.d("items", "items", null, true, Collections.emptyList()), ResponseField.f("nextToken", "nextToken", null, true, Collections.emptyList())};

    public final String typename;

    public final List<Item> items;

    public final String nextToken;

    public GetUserConversations(String typename, List<Item> items, String nextToken) {
      u6.a_2.g(typename, "__typename == null");
      this.typename = typename;
      this.items = items;
      this.nextToken = nextToken;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.i(FIELDS[1], items, (value, listItemWriter) -> ((z2.b_2.c_2) listItemWriter).a(((Item) value).marshaller()));
        responseWriter.m(FIELDS[2], nextToken);
      };
    }

    public static final class Mapper implements h_2<GetUserConversations> {
      public final Item.Mapper itemFieldMapper = new Item.Mapper();

      @SuppressWarnings("unchecked")
      @Override
      public GetUserConversations a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new GetUserConversations(
            responseReader.g(FIELDS[0]),
            (List<Item>) responseReader.e(FIELDS[1], listItemReader -> ((e3.d_2.a_2) listItemReader).a(itemFieldMapper::a)),
            responseReader.g(FIELDS[2])
        );
      }
    }
  }

  /**
   * One conversation of the user: the user's own state (notifications, last message, unread
   * count) and the shared Conversation. Only typename is required.
   */
  public static class Item {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("userConversationId", "userConversationId", null, true, Collections.emptyList()), ResponseField.f("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.e("conversation", "conversation", null, true, Collections.emptyList()), ResponseField.f("userId", "userId", null, true, Collections.emptyList()), ResponseField.a("notificationStatus", "notificationStatus", null, true, Collections.emptyList()), ResponseField.f("lastMessageAt", "lastMessageAt", null, true, Collections.emptyList()), ResponseField.f("lastMessage", "lastMessage", null, true, Collections.emptyList()), ResponseField.c("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String userConversationId;

    public final String conversationId;

    public final Conversation conversation;

    public final String userId;

    public final Boolean notificationStatus;

    public final String lastMessageAt;

    public final String lastMessage;

    public final Integer unreadCount;

    public Item(String typename, String userConversationId, String conversationId, Conversation conversation,
        String userId, Boolean notificationStatus, String lastMessageAt, String lastMessage, Integer unreadCount) {
      u6.a_2.g(typename, "__typename == null");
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

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], userConversationId);
        responseWriter.m(FIELDS[2], conversationId);
        responseWriter.k(FIELDS[3], conversation != null ? conversation.marshaller() : null);
        responseWriter.m(FIELDS[4], userId);
        responseWriter.f(FIELDS[5], notificationStatus);
        responseWriter.m(FIELDS[6], lastMessageAt);
        responseWriter.m(FIELDS[7], lastMessage);
        responseWriter.j(FIELDS[8], unreadCount);
      };
    }

    public static final class Mapper implements h_2<Item> {
      public final Conversation.Mapper conversationFieldMapper = new Conversation.Mapper();

      @Override
      public Item a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new Item(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            (Conversation) responseReader.f(FIELDS[3], conversationFieldMapper::a),
            responseReader.g(FIELDS[4]),
            responseReader.b(FIELDS[5]),
            responseReader.g(FIELDS[6]),
            responseReader.g(FIELDS[7]),
            responseReader.d(FIELDS[8])
        );
      }
    }
  }

  /**
   * The conversation shared by its members; deleted marks one the server has removed.
   */
  public static class Conversation {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("id", "id", null, true, Collections.emptyList()), ResponseField.f("name", "name", null, true, Collections.emptyList()), ResponseField.f("description", "description", null, true, Collections.emptyList()), ResponseField.f("displayPictureUrl", "displayPictureUrl", null, true, Collections.emptyList()), ResponseField.a("deleted", "deleted", null, true, Collections.emptyList())};

    public final String typename;

    public final String id;

    public final String name;

    public final String description;

    public final String displayPictureUrl;

    public final Boolean deleted;

    public Conversation(String typename, String id, String name, String description, String displayPictureUrl, Boolean deleted) {
      u6.a_2.g(typename, "__typename == null");
      this.typename = typename;
      this.id = id;
      this.name = name;
      this.description = description;
      this.displayPictureUrl = displayPictureUrl;
      this.deleted = deleted;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], id);
        responseWriter.m(FIELDS[2], name);
        responseWriter.m(FIELDS[3], description);
        responseWriter.m(FIELDS[4], displayPictureUrl);
        responseWriter.f(FIELDS[5], deleted);
      };
    }

    public static final class Mapper implements h_2<Conversation> {
      @Override
      public Conversation a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new Conversation(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            responseReader.g(FIELDS[3]),
            responseReader.g(FIELDS[4]),
            responseReader.b(FIELDS[5])
        );
      }
    }
  }
}
