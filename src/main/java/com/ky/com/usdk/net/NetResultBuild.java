package com.ky.com.usdk.net;

public class NetResultBuild {

    private final NetResultCode result = new NetResultCode();

    public NetResultBuild(int code, String msg) {
        result.code = code;
        result.msg = msg;
    }

    public NetResultBuild data(String data) {
        result.data = data;
        return this;
    }

    public NetResultCode create() {
        return result;
    }
}
