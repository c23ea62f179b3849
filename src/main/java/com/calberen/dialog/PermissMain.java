/*
 * Plugin whose loadConfig also keeps the map in static config, where YFJHSplashActivity reads its
 * splash settings.
 */
package com.calberen.dialog;

import com.ky.com.usdk.pluy.PluyInterface;

import java.util.Map;

public class PermissMain extends PluyInterface {


    public static Map<String, String> config;

    @Override
    public void loadConfig(Map<String, String> configParams) {
        super.loadConfig(configParams);
        config = configParams;
    }

}
