package com.ky.com.usdk.net;

/**
 * Emulator check failure: is_check as the server gave it, or the failure message.
 */
public class SimPackResultCode {

    public String is_check;

    public SimPackResultCode(String is_check) {
        this.is_check = is_check;
    }
}
