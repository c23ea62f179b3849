package com.ky.com.usdk.net;

import android.content.Context;

import org.json.JSONObject;

/**
 * For a dying process: posts on a worker thread, calls onPostExecute on that thread and waits
 * (at most 10 s) until it is done, since the UI thread may never run again.
 */
public abstract class CNetTask {

    public void execute(Context ctx, final String url, final String body, final boolean... flags) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                onPostExecute(NetTask.post(url, body, flags.length > 0 && flags[0]));
            }
        });
        thread.start();
        try {
            thread.join(10000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    protected abstract void onPostExecute(JSONObject json);
}
