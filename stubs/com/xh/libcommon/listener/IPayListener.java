// Stand-in for the xh channel SDK (com.xh.libcommon), not the real SDK.
package com.xh.libcommon.listener;

public interface IPayListener {

    void onSuccess(String cpOrderNumber, String orderNumberAgent);

    void onFailed(String cpOrderId, String orderNumberAgent);

    void onCancel(String cpOrderNumber);
}
