package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.b_2;
import com.apollographql.apollo.api.d_2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import r2.f_2;
import r2.h_2;
import r2.i_2;

/**
 * Subscription to changes of the last message in one user's conversations.
 */
public final class OnUpdateLastMessageInUserConversationSubscription implements b_2 {
  public static final f_2 OPERATION_NAME = new f_2() {
    @Override
    public String name() {
      return "OnUpdateLastMessageInUserConversation";
    }
  };

  public final Variables variables;

  public OnUpdateLastMessageInUserConversationSubscription(String userId) {
    u6.a_2.g(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String a() {
    return "4b3abdcaa2f23e987ee76865baadfbcc93c5dc2bbbcc0473bdfc1d96fe22eae9";
  }

  @Override
  public h_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public String c() {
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
    public static final ResponseField[] FIELDS = {ResponseField.e("onUpdateLastMessageInUserConversation", "onUpdateLastMessageInUserConversation", null, true, Collections.emptyList())};

    public final OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation;

    public Data(OnUpdateLastMessageInUserConversation onUpdateLastMessageInUserConversation) {
      this.onUpdateLastMessageInUserConversation = onUpdateLastMessageInUserConversation;
    }

    @Override
    public i_2 a() {
      return writer -> ((z2.b_2) writer).k(FIELDS[0], onUpdateLastMessageInUserConversation != null ? onUpdateLastMessageInUserConversation.marshaller() : null);
    }

    public static final class Mapper implements h_2<Data> {
      public final OnUpdateLastMessageInUserConversation.Mapper fieldMapper = new OnUpdateLastMessageInUserConversation.Mapper();

      @Override
      public Data a(d_2 reader) {
        return new Data((OnUpdateLastMessageInUserConversation) ((e3.d_2) reader).f(FIELDS[0], fieldMapper::a));
      }
    }
  }

  /**
   * The user's conversation after its last message changed, with the new unread count.
   */
  public static class OnUpdateLastMessageInUserConversation {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.f("userId", "userId", null, true, Collections.emptyList()), ResponseField.f("lastMessageAt", "lastMessageAt", null, true, Collections.emptyList()), ResponseField.f("lastMessage", "lastMessage", null, true, Collections.emptyList()), ResponseField.c("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationId;

    public final String userId;

    public final String lastMessageAt;

    public final String lastMessage;

    public final Integer unreadCount;

    public OnUpdateLastMessageInUserConversation(String typename, String conversationId, String userId, String lastMessageAt, String lastMessage, Integer unreadCount) {
      u6.a_2.g(typename, "__typename == null");
      this.typename = typename;
      this.conversationId = conversationId;
      this.userId = userId;
      this.lastMessageAt = lastMessageAt;
      this.lastMessage = lastMessage;
      this.unreadCount = unreadCount;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], conversationId);
        responseWriter.m(FIELDS[2], userId);
        responseWriter.m(FIELDS[3], lastMessageAt);
        responseWriter.m(FIELDS[4], lastMessage);
        responseWriter.j(FIELDS[5], unreadCount);
      };
    }

    public static final class Mapper implements h_2<OnUpdateLastMessageInUserConversation> {
      @Override
      public OnUpdateLastMessageInUserConversation a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new OnUpdateLastMessageInUserConversation(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            responseReader.g(FIELDS[3]),
            responseReader.g(FIELDS[4]),
            responseReader.d(FIELDS[5])
        );
      }
    }
  }
}
