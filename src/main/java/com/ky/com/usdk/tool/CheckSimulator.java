package com.ky.com.usdk.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.ky.com.usdk.model.ModifyPackInfos;
import com.ky.com.usdk.model.PackInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emulator detection by installed packages, and the installed-app list kept in the app's files.
 */
public class CheckSimulator {

    /**
     * Installed apps that are not system apps, sorted by package name.
     */
    public static ArrayList<PackInfo> getPackages(Context context) {
        ArrayList<PackInfo> list = new ArrayList<PackInfo>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app != null && (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            String label = app == null ? info.packageName
                    : String.valueOf(context.getPackageManager().getApplicationLabel(app));
            list.add(new PackInfo(info.packageName, label));
        }
        Collections.sort(list, new Comparator<PackInfo>() {
            @Override
            public int compare(PackInfo a, PackInfo b) {
                return a.getPackageName().compareTo(b.getPackageName());
            }
        });
        return list;
    }

    public static List<String> getPackagesString(Context context) {
        List<String> names = new ArrayList<String>();
        for (PackInfo info : getPackages(context)) {
            names.add(info.getPackageName());
        }
        return names;
    }

    public static String getNullSystemPackageNames(Context context) {
        return getPackagesString(context).toString();
    }

    /**
     * The emulator packages among those installed.
     */
    public static List<String> getSimulatorInfo(Context context, String[] simulatorPackages) {
        Set<String> installed = new HashSet<String>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            installed.add(info.packageName);
        }
        List<String> found = new ArrayList<String>();
        for (String name : simulatorPackages) {
            if (name.length() > 0 && installed.contains(name)) {
                found.add(name);
            }
        }
        return found;
    }

    public static boolean isSimulator(Context context, String[] simulatorPackages) {
        return !getSimulatorInfo(context, simulatorPackages).isEmpty();
    }

    public static void saveCrimes(ArrayList<PackInfo> list, Context context, String fileName)
            throws IOException, JSONException {
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName));
        try {
            out.write(ModifyPackInfos.toJsonArray(list).toString().getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public static ArrayList<PackInfo> loadCrimes(Context context, String fileName)
            throws IOException, JSONException {
        ArrayList<PackInfo> list = new ArrayList<PackInfo>();
        File file = new File(context.getFilesDir(), fileName);
        if (!file.exists()) {
            return list;
        }
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < data.length) {
                read += in.read(data, read, data.length - read);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(new String(data, "UTF-8"));
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            list.add(new PackInfo(item.optString("pack_name"), item.optString("app_name")));
        }
        return list;
    }

    /**
     * "add_pack": in current but not in local; "reduce_pack": in local but not in current.
     */
    public static Map<String, ArrayList<PackInfo>> compileList(ArrayList<PackInfo> localList,
            ArrayList<PackInfo> currentList) {
        Map<String, ArrayList<PackInfo>> map = new HashMap<String, ArrayList<PackInfo>>();
        map.put("add_pack", missingFrom(currentList, localList));
        map.put("reduce_pack", missingFrom(localList, currentList));
        return map;
    }

    private static ArrayList<PackInfo> missingFrom(ArrayList<PackInfo> from, ArrayList<PackInfo> other) {
        Set<String> names = new HashSet<String>();
        for (PackInfo info : other) {
            names.add(info.getPackageName());
        }
        ArrayList<PackInfo> result = new ArrayList<PackInfo>();
        for (PackInfo info : from) {
            if (!names.contains(info.getPackageName())) {
                result.add(info);
            }
        }
        return result;
    }
}
