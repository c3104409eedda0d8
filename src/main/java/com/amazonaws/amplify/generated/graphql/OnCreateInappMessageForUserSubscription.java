/*
 * Describes a live subscription that delivers each new in-app message addressed to one user. The
 * constructor checks userId and wraps it in Variables, whose map fills $userId in the document.
 * Each event goes through Data.Mapper to OnCreateInappMessageForUser.Mapper, which reads ten
 * fields by FIELDS index and builds an immutable object. Its marshaller writes the same fields
 * back in the same order, so the array, constructor, mapper and marshaller must change together.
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
 * Subscription to the in-app messages created for one user; they belong to no conversation.
 */
public final class OnCreateInappMessageForUserSubscription implements Operation {
  /**
   * A single shared instance whose name matches the subscription name in queryDocument.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "OnCreateInappMessageForUser";
    }
  };

  public final Variables variables;

  /**
   * A null userId fails at once with NullPointerException, since $userId is declared non-null in
   * the document.
   */
  public OnCreateInappMessageForUserSubscription(String userId) {
    Utils.checkNotNull(userId, "userId == null");
    variables = new Variables(userId);
  }

  @Override
  public String operationId() {
    // A constant, identical for every userId and independent of the document text below.
    return "abd46770c30ab4d66a3320d799373290d8c665637651fcd486e38f457e9b67bb";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    return new Data.Mapper();
  }

  @Override
  public String queryDocument() {
    // The user id is passed as the field's to argument, so only messages whose to equals the user
    // are delivered.
    return "subscription OnCreateInappMessageForUser($userId: String!) {\n"
        + "  onCreateInappMessageForUser(to: $userId) {\n"
        + "    __typename\n"
        + "    from\n"
        + "    to\n"
        + "    id\n"
        + "    messageParts\n"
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
    // Unchecked cast: Data belonging to another operation throws ClassCastException.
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
     * Insertion-ordered and transient, so Java serialization keeps only the userId field;
     * valueMap() exposes it as a read-only view.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String userId) {
      this.userId = userId;
      // The key must match $userId in the document for the server to bind it.
      this.valueMap.put("userId", userId);
    }

    @Override
    public Map<String, Object> valueMap() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements Operation.Data {
    /**
     * The event object is nullable; index 0 is shared by marshaller and mapper.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forObject("onCreateInappMessageForUser", "onCreateInappMessageForUser", null, true, Collections.emptyList())};

    public final OnCreateInappMessageForUser onCreateInappMessageForUser;

    public Data(OnCreateInappMessageForUser onCreateInappMessageForUser) {
      this.onCreateInappMessageForUser = onCreateInappMessageForUser;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      // A null event is written as null instead of calling marshaller() on it.
      return writer -> writer.writeObject(FIELDS[0], onCreateInappMessageForUser != null ? onCreateInappMessageForUser.marshaller() : null);
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Built once per Data.Mapper and reused for every event it maps.
       */
      public final OnCreateInappMessageForUser.Mapper fieldMapper = new OnCreateInappMessageForUser.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        return new Data((OnCreateInappMessageForUser) reader.readObject(FIELDS[0], fieldMapper::map));
      }
    }
  }

  /**
   * A new in-app message; messageType tells how it is shown.
   */
  public static class OnCreateInappMessageForUser {
    /**
     * Index map: 0 typename, 1 from, 2 to, 3 id, 4 messageParts (AWSJSON custom type), 5
     * createdTime, 6 campaignId, 7 extCampaignId, 8 extMessageId, 9 messageType; 0, 1, 3, 4 and 5
     * have the optional flag false.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("from", "from", null, false, Collections.emptyList()), ResponseField.forString("to", "to", null, true, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forCustomType("messageParts", "messageParts", null, false, CustomType.AWSJSON, Collections.emptyList()), ResponseField.forString("createdTime", "createdTime", null, false, Collections.emptyList()), ResponseField.forString("campaignId", "campaignId", null, true, Collections.emptyList()), ResponseField.forString("extCampaignId", "extCampaignId", null, true, Collections.emptyList()), ResponseField.forString("extMessageId", "extMessageId", null, true, Collections.emptyList()), ResponseField.forString("messageType", "messageType", null, true, Collections.emptyList())};

    public final String typename;

    public final String from;

    public final String to;

    public final String id;

    /**
     * Holds the AWSJSON value as a String; no JSON parsing happens in this class.
     */
    public final String messageParts;

    public final String createdTime;

    public final String campaignId;

    public final String extCampaignId;

    public final String extMessageId;

    public final String messageType;

    public OnCreateInappMessageForUser(String typename, String from, String to, String id, String messageParts, String createdTime, String campaignId, String extCampaignId, String extMessageId, String messageType) {
      // These checks cover exactly the fields whose optional flag is false, so an event missing
      // one of them fails mapping with NullPointerException.
      Utils.checkNotNull(typename, "__typename == null");
      Utils.checkNotNull(from, "from == null");
      Utils.checkNotNull(id, "id == null");
      Utils.checkNotNull(messageParts, "messageParts == null");
      Utils.checkNotNull(createdTime, "createdTime == null");
      this.typename = typename;
      this.from = from;
      this.to = to;
      this.id = id;
      this.messageParts = messageParts;
      this.createdTime = createdTime;
      this.campaignId = campaignId;
      this.extCampaignId = extCampaignId;
      this.extMessageId = extMessageId;
      this.messageType = messageType;
    }

    public ResponseFieldMarshaller marshaller() {
      return writer -> {
        writer.writeString(FIELDS[0], typename);
        writer.writeString(FIELDS[1], from);
        writer.writeString(FIELDS[2], to);
        writer.writeString(FIELDS[3], id);
        // FIELDS is typed as ResponseField[], so index 4 must be cast back to CustomTypeField for
        // writeCustom; moving the entry would break this cast.
        writer.writeCustom((ResponseField.CustomTypeField) FIELDS[4], messageParts);
        writer.writeString(FIELDS[5], createdTime);
        writer.writeString(FIELDS[6], campaignId);
        writer.writeString(FIELDS[7], extCampaignId);
        writer.writeString(FIELDS[8], extMessageId);
        writer.writeString(FIELDS[9], messageType);
      };
    }

    public static final class Mapper implements ResponseFieldMapper<OnCreateInappMessageForUser> {
      @Override
      public OnCreateInappMessageForUser map(ResponseReader reader) {
        // Arguments are read positionally in FIELDS order; the AWSJSON value from readCustomType
        // is cast to String, so whatever the reader yields for that type must be a String.
        return new OnCreateInappMessageForUser(
            reader.readString(FIELDS[0]),
            reader.readString(FIELDS[1]),
            reader.readString(FIELDS[2]),
            reader.readString(FIELDS[3]),
            (String) reader.readCustomType((ResponseField.CustomTypeField) FIELDS[4]),
            reader.readString(FIELDS[5]),
            reader.readString(FIELDS[6]),
            reader.readString(FIELDS[7]),
            reader.readString(FIELDS[8]),
            reader.readString(FIELDS[9])
        );
      }
    }
  }
}
