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
 * Mutation that sets the user's unread count of one conversation. The result is the user's
 * conversation with the stored count.
 */
public final class UpdateUnreadCountMutation implements b_2 {
  public static final f_2 OPERATION_NAME = new f_2() {
    @Override
    public String name() {
      return "UpdateUnreadCount";
    }
  };

  public final Variables variables;

  public UpdateUnreadCountMutation(String conversationId, String userId, int unreadCount) {
    u6.a_2.g(conversationId, "conversationId == null");
    u6.a_2.g(userId, "userId == null");
    variables = new Variables(conversationId, userId, unreadCount);
  }

  @Override
  public String a() {
    return "e5ed633609d9d6511dddb9842fc8d5209472263b08eefb84ab5a8d5b6969ee08";
  }

  @Override
  public h_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public String c() {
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
    public String conversationId;

    public String userId;

    public int unreadCount;
  }

  public static final class Variables extends b_2.b_3 {
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String conversationId, String userId, int unreadCount) {
      this.valueMap.put("conversationId", conversationId);
      this.valueMap.put("userId", userId);
      this.valueMap.put("unreadCount", unreadCount);
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements b_2.a_2 {
    public static final ResponseField[] FIELDS = {ResponseField.e("updateUnreadCount", "updateUnreadCount", null, true, Collections.emptyList())};

    public final UpdateUnreadCount updateUnreadCount;

    public Data(UpdateUnreadCount updateUnreadCount) {
      this.updateUnreadCount = updateUnreadCount;
    }

    @Override
    public i_2 a() {
      return writer -> ((z2.b_2) writer).k(FIELDS[0], updateUnreadCount != null ? updateUnreadCount.marshaller() : null);
    }

    public static final class Mapper implements h_2<Data> {
      public final UpdateUnreadCount.Mapper fieldMapper = new UpdateUnreadCount.Mapper();

      @Override
      public Data a(d_2 reader) {
        return new Data((UpdateUnreadCount) ((e3.d_2) reader).f(FIELDS[0], fieldMapper::a));
      }
    }
  }

  public static class UpdateUnreadCount {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("userConversationId", "userConversationId", null, true, Collections.emptyList()), ResponseField.f("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.f("userId", "userId", null, true, Collections.emptyList()), ResponseField.c("unreadCount", "unreadCount", null, true, Collections.emptyList())};

    public final String typename;

    public final String userConversationId;

    public final String conversationId;

    public final String userId;

    public final Integer unreadCount;

    public UpdateUnreadCount(String typename, String userConversationId, String conversationId, String userId, Integer unreadCount) {
      u6.a_2.g(typename, "__typename == null");
      this.typename = typename;
      this.userConversationId = userConversationId;
      this.conversationId = conversationId;
      this.userId = userId;
      this.unreadCount = unreadCount;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], userConversationId);
        responseWriter.m(FIELDS[2], conversationId);
        responseWriter.m(FIELDS[3], userId);
        responseWriter.j(FIELDS[4], unreadCount);
      };
    }

    public static final class Mapper implements h_2<UpdateUnreadCount> {
      @Override
      public UpdateUnreadCount a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new UpdateUnreadCount(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            responseReader.g(FIELDS[3]),
            responseReader.d(FIELDS[4])
        );
      }
    }
  }
}
