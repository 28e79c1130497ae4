/*
 * Profile store over one private SharedPreferences file: string values are read and written by
 * key, with a last-message time kept per member.
 */
package cn.cyrenia.vertify.base;

import android.content.Context;
import android.content.SharedPreferences;

public class ClientPersionInfo {
    private final SharedPreferences prefs;

    public ClientPersionInfo(Context context) {
        // The file name is the same each time, so separate instances see each other's writes.
        prefs = context.getSharedPreferences("clientPersionInfo", Context.MODE_PRIVATE);
    }

    public String get(String key) {
        // null when the key was never stored.
        return prefs.getString(key, null);
    }

    public void update(String key, String value) {
        // apply changes memory at once and writes to disk later; a null value removes the key.
        prefs.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get("userId");
    }

    public String getPhone() {
        return get("phone");
    }

    public String getUserNikeName() {
        return get("userNikeName");
    }

    public String getUserEmail() {
        return get("userEmail");
    }

    public String getUserSex() {
        return get("userSex");
    }

    public String getUserSign() {
        return get("userSign");
    }

    public String getUserHeadFace() {
        return get("userHeadFace");
    }

    public void updateNikeNameRight(String right) {
        update("nickNameRight", right);
    }

    public String getLastMsgTime(String userId, String defaultTime) {
        // The key is "lastMsgTime" plus the id, for example "lastMsgTime1"; defaultTime is
        // returned when it is unset.
        return prefs.getString("lastMsgTime" + userId, defaultTime);
    }

    public void updateLastMsgTime(String userId, String time) {
        update("lastMsgTime" + userId, time);
    }
}
