package com.ky.com.usdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ky.com.usdk.tool.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Posts a JSON body on a worker thread and hands the parsed reply, or null when there is none, to
 * onPostExecute on the UI thread.
 */
public abstract class NetTask {

    /**
     * flags[0]: log the request and the reply. The other flags are taken and not used.
     */
    public void execute(Context ctx, final String url, final String body, final boolean... flags) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject reply = post(url, body, flags.length > 0 && flags[0]);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(reply);
                    }
                });
            }
        }).start();
    }

    protected abstract void onPostExecute(JSONObject json);

    /**
     * One POST of a JSON body; any failure, a non-2xx status or a reply that is not a JSON
     * object gives null.
     */
    public static JSONObject post(String url, String body, boolean log) {
        if (log) {
            Logger.msg("request " + url + " " + body);
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            if (connection.getResponseCode() / 100 != 2) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            String text = bytes.toString("UTF-8");
            if (log) {
                Logger.msg("response " + url + " " + text);
            }
            return new JSONObject(text);
        } catch (Exception e) {
            Logger.msg("request failed " + url + " " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
