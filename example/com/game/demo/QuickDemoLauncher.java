/*
 * Runs the shared demo flow for the QuickSDK channel: @Config swaps in that channel's application
 * class, and run names its adapter and activity proxy in the channel config before
 * DemoLauncher.play starts at its splash.
 */
package com.game.demo;

import com.calberen.agent.quick.AgentUsdkApplication;
import com.calberen.agent.quick.SplashActivity;
import com.ky.com.usdk.tool.Util;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The QuickSDK channel build: its application, adapter, activity proxy and splash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AgentUsdkApplication.class)
public class QuickDemoLauncher {

    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(QuickDemoLauncher.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // These entries go into the static channel config before play is called, so they are
        // already there when the flow reads that config.
        Util.channelConfigMap.put("adapter_class", "com.calberen.agent.quick.QuickAgentAdapter");
        Util.channelConfigMap.put("activity_class", "com.calberen.agent.quick.QuickAgentActivity");
        DemoLauncher.play(SplashActivity.class);
    }
}
