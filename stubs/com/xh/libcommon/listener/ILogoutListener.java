// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.listener;

public interface ILogoutListener {

    void onLogoutSuccess();

    void onLogoutFailed(String response);
}
