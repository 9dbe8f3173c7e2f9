/*
 * Tracks newly installed apps and which of them have been rewarded, stored as two comma-joined
 * strings in one SharedPreferences file. addInstalled moves a package to the front, and
 * markRewarded adds it to the rewarded set. getShowPackageNames returns installed packages, newest
 * first, that are not in the rewarded set. Every public method is synchronized, so each
 * read-modify-write of a list finishes before another starts.
 */
package com.net.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.core.SceneAdSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 新安装、还没领过奖励的应用，最近安装的在前
 */
public class InstalledAppManager {

    private static final String KEY_INSTALLED = "key_installed";

    private static final String KEY_REWARDED = "key_rewarded";

    private static InstalledAppManager instance;

    private final SharedPreferences preferences;

    private InstalledAppManager() {
        preferences = SceneAdSdk.getApplication().getSharedPreferences("scene_sdk_installed_app", Context.MODE_PRIVATE);
    }

    public static synchronized InstalledAppManager getInstance() {
        if (instance == null) {
            instance = new InstalledAppManager();
        }
        return instance;
    }

    private List<String> read(String key) {
        String value = preferences.getString(key, "");
        List<String> list = new ArrayList<>();
        // An empty stored value gives an empty list rather than a list that holds one empty name.
        if (!value.isEmpty()) {
            list.addAll(Arrays.asList(value.split(",")));
        }
        return list;
    }

    private void write(String key, List<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (builder.length() > 0) {
                builder.append(',');
            }
            builder.append(item);
        }
        // apply writes to disk in the background, but the next read already sees the new value.
        preferences.edit().putString(key, builder.toString()).apply();
    }

    public synchronized void addInstalled(String packageName) {
        List<String> installed = read(KEY_INSTALLED);
        // Removing before inserting keeps each name once: installed "b,a" followed by
        // addInstalled("a") becomes "a,b".
        installed.remove(packageName);
        installed.add(0, packageName);
        write(KEY_INSTALLED, installed);
    }

    public synchronized void removeInstalled(String packageName) {
        List<String> installed = read(KEY_INSTALLED);
        installed.remove(packageName);
        write(KEY_INSTALLED, installed);
    }

    public synchronized void markRewarded(String packageName) {
        List<String> rewarded = read(KEY_REWARDED);
        if (!rewarded.contains(packageName)) {
            rewarded.add(packageName);
            write(KEY_REWARDED, rewarded);
        }
    }

    /**
     * 要展示的应用，最多max个
     */
    public synchronized List<String> getShowPackageNames(int max) {
        List<String> rewarded = read(KEY_REWARDED);
        List<String> result = new ArrayList<>();
        for (String packageName : read(KEY_INSTALLED)) {
            // The size check comes before the add, so a max of 0 or less returns an empty list.
            // With installed a,b,c, rewarded b and max 2, the result is a,c.
            if (result.size() >= max) {
                break;
            }
            if (!rewarded.contains(packageName)) {
                result.add(packageName);
            }
        }
        return result;
    }
}
