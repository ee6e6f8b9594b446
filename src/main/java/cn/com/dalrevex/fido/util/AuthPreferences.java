package cn.com.dalrevex.fido.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The FIDO client's and the built-in authenticator's kept values: one private SharedPreferences
 * file of the app, shared by every caller.
 */
public final class AuthPreferences {

    private static AuthPreferences instance;

    private final Context context;
    private final SharedPreferences preferences;

    private AuthPreferences(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("fido_preferences", Context.MODE_PRIVATE);
    }

    /**
     * The instance of the given context's application; made anew when the application changes.
     */
    public static synchronized AuthPreferences getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            instance = new AuthPreferences(application);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    /**
     * Removes the entry; a missing one is fine.
     */
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }
}
