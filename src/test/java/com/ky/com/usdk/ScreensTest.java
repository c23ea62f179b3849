/*
 * Exercises the screens and helpers around the game under Robolectric. It covers the two splash
 * activities in sequence, the privacy dialog and its remembered answer, the agreement URLs, the
 * permission-result toast, the reward-ad activity, and NApkSignUtil's signature and installed-app
 * reads. Most tests first launch the game so the SDK and its config are in place. They then read
 * the activity each screen starts through next. Switches are set in PermissMain.config or
 * Util.channelConfigMap before the screen under test is built.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calberen.agent.SplashActivity;
import com.calberen.dialog.AgreeCallback;
import com.calberen.dialog.PermissMain;
import com.calberen.dialog.PrivacyDialogUtil;
import com.calberen.dialog.YFJHSplashActivity;
import com.game.demo.GameActivity;
import com.ky.com.usdk.tool.NApkSignUtil;
import com.ky.com.usdk.tool.Util;
import com.pelrevan.adsdk.ADSDKManager;
import com.pelrevan.adsdk.AdShowActivity;
import com.pelrevan.adsdk.callback.RewardVideoCallBack;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Splash, privacy, permission result, reward ad and the native check.
 */
public class ScreensTest extends SdkTestBase {

    /**
     * Each call removes the intent it returns, so repeated calls give successive starts and null
     * once none are left.
     */
    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashesLeadToTheGame() throws Exception {
        // Draining the application's started activities first keeps start-up intents out of the
        // checks; the body is empty because each call consumes one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the application opened at start
        }
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of main-looper time lets SplashActivity move on to YFJHSplashActivity and
        // finish itself.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent toYfjh = next(splash);
        assertEquals(YFJHSplashActivity.class.getName(), toYfjh.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Only create runs here, so the view tree can be checked before the activity is started
        // and resumed.
        ActivityController<YFJHSplashActivity> controller = Robolectric.buildActivity(YFJHSplashActivity.class, toYfjh).create();
        YFJHSplashActivity yfjh = controller.get();
        // The content frame holds a coloured container whose first child is the splash image.
        ViewGroup frame = (ViewGroup) yfjh.findViewById(android.R.id.content);
        ViewGroup colour = (ViewGroup) frame.getChildAt(0);
        assertEquals(0xFF1A2B3C, ((ColorDrawable) colour.getBackground()).getColor());
        ImageView image = (ImageView) colour.getChildAt(0);
        assertTrue(image.getDrawable() != null);
        // If the fade-in is half of splash_duration, the full duration is 2000 ms, so the 3 s of
        // idling below cover the whole display before the game should start.
        assertEquals(1000, image.getAnimation().getDuration());    // half of splash_duration fading in
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(GameActivity.class.getName(), next(yfjh).getComponent().getClassName());
        assertTrue(yfjh.isFinishing());
    }

    @Test
    public void splashGoesOnAtOnceWhenOffOrWithoutImage() throws Exception {
        // With need_splash_activity false, create alone starts GameActivity and finishes, with no
        // looper time needed.
        PermissMain.config.put("need_splash_activity", "false");
        Activity off = Robolectric.buildActivity(YFJHSplashActivity.class).create().get();
        assertEquals(GameActivity.class.getName(), next(off).getComponent().getClassName());
        assertTrue(off.isFinishing());

        PermissMain.config.put("need_splash_activity", "true");
        // An image name that resolves to nothing in both orientations also makes the splash move
        // on at once.
        PermissMain.config.put("splash_image_portrait", "no_such_image");
        PermissMain.config.put("splash_image_landscape", "no_such_image");
        Activity noImage = Robolectric.buildActivity(YFJHSplashActivity.class).create().get();
        assertEquals(GameActivity.class.getName(), next(noImage).getComponent().getClassName());
    }

