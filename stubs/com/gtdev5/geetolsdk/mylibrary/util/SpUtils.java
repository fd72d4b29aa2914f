// Stand-in for the outside SDK's SpUtils, which no registry serves: keeps values in SharedPreferences.
package com.gtdev5.geetolsdk.mylibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtils {

    private static final SpUtils instance = new SpUtils();
    private SharedPreferences preferences;

    public static SpUtils getInstance() {
        return instance;
    }

    public void init(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("sp_utils", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
