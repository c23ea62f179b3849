// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.listener;

public interface IExitListener {

    void onSuccess();

    void onFailed(String error);
}
