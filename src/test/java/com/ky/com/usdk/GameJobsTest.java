/*
 * Robolectric tests of the calls a game makes after login on the default channel: role reports,
 * custom data, logout and switch, relogin, exit, the back key, the fallback when channel classes
 * fail to load, and extra buttons. They check both the role reports that the XhImp stub records
 * and the requests the stub server receives. role, view and text are package-level helpers that
 * other test classes also use, to build role params and to read dialog views by resource name.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.RoleParams;
import com.ky.com.usdk.tool.Util;
import com.xh.libcommon.api.XhImp;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The calls a game makes after login, on the shipped channel.
 */
public class GameJobsTest extends SdkTestBase {

    /**
     * Builds a role on server s1 with a fixed server name; the tests vary only the id, name and
     * level.
     */
    static RoleParams role(String id, String name, String level) {
        RoleParams role = new RoleParams();
        role.setRoleid(id);
        role.setRoleName(name);
        role.setRoleLevel(level);
        role.setServerId("s1");
        role.setServerName("一区");
        return role;
    }

    @Test
    public void roleReports() throws Exception {
        USDK usdk = USDK.manager(launchGame());
        usdk.uploadRoleInfo(role("r1", "勇者", "1"));     // before login: beforeUdr only
        idleUntil(() -> MemInfo.info != null, 20);
        // Names equal to the role id or to the player id send nothing to the channel either, as
        // the empty report list shows.
        usdk.uploadRoleInfo(role("r1", "r1", "1"));       // named like its id
        usdk.uploadRoleInfo(role("r1", MemInfo.info.getPlayer_id(), "1")); // named like the player
        assertTrue(XhImp.roleReports.isEmpty());

        RoleParams created = role("r1", "勇者", "1");
        // The create time is in milliseconds, and the server receives it in seconds: 1712345678901
        // becomes 1712345678.
        created.setRoleCreateTime(1712345678901L);
        usdk.uploadRoleInfo(created);
        assertEquals(Arrays.asList("create:r1:1", "enter:r1:1"), XhImp.roleReports);
        usdk.uploadRoleInfo(role("r1", "勇者", "1"));     // unchanged: nothing
        usdk.uploadRoleInfo(role("r1", "勇者", "2"));
        assertEquals(Arrays.asList("create:r1:1", "enter:r1:1", "levelup:r1:2"), XhImp.roleReports);

        idleUntil(() -> server.received("role").size() == 3, 10);
        idleFor(300);
        assertEquals(3, server.received("role").size());
        int types = 0;
        for (JSONObject request : server.received("role")) {
            JSONObject sent = request.getJSONObject("role");
            assertEquals("勇者", sent.getString("roleName"));
            assertEquals("s1", sent.getString("serverId"));
            // Each request sets the bit for its type, so the sum shows which of types 1, 2 and 3
            // were sent, each exactly once across the three requests.
            types += 1 << sent.getInt("type");
            // Type 3 requests carry 0 as the create time; the others carry the value in seconds.
            assertEquals(sent.getInt("type") == 3 ? 0 : 1712345678L, sent.getLong("roleCreateTime"));
        }
        assertEquals((1 << 1) + (1 << 2) + (1 << 3), types); // into game, create, upgrade
    }

    @Test
    public void customData() throws Exception {
        USDK usdk = USDK.manager(launchGame());
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("stage", "3-2");
        usdk.uploadCustomData(data);                       // no login
        idleUntil(() -> MemInfo.info != null, 20);
        usdk.uploadCustomData(data);                       // no role
        usdk.uploadRoleInfo(role("r1", "勇者", "5"));
        usdk.uploadCustomData(new HashMap<String, String>()); // empty
        usdk.uploadCustomData(data);
        // Only the last upload is sent: with no login, with no role, or with an empty map, nothing
        // goes out.
        idleUntil(() -> !server.received("customdata").isEmpty(), 10);
        idleFor(300);
        assertEquals(1, server.received("customdata").size());
        JSONObject sent = server.received("customdata").get(0);
        assertEquals("3-2", sent.getString("stage"));
        // The role id and level come from the last uploaded role.
        assertEquals("r1", sent.getString("role_id"));
        assertEquals("5", sent.getString("role_level"));
        assertEquals(MemInfo.info.getPlayer_id(), sent.getString("player_id"));
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        USDK usdk = USDK.manager(launchGame());
        usdk.logout();
        // A logout before login still answers the game, with a null player.
        assertTrue(events.contains("logout:null"));

        idleUntil(() -> MemInfo.info != null, 20);
        MemInfo player = MemInfo.info;
        usdk.logout();
        // The logout event carries the player who was logged in. Afterwards MemInfo.info is
        // cleared, and the server receives that player's id.
        idleUntil(() -> events.contains("logout:" + player), 10);
        assertNull(MemInfo.info);
        idleUntil(() -> server.received("logout").size() == 1, 10);
        assertEquals(player.getPlayer_id(), server.received("logout").get(0).getString("player_id"));

        usdk.switchAccount();                              // nobody in: a logout with null
        assertEquals(2, events.stream().filter(e -> e.equals("logout:null")).count());
        usdk.login();
        idleUntil(() -> MemInfo.info != null, 20);
        MemInfo second = MemInfo.info;
        // The repeat login reports is_reg 0.
        assertEquals("0", second.getIs_reg());
        usdk.switchAccount();
        // A switch sends a switch event with the old player, clears MemInfo.info, and also posts a
        // logout to the server.
        idleUntil(() -> events.contains("switch:" + second), 10);
        assertNull(MemInfo.info);
        idleUntil(() -> server.received("logout").size() == 2, 10);
    }

