/*
 * Checks the start-up of the game against the local server on port 18080. Initialization fetches
 * the URL list, reports install and init, and stores the init reply in preferences. Login then
 * fills MemInfo.info and answers the game. Each test launches the demo game through SdkTestBase
 * and waits with idleUntil, because the network work runs on other threads while the main looper
 * is stepped. The cases cover a server that is down during the URL fetch, a refused user whose
 * login starts again, and the customlogin switch.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.tool.PreferencesUtils;
import com.ky.com.usdk.tool.Util;
import com.xh.libcommon.api.XhImp;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class InitLoginTest extends SdkTestBase {

    @Test
    public void initThenLoginCalledBeforeInitFinished() throws Exception {
        launchGame();
        // Waiting for the "init" event first lets the init assertions run before anything from
        // login is checked.
        idleUntil(() -> events.contains("init"), 20);
        // URL list from the server, install and open reported, init reply stored
        assertEquals(1, server.received("geturl").size());
        // The "default" base URL equals the test server's address, which shows Util.urlsJson came
        // from the server's answer.
        assertEquals("http://127.0.0.1:18080", Util.urlsJson.getJSONObject("default").getString("baseurl"));
        assertEquals("1001", server.received("install").get(0).getString("game_id"));
        assertEquals(1, server.received("init").size());
        assertEquals("P8", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "channel_pid", null));
        assertEquals("1", PreferencesUtils.getString(RuntimeEnvironment.getApplication(), "is_auth_check", null));

        // Login is awaited on its own because MemInfo.info is only set once the login reply has
        // been handled.
        idleUntil(() -> MemInfo.info != null, 20);
        assertEquals("10001", server.received("login").get(0).getString("uid"));
        assertEquals("1001000001", MemInfo.info.getPlayer_id());
        assertEquals("1", MemInfo.info.getIs_reg());
        assertEquals("P8", MemInfo.info.getChannel_id());
        assertTrue(events.contains("login:" + MemInfo.info));
        assertEquals("登录成功，玩家ID：1001000001", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverUnreachableAtUrlListTimeUsesBuiltInList() throws Exception {
        // With the server stopped, the URL fetch fails, so Util.urlsJson must hold the built-in
        // list, recognised here by its "new-buy-api" key.
        server.stop();
        // the built-in list names an outside update URL: no check in this run
        Util.channelConfigMap.put("need_auto_update", "false");
        launchGame();
        idleUntil(() -> events.contains("init"), 20);
        assertTrue(Util.urlsJson.has("new-buy-api"));

        // Login fails and starts again until the server answers; its paths come from the built-in list.
        server = new com.ky.com.usdk.server.UsdkStubServer(18080).start();
        idleUntil(() -> MemInfo.info != null, 20);
        assertTrue(server.received("geturl").isEmpty());
        assertEquals("1001000001", MemInfo.info.getPlayer_id());
    }

    @Test
    public void refusedLoginStartsLoginAgain() throws Exception {
        // refuseUser makes each login for uid 10001 fail; three login requests with no MemInfo and
        // no login event show login restarting without answering the game.
        server.refuseUser("10001");
        launchGame();
        idleUntil(() -> server.received("login").size() >= 3, 20);
        assertTrue(MemInfo.info == null);
        assertFalse(events.toString().contains("login:"));

        // Changing the channel's user id lets the next automatic attempt succeed as a different
        // member.
        XhImp.userId = "10002";
        idleUntil(() -> MemInfo.info != null, 20);
        assertEquals("10002", MemInfo.info.getMem_id());
    }

    @Test
    public void refusedLoginWithCustomLoginBuildsThePlayer() throws Exception {
        server.refuseUser("10001");
        // With customlogin on, a refused login is not repeated: the player is built locally from
        // game id 1001, channel 8 and uid 10001 joined by underscores, with is_reg "0", after a
        // single login request.
        Util.channelConfigMap.put("customlogin", "true");
        launchGame();
        idleUntil(() -> MemInfo.info != null, 20);
        assertEquals("1001_8_10001", MemInfo.info.getPlayer_id());
        assertEquals("0", MemInfo.info.getIs_reg());
        assertTrue(events.contains("login:" + MemInfo.info));
        assertEquals(1, server.received("login").size());
    }
}
