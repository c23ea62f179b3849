/*
 * A run constructs it on a port and calls start. handle parses each request body as a JSON object,
 * and answer maps the path to a name through ENDPOINTS or GETURL_PATH, records the body under that
 * name and builds the reply. Every reply goes out with HTTP status 200 and carries its outcome in
 * the JSON code field: 400 for a body that is not a JSON object, and 404 for an unknown path,
 * which is not recorded. answer and the setters share the instance lock, so markPaid, refuseUser,
 * setNotice, setUpdate and addWhitelist affect only replies computed after them.
 */
package com.ky.com.usdk.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the SDK's own server (not the real one): a small HTTP server on 127.0.0.1 that
 * answers every endpoint the SDK calls. Replies are computed from the requests; every request
 * body is kept by endpoint name for a run to read. Orders stay unpaid unless a test's own call
 * marks them paid.
 */
public class UsdkStubServer implements HttpHandler {

    /**
     * Endpoint name to path, as the URL list hands them out.
     */
    private static final String[][] ENDPOINTS = {
            {"login", "/player/user/login"},
            {"logout", "/player/userLogout/logout"},
            {"checkorder", "/pay/pay/checkorder"},
            {"order", "/pay/pay/index"},
            {"role", "/player/userrole/updateRoleInfo"},
            {"customdata", "/player/userrole/customdata"},
            {"notice", "/index/system/notice"},
            {"install", "/index/system/install"},
            {"init", "/index/system/open"},
            {"device_pkg", "/openapi/AndriodGetInfo/devive_pack_collection"},
            {"simulator", "/openapi/AndriodGetInfo/packSimulator"},
            {"crash", "/api/crash/post_crash"},
            {"update", "/api/update/get_channel_update"},
    };
    private static final String GETURL_PATH = "/index/system/geturl";

    private final HttpServer server;
    private final String baseUrl;
    private final Map<String, List<JSONObject>> received = new HashMap<String, List<JSONObject>>();
    private final Map<String, String> players = new HashMap<String, String>();
    private final Set<String> refusedUsers = new HashSet<String>();
    private final Set<String> paidOrders = new HashSet<String>();
    private final List<String> simulatorPackages = new ArrayList<String>();
    private final List<String> whitelist = new ArrayList<String>();
    private int orderCount = 0;
    private String noticeTitle;
    private String noticeContent;
    private JSONObject update;

