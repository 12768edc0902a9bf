// Stand-in for the app's IM server (MobileIMSDK-style): one TCP connection per logged-in member, one Gson
// Protocal {type, dataContent, from, to, QoS, fp} per line, as the IM SDK stand-in sends and reads them
// (stubs/lib/net/ralvolio/mobileimsdk/android/core/c.java); offline members get theirs at login.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.*;

/**
 * Accepts loopback TCP connections, each served on its own thread. The first line must be a type-0
 * login whose dataContent holds loginName and loginPsw; checkLogin decides, and a type-50 reply
 * carries code 0 and the user id, or code 1. An accepted connection goes into ONLINE and closes
 * any older one for the same id. Lines for an id that is not connected wait in QUEUED until that
 * id logs in. Later lines are relayed under LOCK until a type 3 or the end of the stream.
 */
final class ImServer {
    static final Map<String, Conn> ONLINE = new HashMap<>();
    static final Map<String, List<String>> QUEUED = new HashMap<>();

    static final class Conn {
        final Socket socket;
        final Writer out;
        String id;

        Conn(Socket s) throws IOException {
            socket = s;
            out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
        }

        synchronized boolean send(String line) {
            try {
                out.write(line + "\n");
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        void close() { try { socket.close(); } catch (IOException ignored) { } }
    }

    static void start(int port) throws IOException {
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> {
            while (true) {
                try {
                    final Socket s = server.accept();
                    new Thread(() -> serve(s), "im-conn").start();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }, "im-accept").start();
    }

    static JsonObject parse(String line) {
        try { return new JsonParser().parse(line).getAsJsonObject(); } catch (RuntimeException e) { return null; }
    }

    static String proto(int type, String data, String from, String to) {
        return GSON.toJson(obj("type", type, "dataContent", data, "from", from, "to", to, "QoS", true, "fp", UUID.randomUUID().toString()));
    }

    static void serve(Socket s) {
        Conn c = null;
        try {
            c = new Conn(s);
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            JsonObject login = parse(in.readLine()), info = login == null || num(login, "type") != 0 ? null : parse(s(login, "dataContent"));
            synchronized (LOCK) {
                JsonObject t = info == null ? null : checkLogin(s(info, "loginName"), s(info, "loginPsw"));
                String id = s(t, "id");
                System.out.println("IM login " + s(info, "loginName") + " -> " + (t == null ? "refused" : id));
                c.send(proto(50, GSON.toJson(obj("code", t == null ? 1 : 0, "userId", id)), "0", id));
                if (t == null) return;
                c.id = id;
                Conn old = ONLINE.put(id, c);
                if (old != null) old.close();
                List<String> q = QUEUED.remove(id);
                if (q != null) for (String line : q) deliver(id, line);
            }
            for (String line; (line = in.readLine()) != null; ) {
                JsonObject m = parse(line);
                if (m == null) continue;
                if (num(m, "type") == 3) break;
                synchronized (LOCK) { relay(c.id, m); }
            }
        } catch (IOException e) {
            System.out.println("IM connection closed: " + e.getMessage());
        } finally {
            synchronized (LOCK) {
                if (c != null && c.id != null && ONLINE.get(c.id) == c) ONLINE.remove(c.id);
            }
            if (c != null) c.close();
        }
    }

    /** Delivers a client's data message with from = the sender. */
    static void relay(String from, JsonObject m) {
        int type = num(m, "type");
        String to = s(m, "to"), data = s(m, "dataContent");
        m.addProperty("from", from);
        System.out.println("IM " + type + " " + from + " -> " + to);
        if (type == 6) {
            JsonObject g = find("groups", "groupId", to);
            if (g != null) for (String id : Api.members(g)) if (!id.equals(from)) deliver(id, GSON.toJson(m));
            return;
        }
        if (type == 12) {
            delFriend(from, to);
            push(to, 101, from, "");
            return;
        }
        JsonObject d = type == 10 || type == 14 ? parse(data) : null;
        if (type == 10 && s(d, "result").equals("true")) addFriend(from, to);
        JsonObject g = type == 14 && s(d, "result").equals("true") ? find("groups", "groupId", s(d, "groupId")) : null;
        if (g != null && !Api.members(g).contains(to)) {
            List<String> ids = Api.members(g);
            for (String id : ids) if (!id.equals(from)) push(id, 21, s(g, "groupId"), GSON.toJson(new String[]{to}));
            ids.add(to);
            Api.setMembers(g, ids);
        }
        deliver(to, GSON.toJson(m));
    }

    /** A server-originated message (group notices after the group HTTP calls). */
    static void push(String to, int type, String from, String data) { deliver(to, proto(type, data, from, to)); }

    static void deliver(String to, String line) {
        Conn c = ONLINE.get(to);
        if (c == null || !c.send(line)) {
            if (c != null) ONLINE.remove(to);
            QUEUED.computeIfAbsent(to, k -> new ArrayList<>()).add(line);
        }
    }
}
