package com.ky.com.usdk.net;

/**
 * A server reply: code (200 is success, -1 no network), msg, and data as JSON text.
 */
public class NetResultCode {

    public int code;
    public String msg;
    public String data;

    @Override
    public String toString() {
        return "code=" + code + ", msg=" + msg + ", data=" + data;
    }
}
