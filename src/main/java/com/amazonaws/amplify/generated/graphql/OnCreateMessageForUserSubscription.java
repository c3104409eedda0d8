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

import type.CustomType;

/**
 * Subscription to the messages created for one user, in any of the user's conversations.
 */
public final class OnCreateMessageForUserSubscription implements b_2 {
  public static final f_2 OPERATION_NAME = new f_2() {
    @Override
    public String name() {
      return "OnCreateMessageForUser";
    }
  };

  public final Variables variables;

  public OnCreateMessageForUserSubscription(String userId) {
    u6.a_2.g(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String a() {
    return "9b80330acfcbd59374d1b81b18cf0f3aeaf35fbc3f77f4fa1b9d3361a5b78c70";
  }

  @Override
  public h_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public String c() {
    return "subscription OnCreateMessageForUser($userId: String!) {\n"
        + "  onCreateMessageForUser(to: $userId) {\n"
        + "    __typename\n"
        + "    conversationId_userId\n"
        + "    conversationId\n"
        + "    from\n"
        + "    to\n"
        + "    id\n"
        + "    messageParts\n"
        + "    sendNotification\n"
        + "    createdTime\n"
        + "    campaignId\n"
        + "    extCampaignId\n"
        + "    extMessageId\n"
        + "    messageType\n"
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
    public static final ResponseField[] FIELDS = {ResponseField.e("onCreateMessageForUser", "onCreateMessageForUser", null, true, Collections.emptyList())};

    public final OnCreateMessageForUser onCreateMessageForUser;

    public Data(OnCreateMessageForUser onCreateMessageForUser) {
      this.onCreateMessageForUser = onCreateMessageForUser;
    }

    @Override
    public i_2 a() {
      return writer -> ((z2.b_2) writer).k(FIELDS[0], onCreateMessageForUser != null ? onCreateMessageForUser.marshaller() : null);
    }

    public static final class Mapper implements h_2<Data> {
      public final OnCreateMessageForUser.Mapper fieldMapper = new OnCreateMessageForUser.Mapper();

      @Override
      public Data a(d_2 reader) {
        return new Data((OnCreateMessageForUser) ((e3.d_2) reader).f(FIELDS[0], fieldMapper::a));
      }
    }
  }

  /**
   * A new conversation message; messageType is set for one that also shows as an in-app message.
   */
  public static class OnCreateMessageForUser {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("conversationId_userId", "conversationId_userId", null, true, Collections.emptyList()), ResponseField.f("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.f("from", "from", null, false, Collections.emptyList()), ResponseField.f("to", "to", null, true, Collections.emptyList()), ResponseField.f("id", "id", null, false, Collections.emptyList()), ResponseField.b("messageParts", "messageParts", null, false, CustomType.AWSJSON, Collections.emptyList()), ResponseField.a("sendNotification", "sendNotification", null, true, Collections.emptyList()), ResponseField.f("createdTime", "createdTime", null, false, Collections.emptyList()), ResponseField.f("campaignId", "campaignId", null, true, Collections.emptyList()), ResponseField.f("extCampaignId", "extCampaignId", null, true, Collections.emptyList()), ResponseField.f("extMessageId", "extMessageId", null, true, Collections.emptyList()), ResponseField.f("messageType", "messageType", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationIdUserId;

    public final String conversationId;

    public final String from;

    public final String to;

    public final String id;

    public final String messageParts;

    public final Boolean sendNotification;

    public final String createdTime;

    public final String campaignId;

    public final String extCampaignId;

    public final String extMessageId;

    public final String messageType;

    public OnCreateMessageForUser(String typename, String conversationIdUserId, String conversationId, String from, String to, String id, String messageParts, Boolean sendNotification, String createdTime, String campaignId, String extCampaignId, String extMessageId, String messageType) {
      u6.a_2.g(typename, "__typename == null");
      u6.a_2.g(from, "from == null");
      u6.a_2.g(id, "id == null");
      u6.a_2.g(messageParts, "messageParts == null");
      u6.a_2.g(createdTime, "createdTime == null");
      this.typename = typename;
      this.conversationIdUserId = conversationIdUserId;
      this.conversationId = conversationId;
      this.from = from;
      this.to = to;
      this.id = id;
      this.messageParts = messageParts;
      this.sendNotification = sendNotification;
      this.createdTime = createdTime;
      this.campaignId = campaignId;
      this.extCampaignId = extCampaignId;
      this.extMessageId = extMessageId;
      this.messageType = messageType;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], conversationIdUserId);
        responseWriter.m(FIELDS[2], conversationId);
        responseWriter.m(FIELDS[3], from);
        responseWriter.m(FIELDS[4], to);
        responseWriter.m(FIELDS[5], id);
        responseWriter.g((ResponseField.c_2) FIELDS[6], messageParts);
        responseWriter.f(FIELDS[7], sendNotification);
        responseWriter.m(FIELDS[8], createdTime);
        responseWriter.m(FIELDS[9], campaignId);
        responseWriter.m(FIELDS[10], extCampaignId);
        responseWriter.m(FIELDS[11], extMessageId);
        responseWriter.m(FIELDS[12], messageType);
      };
    }

    public static final class Mapper implements h_2<OnCreateMessageForUser> {
      @Override
      public OnCreateMessageForUser a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new OnCreateMessageForUser(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            responseReader.g(FIELDS[3]),
            responseReader.g(FIELDS[4]),
            responseReader.g(FIELDS[5]),
            (String) responseReader.c((ResponseField.c_2) FIELDS[6]),
            responseReader.b(FIELDS[7]),
            responseReader.g(FIELDS[8]),
            responseReader.g(FIELDS[9]),
            responseReader.g(FIELDS[10]),
            responseReader.g(FIELDS[11]),
            responseReader.g(FIELDS[12])
        );
      }
    }
  }
}
