package com.ky.com.usdk.model;

import org.json.JSONArray;

/**
 * Emulator check data from the server: emulator package names and the whitelist of {imei}.
 */
public class SimPackInfo {

    private final JSONArray pack_simulator;
    private final JSONArray white;

    public SimPackInfo(JSONArray pack_simulator, JSONArray white) {
        this.pack_simulator = pack_simulator;
        this.white = white;
    }

    public JSONArray getPack_simulator() {
        return pack_simulator;
    }

    public JSONArray getWhite() {
        return white;
    }
}