    @Test
    public void reLoginAnswersAgain() throws Exception {
        USDK usdk = USDK.manager(loggedIn());
        usdk.reLogin();
        // reLogin sends a second login request and answers the game again.
        idleUntil(() -> count("login:") == 2, 20);
        assertEquals(2, server.received("login").size());
        assertEquals("0", MemInfo.info.getIs_reg());
    }

    @Test
    public void exitGame() throws Exception {
        Activity game = loggedIn();
        USDK usdk = USDK.manager(game);
        usdk.uploadRoleInfo(role("r1", "勇者", "1"));
        // The first upload sends two role requests to the server.
        idleUntil(() -> server.received("role").size() == 2, 10);

        usdk.exitGame();
        // exitGame adds a third role request, the leaving one, which goes to the server but not to
        // the channel.
        idleUntil(() -> server.received("role").size() == 3, 10);
        assertEquals(2, XhImp.roleReports.size());        // this channel takes no leaving report
        int leaving = 0;
        for (JSONObject request : server.received("role")) {
            leaving += request.getJSONObject("role").getInt("type") == RoleParams.DATA_TYPE_EXIT_GAME ? 1 : 0;
        }
        assertEquals(1, leaving);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("确定要退出游戏吗？", text(dialog, "ky_tips_content"));
        ((Button) view(dialog, "ky_btn_cancel")).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        usdk.exitGame();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirm ends the process and finishes the game activity.
        assertEndsProcess(() -> ((Button) view(confirm, "ky_btn_goin")).performClick());
        assertTrue(game.isFinishing());

        // An exit from the channel side reaches the game as an exit event.
        XhImp.getInstance().exitFromChannel();
        idleUntil(() -> events.contains("exit"), 5);
    }

    @Test
    public void backKeyTwiceWithinTwoSecondsExits() throws Exception {
        Activity game = loggedIn();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown consumes the first back press and asks for a second press within two seconds.
        assertTrue(UsdkActivity.manager(game).onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        Dialog before = ShadowDialog.getLatestDialog();
        // 2.5 s passes, which is beyond the two-second window.
        idleFor(2500);
        ShadowToast.reset();
        UsdkActivity.manager(game).onKeyDown(KeyEvent.KEYCODE_BACK, back);   // too late: asks again
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
        idleFor(500);
        // This press comes 0.5 s after the last one, inside the window, so the exit tip appears.
        UsdkActivity.manager(game).onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("确定要退出游戏吗？", text(ShadowDialog.getLatestDialog(), "ky_tips_content"));
        // Other keys are not consumed.
        assertFalse(UsdkActivity.manager(game).onKeyDown(KeyEvent.KEYCODE_VOLUME_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
    }

    @Test
    public void channelClassesThatCannotBeLoadedFallBackToTheBase() throws Exception {
        // Class names that cannot be loaded make the SDK use its base adapter and activity, which
        // still handle the back key and exit.
        Util.channelConfigMap.put("adapter_class", "com.example.NoSuchAdapter");
        Util.channelConfigMap.put("activity_class", "com.example.NoSuchActivity");
        Activity game = launchGame();
        idleUntil(() -> events.contains("init"), 20);
        UsdkActivity.manager(game).onKeyDown(KeyEvent.KEYCODE_BACK,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast());
        USDK.manager(game).exitGame();
        assertEquals("确定要退出游戏吗？", text(ShadowDialog.getLatestDialog(), "ky_tips_content"));
    }

    @Test
    public void extraButtons() throws Exception {
        USDK usdk = USDK.manager(launchGame());
        // With the shipped config, hasOtherButtonUi reports 2; a non-numeric value or a missing
        // key gives 0.
        assertEquals(2, usdk.hasOtherButtonUi());
        Util.channelConfigMap.put("otherButtonNumber", "two");
        assertEquals(0, usdk.hasOtherButtonUi());
        Util.channelConfigMap.remove("otherButtonNumber");
        assertEquals(0, usdk.hasOtherButtonUi());
        usdk.clickOtherButtton(1);
        // Clicking extra button 1 shows a toast that includes the button number.
        assertEquals("按扭点击成功:1", ShadowToast.getTextOfLatestToast());
        idleUntil(() -> MemInfo.info != null, 20);
    }

    /**
     * Resolves the id by name in the dialog's own package, the same way the SDK dialogs look up
     * their views.
     */
    static android.view.View view(Dialog dialog, String id) {
        return dialog.findViewById(dialog.getContext().getResources()
                .getIdentifier(id, "id", dialog.getContext().getPackageName()));
    }

    /**
     * Throws ClassCastException if the view found is not a TextView.
     */
    static String text(Dialog dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }
}