    public UsdkStubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this);
        baseUrl = "http://127.0.0.1:" + port;
        simulatorPackages.add("com.bignox.app");
        simulatorPackages.add("com.bluestacks.appmart");
        simulatorPackages.add("com.microvirt.market");
    }

    public UsdkStubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    // ---- what a run reads -------------------------------------------------------------

    /**
     * The request bodies an endpoint received, oldest first.
     */
    public synchronized List<JSONObject> received(String name) {
        List<JSONObject> list = received.get(name);
        return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
    }

    // ---- what a test sets -------------------------------------------------------------

    public synchronized void markPaid(String orderId) {
        paidOrders.add(orderId);
    }

    public synchronized void refuseUser(String channelUserId) {
        refusedUsers.add(channelUserId);
    }

    public synchronized void setNotice(String title, String content) {
        noticeTitle = title;
        noticeContent = content;
    }

    public synchronized void setUpdate(String content, boolean forced, String url) {
        update = new JSONObject();
        try {
            update.put("content", content);
            update.put("is_enforce", forced ? 1 : 0);
            update.put("update_url", url);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public synchronized void addWhitelist(String deviceId) {
        whitelist.add(deviceId);
    }

    // ---- serving ----------------------------------------------------------------------

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JSONObject reply;
        try {
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            reply = answer(path, request);
        } catch (JSONException e) {
            reply = reply(400, "请求格式错误", null);
        }
        byte[] bytes = reply.toString().getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized JSONObject answer(String path, JSONObject request) throws JSONException {
        String name = GETURL_PATH.equals(path) ? "geturl" : null;
        for (String[] endpoint : ENDPOINTS) {
            if (endpoint[1].equals(path)) {
                name = endpoint[0];
            }
        }
        if (name == null) {
            return reply(404, "接口不存在", null);
        }
        if (!received.containsKey(name)) {
            received.put(name, new ArrayList<JSONObject>());
        }
        received.get(name).add(request);

        if (name.equals("geturl")) {
            JSONObject group = new JSONObject();
            group.put("msg", "聚合通用api");
            group.put("baseurl", baseUrl);
            for (String[] endpoint : ENDPOINTS) {
                group.put(endpoint[0], endpoint[1]);
            }
            return reply(200, "ok", new JSONObject().put("default", group));
        } else if (name.equals("init")) {
            JSONObject data = new JSONObject();
            data.put("channel_pid", "P" + request.optString("channel_id"));
            data.put("client_channel_game", new JSONObject().put("is_auth_check", "1"));
            return reply(200, "ok", data);
        } else if (name.equals("login")) {
            return login(request);
        } else if (name.equals("order")) {
            return order(request);
        } else if (name.equals("checkorder")) {
            String orderId = request.optString("order_id");
            return paidOrders.contains(orderId) ? reply(200, "已支付", new JSONObject().put("order_id", orderId))
                    : reply(202, "订单未支付", null);
        } else if (name.equals("notice")) {
            return noticeTitle == null ? reply(404, "暂无公告", null)
                    : reply(200, "ok", new JSONObject().put("title", noticeTitle).put("content", noticeContent));
        } else if (name.equals("update")) {
            return update == null ? reply(404, "已是最新版本", null) : reply(200, "ok", update);
        } else if (name.equals("simulator")) {
            JSONArray white = new JSONArray();
            for (String imei : whitelist) {
                white.put(new JSONObject().put("imei", imei));
            }
            return reply(200, "ok", new JSONObject().put("pack_simulator", new JSONArray(simulatorPackages))
                    .put("white", white));
        }
        // install, logout, role, customdata, device_pkg, crash: kept above
        return reply(200, "ok", null);
    }

    /**
     * The channel user is the login JSON's uid or mem_id; it needs a token. A player id is made
     * once per game and channel user; is_reg is 1 only on that first login.
     */
    private JSONObject login(JSONObject request) throws JSONException {
        String user = request.optString("uid", request.optString("mem_id"));
        String token = request.optString("access_token", request.optString("token"));
        if (user.isEmpty() || token.isEmpty() || refusedUsers.contains(user)) {
            return reply(403, "渠道用户验证失败", null);
        }
        String key = request.optString("game_id") + ":" + user;
        boolean first = !players.containsKey(key);
        if (first) {
            players.put(key, request.optString("game_id") + String.format("%06d", players.size() + 1));
        }
        String playerId = players.get(key);
        JSONObject data = new JSONObject();
        data.put("player_id", playerId);
        data.put("player_token", Integer.toHexString((playerId + token).hashCode()));
        data.put("is_reg", first ? "1" : "0");
        data.put("mem_id", user);
        data.put("access_token", token);
        return reply(200, "ok", data);
    }

    private JSONObject order(JSONObject request) throws JSONException {
        if (request.optString("player_id").isEmpty() || request.optDouble("price", 0) <= 0) {
            return reply(400, "订单参数错误", null);
        }
        orderCount++;
        JSONObject data = new JSONObject();
        data.put("order_id", "U" + request.optString("game_id") + "O" + String.format("%08d", orderCount));
        data.put("cp_order_id", request.optString("cp_order_id"));
        data.put("price", request.optDouble("price"));
        return reply(200, "ok", data);
    }

    private static JSONObject reply(int code, String msg, JSONObject data) {
        JSONObject reply = new JSONObject();
        try {
            reply.put("code", code);
            reply.put("msg", msg);
            reply.put("data", data);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return reply;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toString("UTF-8");
    }
}