    @Test
    public void privacyDialog() throws Exception {
        Activity game = launchGame();
        List<String> agreed = new CopyOnWriteArrayList<String>();
        // The callback only records each agreement, so the list size shows how often it ran.
        AgreeCallback callback = () -> agreed.add("ok");
        new PrivacyDialogUtil(game).show(callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView content = (TextView) shadowOf(dialog).getView();
        // The dialog text includes game 1001, channel 8 and the game's name from the config.
        assertTrue(content.getText().toString().contains("游戏编号：1001，渠道编号：8"));
        assertTrue(content.getText().toString().contains("《USDK示例游戏》"));
        assertTrue(agreed.isEmpty());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The callback is only seen after idle runs the work the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("ok"), agreed);

        ShadowDialog.reset();
        // The earlier agreement persists, so this show calls back straight away without creating a
        // dialog; ShadowDialog.reset lets the null check see that.
        new PrivacyDialogUtil(game).show(callback);                  // remembered
        assertEquals(2, agreed.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyRefusedEndsTheProcessOrSkippedWhenOff() throws Exception {
        Activity game = launchGame();
        List<String> agreed = new CopyOnWriteArrayList<String>();
        new PrivacyDialogUtil(game).show(() -> agreed.add("ok"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the refusal; it must reach System.exit(0), which assertEndsProcess
        // turns into an exception, and the callback must not run.
        assertEndsProcess(() -> {
            dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        assertTrue(agreed.isEmpty());

        // With need_privacy_dialog false, no dialog is shown and the callback runs directly,
        // raising the count from 0 to 1.
        Util.channelConfigMap.put("need_privacy_dialog", "false");
        ShadowDialog.reset();
        new PrivacyDialogUtil(game).show(() -> agreed.add("ok"));
        assertEquals(1, agreed.size());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void agreementPagesForThisGameAndChannel() throws Exception {
        Activity game = launchGame();
        // Both pages share the server's base URL and path; they differ only in type, with
        // channel_id 8 and game_id 1001 as query parameters.
        PrivateUrlUtils.OpenPrivateUrl(game);
        assertEquals("http://127.0.0.1:18080/api/privacy_agreement/checkPrivacy?type=privacy&channel_id=8&game_id=1001",
                next(game).getDataString());
        PrivateUrlUtils.OpenUserUrl(game);
        assertEquals("http://127.0.0.1:18080/api/privacy_agreement/checkPrivacy?type=user&channel_id=8&game_id=1001",
                next(game).getDataString());
    }

    @Test
    public void permissionResultNamesTheRefused() throws Exception {
        Activity game = launchGame();
        // A bare UsdkActivity given the game as its context is enough to handle a permission
        // result.
        UsdkActivity base = new UsdkActivity();
        base.setContext(game);
        base.onRequestPermissionsResult(1, new String[]{"android.permission.READ_PHONE_STATE",
                "android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{PackageManager.PERMISSION_DENIED,
                PackageManager.PERMISSION_GRANTED});
        // Only denied entries are named, without the "android.permission." prefix; the granted
        // storage permission is left out.
        assertEquals("以下权限被拒绝，部分功能可能无法使用：READ_PHONE_STATE", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Records each reward callback as kind:ext in call order, so a test can compare the whole
     * sequence at once.
     */
    static class AdResult implements RewardVideoCallBack {
        final List<String> calls = new CopyOnWriteArrayList<String>();

        public void onSuccess(String ext) { calls.add("success:" + ext); }
        public void onFailure(String ext) { calls.add("failure:" + ext); }
        public void onCancel(String ext) { calls.add("cancel:" + ext); }
    }

    @Test
    public void rewardAd() throws Exception {
        Activity game = launchGame();
        AdResult result = new AdResult();
        // The ext string "gold:100" is passed back in every callback; the call itself only opens
        // AdShowActivity.
        ADSDKManager.getInstance().showRewardVideoAD(game, 0, result, "gold:100");
        Intent open = next(game);
        assertEquals(AdShowActivity.class.getName(), open.getComponent().getClassName());

        // The button is already visible right after setup, and clicking it before the ad has
        // finished reports failure only.
        AdShowActivity early = Robolectric.buildActivity(AdShowActivity.class, open).setup().get();
        Button button = findButton(early);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(Arrays.asList("failure:gold:100"), result.calls);

        // A second activity built from the same intent is waited on until its button reads "完成";
        // clicking then reports success with the same ext and finishes the activity.
        AdShowActivity watched = Robolectric.buildActivity(AdShowActivity.class, open).setup().get();
        idleUntil(() -> "完成".contentEquals(findButton(watched).getText()), 40);
        findButton(watched).performClick();
        assertEquals(Arrays.asList("failure:gold:100", "success:gold:100"), result.calls);
        assertTrue(watched.isFinishing());
    }

    /**
     * Takes the first child of the LinearLayout at the top of the content frame; any other layout
     * would break these casts.
     */
    private static Button findButton(Activity activity) {
        LinearLayout layout = (LinearLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        return (Button) layout.getChildAt(0);
    }

    @Test
    public void nativeCheckReadsSignatureAndInstalledApps() throws Exception {
        Activity game = launchGame();
        // Gives the game's own package a known signature and installs one extra package, so both
        // reads below have known answers.
        PackageInfo own = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        own.signatures = new Signature[]{new Signature("0a1b2c")};
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.chat";
        shadowOf(game.getPackageManager()).installPackage(other);

        // getSign gives back the same text the Signature was built from.
        assertEquals("0a1b2c", NApkSignUtil.getSign(game));
        List<String> apps = Arrays.asList(new NApkSignUtil().getInstalledApps());
        assertTrue(apps.contains("com.example.chat"));
        // The installed list holds both the added package and the game itself.
        assertTrue(apps.contains(game.getPackageName()));
    }
}
