/*
 * Stand-in for the IM SDK's cloud service (not served), run in this process: it issues tokens
 * for user ids (the backend stand-in asks for them), opens a connection for a token it issued,
 * stores the messages of each private conversation (the pair of user ids) with their sent time
 * and hands each new message to the connections of its sender and receiver. Tests may send as
 * the other party with send(from, to, content) and read a conversation with conversation(a, b).
 */
package io.rong.imlib;

import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ImServer {

    /** A message as the server keeps it: the encoded content under its type name. */
    public static final class Stored {
        public final int id;
        public final String senderId;
        public final String receiverId;
        public final String objectName;
        public final byte[] content;
        public final String pushContent;
        public final long sentTime;
        final boolean counted;

        Stored(int id, String senderId, String receiverId, String objectName, byte[] content,
               String pushContent, long sentTime, boolean counted) {
            this.id = id;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.objectName = objectName;
            this.content = content;
            this.pushContent = pushContent;
            this.sentTime = sentTime;
            this.counted = counted;
        }

        /** The other party of the conversation, seen from userId. */
        public String partnerOf(String userId) {
            return senderId.equals(userId) ? receiverId : senderId;
        }
    }

    /** A client's open connection: it is handed every message sent by or to its user. */
    public interface Connection {
        void onMessage(Stored message);
    }

    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String[]> profiles = new HashMap<>();
    private static final List<Stored> messages = new ArrayList<>();
    private static final Map<String, Long> readUntil = new HashMap<>();
    private static final Map<String, Connection> connections = new HashMap<>();
    private static int nextId = 1;
    private static long lastTime;

    private ImServer() {
    }

    /** Forgets every token, message and connection (a new backend starts a new service). */
    public static synchronized void reset() {
        tokens.clear();
        profiles.clear();
        messages.clear();
        readUntil.clear();
        connections.clear();
        nextId = 1;
    }

    /** A new token for a user; name and portrait are what pushes show for this user. */
    public static synchronized String issueToken(String userId, String name, String portrait) {
        String token = UUID.randomUUID().toString().replace("-", "") + "@im";
        tokens.put(token, userId);
        profiles.put(userId, new String[]{name, portrait});
        return token;
    }

    /** Opens a connection for a token this server issued; the user id, or null for a bad token. */
    static synchronized String open(String token, Connection connection) {
        String userId = token == null ? null : tokens.get(token);
        if (userId != null) {
            connections.put(userId, connection);
        }
        return userId;
    }

    static synchronized void close(String userId, Connection connection) {
        if (userId != null && connections.get(userId) == connection) {
            connections.remove(userId);
        }
    }

    static synchronized boolean isOpen(String userId, Connection connection) {
        return userId != null && connections.get(userId) == connection;
    }

    /** The name a user registered with its token, or null. */
    static synchronized String nameOf(String userId) {
        String[] profile = profiles.get(userId);
        return profile == null ? null : profile[0];
    }

    /** Sends a content as a user (a test plays the other party this way). */
    public static Stored send(String from, String to, MessageContent content) {
        MessageTag tag = content.getClass().getAnnotation(MessageTag.class);
        return send(from, to, tag.value(), content.encode(), null, tag.flag());
    }

    /** Stores (if the type is persisted) and delivers a message to both parties' connections. */
    static Stored send(String from, String to, String objectName, byte[] content, String pushContent, int flag) {
        Stored stored;
        List<Connection> targets = new ArrayList<>();
        synchronized (ImServer.class) {
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            stored = new Stored(nextId++, from, to, objectName, content, pushContent, lastTime,
                    (flag & MessageTag.ISCOUNTED) != 0);
            if ((flag & MessageTag.ISPERSISTED) != 0) {
                messages.add(stored);
            }
            if (connections.containsKey(from)) {
                targets.add(connections.get(from));
            }
            if (connections.containsKey(to) && !to.equals(from)) {
                targets.add(connections.get(to));
            }
        }
        for (Connection connection : targets) {
            connection.onMessage(stored);
        }
        return stored;
    }

    /** The messages between two users, oldest first. */
    public static synchronized List<Stored> conversation(String userId, String partnerId) {
        List<Stored> list = new ArrayList<>();
        for (Stored stored : messages) {
            if (stored.partnerOf(userId).equals(partnerId)
                    && (stored.senderId.equals(userId) || stored.receiverId.equals(userId))) {
                list.add(stored);
            }
        }
        return list;
    }

    /** The latest message of each conversation a user has, newest first. */
    static synchronized List<Stored> latest(String userId) {
        Map<String, Stored> byPartner = new LinkedHashMap<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Stored stored = messages.get(i);
            if (stored.senderId.equals(userId) || stored.receiverId.equals(userId)) {
                byPartner.putIfAbsent(stored.partnerOf(userId), stored);
            }
        }
        return new ArrayList<>(byPartner.values());
    }

    /** Counted messages a user received from a partner after last reading that conversation. */
    static synchronized int unread(String userId, String partnerId) {
        long since = readUntil.getOrDefault(userId + "|" + partnerId, 0L);
        int count = 0;
        for (Stored stored : messages) {
            if (stored.counted && stored.receiverId.equals(userId) && stored.senderId.equals(partnerId)
                    && stored.sentTime > since) {
                count++;
            }
        }
        return count;
    }

    static synchronized void markRead(String userId, String partnerId) {
        readUntil.put(userId + "|" + partnerId, lastTime);
    }
}
