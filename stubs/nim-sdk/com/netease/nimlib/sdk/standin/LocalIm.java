// Part of the NetEase NIM SDK stand-in: the IM "server" of this device. It keeps every account's
// sessions, messages, team members, blacklists and pending notifications in the app's files folder
// and delivers to the logged-in account's observers what is sent to it. Nothing leaves the device.
//
// A message sent by one account is stored in the sender's session and, as a received copy (custom
// attachments run through the app's registered MsgAttachmentParser), in each receiver's session:
// the other account of a one-to-one chat, or the other members of a team. A receiver who is logged
// in gets it through MsgServiceObserve at once; others find it, counted unread, when they log in.
// Runs and tests may act as another account: send(otherAccount, message),
// sendReceipt(otherAccount, to, message) and sendCustomNotification(otherAccount, to, content).
package com.netease.nimlib.sdk.standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.friend.model.BlackListChangedNotify;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.TeamMember;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalIm {

    private static final LocalIm INSTANCE = new LocalIm();
    private static final Charset UTF8 = Charset.forName("UTF-8");
    /** The extra of the notification's intent that holds the messages (an ArrayList of IMMessage). */
    public static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";
    private static final String CHANNEL = "nim_message";

    public static LocalIm get() {
        return INSTANCE;
    }

    /** Results and events reach the app on the main thread, after the call returns. */
    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static class Session {
        final String id;
        final SessionTypeEnum type;
        final List<IMMessage> messages = new ArrayList<>();
        int unread;

        Session(String id, SessionTypeEnum type) {
            this.id = id;
            this.type = type;
        }
    }

    private Context context;
    private StatusBarNotificationConfig notificationConfig;
    private File file;
    private String account;
    private String chattingId;
    private SessionTypeEnum chattingType;
    private MsgAttachmentParser parser;

    /** owner account → session key → session */
    private final Map<String, Map<String, Session>> boxes = new HashMap<>();
    /** team id → account → member */
    private final Map<String, Map<String, TeamMember>> teams = new HashMap<>();
    /** owner account → accounts whose messages it refuses */
    private final Map<String, Set<String>> blacklists = new HashMap<>();
    /** owner account → team id → how it is told of that team's messages */
    private final Map<String, Map<String, TeamMessageNotifyTypeEnum>> teamNotify = new HashMap<>();
    /** account → custom notifications sent to it while it was not logged in */
    private final Map<String, List<CustomNotification>> pendingNotifications = new HashMap<>();

    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<BlackListChangedNotify>> blackListObservers = new CopyOnWriteArrayList<>();

    private LocalIm() {
    }

    // ------------------------------------------------------------------ start, login

    /**
     * Opens the store of this app's files folder; nobody is logged in and no observer is left.
     * With notificationConfig, messages are also shown in the status bar (see notifyInStatusBar).
     */
    public synchronized void init(Context context, StatusBarNotificationConfig notificationConfig) {
        this.context = context.getApplicationContext();
        this.notificationConfig = notificationConfig;
        file = new File(this.context.getFilesDir(), "nim-standin.json");
        account = null;
        chattingId = null;
        chattingType = null;
        parser = null;
        boxes.clear();
        teams.clear();
        blacklists.clear();
        teamNotify.clear();
        pendingNotifications.clear();
        receiveObservers.clear();
        receiptObservers.clear();
        notificationObservers.clear();
        recentObservers.clear();
        blackListObservers.clear();
        load();
    }

    public synchronized void login(String account) {
        this.account = account;
        chattingId = null;
        List<CustomNotification> pending = pendingNotifications.remove(account);
        if (pending != null) {
            save();
            for (CustomNotification notification : pending) {
                dispatch(notificationObservers, notification);
            }
        }
    }

    public synchronized void logout() {
        account = null;
        chattingId = null;
        chattingType = null;
    }

    /** The logged-in account, or null. */
    public synchronized String account() {
        return account;
    }

    public synchronized void registerParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    // ------------------------------------------------------------------ messages

    /**
     * Sends message as from: stores it in from's session and a received copy with each receiver.
     *
     * @return 200, or 7101 when the receiver of a one-to-one message keeps from in its blacklist
     */
    public synchronized int send(String from, IMMessage message) {
        message.setFromAccount(from);
        message.setDirect(MsgDirectionEnum.Out);
        message.setTime(System.currentTimeMillis());

        List<String> receivers = new ArrayList<>();
        if (message.getSessionType() == SessionTypeEnum.Team) {
            // The sender is added to the team if it is not already a member, so a team message
            // always goes out. The NIM server instead rejects a team message from an account that
            // is not a member of that team.
            addMember(message.getSessionId(), from);
            receivers.addAll(teams.get(message.getSessionId()).keySet());
        } else {
            receivers.add(message.getSessionId());
        }
        receivers.remove(from);

        boolean refused = message.getSessionType() == SessionTypeEnum.P2P
                && blacklistOf(message.getSessionId()).contains(from);
        message.setStatus(refused ? MsgStatusEnum.fail : MsgStatusEnum.success);
        Session own = session(from, message.getSessionId(), message.getSessionType());
        own.messages.add(copyOf(message, message.getSessionId(), MsgDirectionEnum.Out));
        if (from.equals(account)) {
            recentChanged(own);
        }
        if (refused) {
            save();
            return ResponseCode.RES_IN_BLACK_LIST;
        }

        for (String receiver : receivers) {
            String sessionId = message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : from;
            IMMessage received = copyOf(message, sessionId, MsgDirectionEnum.In);
            Session session = session(receiver, sessionId, message.getSessionType());
            session.messages.add(received);
            boolean viewing = receiver.equals(account) && sessionId.equals(chattingId)
                    && message.getSessionType() == chattingType;
            CustomMessageConfig config = message.getConfig();
            if (!viewing && (config == null || config.enableUnreadCount)) {
                session.unread++;
            }
            if (receiver.equals(account)) {
                List<IMMessage> batch = new ArrayList<>();
                batch.add(copyOf(received, sessionId, MsgDirectionEnum.In));
                dispatchList(receiveObservers, batch);
                recentChanged(session);
                if (!viewing) {
                    notifyInStatusBar(copyOf(received, sessionId, MsgDirectionEnum.In));
                }
            }
        }
        save();
        return ResponseCode.RES_SUCCESS;
    }

    /**
     * Stores message in the logged-in account's session without sending it; with notify the
     * account's receive observers get it as if it had just arrived.
     */
    public synchronized boolean saveLocal(IMMessage message, boolean notify) {
        if (account == null) {
            return false;
        }
        if (message.getFromAccount() == null) {
            message.setFromAccount(account);
        }
        MsgDirectionEnum direct = account.equals(message.getFromAccount()) ? MsgDirectionEnum.Out : MsgDirectionEnum.In;
        message.setDirect(direct);
        Session session = session(account, message.getSessionId(), message.getSessionType());
        session.messages.add(copyOf(message, message.getSessionId(), direct));
        save();
        if (notify) {
            List<IMMessage> batch = new ArrayList<>();
            batch.add(copyOf(message, message.getSessionId(), direct));
            dispatchList(receiveObservers, batch);
        }
        recentChanged(session);
        return true;
    }

    /**
     * Messages of the logged-in account's session of anchor, next to anchor: older ones
     * (towardsOlder) or newer ones, at most limit, in time order when asc. An anchor with time 0
     * that is not in the session stands for "now".
     */
    public synchronized List<IMMessage> history(IMMessage anchor, boolean towardsOlder, int limit, boolean asc) {
        List<IMMessage> result = new ArrayList<>();
        Session session = account == null ? null
                : boxOf(account).get(key(anchor.getSessionId(), anchor.getSessionType()));
        if (session != null) {
            List<IMMessage> all = session.messages;
            int at = -1;
            for (int i = 0; i < all.size(); i++) {
                if (all.get(i).isTheSame(anchor)) {
                    at = i;
                }
            }
            List<IMMessage> side = new ArrayList<>();
            for (int i = 0; i < all.size(); i++) {
                IMMessage m = all.get(i);
                boolean older = at >= 0 ? i < at : (anchor.getTime() == 0 || m.getTime() <= anchor.getTime());
                boolean newer = at >= 0 ? i > at : m.getTime() >= anchor.getTime();
                if (towardsOlder ? older : newer) {
                    side.add(m);
                }
            }
            int from = towardsOlder ? Math.max(0, side.size() - limit) : 0;
            int to = towardsOlder ? side.size() : Math.min(limit, side.size());
            for (IMMessage m : side.subList(from, to)) {
                result.add(copyOf(m, m.getSessionId(), m.getDirect()));
            }
            if (!asc) {
                Collections.reverse(result);
            }
        }
        return result;
    }

    /** The logged-in account now views this session (null or "" for none): its unread count goes. */
    public synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        chattingId = sessionId;
        chattingType = type;
        if (account == null || sessionId == null) {
            return;
        }
        Session session = boxOf(account).get(key(sessionId, type));
        if (session != null && session.unread > 0) {
            session.unread = 0;
            save();
            recentChanged(session);
        }
    }

    /** The logged-in account's sessions that hold messages, the latest first. */
    public synchronized List<RecentContact> recents() {
        List<RecentContact> result = new ArrayList<>();
        if (account != null) {
            for (Session session : boxOf(account).values()) {
                if (!session.messages.isEmpty()) {
                    result.add(recentOf(session));
                }
            }
        }
        Collections.sort(result, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return result;
    }

    /**
     * reader has read its one-to-one session with sessionId up to message: sessionId's messages up
     * to then count as read by the other side, and sessionId hears of it if logged in.
     */
    public synchronized void sendReceipt(String reader, String sessionId, IMMessage message) {
        if (reader == null || sessionId == null || message == null) {
            return;
        }
        Map<String, Session> box = boxes.get(sessionId);
        Session senders = box == null ? null : box.get(key(reader, SessionTypeEnum.P2P));
        if (senders == null) {
            return;
        }
        for (IMMessage m : senders.messages) {
            if (m.getDirect() == MsgDirectionEnum.Out && m.getTime() <= message.getTime()) {
                m.setRemoteRead(true);
            }
        }
        save();
        if (sessionId.equals(account)) {
            List<MessageReceipt> receipts = new ArrayList<>();
            receipts.add(new MessageReceipt(reader, message.getTime()));
            dispatchList(receiptObservers, receipts);
        }
    }

    // ------------------------------------------------------------------ notifications

    /**
     * A custom notification from from to the account to: given to to's observers now if to is
     * logged in, else kept until to logs in.
     */
    public synchronized void sendCustomNotification(String from, String to, String content) {
        CustomNotification notification = new CustomNotification(from, SessionTypeEnum.P2P, from, content);
        if (to.equals(account)) {
            dispatch(notificationObservers, notification);
        } else {
            List<CustomNotification> pending = pendingNotifications.get(to);
            if (pending == null) {
                pending = new ArrayList<>();
                pendingNotifications.put(to, pending);
            }
            pending.add(notification);
            save();
        }
    }

    // ------------------------------------------------------------------ teams, blacklist

    public synchronized void addMember(String teamId, String account) {
        Map<String, TeamMember> members = teams.get(teamId);
        if (members == null) {
            members = new LinkedHashMap<>();
            teams.put(teamId, members);
        }
        if (!members.containsKey(account)) {
            members.put(account, new TeamMember(account, account));
            save();
        }
    }

    public synchronized TeamMember member(String teamId, String account) {
        Map<String, TeamMember> members = teams.get(teamId);
        return members == null ? null : members.get(account);
    }

    public synchronized void setTeamNotify(String teamId, TeamMessageNotifyTypeEnum type) {
        if (account == null) {
            return;
        }
        Map<String, TeamMessageNotifyTypeEnum> types = teamNotify.get(account);
        if (types == null) {
            types = new HashMap<>();
            teamNotify.put(account, types);
        }
        types.put(teamId, type);
        save();
    }

    public synchronized boolean isInBlackList(String other) {
        return account != null && blacklistOf(account).contains(other);
    }

    public synchronized void setBlack(String other, boolean black) {
        if (account == null) {
            return;
        }
        Set<String> list = blacklistOf(account);
        boolean changed = black ? list.add(other) : list.remove(other);
        if (changed) {
            save();
            List<String> accounts = new ArrayList<>();
            accounts.add(other);
            List<String> none = new ArrayList<>();
            dispatch(blackListObservers, black ? new BlackListChangedNotify(accounts, none)
                    : new BlackListChangedNotify(none, accounts));
        }
    }

    // ------------------------------------------------------------------ observers

    public void observeReceive(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    public void observeReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }

    public void observeNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    public void observeRecent(Observer<List<RecentContact>> observer, boolean register) {
        observe(recentObservers, observer, register);
    }

    public void observeBlackList(Observer<BlackListChangedNotify> observer, boolean register) {
        observe(blackListObservers, observer, register);
    }

    private static <T> void observe(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** Each observer still registered when the event runs gets it on the main thread. */
    private static <T> void dispatch(final List<Observer<T>> observers, final T event) {
        final List<Observer<T>> now = new ArrayList<>(observers);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<T> observer : now) {
                    if (observers.contains(observer)) {
                        observer.onEvent(event);
                    }
                }
            }
        });
    }

    /** Like dispatch, each observer with a list of its own (the app removes items from it). */
    private static <T> void dispatchList(final List<Observer<List<T>>> observers, final List<T> event) {
        final List<Observer<List<T>>> now = new ArrayList<>(observers);
        post(new Runnable() {
            @Override
            public void run() {
                for (Observer<List<T>> observer : now) {
                    if (observers.contains(observer)) {
                        observer.onEvent(new ArrayList<>(event));
                    }
                }
            }
        });
    }

    private void recentChanged(Session session) {
        List<RecentContact> changed = new ArrayList<>();
        changed.add(recentOf(session));
        dispatchList(recentObservers, changed);
    }

    /**
     * With a notification config from init, shows message in the status bar unless it is from a
     * team the account muted; a tap opens the config's entrance with the message under
     * EXTRA_NOTIFY_CONTENT. One notification per session, the latest message.
     */
    private void notifyInStatusBar(IMMessage message) {
        if (notificationConfig == null || notificationConfig.notificationEntrance == null) {
            return;
        }
        Map<String, TeamMessageNotifyTypeEnum> types = teamNotify.get(account);
        // Only Mute silences a team here. Any other notify type, Manager included, gets a
        // status-bar notification for every message. In the SDK, Manager limits notifications to
        // messages from team managers.
        if (message.getSessionType() == SessionTypeEnum.Team && types != null
                && types.get(message.getSessionId()) == TeamMessageNotifyTypeEnum.Mute) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        ArrayList<IMMessage> content = new ArrayList<>();
        content.add(message);
        Intent intent = new Intent(context, notificationConfig.notificationEntrance);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, content);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int id = key(message.getSessionId(), message.getSessionType()).hashCode();
        PendingIntent pending = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        String text = message.getContent() != null ? message.getContent() : "[新消息]";
        builder.setSmallIcon(notificationConfig.notificationSmallIconId != 0
                        ? notificationConfig.notificationSmallIconId : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getSessionType() == SessionTypeEnum.Team ? message.getSessionId() : message.getFromAccount())
                .setContentText(text)
                .setWhen(message.getTime())
                .setAutoCancel(true)
                .setContentIntent(pending);
        manager.notify(id, builder.build());
    }

    // ------------------------------------------------------------------ helpers

    private static String key(String id, SessionTypeEnum type) {
        return type + "/" + id;
    }

    private Map<String, Session> boxOf(String owner) {
        Map<String, Session> box = boxes.get(owner);
        if (box == null) {
            box = new LinkedHashMap<>();
            boxes.put(owner, box);
        }
        return box;
    }

    private Session session(String owner, String id, SessionTypeEnum type) {
        Map<String, Session> box = boxOf(owner);
        Session session = box.get(key(id, type));
        if (session == null) {
            session = new Session(id, type);
            box.put(key(id, type), session);
        }
        return session;
    }

    private Set<String> blacklistOf(String owner) {
        Set<String> list = blacklists.get(owner);
        if (list == null) {
            list = new LinkedHashSet<>();
            blacklists.put(owner, list);
        }
        return list;
    }

    private RecentContact recentOf(Session session) {
        IMMessage last = session.messages.get(session.messages.size() - 1);
        return new RecentContact(session.id, session.type, copyOf(last, session.id, last.getDirect()), session.unread);
    }

    /** A copy as seen in sessionId; the attachment goes through its JSON as it would on the wire. */
    private IMMessage copyOf(IMMessage m, String sessionId, MsgDirectionEnum direct) {
        IMMessage copy = new IMMessage(m.getUuid(), sessionId, m.getSessionType(), m.getMsgType());
        copy.setFromAccount(m.getFromAccount());
        copy.setContent(m.getContent());
        MsgAttachment attachment = m.getAttachment();
        if (attachment != null) {
            String wire = m.getAttachmentJson() != null ? m.getAttachmentJson() : attachment.toJson(false);
            MsgAttachment parsed = parseAttachment(m.getMsgType(), wire);
            copy.setAttachment(parsed != null ? parsed : attachment, wire);
        }
        if (m.getRemoteExtension() != null) {
            copy.setRemoteExtension(new HashMap<>(m.getRemoteExtension()));
        }
        copy.setConfig(m.getConfig());
        copy.setStatus(direct == MsgDirectionEnum.In ? MsgStatusEnum.success : m.getStatus());
        copy.setDirect(direct);
        copy.setTime(m.getTime());
        copy.setRemoteRead(m.isRemoteRead());
        return copy;
    }

    /** The attachment JSON of a message of type msgType as an object; custom ones by the app's parser. */
    public synchronized MsgAttachment parseAttachment(MsgTypeEnum msgType, String json) {
        try {
            if (msgType == MsgTypeEnum.image) {
                return ImageAttachment.fromJson(json);
            }
            if (msgType == MsgTypeEnum.avchat) {
                return AVChatAttachment.fromJson(json);
            }
            if (msgType == MsgTypeEnum.custom && parser != null) {
                return parser.parse(json);
            }
        } catch (RuntimeException e) {
            return null;
        }
        return null;
    }

    // ------------------------------------------------------------------ the file

    private void save() {
        if (file == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject();
            JSONObject jsonBoxes = new JSONObject();
            for (Map.Entry<String, Map<String, Session>> box : boxes.entrySet()) {
                JSONArray sessions = new JSONArray();
                for (Session session : box.getValue().values()) {
                    JSONArray messages = new JSONArray();
                    for (IMMessage m : session.messages) {
                        messages.put(toJson(m));
                    }
                    sessions.put(new JSONObject().put("id", session.id).put("type", session.type.name())
                            .put("unread", session.unread).put("messages", messages));
                }
                jsonBoxes.put(box.getKey(), sessions);
            }
            root.put("boxes", jsonBoxes);

            JSONObject jsonTeams = new JSONObject();
            for (Map.Entry<String, Map<String, TeamMember>> team : teams.entrySet()) {
                JSONArray members = new JSONArray();
                for (TeamMember member : team.getValue().values()) {
                    members.put(new JSONObject().put("account", member.getAccount()).put("nick", member.getTeamNick()));
                }
                jsonTeams.put(team.getKey(), members);
            }
            root.put("teams", jsonTeams);

            JSONObject jsonBlack = new JSONObject();
            for (Map.Entry<String, Set<String>> list : blacklists.entrySet()) {
                jsonBlack.put(list.getKey(), new JSONArray(list.getValue()));
            }
            root.put("black", jsonBlack);

            JSONObject jsonNotify = new JSONObject();
            for (Map.Entry<String, Map<String, TeamMessageNotifyTypeEnum>> types : teamNotify.entrySet()) {
                JSONObject byTeam = new JSONObject();
                for (Map.Entry<String, TeamMessageNotifyTypeEnum> type : types.getValue().entrySet()) {
                    byTeam.put(type.getKey(), type.getValue().name());
                }
                jsonNotify.put(types.getKey(), byTeam);
            }
            root.put("teamNotify", jsonNotify);

            JSONObject jsonPending = new JSONObject();
            for (Map.Entry<String, List<CustomNotification>> pending : pendingNotifications.entrySet()) {
                JSONArray list = new JSONArray();
                for (CustomNotification n : pending.getValue()) {
                    list.put(new JSONObject().put("from", n.getFromAccount()).put("content", n.getContent()));
                }
                jsonPending.put(pending.getKey(), list);
            }
            root.put("pending", jsonPending);

            OutputStream out = new FileOutputStream(file);
            try {
                out.write(root.toString().getBytes(UTF8));
            } finally {
                out.close();
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("IM stand-in: cannot write " + file, e);
        }
    }

    private void load() {
        if (!file.exists()) {
            return;
        }
        try {
            InputStream in = new FileInputStream(file);
            byte[] data;
            try {
                data = new byte[(int) file.length()];
                int read = 0;
                while (read < data.length) {
                    int n = in.read(data, read, data.length - read);
                    if (n < 0) {
                        break;
                    }
                    read += n;
                }
            } finally {
                in.close();
            }
            JSONObject root = new JSONObject(new String(data, UTF8));

            JSONObject jsonBoxes = root.getJSONObject("boxes");
            for (Iterator<String> owners = jsonBoxes.keys(); owners.hasNext(); ) {
                String owner = owners.next();
                JSONArray sessions = jsonBoxes.getJSONArray(owner);
                for (int i = 0; i < sessions.length(); i++) {
                    JSONObject s = sessions.getJSONObject(i);
                    Session session = session(owner, s.getString("id"), SessionTypeEnum.valueOf(s.getString("type")));
                    session.unread = s.getInt("unread");
                    JSONArray messages = s.getJSONArray("messages");
                    for (int j = 0; j < messages.length(); j++) {
                        session.messages.add(fromJson(messages.getJSONObject(j)));
                    }
                }
            }

            JSONObject jsonTeams = root.getJSONObject("teams");
            for (Iterator<String> ids = jsonTeams.keys(); ids.hasNext(); ) {
                String id = ids.next();
                Map<String, TeamMember> members = new LinkedHashMap<>();
                JSONArray list = jsonTeams.getJSONArray(id);
                for (int i = 0; i < list.length(); i++) {
                    JSONObject m = list.getJSONObject(i);
                    members.put(m.getString("account"), new TeamMember(m.getString("account"), m.optString("nick", null)));
                }
                teams.put(id, members);
            }

            JSONObject jsonBlack = root.getJSONObject("black");
            for (Iterator<String> owners = jsonBlack.keys(); owners.hasNext(); ) {
                String owner = owners.next();
                JSONArray list = jsonBlack.getJSONArray(owner);
                for (int i = 0; i < list.length(); i++) {
                    blacklistOf(owner).add(list.getString(i));
                }
            }

            JSONObject jsonNotify = root.getJSONObject("teamNotify");
            for (Iterator<String> owners = jsonNotify.keys(); owners.hasNext(); ) {
                String owner = owners.next();
                JSONObject byTeam = jsonNotify.getJSONObject(owner);
                Map<String, TeamMessageNotifyTypeEnum> types = new HashMap<>();
                for (Iterator<String> ids = byTeam.keys(); ids.hasNext(); ) {
                    String id = ids.next();
                    types.put(id, TeamMessageNotifyTypeEnum.valueOf(byTeam.getString(id)));
                }
                teamNotify.put(owner, types);
            }

            JSONObject jsonPending = root.getJSONObject("pending");
            for (Iterator<String> tos = jsonPending.keys(); tos.hasNext(); ) {
                String to = tos.next();
                JSONArray list = jsonPending.getJSONArray(to);
                List<CustomNotification> pending = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject n = list.getJSONObject(i);
                    String from = n.getString("from");
                    pending.add(new CustomNotification(from, SessionTypeEnum.P2P, from, n.getString("content")));
                }
                pendingNotifications.put(to, pending);
            }
        } catch (JSONException | IOException | RuntimeException e) {
            throw new IllegalStateException("IM stand-in: cannot read " + file, e);
        }
    }

    private static JSONObject toJson(IMMessage m) throws JSONException {
        JSONObject json = new JSONObject()
                .put("uuid", m.getUuid())
                .put("session", m.getSessionId())
                .put("sessionType", m.getSessionType().name())
                .put("from", m.getFromAccount())
                .put("type", m.getMsgType().name())
                .put("content", m.getContent())
                .put("status", m.getStatus().name())
                .put("direct", m.getDirect().name())
                .put("time", m.getTime())
                .put("read", m.isRemoteRead());
        if (m.getAttachment() != null) {
            json.put("attachment", m.getAttachmentJson() != null ? m.getAttachmentJson() : m.getAttachment().toJson(false));
        }
        if (m.getRemoteExtension() != null) {
            json.put("ext", new JSONObject(m.getRemoteExtension()));
        }
        if (m.getConfig() != null) {
            json.put("unreadCount", m.getConfig().enableUnreadCount).put("route", m.getConfig().enableRoute);
        }
        return json;
    }

    private static IMMessage fromJson(JSONObject json) throws JSONException {
        IMMessage m = new IMMessage(json.getString("uuid"), json.getString("session"),
                SessionTypeEnum.valueOf(json.getString("sessionType")), MsgTypeEnum.valueOf(json.getString("type")));
        m.setFromAccount(json.optString("from", null));
        m.setContent(json.has("content") ? json.getString("content") : null);
        m.setStatus(MsgStatusEnum.valueOf(json.getString("status")));
        m.setDirect(MsgDirectionEnum.valueOf(json.getString("direct")));
        m.setTime(json.getLong("time"));
        m.setRemoteRead(json.getBoolean("read"));
        if (json.has("attachment")) {
            m.setAttachmentJson(json.getString("attachment"));
        }
        if (json.has("ext")) {
            JSONObject ext = json.getJSONObject("ext");
            HashMap<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = ext.keys(); keys.hasNext(); ) {
                String k = keys.next();
                Object v = ext.get(k);
                map.put(k, v == JSONObject.NULL ? null : v);
            }
            m.setRemoteExtension(map);
        }
        if (json.has("unreadCount")) {
            CustomMessageConfig config = new CustomMessageConfig();
            config.enableUnreadCount = json.getBoolean("unreadCount");
            config.enableRoute = json.getBoolean("route");
            m.setConfig(config);
        }
        return m;
    }
}
