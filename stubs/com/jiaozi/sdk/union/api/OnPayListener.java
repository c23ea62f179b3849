// Stand-in for the Jiaozi union channel SDK (com.jiaozi.sdk.union.api), not the real SDK.
package com.jiaozi.sdk.union.api;

import android.os.Bundle;

public interface OnPayListener {

    void onPaySuccess(Bundle data);

    void onPayFailed(String message);

    void onPayCancel();
}
