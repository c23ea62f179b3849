// Stand-in for the QuickSDK channel SDK (com.quicksdk), not the real SDK.
package com.quicksdk;

public interface BaseCallBack {

    void onSuccess(Object... args);

    void onFailed(Object... args);
}
