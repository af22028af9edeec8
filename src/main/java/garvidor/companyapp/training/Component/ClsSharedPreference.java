/*
 * Wraps one private SharedPreferences file, training_pref, with a getter and a setter per value.
 * Every write goes through apply, so the new value is visible in memory at once and reaches disk
 * in the background. Missing keys fall back to defaults: false for the login flag; empty strings
 * for the token, uuid, file address and voice comment link; "[]" for the configs; and null for the
 * link name.
 */
package garvidor.companyapp.training.Component;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved state: the login (token and uuid), the server's file address and configs, the
 * voice being played and the search screen's flags.
 */
public class ClsSharedPreference {
    public static final String PREF_NAME = "training_pref";
    public static final String KEY_IS_LOGIN = "is_login";
    public static final String KEY_API_TOKEN = "api_token";
    public static final String KEY_UUID = "uuid";
    private static final String KEY_FILE_URL = "file_url";
    private static final String KEY_CONFIGS = "configs";
    private static final String KEY_LINK_NAME = "link_name";
    private static final String KEY_LINK_VOICE_COMMENT = "link_voice_comment";

    private final SharedPreferences pref;

    public ClsSharedPreference(Context context) {
        // Each instance opens the same named file, so separate instances built from any context
        // see the same values.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGIN, false);
    }

    /**
     * An empty token and uuid make the user a guest.
     */
    public String get_api_token() {
        return pref.getString(KEY_API_TOKEN, "");
    }

    public String get_uuid() {
        return pref.getString(KEY_UUID, "");
    }

    public void logoutUser() {
        // Removes only the three login keys; the file address, the configs and the other flags
        // survive a logout.
        pref.edit().remove(KEY_IS_LOGIN).remove(KEY_API_TOKEN).remove(KEY_UUID).apply();
    }

    public String get_file_url() {
        return pref.getString(KEY_FILE_URL, "");
    }

    public void set_file_url(String fileUrl) {
        pref.edit().putString(KEY_FILE_URL, fileUrl).apply();
    }

    public String get_configs() {
        // The "[]" default is a valid empty JSON array, so a reader that parses it before the
        // first save gets an empty list.
        return pref.getString(KEY_CONFIGS, "[]");
    }

    public void set_configs(String configs) {
        pref.edit().putString(KEY_CONFIGS, configs).apply();
    }

    public String getLinkName() {
        // Unlike the other string getters, this one returns null when the key is unset, not an
        // empty string.
        return pref.getString(KEY_LINK_NAME, null);
    }

    public void setLinkName(String linkName) {
        pref.edit().putString(KEY_LINK_NAME, linkName).apply();
    }

    public String getLinkVoiceComment() {
        return pref.getString(KEY_LINK_VOICE_COMMENT, "");
    }

    public void setLinkVoiceComment(String link) {
        pref.edit().putString(KEY_LINK_VOICE_COMMENT, link).apply();
    }

    public void setFrgproduct(boolean value) {
        // The six boolean flags use literal keys and have setters only; nothing here reads them
        // back.
        pref.edit().putBoolean("frg_product", value).apply();
    }

    public void setFrgfile(boolean value) {
        pref.edit().putBoolean("frg_file", value).apply();
    }

    public void setFrgFasl(boolean value) {
        pref.edit().putBoolean("frg_fasl", value).apply();
    }

    public void setFrgTrain(boolean value) {
        pref.edit().putBoolean("frg_train", value).apply();
    }

    public void setBuycourse(boolean value) {
        pref.edit().putBoolean("buy_course", value).apply();
    }

    public void setBuytrain(boolean value) {
        pref.edit().putBoolean("buy_train", value).apply();
    }
}
