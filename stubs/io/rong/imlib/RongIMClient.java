/*
 * Stand-in for the IM SDK's client (not served): connects with a token to the in-process
 * ImServer, sends messages (encoded under their @MessageTag name) and decodes the stored ones
 * with the registered content types; callbacks run on the main thread. Screens watch it for new
 * messages and the connection; a received message for a conversation not on screen is handed to
 * the app's push receiver (PushMessageReceiver).
 */
package io.rong.imlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RongIMClient {

    public enum ErrorCode {
        NOT_CONNECTED(30001),
        MESSAGE_TYPE_NOT_REGISTERED(30002),
        PARAMETER_ERROR(33003);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        /** The server did not issue this token. */
        public abstract void onTokenIncorrect();
    }

    /** Told of each message sent or received on the connection, and (null) of other changes. */
    public interface Watcher {
        void onChanged(Message message);
    }

    private static final RongIMClient instance = new RongIMClient();
    private static final Map<String, Class<? extends MessageContent>> types = new HashMap<>();

    static {
        registerMessageType(TextMessage.class);
        registerMessageType(ImageMessage.class);
        registerMessageType(LocationMessage.class);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<Watcher> watchers = new ArrayList<>();
    private final ImServer.Connection connection = stored -> main.post(() -> deliver(stored));
    private Context context;
    private String userId;
    private String viewing;

    public static RongIMClient getInstance() {
        return instance;
    }

    /** Keeps the application context (for pushes); a new process has no screen watching yet. */
    public static void init(Context context) {
        instance.context = context.getApplicationContext();
        instance.viewing = null;
        instance.watchers.clear();
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        types.put(tag.value(), type);
    }

    public static void connect(final String token, final ConnectCallback callback) {
        instance.main.post(() -> {
            instance.logout();
            String id = ImServer.open(token, instance.connection);
            if (id == null) {
                if (callback != null) callback.onTokenIncorrect();
                return;
            }
            instance.userId = id;
            instance.notifyWatchers(null);
            if (callback != null) callback.onSuccess(id);
        });
    }

    /** The connected user's id, or null. */
    public String getCurrentUserId() {
        return ImServer.isOpen(userId, connection) ? userId : null;
    }

    public void logout() {
        ImServer.close(userId, connection);
        userId = null;
        notifyWatchers(null);
    }

    /**
     * pushData is ignored in this stub; the SDK client carries it with the remote push.
     */
    public void sendMessage(final Message message, String pushContent, String pushData,
                            final IRongCallback.ISendMessageCallback callback) {
        final String me = getCurrentUserId();
        MessageContent content = message.getContent();
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        ErrorCode error = null;
        if (me == null) {
            error = ErrorCode.NOT_CONNECTED;
        } else if (tag == null || types.get(tag.value()) != content.getClass()) {
            error = ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
        } else if (message.getTargetId() == null || message.getTargetId().isEmpty()) {
            error = ErrorCode.PARAMETER_ERROR;
        }
        if (error != null) {
            final ErrorCode code = error;
            main.post(() -> {
                if (callback != null) callback.onError(message, code);
            });
            return;
        }
        message.setSenderUserId(me);
        message.setMessageDirection(Message.MessageDirection.SEND);
        message.setObjectName(tag.value());
        if (callback != null) callback.onAttached(message);
        ImServer.Stored stored = ImServer.send(me, message.getTargetId(), tag.value(), content.encode(), pushContent, tag.flag());
        message.setMessageId(stored.id);
        message.setSentTime(stored.sentTime);
        main.post(() -> {
            if (callback != null) callback.onSuccess(message);
        });
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback) {
        main.post(() -> {
            if (getCurrentUserId() == null) {
                callback.onError(ErrorCode.NOT_CONNECTED);
            } else {
                callback.onSuccess(getConversations());
            }
        });
    }

    /** The connected user's conversations, newest first (empty when not connected). */
    public List<Conversation> getConversations() {
        List<Conversation> list = new ArrayList<>();
        String me = getCurrentUserId();
        if (me == null) {
            return list;
        }
        for (ImServer.Stored stored : ImServer.latest(me)) {
            String partner = stored.partnerOf(me);
            list.add(new Conversation(Conversation.ConversationType.PRIVATE, partner, toMessage(me, stored),
                    ImServer.unread(me, partner)));
        }
        return list;
    }

    /** The messages of the connected user's conversation with targetId, oldest first. */
    public List<Message> getHistoryMessages(String targetId) {
        List<Message> list = new ArrayList<>();
        String me = getCurrentUserId();
        if (me != null) {
            for (ImServer.Stored stored : ImServer.conversation(me, targetId)) {
                Message message = toMessage(me, stored);
                if (message.getContent() != null) {
                    list.add(message);
                }
            }
        }
        return list;
    }

    /** Marks the conversation read and keeps pushes for it off while it is on screen (null: none). */
    public void setViewing(String targetId) {
        viewing = targetId;
        if (targetId != null && getCurrentUserId() != null) {
            ImServer.markRead(userId, targetId);
        }
    }

    public void addWatcher(Watcher watcher) {
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
        }
    }

    public void removeWatcher(Watcher watcher) {
        watchers.remove(watcher);
    }

    public void notifyWatchers(Message message) {
        for (Watcher watcher : new ArrayList<>(watchers)) {
            watcher.onChanged(message);
        }
    }

    private void deliver(ImServer.Stored stored) {
        String me = getCurrentUserId();
        if (me == null) {
            return;
        }
        Message message = toMessage(me, stored);
        if (message.getContent() == null) {
            return;
        }
        String partner = message.getTargetId();
        if (partner.equals(viewing)) {
            ImServer.markRead(me, partner);
        }
        notifyWatchers(message);
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE && !partner.equals(viewing) && context != null) {
            String name = ImServer.nameOf(partner);
            String text = stored.pushContent;
            if (text == null && message.getContent() instanceof TextMessage) {
                text = ((TextMessage) message.getContent()).getContent();
            }
            PushMessageReceiver.post(context, new PushNotificationMessage(partner, name == null ? partner : name,
                    text == null ? "" : text));
        }
    }

    private static Message toMessage(String me, ImServer.Stored stored) {
        Message message = Message.obtain(stored.partnerOf(me), Conversation.ConversationType.PRIVATE,
                decode(stored.objectName, stored.content));
        message.setObjectName(stored.objectName);
        message.setSenderUserId(stored.senderId);
        message.setMessageDirection(stored.senderId.equals(me) ? Message.MessageDirection.SEND : Message.MessageDirection.RECEIVE);
        message.setMessageId(stored.id);
        message.setSentTime(stored.sentTime);
        return message;
    }

    /** The content decoded by its registered type, or null for a type this client does not know. */
    private static MessageContent decode(String objectName, byte[] bytes) {
        Class<? extends MessageContent> type = types.get(objectName);
        // An unregistered type gives null content in this stub, and callers then drop the message;
        // the SDK gives such messages an UnknownMessage content instead.
        if (type == null) {
            return null;
        }
        try {
            return type.getConstructor(byte[].class).newInstance((Object) bytes);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
