package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

/**
 * Reports the game's open; data holds channel_pid and client_channel_game.
 */
public class InitNetUtils extends NetModel<Object, NetResultCode, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_INIT;
    }
}
