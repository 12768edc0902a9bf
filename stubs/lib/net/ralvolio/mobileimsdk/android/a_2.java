// Stand-in for the IM client SDK (MobileIMSDK-style Android client, obfuscated; served by no registry):
// its core singleton, holding the IM server address, the receiver of incoming messages and the logged-in user.
package net.ralvolio.mobileimsdk.android;

import net.ralvolio.mobileimsdk.server.protocal.Protocal;

public class a_2 {

    /** Receives every message the server delivers (called on the SDK's reader thread). */
    public interface b {
        void a(Protocal p);
    }

    private static a_2 instance;

    public volatile String host;
    public volatile int port;
    public volatile b receiver;
    public volatile String userId;

    public static synchronized a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Sets the IM server address and the receiver of incoming messages. */
    public void a(String host, int port, b receiver) {
        this.host = host;
        this.port = port;
        this.receiver = receiver;
    }

    /** The id of the logged-in IM user, null when none. */
    public String c() {
        return userId;
    }
}
