// Stand-in for the QuickSDK channel SDK (com.quicksdk), not the real SDK.
package com.quicksdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.notifier.PayNotifier;

/** Pay answers not paid (onFailed) unless a test sets payAnswersPaid. */
public class Payment {

    /** Test-only switch: when true pay calls onSuccess instead of onFailed. Main code never sets it. */
    public static boolean payAnswersPaid = false;

    /** Orders in call order, as "cpOrderID:count:amount", for a run to read. */
    public static final List<String> orders = Collections.synchronizedList(new ArrayList<String>());

    private static final Payment INSTANCE = new Payment();

    private int orderCounter;

    public static Payment getInstance() {
        return INSTANCE;
    }

    public void pay(Activity activity, OrderInfo orderInfo, GameRoleInfo roleInfo) {
        orderCounter++;
        orders.add(orderInfo.getCpOrderID() + ":" + orderInfo.getCount() + ":" + orderInfo.getAmount());
        final String sdkOrderId = "quick-order-" + orderCounter;
        final String cpOrderId = orderInfo.getCpOrderID();
        final String extrasParams = orderInfo.getExtrasParams();
        final boolean paid = payAnswersPaid;
        QuickSDK.postToMain(new Runnable() {
            @Override
            public void run() {
                PayNotifier notifier = QuickSDK.getInstance().getPayNotifier();
                if (notifier == null) {
                    return;
                }
                if (paid) {
                    notifier.onSuccess(sdkOrderId, cpOrderId, extrasParams);
                } else {
                    notifier.onFailed(cpOrderId, "not paid", "");
                }
            }
        });
    }
}
