/*
 * Describes the ListNewMessagesByTime GraphQL query for the Apollo client: it supplies the query
 * text and two required string variables, and it maps a response into typed objects. A caller
 * creates the query through Builder or the constructor, and both reject a null convUserId or
 * createdTime before Variables stores them. For a response, responseFieldMapper() hands the reader
 * to Data.Mapper, which reads the listNewMessagesByTime object with ListNewMessagesByTime.Mapper;
 * that reads each list element with Item.Mapper, which reads the nested notification with
 * Notification.Mapper. Each response class keeps a static FIELDS array that its Mapper and
 * marshaller() both index by position. Each class also memoizes its hash code and string form,
 * which stays correct because every data field is final.
 */
package com.amazonaws.amplify.generated.graphql;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.Utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import type.CustomType;

/**
 * Implements the Apollo Query contract, so every override below is called by the client rather
 * than by application code.
 */
public final class ListNewMessagesByTimeQuery implements Query {
  /**
   * A single shared instance that name() returns; its string matches the operation name declared
   * at the top of queryDocument().
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "ListNewMessagesByTime";
    }
  };

  /**
   * Set only in the constructor; variables() returns this same object.
   */
  public final Variables variables;

  @Override
  public String operationId() {
    // Returns a fixed string that does not depend on the variables, so every instance of this
    // query reports the same id.
    return "1fe3089165cc9762d951145eaac7e09afc56584850be768fa41b4632516782f0";
  }

  @Override
  public ResponseFieldMapper<Data> responseFieldMapper() {
    // Builds a new Data.Mapper on each call, and that mapper creates its nested mappers as fields,
    // so one call allocates four mappers: Data, ListNewMessagesByTime, Item and Notification.
    return new Data.Mapper();
  }

  @Override
  public Object wrapData(Operation.Data data) {
    // The cast is unchecked; any Operation.Data that is not a Data raises ClassCastException.
    return (Data) data;
  }

  @Override
  public String queryDocument() {
    // The selection under items lists its 18 fields in the same order as Item.FIELDS, and
    // notification selects the three fields in Notification.FIELDS. Both variables are declared
    // String!, which matches the null checks in Builder and the constructor, so a field added here
    // needs a matching FIELDS entry, constructor parameter, marshaller write and Mapper read.
    return "query ListNewMessagesByTime($convUserId: String!, $createdTime: String!) {\n"
        + "  listNewMessagesByTime(convUserId: $convUserId, createdTime: $createdTime) {\n"
        + "    __typename\n"
        + "    items {\n"
        + "      __typename\n"
        + "      conversationId_userId\n"
        + "      conversationId\n"
        + "      from\n"
        + "      to\n"
        + "      toExtId\n"
        + "      id\n"
        + "      messageParts\n"
        + "      sendNotification\n"
        + "      notification {\n"
        + "        __typename\n"
        + "        title\n"
        + "        message\n"
        + "      }\n"
        + "      templateId\n"
        + "      createdTime\n"
        + "      receivedTime\n"
        + "      readTime\n"
        + "      campaignId\n"
        + "      extCampaignId\n"
        + "      extMessageId\n"
        + "      messageType\n"
        + "    }\n"
        + "    nextToken\n"
        + "  }\n"
        + "}";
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
   * Exposes public mutable fields rather than setters; a caller assigns both and then calls
   * build(). If only convUserId is set, build() fails at the createdTime check and no query is
   * created.
   */
  public static final class Builder {
    public String convUserId;

    public String createdTime;

    public ListNewMessagesByTimeQuery build() {
      // These checks repeat the ones in the constructor, so build() fails before any Variables
      // object exists.
      Utils.checkNotNull(convUserId, "convUserId == null");
      Utils.checkNotNull(createdTime, "createdTime == null");
      return new ListNewMessagesByTimeQuery(convUserId, createdTime);
    }
  }

  /**
   * The second way to create the query; like Builder, it validates both arguments before creating
   * the only Variables instance this query will hold.
   */
  public ListNewMessagesByTimeQuery(String convUserId, String createdTime) {
    Utils.checkNotNull(convUserId, "convUserId == null");
    Utils.checkNotNull(createdTime, "createdTime == null");
    // Variables itself does not check for null, so this constructor is where non-null values are
    // enforced.
    variables = new Variables(convUserId, createdTime);
  }

  /**
   * Holds the two values twice: as fields written by marshaller() and as the map returned by valueMap(). Both are
   * filled in the constructor and never change.
   */
  public static final class Variables extends Operation.Variables {
    public final String convUserId;

    public final String createdTime;

    /**
     * transient keeps the map out of Java serialization of Variables. LinkedHashMap keeps the
     * insertion order convUserId, createdTime that valueMap() exposes.
     */
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    /**
     * Stores each value twice, in a field and in the map, and it does so in a fixed order so that
     * the map iterates as convUserId, then createdTime.
     */
    public Variables(String convUserId, String createdTime) {
      this.convUserId = convUserId;
      this.createdTime = createdTime;
      this.valueMap.put("convUserId", convUserId);
      this.valueMap.put("createdTime", createdTime);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Returns a new marshaller on each call, and it reads the final fields. It writes the two
      // variables as strings in the same order as the map, so both views always hold the same
      // pair.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) {
          writer.writeString("convUserId", convUserId);
          writer.writeString("createdTime", createdTime);
        }
      };
    }

