package com.app.meriteam;

import android.content.Context;

import com.app.meriteam.app.MeriTeam;
import com.app.meriteam.server.GameServer;

/**
 * Test helper: the game-server stand-in (stubs/server), one per Robolectric sandbox, and the
 * signed-in demo account of its seed.
 */
public final class TestServer {

    private static GameServer server;

    private TestServer() {
    }

    /** Starts the server or reseeds it, and points the app at it. Call first thing in @Before. */
    public static GameServer start() {
        try {
            if (server == null) server = GameServer.start(0);
            else server.reset();
        } catch (Exception e) {
            throw new IllegalStateException("game server stand-in did not start", e);
        }
        System.setProperty("meriteam.server", server.baseUrl());
        System.setProperty("privinex.offer.host", server.offerHost());
        System.setProperty("privinex.offer.cert", server.offerCertificatePath());
        return server;
    }

    /** Stores what sign-up would store for the seed's demo account. */
    public static void signInDemo(Context context) {
        MeriTeam.saveToPreferences(context, "access_token", "demo-token");
        MeriTeam.saveToPreferences(context, "user_id", "1");
        MeriTeam.saveToPreferences(context, "id", "1");
        MeriTeam.saveToPreferences(context, "name", "Demo Player");
        MeriTeam.saveToPreferences(context, "password", "demo123");
        MeriTeam.saveToPreferences(context, "facebook_id", "");
        MeriTeam.saveToPreferences(context, "profile_pic", "");
        MeriTeam.saveToPreferences(context, "favorite_player", "Arjun Mehta");
        MeriTeam.saveToPreferences(context, "points_balance", "5000");
        MeriTeam.saveToPreferences(context, "verified", "1");
        MeriTeam.saveToPreferences(context, "join_name", "YOU HAVE");
    }
}
