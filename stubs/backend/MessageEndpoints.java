/*
 * Part of the backend stand-in (see BackendServer): messages. It keeps the conversations (seeded from
 * the "messages" section of seed.json), each user's state in them and the messages sent to users.
 * - POST /api/conversations/createMissing (accountId, userId): the user joins every conversation of the
 *   account they are not in yet and gets its seeded messages (CreateMissingConversationsRequest).
 * - POST /api/messageActions/{action} (messageId, conversationId, the action's parameters): a user took a
 *   message's action button; it is recorded in actions (BaseActivity.handleMessageAction).
 * - POST /messages/post (to, conversationId, from, messageParts, messageType), or postMessage(..) from a
 *   test: a message to a user; without a conversation it is an in-app message.
 * - execute / subscribe: the AppSync service for the AppSync stand-in (GraphQLCall,
 *   AppSyncSubscriptionCall), in-process: queries answer from the store, mutations change it, and
 *   subscriptions fire when a message is created for their user or a conversation's last message changes.
 */
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class MessageEndpoints {
    /** The server whose store this is; AppSync calls reach it only while it is the running one. */
    static BackendServer server;
    /** The conversations, by id: id, name, description, displayPictureUrl, deleted, messages (seeded). */
    public static final Map<String, JSONObject> conversations = new LinkedHashMap<>();
    /** Each user's state in a conversation, by "conversationId_userId". */
    public static final Map<String, JSONObject> userConversations = new LinkedHashMap<>();
    public static final List<JSONObject> messages = new CopyOnWriteArrayList<>();
    /** The AppSync subscriptions: {operation, userId, listener}. */
    public static final List<Object[]> subscribers = new CopyOnWriteArrayList<>();
    /** The message actions users took: action, messageId, conversationId, parameters. */
    public static final List<JSONObject> actions = new CopyOnWriteArrayList<>();
    static int nextId;
    static long lastCreated;

    static void register(BackendServer server) throws Exception {
        synchronized (MessageEndpoints.class) {
            MessageEndpoints.server = server;
            conversations.clear();
            userConversations.clear();
            messages.clear();
            subscribers.clear();
            actions.clear();
            JSONArray seeded = server.seed.getJSONObject("messages").optJSONArray("conversations");
            for (int i = 0; seeded != null && i < seeded.length(); i++) {
                JSONObject conversation = seeded.getJSONObject(i);
                conversation.put("deleted", conversation.optBoolean("deleted", false));
                conversations.put(conversation.getString("id"), conversation);
            }
        }
        server.route("POST", "/api/conversations/createMissing", request -> {
            String userId = request.param("userId");
            if (userId == null) {
                return BackendServer.Response.error(400, "Missing user", "userId is required");
            }
            return BackendServer.Response.ok(createMissing(request.param("accountId"), userId));
        });
        server.route("POST", "/api/messageActions/{action}", request -> {
            synchronized (MessageEndpoints.class) {
                for (JSONObject message : messages) {
                    if (message.getString("id").equals(request.param("messageId"))
                            && message.optString("conversationId").equals(request.param("conversationId"))) {
                        JSONObject action = new JSONObject((request.form.isEmpty() ? request.json() : new JSONObject(request.form)).toString());
                        action.put("action", request.param("action"));
                        actions.add(action);
                        return BackendServer.Response.ok(BackendServer.obj("success", true, "action", action));
                    }
                }
            }
            return BackendServer.Response.error(404, "Message not found", "The action's message is not stored.");
        });
        server.route("POST", "/messages/post", request -> {
            try {
                return BackendServer.Response.ok(postMessage(request.param("to"), request.param("conversationId"),
                        request.param("from"), request.param("messageParts"), request.param("messageType")));
            } catch (IllegalArgumentException e) {
                return BackendServer.Response.error(400, "Message not posted", e.getMessage());
            }
        });
    }

    /** Adds the user to each conversation (of the account, where one is given) they are not in yet. */
    public static synchronized JSONObject createMissing(String accountId, String userId) throws Exception {
        JSONArray created = new JSONArray();
        for (JSONObject conversation : conversations.values()) {
            String account = conversation.optString("accountId", null);
            String key = conversation.getString("id") + "_" + userId;
            if ((account != null && !account.equals(accountId)) || userConversations.containsKey(key)) {
                continue;
            }
            JSONObject userConversation = BackendServer.obj("userConversationId", key, "conversationId",
                    conversation.getString("id"), "userId", userId, "notificationStatus", true, "unreadCount", 0);
            userConversations.put(key, userConversation);
            JSONArray seededMessages = conversation.optJSONArray("messages");
            for (int i = 0; seededMessages != null && i < seededMessages.length(); i++) {
                JSONObject seeded = seededMessages.getJSONObject(i);
                JSONObject message = message(seeded.getString("id") + "_" + userId, conversation.getString("id"), userId,
                        conversation.getString("id"), seeded.get("messageParts").toString(), seeded.optString("messageType", null),
                        seeded.getString("createdTime"));
                messages.add(message);
                lastMessage(userConversation, message);
                userConversation.put("unreadCount", userConversation.getInt("unreadCount") + 1);
            }
            created.put(key);
        }
        return BackendServer.obj("success", true, "created", created);
    }

    /**
     * Sends a message to user "to": into their conversation (which must exist), or, without a
     * conversation id, as an in-app message. Fires the user's subscriptions; returns the message.
     */
    public static JSONObject postMessage(String to, String conversationId, String from, String messageParts, String messageType) throws Exception {
        List<Object[]> events = new ArrayList<>();
        JSONObject message;
        synchronized (MessageEndpoints.class) {
            if (to == null || messageParts == null) {
                throw new IllegalArgumentException("to and messageParts are required");
            }
            long now = Math.max(System.currentTimeMillis(), lastCreated + 1);
            lastCreated = now;
            String createdTime = iso(now);
            if (conversationId == null) {
                message = message("inapp-" + (++nextId), null, to, from != null ? from : "app", messageParts, messageType, createdTime);
                events.add(new Object[]{"OnCreateInappMessageForUser", to, BackendServer.obj("onCreateInappMessageForUser", message)});
            } else {
                JSONObject userConversation = userConversations.get(conversationId + "_" + to);
                if (userConversation == null) {
                    throw new IllegalArgumentException("User " + to + " is not in conversation " + conversationId);
                }
                message = message("msg-" + (++nextId), conversationId, to, from != null ? from : conversationId, messageParts, messageType, createdTime);
                messages.add(message);
                lastMessage(userConversation, message);
                userConversation.put("unreadCount", userConversation.getInt("unreadCount") + 1);
                events.add(new Object[]{"OnCreateMessageForUser", to, BackendServer.obj("onCreateMessageForUser", message)});
                events.add(new Object[]{"OnUpdateLastMessageInUserConversation", to, BackendServer.obj("onUpdateLastMessageInUserConversation",
                        typed("UserConversation", userConversation))});
            }
            for (Object[] event : events) {
                for (Object[] subscriber : subscribers) {
                    if (subscriber[0].equals(event[0]) && subscriber[1].equals(event[1])) {
                        @SuppressWarnings("unchecked")
                        Consumer<JSONObject> listener = (Consumer<JSONObject>) subscriber[2];
                        listener.accept(BackendServer.obj("data", event[2]));
                    }
                }
            }
        }
        return message;
    }

    /** Runs one AppSync operation by name; the answer is {data, errors}. */
    public static synchronized JSONObject execute(String operation, Map<String, Object> variables) throws IOException {
        reachable();
        try {
            JSONObject data = new JSONObject();
            JSONArray errors = new JSONArray();
            switch (operation) {
                case "GetUserConversations": {
                    JSONArray items = new JSONArray();
                    for (JSONObject userConversation : userConversations.values()) {
                        if (userConversation.getString("userId").equals(variables.get("userId"))) {
                            JSONObject item = typed("UserConversation", userConversation);
                            item.put("conversation", typed("Conversation", conversations.get(userConversation.getString("conversationId"))));
                            items.put(item);
                        }
                    }
                    data.put("getUserConversations", connection("UserConversationConnection", items));
                    break;
                }
                case "ListNewMessagesByTime": {
                    // Messages created after the given time, oldest first.
                    Instant after = Instant.parse((String) variables.get("createdTime"));
                    List<JSONObject> found = new ArrayList<>();
                    for (JSONObject message : messages) {
                        if (message.getString("conversationId_userId").equals(variables.get("convUserId"))
                                && Instant.parse(message.getString("createdTime")).isAfter(after)) {
                            found.add(message);
                        }
                    }
                    found.sort((a, b) -> Instant.parse(a.optString("createdTime")).compareTo(Instant.parse(b.optString("createdTime"))));
                    data.put("listNewMessagesByTime", connection("MessageConnection", new JSONArray(found)));
                    break;
                }
                case "UpdateReceivedAndReadTimeInMessage": {
                    JSONObject found = null;
                    for (JSONObject message : messages) {
                        if (message.getString("id").equals(variables.get("id"))
                                && message.getString("conversationId_userId").equals(variables.get("conversationUserId"))) {
                            found = message;
                        }
                    }
                    if (found == null) {
                        errors.put("Message " + variables.get("id") + " not found");
                    } else {
                        for (String time : new String[]{"receivedTime", "readTime"}) {
                            if (variables.get(time) != null) {
                                found.put(time, variables.get(time));
                            }
                        }
                    }
                    data.put("updateReceivedAndReadTimeInMessage", found == null ? JSONObject.NULL : found);
                    break;
                }
                case "UpdateUnreadCount": {
                    JSONObject userConversation = userConversations.get(variables.get("conversationId") + "_" + variables.get("userId"));
                    if (userConversation == null) {
                        errors.put("Conversation " + variables.get("conversationId") + " not found");
                    } else {
                        userConversation.put("unreadCount", variables.get("unreadCount"));
                    }
                    data.put("updateUnreadCount", userConversation == null ? JSONObject.NULL : typed("UserConversation", userConversation));
                    break;
                }
                default:
                    errors.put("Unknown operation " + operation);
                    data = null;
            }
            return BackendServer.obj("data", data == null ? JSONObject.NULL : data, "errors", errors);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Keeps an AppSync subscription; listener gets each event as {data}. */
    public static synchronized void subscribe(String operation, Map<String, Object> variables, Consumer<JSONObject> listener) throws IOException {
        reachable();
        subscribers.add(new Object[]{operation, variables.get("userId"), listener});
    }

    static void reachable() throws IOException {
        if (server == null || BackendServer.current != server) {
            throw new IOException("The AppSync endpoint cannot be reached");
        }
    }

    static JSONObject message(String id, String conversationId, String to, String from, String messageParts, String messageType,
                              String createdTime) throws Exception {
        JSONObject message = BackendServer.obj("__typename", "Message", "id", id, "conversationId", conversationId, "to", to,
                "from", from, "messageParts", messageParts, "messageType", messageType, "createdTime", createdTime,
                "sendNotification", true);
        if (conversationId != null) {
            message.put("conversationId_userId", conversationId + "_" + to);
        }
        return message;
    }

    /** The conversation's last message: its time and the text of its first Text part. */
    static void lastMessage(JSONObject userConversation, JSONObject message) throws Exception {
        String text = "";
        JSONArray parts = new JSONArray(message.getString("messageParts"));
        for (int i = 0; i < parts.length(); i++) {
            if ("Text".equals(parts.getJSONObject(i).optString("type"))) {
                text = parts.getJSONObject(i).optString("text");
                break;
            }
        }
        userConversation.put("lastMessage", text);
        userConversation.put("lastMessageAt", message.getString("createdTime"));
    }

    static JSONObject typed(String typename, JSONObject object) throws Exception {
        JSONObject copy = new JSONObject(object.toString());
        copy.remove("messages");
        return copy.put("__typename", typename);
    }

    static JSONObject connection(String typename, JSONArray items) throws Exception {
        return BackendServer.obj("__typename", typename, "items", items, "nextToken", JSONObject.NULL);
    }

    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
