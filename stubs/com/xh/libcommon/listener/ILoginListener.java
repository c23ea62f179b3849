// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.listener;

import com.xh.libcommon.model.UserInfo;

public interface ILoginListener {

    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed(String response);

    void onLoginCancel();
}
