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
 * Mutation that records when the user received and read one message. The message is addressed
 * by its id within "conversationId_userId"; the result carries the stored times.
 */
public final class UpdateReceivedAndReadTimeInMessageMutation implements b_2 {
  public static final f_2 OPERATION_NAME = new f_2() {
    @Override
    public String name() {
      return "UpdateReceivedAndReadTimeInMessage";
    }
  };

  public final Variables variables;

  public UpdateReceivedAndReadTimeInMessageMutation(String conversationUserId, String createdTime, String id, String from,
      String to, String receivedTime, String readTime) {
    u6.a_2.g(conversationUserId, "conversationUserId == null");
    u6.a_2.g(createdTime, "createdTime == null");
    u6.a_2.g(id, "id == null");
    variables = new Variables(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
  }

  @Override
  public String a() {
    return "7f6f226692524c0831a547f64412c0af0acf5e581bc055a8237de2b764bd2efe";
  }

  @Override
  public h_2<Data> b() {
    return new Data.Mapper();
  }

  @Override
  public String c() {
    return "mutation UpdateReceivedAndReadTimeInMessage($conversationUserId: String!, $createdTime: String!, $id: ID!, $from: String, $to: String, $receivedTime: String, $readTime: String) {\n"
        + "  updateReceivedAndReadTimeInMessage(conversationId_userId: $conversationUserId, createdTime: $createdTime, id: $id, from: $from, to: $to, receivedTime: $receivedTime, readTime: $readTime) {\n"
        + "    __typename\n"
        + "    conversationId_userId\n"
        + "    id\n"
        + "    createdTime\n"
        + "    receivedTime\n"
        + "    readTime\n"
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
    public String conversationUserId;

    public String createdTime;

    public String id;

    public String from;

    public String to;

    public String receivedTime;

    public String readTime;

    public UpdateReceivedAndReadTimeInMessageMutation build() {
      u6.a_2.g(conversationUserId, "conversationUserId == null");
      u6.a_2.g(createdTime, "createdTime == null");
      u6.a_2.g(id, "id == null");
      return new UpdateReceivedAndReadTimeInMessageMutation(conversationUserId, createdTime, id, from, to, receivedTime, readTime);
    }
  }

  public static final class Variables extends b_2.b_3 {
    public final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    public Variables(String conversationUserId, String createdTime, String id, String from, String to,
        String receivedTime, String readTime) {
      this.valueMap.put("conversationUserId", conversationUserId);
      this.valueMap.put("createdTime", createdTime);
      this.valueMap.put("id", id);
      this.valueMap.put("from", from);
      this.valueMap.put("to", to);
      this.valueMap.put("receivedTime", receivedTime);
      this.valueMap.put("readTime", readTime);
    }

    @Override
    public Map<String, Object> b() {
      return Collections.unmodifiableMap(valueMap);
    }
  }

  public static class Data implements b_2.a_2 {
    public static final ResponseField[] FIELDS = {ResponseField.e("updateReceivedAndReadTimeInMessage", "updateReceivedAndReadTimeInMessage", null, true, Collections.emptyList())};

    public final UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage;

    public Data(UpdateReceivedAndReadTimeInMessage updateReceivedAndReadTimeInMessage) {
      this.updateReceivedAndReadTimeInMessage = updateReceivedAndReadTimeInMessage;
    }

    @Override
    public i_2 a() {
      return writer -> ((z2.b_2) writer).k(FIELDS[0], updateReceivedAndReadTimeInMessage != null ? updateReceivedAndReadTimeInMessage.marshaller() : null);
    }

    public static final class Mapper implements h_2<Data> {
      public final UpdateReceivedAndReadTimeInMessage.Mapper fieldMapper = new UpdateReceivedAndReadTimeInMessage.Mapper();

      @Override
      public Data a(d_2 reader) {
        return new Data((UpdateReceivedAndReadTimeInMessage) ((e3.d_2) reader).f(FIELDS[0], fieldMapper::a));
      }
    }
  }

  public static class UpdateReceivedAndReadTimeInMessage {
    public static final ResponseField[] FIELDS = {ResponseField.f("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.f("conversationId_userId", "conversationId_userId", null, true, Collections.emptyList()), ResponseField.f("id", "id", null, false, Collections.emptyList()), ResponseField.f("createdTime", "createdTime", null, true, Collections.emptyList()), ResponseField.f("receivedTime", "receivedTime", null, true, Collections.emptyList()), ResponseField.f("readTime", "readTime", null, true, Collections.emptyList())};

    public final String typename;

    public final String conversationIdUserId;

    public final String id;

    public final String createdTime;

    public final String receivedTime;

    public final String readTime;

    public UpdateReceivedAndReadTimeInMessage(String typename, String conversationIdUserId, String id, String createdTime,
        String receivedTime, String readTime) {
      u6.a_2.g(typename, "__typename == null");
      u6.a_2.g(id, "id == null");
      this.typename = typename;
      this.conversationIdUserId = conversationIdUserId;
      this.id = id;
      this.createdTime = createdTime;
      this.receivedTime = receivedTime;
      this.readTime = readTime;
    }

    public i_2 marshaller() {
      return writer -> {
        final z2.b_2 responseWriter = (z2.b_2) writer;
        responseWriter.m(FIELDS[0], typename);
        responseWriter.m(FIELDS[1], conversationIdUserId);
        responseWriter.m(FIELDS[2], id);
        responseWriter.m(FIELDS[3], createdTime);
        responseWriter.m(FIELDS[4], receivedTime);
        responseWriter.m(FIELDS[5], readTime);
      };
    }

    public static final class Mapper implements h_2<UpdateReceivedAndReadTimeInMessage> {
      @Override
      public UpdateReceivedAndReadTimeInMessage a(d_2 reader) {
        final e3.d_2 responseReader = (e3.d_2) reader;
        return new UpdateReceivedAndReadTimeInMessage(
            responseReader.g(FIELDS[0]),
            responseReader.g(FIELDS[1]),
            responseReader.g(FIELDS[2]),
            responseReader.g(FIELDS[3]),
            responseReader.g(FIELDS[4]),
            responseReader.g(FIELDS[5])
        );
      }
    }
  }
}
