/*
 * Builds the installed-app part of a request: setters fill the added and removed lists and the
 * change flag, and putInto writes them as is_change, add_pack and reduce_pack into the caller's
 * JSON object.
 */
package com.ky.com.usdk.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installed-app report: the whole list on the first run (is_change 0), later only the added and
 * removed apps (is_change 1).
 */
public class ModifyPackInfos {

    /**
     * Both lists start empty, so putInto writes [] for any list that was never set.
     */
    private ArrayList<PackInfo> add = new ArrayList<PackInfo>();
    private ArrayList<PackInfo> reduce = new ArrayList<PackInfo>();
    private int is_change = 0;

    public void setAdd(ArrayList<PackInfo> add) {
        this.add = add;
    }

    public void setReduce(ArrayList<PackInfo> reduce) {
        this.reduce = reduce;
    }

    public void setIs_change(int is_change) {
        this.is_change = is_change;
    }

    /**
     * Each PackInfo becomes one JSON object, in list order. A null list throws here.
     */
    public static JSONArray toJsonArray(ArrayList<PackInfo> list) {
        JSONArray array = new JSONArray();
        for (PackInfo info : list) {
            array.put(info.toJson());
        }
        return array;
    }

    /**
     * This adds to the caller's object instead of making a new one, and it overwrites these three
     * keys if they are already there.
     */
    public void putInto(JSONObject params) throws JSONException {
        params.put("is_change", is_change);
        params.put("add_pack", toJsonArray(add));
        params.put("reduce_pack", toJsonArray(reduce));
    }
}