    @Override
    public Map<String, Object> valueMap() {
      // Wraps the same LinkedHashMap in a read-only view, so the view keeps the map's insertion
      // order, and a put through the view throws UnsupportedOperationException.
      return Collections.unmodifiableMap(valueMap);
    }
  }

  /**
   * The notification object nested in an Item. Only __typename is required, which matches the
   * false nullability argument in its FIELDS entry; title and message may be null.
   */
  public static class Notification {
    /**
     * Index 0 is __typename, 1 is title and 2 is message; marshaller() and Mapper both address the
     * fields by these positions.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("title", "title", null, true, Collections.emptyList()), ResponseField.forString("message", "message", null, true, Collections.emptyList())};

    public final String typename;

    public final String title;

    public final String message;

    /**
     * Stays null until the first toString() call and then holds the text that was built.
     */
    public volatile String cachedToString;

    public volatile int cachedHashCode;

    /**
     * A separate flag is needed because 0 is a valid hash value; if the check used cachedHashCode
     * == 0, an object whose hash is 0 would be recomputed on every call.
     */
    public volatile boolean hashCodeMemoized;

    public Notification(String typename, String title, String message) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.title = title;
      this.message = message;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          final ResponseField[] fields = FIELDS;
          // Writes in FIELDS order, and it passes nullable values straight through, so a null
          // title is written as a null field.
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], title);
          writer.writeString(fields[2], message);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Notification) {
        Notification that = (Notification) o;
        // typename is compared without a null guard because the constructor rejects a null
        // __typename; the other two fields use null-safe comparison.
        return this.typename.equals(that.typename)
         && ((this.title == null) ? (that.title == null) : this.title.equals(that.title))
         && ((this.message == null) ? (that.message == null) : this.message.equals(that.message));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        // For each field, the value is multiplied by 1000003 and then XORed with that field's
        // hash, and a null field counts as 0. With a typename hash of 5, the first round gives
        // 1000003 ^ 5 = 1000006, and later multiplications wrap on int overflow.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (title == null) ? 0 : title.hashCode();
        h *= 1000003;
        h ^= (message == null) ? 0 : message.hashCode();
        // The hash is stored before the flag is set. Both fields are volatile, so a thread that
        // sees hashCodeMemoized as true also sees the stored hash; two threads that race on the
        // first call both store the same value.
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      // String concatenation prints a null title or message as "null", and the result is computed
      // once and then reused.
      if (cachedToString == null) {
        cachedToString = "Notification{"
          + "__typename=" + typename + ", "
          + "title=" + title + ", "
          + "message=" + message
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper<Notification> {
      @Override
      public Notification map(ResponseReader reader) {
        final ResponseField[] fields = FIELDS;
        // Reads the three fields in FIELDS order and passes them to the constructor, which fails
        // if the response lacks __typename.
        return new Notification(
            reader.readString(fields[0]),
            reader.readString(fields[1]),
            reader.readString(fields[2])
        );
      }
    }
  }

  /**
   * The root of the response: it holds the single listNewMessagesByTime field, which may be null.
   */
  public static class Data implements Operation.Data  {
    public static final ResponseField[] FIELDS;

    // The listNewMessagesByTime field takes its arguments from the query variables.
    static {
      // The array has one slot because the query selects a single root field.
      ResponseField[] fields = new ResponseField[1];
      // The names "convUserId" and "createdTime" appear in the query text, in Variables.valueMap,
      // in Variables.marshaller() and here; they must be renamed together.
      Map<String, Object> arguments = new HashMap<>(2);
      // Each argument map marks the argument as a Variable with the variable's name, so the value
      // comes from the query variables rather than from a literal.
      Map<String, Object> convUserIdArgument = new HashMap<>(2);
      convUserIdArgument.put("kind", "Variable");
      convUserIdArgument.put("variableName", "convUserId");
      // Each inner map is wrapped as unmodifiable before it is stored, and the outer map is
      // wrapped too, so FIELDS cannot change its arguments once this block finishes.
      arguments.put("convUserId", Collections.unmodifiableMap(convUserIdArgument));
      Map<String, Object> createdTimeArgument = new HashMap<>(2);
      createdTimeArgument.put("kind", "Variable");
      createdTimeArgument.put("variableName", "createdTime");
      arguments.put("createdTime", Collections.unmodifiableMap(createdTimeArgument));
      // The fourth argument, true, marks this field as nullable, which matches the constructor
      // accepting null here.
      fields[0] = ResponseField.forObject("listNewMessagesByTime", "listNewMessagesByTime",
          Collections.unmodifiableMap(arguments), true, Collections.emptyList());
      FIELDS = fields;
    }

    public final ListNewMessagesByTime listNewMessagesByTime;

    public volatile String cachedToString;

    public volatile int cachedHashCode;

    public volatile boolean hashCodeMemoized;

    /**
     * There is no null check, because a null listNewMessagesByTime is a valid response.
     */
    public Data(ListNewMessagesByTime listNewMessagesByTime) {
      this.listNewMessagesByTime = listNewMessagesByTime;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          final ResponseField field = Data.FIELDS[0];
          // A null object is written as a null field instead of calling marshaller() on it.
          writer.writeObject(field, listNewMessagesByTime != null ? listNewMessagesByTime.marshaller() : null);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Data) {
        Data that = (Data) o;
        // A null on both sides counts as equal; a null on only one side makes the objects unequal.
        return (this.listNewMessagesByTime == null) ? (that.listNewMessagesByTime == null) : this.listNewMessagesByTime.equals(that.listNewMessagesByTime);
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        // With one field, a null listNewMessagesByTime gives 1 * 1000003 ^ 0 = 1000003.
        int h = 1;
        h *= 1000003;
        h ^= (listNewMessagesByTime == null) ? 0 : listNewMessagesByTime.hashCode();
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "Data{"
          + "listNewMessagesByTime=" + listNewMessagesByTime
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused for every map() call, together with the Item and
       * Notification mappers it holds in turn.
       */
      public final ListNewMessagesByTime.Mapper listNewMessagesByTimeFieldMapper = new ListNewMessagesByTime.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        final ResponseField field = FIELDS[0];
        // The reader calls this callback to build the nested object, which passes the nested
        // reader on to the field mapper.
        final ResponseReader.ObjectReader objectReader = new ResponseReader.ObjectReader() {
          @Override
          public Object read(ResponseReader reader) {
            return listNewMessagesByTimeFieldMapper.map(reader);
          }
        };
        // readObject returns Object, so the result is cast to the type that the callback produced.
        final ListNewMessagesByTime listNewMessagesByTime = (ListNewMessagesByTime) reader.readObject(field, objectReader);
        return new Data(listNewMessagesByTime);
      }
    }
  }

  /**
   * One message in the items list, with 18 response fields. Its constructor enforces the same
   * required fields that are marked non-null in FIELDS.
   */
  public static class Item {
    /**
     * Index order here is what marshaller() and Mapper rely on, since both address fields by
     * position: 0 is __typename, 7 messageParts, 8 sendNotification, 9 notification, 17
     * messageType. The fourth argument is false for exactly the fields the constructor passes to
     * Utils.checkNotNull, plus the primitive sendNotification.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forString("conversationId_userId", "conversationId_userId", null, true, Collections.emptyList()), ResponseField.forString("conversationId", "conversationId", null, false, Collections.emptyList()), ResponseField.forString("from", "from", null, false, Collections.emptyList()), ResponseField.forString("to", "to", null, true, Collections.emptyList()), ResponseField.forString("toExtId", "toExtId", null, true, Collections.emptyList()), ResponseField.forString("id", "id", null, false, Collections.emptyList()), ResponseField.forCustomType("messageParts", "messageParts", null, false, CustomType.AWSJSON, Collections.emptyList()), ResponseField.forBoolean("sendNotification", "sendNotification", null, false, Collections.emptyList()), ResponseField.forObject("notification", "notification", null, true, Collections.emptyList()), ResponseField.forString("templateId", "templateId", null, true, Collections.emptyList()), ResponseField.forString("createdTime", "createdTime", null, false, Collections.emptyList()), ResponseField.forString("receivedTime", "receivedTime", null, true, Collections.emptyList()), ResponseField.forString("readTime", "readTime", null, true, Collections.emptyList()), ResponseField.forString("campaignId", "campaignId", null, true, Collections.emptyList()), ResponseField.forString("extCampaignId", "extCampaignId", null, true, Collections.emptyList()), ResponseField.forString("extMessageId", "extMessageId", null, true, Collections.emptyList()), ResponseField.forString("messageType", "messageType", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationIdUserId;

    public final String conversationId;

    public final String from;

    public final String to;

    public final String toExtId;

    public final String id;

    /**
     * Holds the value of the AWSJSON custom type as a String, which matches the cast in Mapper and
     * the custom write in marshaller().
     */
    public final String messageParts;

    /**
     * A primitive, so it cannot be null, which matches the non-null entry at index 8.
     */
    public final boolean sendNotification;

    /**
     * May be null; marshaller() and Mapper both handle a missing notification.
     */
    public final Notification notification;

    public final String templateId;

    public final String createdTime;

    public final String receivedTime;

    public final String readTime;

    public final String campaignId;

    public final String extCampaignId;

    public final String extMessageId;

    public final String messageType;

    public volatile String cachedToString;

    public volatile int cachedHashCode;

    public volatile boolean hashCodeMemoized;

    /**
     * The parameters follow the index order of FIELDS, which is how Mapper passes its reads
     * positionally. Six of them are checked for null: typename, conversationId, from, id,
     * messageParts and createdTime.
     */
    public Item(String typename, String conversationIdUserId, String conversationId, String from, String to,
        String toExtId, String id, String messageParts, boolean sendNotification, Notification notification,
        String templateId, String createdTime, String receivedTime, String readTime, String campaignId,
        String extCampaignId, String extMessageId, String messageType) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.conversationIdUserId = conversationIdUserId;
      Utils.checkNotNull(conversationId, "conversationId == null");
      this.conversationId = conversationId;
      Utils.checkNotNull(from, "from == null");
      this.from = from;
      this.to = to;
      this.toExtId = toExtId;
      Utils.checkNotNull(id, "id == null");
      this.id = id;
      Utils.checkNotNull(messageParts, "messageParts == null");
      this.messageParts = messageParts;
      this.sendNotification = sendNotification;
      this.notification = notification;
      this.templateId = templateId;
      Utils.checkNotNull(createdTime, "createdTime == null");
      this.createdTime = createdTime;
      this.receivedTime = receivedTime;
      this.readTime = readTime;
      this.campaignId = campaignId;
      this.extCampaignId = extCampaignId;
      this.extMessageId = extMessageId;
      this.messageType = messageType;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          final ResponseField[] fields = FIELDS;
          // Writes all 18 fields in index order. Nullable strings are written even when they are
          // null.
          writer.writeString(fields[0], typename);
          writer.writeString(fields[1], conversationIdUserId);
          writer.writeString(fields[2], conversationId);
          writer.writeString(fields[3], from);
          writer.writeString(fields[4], to);
          writer.writeString(fields[5], toExtId);
          writer.writeString(fields[6], id);
          // The cast relies on fields[7] being the custom-type entry built with ResponseField.forCustomType
          // and CustomType.AWSJSON; moving it to another index breaks the cast. The JSON value is
          // a plain String here and in the Mapper.
          writer.writeCustom((ResponseField.CustomTypeField) fields[7], messageParts);
          writer.writeBoolean(fields[8], sendNotification);
          // A null notification is written as a null object; otherwise its own marshaller writes
          // the three nested fields.
          writer.writeObject(fields[9], notification != null ? notification.marshaller() : null);
          writer.writeString(fields[10], templateId);
          writer.writeString(fields[11], createdTime);
          writer.writeString(fields[12], receivedTime);
          writer.writeString(fields[13], readTime);
          writer.writeString(fields[14], campaignId);
          writer.writeString(fields[15], extCampaignId);
          writer.writeString(fields[16], extMessageId);
          writer.writeString(fields[17], messageType);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof Item) {
        Item that = (Item) o;
        // Fields checked by Utils.checkNotNull in the constructor are compared without a null guard. The
        // rest use null-safe comparison.
        return this.typename.equals(that.typename)
         && ((this.conversationIdUserId == null) ? (that.conversationIdUserId == null) : this.conversationIdUserId.equals(that.conversationIdUserId))
         && this.conversationId.equals(that.conversationId)
         && this.from.equals(that.from)
         && ((this.to == null) ? (that.to == null) : this.to.equals(that.to))
         && ((this.toExtId == null) ? (that.toExtId == null) : this.toExtId.equals(that.toExtId))
         && this.id.equals(that.id)
         && this.messageParts.equals(that.messageParts)
         && this.sendNotification == that.sendNotification
         && ((this.notification == null) ? (that.notification == null) : this.notification.equals(that.notification))
         && ((this.templateId == null) ? (that.templateId == null) : this.templateId.equals(that.templateId))
         && this.createdTime.equals(that.createdTime)
         && ((this.receivedTime == null) ? (that.receivedTime == null) : this.receivedTime.equals(that.receivedTime))
         && ((this.readTime == null) ? (that.readTime == null) : this.readTime.equals(that.readTime))
         && ((this.campaignId == null) ? (that.campaignId == null) : this.campaignId.equals(that.campaignId))
         && ((this.extCampaignId == null) ? (that.extCampaignId == null) : this.extCampaignId.equals(that.extCampaignId))
         && ((this.extMessageId == null) ? (that.extMessageId == null) : this.extMessageId.equals(that.extMessageId))
         && ((this.messageType == null) ? (that.messageType == null) : this.messageType.equals(that.messageType));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        // Uses the same multiply-then-XOR scheme as Notification, run once for each of the 18
        // fields, with null fields counting as 0.
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        h ^= (conversationIdUserId == null) ? 0 : conversationIdUserId.hashCode();
        h *= 1000003;
        h ^= conversationId.hashCode();
        h *= 1000003;
        h ^= from.hashCode();
        h *= 1000003;
        h ^= (to == null) ? 0 : to.hashCode();
        h *= 1000003;
        h ^= (toExtId == null) ? 0 : toExtId.hashCode();
        h *= 1000003;
        h ^= id.hashCode();
        h *= 1000003;
        h ^= messageParts.hashCode();
        h *= 1000003;
        // Boolean.hashCode gives 1231 for true and 1237 for false, so sendNotification changes the
        // hash even when every other field is equal.
        h ^= Boolean.valueOf(sendNotification).hashCode();
        h *= 1000003;
        // Calls Notification.hashCode, which is memoized on the notification itself.
        h ^= (notification == null) ? 0 : notification.hashCode();
        h *= 1000003;
        h ^= (templateId == null) ? 0 : templateId.hashCode();
        h *= 1000003;
        h ^= createdTime.hashCode();
        h *= 1000003;
        h ^= (receivedTime == null) ? 0 : receivedTime.hashCode();
        h *= 1000003;
        h ^= (readTime == null) ? 0 : readTime.hashCode();
        h *= 1000003;
        h ^= (campaignId == null) ? 0 : campaignId.hashCode();
        h *= 1000003;
        h ^= (extCampaignId == null) ? 0 : extCampaignId.hashCode();
        h *= 1000003;
        h ^= (extMessageId == null) ? 0 : extMessageId.hashCode();
        h *= 1000003;
        h ^= (messageType == null) ? 0 : messageType.hashCode();
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        // Includes the notification through its own cached toString, so a printed Item shows the
        // nested title and message inline.
        cachedToString = "Item{"
          + "__typename=" + typename + ", "
          + "conversationId_userId=" + conversationIdUserId + ", "
          + "conversationId=" + conversationId + ", "
          + "from=" + from + ", "
          + "to=" + to + ", "
          + "toExtId=" + toExtId + ", "
          + "id=" + id + ", "
          + "messageParts=" + messageParts + ", "
          + "sendNotification=" + sendNotification + ", "
          + "notification=" + notification + ", "
          + "templateId=" + templateId + ", "
          + "createdTime=" + createdTime + ", "
          + "receivedTime=" + receivedTime + ", "
          + "readTime=" + readTime + ", "
          + "campaignId=" + campaignId + ", "
          + "extCampaignId=" + extCampaignId + ", "
          + "extMessageId=" + extMessageId + ", "
          + "messageType=" + messageType
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper<Item> {
      /**
       * One Notification.Mapper is reused for every Item that this mapper reads.
       */
      public final Notification.Mapper notificationFieldMapper = new Notification.Mapper();
      @Override
      public Item map(ResponseReader reader) {
        final ResponseField[] fields = FIELDS;
        // Reads each field by index and passes the values positionally, so reordering FIELDS
        // without reordering these reads would put values into the wrong parameters. A null in a
        // required field makes the constructor fail.
        return new Item(
            reader.readString(fields[0]),
            reader.readString(fields[1]),
            reader.readString(fields[2]),
            reader.readString(fields[3]),
            reader.readString(fields[4]),
            reader.readString(fields[5]),
            reader.readString(fields[6]),
            (String) reader.readCustomType((ResponseField.CustomTypeField) fields[7]),
            reader.readBoolean(fields[8]),
            (Notification) reader.readObject(fields[9], new ResponseReader.ObjectReader() {
              @Override
              public Object read(ResponseReader reader) {
                return notificationFieldMapper.map(reader);
              }
            }),
            reader.readString(fields[10]),
            reader.readString(fields[11]),
            reader.readString(fields[12]),
            reader.readString(fields[13]),
            reader.readString(fields[14]),
            reader.readString(fields[15]),
            reader.readString(fields[16]),
            reader.readString(fields[17])
        );
      }
    }
  }

  /**
   * The object returned by the root field: a required __typename, a nullable list of Item and a
   * nullable nextToken string.
   */
  public static class ListNewMessagesByTime {
    /**
     * The entry at index 1 is built with forList and marked nullable, so the whole items list may
     * be absent from a response.
     */
    public static final ResponseField[] FIELDS = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forList("items", "items", null, true, Collections.emptyList()), ResponseField.forString("nextToken", "nextToken", null, true, Collections.emptyList())};

    public final String typename;

    /**
     * May be null. When it is present, every element is built by Item.Mapper.
     */
    public final List<Item> items;

    public final String nextToken;

    public volatile String cachedToString;

    public volatile int cachedHashCode;

    public volatile boolean hashCodeMemoized;

    public ListNewMessagesByTime(String typename, List<Item> items, String nextToken) {
      Utils.checkNotNull(typename, "__typename == null");
      this.typename = typename;
      this.items = items;
      this.nextToken = nextToken;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          final ResponseField[] fields = FIELDS;
          writer.writeString(fields[0], typename);
          // writeList calls this ListWriter once for each element of items. Each element is cast
          // to Item, and its marshaller is written as a nested object.
          writer.writeList(fields[1], items, new ResponseWriter.ListWriter() {
            @Override
            public void write(Object value, ResponseWriter.ListItemWriter listItemWriter) {
              Item item = (Item) value;
              listItemWriter.writeObject(item.marshaller());
            }
          });
          writer.writeString(fields[2], nextToken);
        }
      };
    }

    @Override
    public boolean equals(Object o) {
      if (o == this) {
        return true;
      }
      if (o instanceof ListNewMessagesByTime) {
        ListNewMessagesByTime that = (ListNewMessagesByTime) o;
        return this.typename.equals(that.typename)
         && ((this.items == null) ? (that.items == null) : this.items.equals(that.items))
         && ((this.nextToken == null) ? (that.nextToken == null) : this.nextToken.equals(that.nextToken));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (!hashCodeMemoized) {
        int h = 1;
        h *= 1000003;
        h ^= typename.hashCode();
        h *= 1000003;
        // List.hashCode combines the Item hashes in order, and each of those is memoized on its
        // own Item.
        h ^= (items == null) ? 0 : items.hashCode();
        h *= 1000003;
        h ^= (nextToken == null) ? 0 : nextToken.hashCode();
        cachedHashCode = h;
        hashCodeMemoized = true;
      }
      return cachedHashCode;
    }

    @Override
    public String toString() {
      if (cachedToString == null) {
        cachedToString = "ListNewMessagesByTime{"
          + "__typename=" + typename + ", "
          + "items=" + items + ", "
          + "nextToken=" + nextToken
          + "}";
      }
      return cachedToString;
    }

    public static final class Mapper implements ResponseFieldMapper<ListNewMessagesByTime> {
      /**
       * Created once and reused for every element of every list that this mapper reads.
       */
      public final Item.Mapper itemFieldMapper = new Item.Mapper();

      @Override
      public ListNewMessagesByTime map(ResponseReader reader) {
        final ResponseField[] fields = FIELDS;
        return new ListNewMessagesByTime(
            reader.readString(fields[0]),
            reader.readList(fields[1], new ResponseReader.ListReader() {
              @Override
              public Object read(ResponseReader.ListItemReader listItemReader) {
                // readObject returns Object, so the result is cast to Item before it is added to
                // the list.
                return (Item) listItemReader.readObject(new ResponseReader.ObjectReader() {
                  @Override
                  public Object read(ResponseReader reader) {
                    return itemFieldMapper.map(reader);
                  }
                });
              }
            }),
            reader.readString(fields[2])
        );
      }
    }
  }
}
