/*
 * Drives USDK.pay through its argument checks and through the order and order-query exchange with
 * the local server. order builds a complete valid PayParams, and with changes one or two of its
 * fields. refused asserts both the toast and the single pay:false callback for a rejected order.
 * The checks need uploadRoleInfo before pay and a logged-in MemInfo.info. The query test counts
 * checkorder requests per order id.
 */
package com.ky.com.usdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ky.com.usdk.model.MemInfo;
import com.ky.com.usdk.model.PayParams;

import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends SdkTestBase {

    /**
     * Builds an order for role r1 at price 6 that passes every check once role r1 has been
     * reported.
     */
    static PayParams order(String cpOrderId) {
        PayParams order = new PayParams();
        order.setCpOrderId(cpOrderId);
        order.setPrice(6);
        order.setProductId("gem60");
        order.setProductName("60钻石");
        order.setProductdesc("60颗钻石");
        order.setRoleId("r1");
        order.setRoleName("勇者");
        order.setServerId("s1");
        order.setServerName("一区");
        return order;
    }

    private void refused(USDK usdk, PayParams order, String tip) throws InterruptedException {
        // Waits 600 ms first because a pay call within 500 ms of the last one is dropped without a
        // callback, which would leave events empty.
        idleFor(600);
        events.clear();
        usdk.pay(order);
        // The same text is expected in the toast and in the game's failure callback.
        String msg = "【USDK】下单失败" + tip;
        assertEquals(msg, ShadowToast.getTextOfLatestToast());
        assertEquals("[pay:false:" + msg + "]", events.toString());
    }

    private static PayParams with(Consumer<PayParams> change) {
        PayParams order = order("cp1");
        change.accept(order);
        return order;
    }

    @Test
    public void checksRunInOrderAndStopAtTheFirst() throws Exception {
        USDK usdk = USDK.manager(launchGame());
        // Before any role is reported, even a null order gets the role tip, so the role check runs
        // before the login and null checks.
        refused(usdk, null, ":请先上报角色信息");
        idleUntil(() -> MemInfo.info != null, 20);
        refused(usdk, order("cp1"), ":请先上报角色信息");
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "1"));
        MemInfo player = MemInfo.info;
        // Clearing MemInfo.info for one call brings the login check to the front; the player is
        // put back for the remaining checks.
        MemInfo.info = null;
        refused(usdk, null, ":请先登录");
        MemInfo.info = player;
        refused(usdk, null, ":支付参数为空");
        // Each order breaks two fields, so the expected tip names whichever is checked first. For
        // example, a mismatched role id wins over a zero price, and the role name wins over the
        // order id, down to the server name.
        refused(usdk, with(o -> { o.setRoleId("r2"); o.setPrice(0); }), ":角色ID与上报的角色不一致");
        refused(usdk, with(o -> { o.setRoleName(null); o.setCpOrderId(null); }), ":角色名称不能为空");
        refused(usdk, with(o -> { o.setCpOrderId(null); o.setPrice(0); }), ":游戏订单号不能为空");
        refused(usdk, with(o -> { o.setPrice(0); o.setProductId(null); }), ":支付金额不能为0");
        refused(usdk, with(o -> { o.setProductId(null); o.setServerId(null); }), "：商品ID不能为空");
        refused(usdk, with(o -> { o.setServerId(null); o.setServerName(null); }), "：区服ID不能为空");
        refused(usdk, with(o -> o.setServerName(null)), "：区服名称不能为空");

        // a second call within 500 ms is dropped without a callback
        idleFor(600);
        events.clear();
        usdk.pay(null);
        usdk.pay(null);
        // Only the first of the two back-to-back calls reaches a callback, and since both orders
        // were null no order request is sent.
        assertEquals(1, events.size());
        assertTrue(server.received("order").isEmpty());
    }

    /**
     * One unpaid order is queried four times and dropped; a paid one answers the game once.
     */
    @Test
    public void paidOnlyWhenTheServerSaysSoAndAtMostFourQueries() throws Exception {
        USDK usdk = USDK.manager(loggedIn());
        usdk.uploadRoleInfo(GameJobsTest.role("r1", "勇者", "1"));
        usdk.pay(order("cpA"));
        // Sends one order request; the channel answers not paid because payAnswersPaid is false
        // after a reset.
        idleUntil(() -> events.contains("pay:false:支付失败"), 10);   // the channel's answer
        assertEquals(1, server.received("order").size());
        idleFor(600);
        usdk.pay(order("cpB"));
        idleUntil(() -> server.received("order").size() == 2, 10);
        assertEquals(6.0, server.received("order").get(1).getDouble("price"), 0);
        // The order ids the test expects for cpA and cpB, in the order they were placed.
        String orderA = "U1001O00000001";
        String orderB = "U1001O00000002";
        server.markPaid(orderB);

        idleUntil(() -> events.contains("pay:true:cpB"), 30);
        // cpA stays unpaid and is queried until it reaches four queries; cpB, once marked paid,
        // answers the game after one query.
        idleUntil(() -> queries(orderA) == 4, 70);
        assertEquals(1, queries(orderB));
        assertFalse(events.contains("pay:true:cpA"));

        server.markPaid(orderA);
        // After cpA is finally marked paid, 22 s more bring no fifth query, so the dropped order
        // never reaches the game and only one success is recorded.
        idleFor(22000);
        assertEquals(4, queries(orderA));
        assertEquals(1, queries(orderB));
        assertEquals(1, count("pay:true:"));
    }

    /**
     * Counts the checkorder requests whose order_id field equals the given id.
     */
    private int queries(String orderId) {
        int n = 0;
        for (JSONObject request : server.received("checkorder")) {
            n += request.optString("order_id").equals(orderId) ? 1 : 0;
        }
        return n;
    }
}
