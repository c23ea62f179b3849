package com.ky.com.usdk.netmodel;

import com.ky.com.usdk.Constant;
import com.ky.com.usdk.net.NetModel;
import com.ky.com.usdk.net.NetResultCode;

/**
 * Reports the install (the device fields every request carries).
 */
public class InstallNetUtils extends NetModel<Object, NetResultCode, NetResultCode> {

    @Override
    protected String name() {
        return Constant.URL_INSTALL;
    }
}
