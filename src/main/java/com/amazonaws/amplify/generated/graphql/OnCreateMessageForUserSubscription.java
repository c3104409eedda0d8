/*
 * Describes a live subscription that delivers each new conversation message addressed to one user.
 * The constructor checks userId and puts it in Variables, whose map fills $userId in the document.
 * Data.Mapper passes each event to OnCreateMessageForUser.Mapper, which reads thirteen fields by
 * FIELDS index into an immutable object. The marshaller writes them back in the same order, so
 * FIELDS, the constructor's parameter list, the mapper and the marshaller must stay aligned.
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

import type.CustomType;

/**
 * Subscription to the messages created for one user, in any of the user's conversations.
 */
public final class OnCreateMessageForUserSubscription implements Operation {
  /**
   * One shared name object; name() hands out this instance every time.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateMessageForUser";
    }
  };

  public final Variables variables;

  /**
   * A null userId throws NullPointerException here, keeping the non-null $userId always supplied.
   */
  public OnCreateMessageForUserSubscription(String userId) {
    Utils.checkNotNull(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String operationId() {
    // A fixed string, the same for every userId and not derived here from the document text.
    return "9b80330acfcbd59374d1b81b18cf0f3aeaf35fbc3f77f4fa1b9d3361a5b78c70";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // $userId is bound to the field's to argument, so events are messages whose to is the user;
    // conversationId_userId and conversationId are selected alongside the message itself.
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
  public Object wrapData(Operation.Data data) {
    // Unchecked cast; Data from another operation throws ClassCastException.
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
     * LinkedHashMap keeps order; transient keeps it out of Java serialization, leaving only the
     * userId field.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String userId) {
      this.userId = userId;
      // The key has to equal the document's $userId variable name.
      this.valueMap.put("userId", userId);
    }

    @Override
    public Map<String, Object> valueMap() {
      // A read-only view of the backing map, not a copy.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The single top-level field is nullable, so Data may hold null.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("onCreateMessageForUser", "onCreateMessageForUser", null, true, Collections.emptyList())};

    public final OnCreateMessageForUser onCreateMessageForUser;

    public Data(OnCreateMessageForUser onCreateMessageForUser) {
      this.onCreateMessageForUser = onCreateMessageForUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // Writes null when there is no event instead of calling marshaller() on null.
      return writer -> writer.writeObject(FIELDS[0], onCreateMessageForUser != null ? onCreateMessageForUser.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Reused for every event this Data.Mapper maps.
       */
      public final OnCreateMessageForUser.Mapper fieldMapper = new OnCreateMessageForUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        return new Data((OnCreateMessageForUser) reader.readObject(FIELDS[0], fieldMapper::map));
      }
    }
  }

  /**
   * A new conversation message; messageType is set for one that also shows as an in-app message.
   */
  public static class OnCreateMessageForUser {
    /**
     * Index map: 0 typename, 1 conversationId_userId, 2 conversationId, 3 from, 4 to, 5 id, 6
     * messageParts (AWSJSON), 7 sendNotification, 8 createdTime, 9 campaignId, 10 extCampaignId,
     * 11 extMessageId, 12 messageType; required are 0, 3, 5, 6 and 8.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("conversationId_userId", "conversationId_userId", null, true, Collections.emptyList()), ResponseField.forString("conversationId", "conversationId", null, true, Collections.emptyList()), ResponseField.forString("from", "from", null, false, Collections.emptyList()), ResponseField.forString("to", "to", null, true, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forCustomType("messageParts", "messageParts", null, false, CustomType.AWSJSON, Collections.emptyList()), ResponseField.forBoolean("sendNotification", "sendNotification", null, true, Collections.emptyList()), ResponseField.forString("createdTime", "createdTime", null, false, Collections.emptyList()), ResponseField.forString("campaignId", "campaignId", null, true, Collections.emptyList()), ResponseField.forString("extCampaignId", "extCampaignId", null, true, Collections.emptyList()), ResponseField.forString("extMessageId", "extMessageId", null, true, Collections.emptyList()), ResponseField.forString("messageType", "messageType", null, true, Collections.emptyList())};

    public final String typename;

    /**
     * Filled from the response field conversationId_userId; the link is by FIELDS index 1, not by
     * name.
     */
    public final String conversationIdUserId;

    public final String conversationId;

    public final String from;

    public final String to;

    public final String id;

    public final String messageParts;

    /**
     * Boxed, so an absent value stays null instead of becoming false.
     */
    public final Boolean sendNotification;

    public final String createdTime;

    public final String campaignId;

    public final String extCampaignId;

    public final String extMessageId;

    public final String messageType;

    public OnCreateMessageForUser(String typename, String conversationIdUserId, String conversationId, String from, String to, String id, String messageParts, Boolean sendNotification, String createdTime, String campaignId, String extCampaignId, String extMessageId, String messageType) {
      // The checks match the five entries with the optional flag false; a null in any of them
      // aborts mapping of the event.
      Utils.checkNotNull(typename, "__typename == null");
      Utils.checkNotNull(from, "from == null");
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(messageParts, "messageParts == null");
      Utils.checkNotNull(createdTime, "createdTime == null");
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

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], conversationIdUserId);
        writer.writeString(FIELDS[2], conversationId);
        writer.writeString(FIELDS[3], from);
        writer.writeString(FIELDS[4], to);
        writer.writeString(FIELDS[5], id);
        // Index 6 is cast to CustomTypeField because FIELDS is declared as ResponseField[];
        // reordering the array would break the cast.
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[6], messageParts);
        writer.writeBoolean(FIELDS[7], sendNotification);
        writer.writeString(FIELDS[8], createdTime);
        writer.writeString(FIELDS[9], campaignId);
        writer.writeString(FIELDS[10], extCampaignId);
        writer.writeString(FIELDS[11], extMessageId);
        writer.writeString(FIELDS[12], messageType);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateMessageForUser> {
      @Override
      public OnCreateMessageForUser map(ResponseReader reader) {
        // Reads positionally in FIELDS order; the AWSJSON value is cast to String, so the reader
        // must yield a String for that custom type.
        return new OnCreateMessageForUser(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            reader.readString(FIELDS[4]),
            reader.readString(FIELDS[5]),
            (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[6]),
            reader.readBoolean(FIELDS[7]),
            reader.readString(FIELDS[8]),
            reader.readString(FIELDS[9]),
            reader.readString(FIELDS[10]),
            reader.readString(FIELDS[11]),
            reader.readString(FIELDS[12])
        );
      }
    }
  }
}
