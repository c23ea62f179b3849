package com.game.demo;

import com.calberen.dialog.YFJHSplashActivity;
import com.ky.com.usdk.agent.AgentUsdkApplication;
import com.ky.com.usdk.tool.Util;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Jiaozi channel build: its application, adapter and activity proxy; it has no splash of its
 * own, so it starts at the SDK's splash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AgentUsdkApplication.class)
public class JiaoziDemoLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(JiaoziDemoLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Util.channelConfigMap.put("adapter_class", "com.ky.com.usdk.agent.BianmaAgentAdapter");
        Util.channelConfigMap.put("activity_class", "com.ky.com.usdk.agent.BianmaAgentActivity");
        DemoLauncher.play(YFJHSplashActivity.class);
    }
}
