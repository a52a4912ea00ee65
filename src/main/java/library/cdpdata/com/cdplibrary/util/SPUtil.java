/*
 * Reads values from one shared SharedPreferences, which setPreferences must supply first, and
 * chooses the typed getter from the runtime class of the default.
 */
package library.cdpdata.com.cdplibrary.util;

import android.content.SharedPreferences;

public class SPUtil {

    public static SharedPreferences preferences;

    public static void setPreferences(SharedPreferences sharedPreferences) {
        preferences = sharedPreferences;
    }


    /**
     * 按默认值的类型获取数据
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static Object getPreference(String key, Object defaultValue) {

        // Example: getPreference("k", 0) autoboxes to Integer and calls getInt; a null default or
        // an unsupported type such as Double matches no branch and returns null without touching
        // preferences.
        if (defaultValue instanceof String) {
            return preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return preferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return preferences.getLong(key, (Long) defaultValue);
        }
        return null;
    }

}
