// Stand-in for EasyPrefs' Prefs.Builder (obfuscated j.c.a.a.a.a_2): sets up the app's SharedPreferences.
package j.c.a.a.a;

import android.content.Context;
import android.content.SharedPreferences;

public class a_2 {
    private Context context;
    private int mode = Context.MODE_PRIVATE;
    private String name;
    private boolean useDefault;

    /** setContext */
    public a_2 b(Context context) {
        this.context = context;
        return this;
    }

    /** setMode */
    public a_2 c(int mode) {
        this.mode = mode;
        return this;
    }

    /** setPrefsName */
    public a_2 d(String name) {
        this.name = name;
        return this;
    }

    /** setUseDefaultSharedPreference: the default file, "<package>_preferences", over the name. */
    public a_2 e(boolean useDefault) {
        this.useDefault = useDefault;
        return this;
    }

    /** build */
    public SharedPreferences a() {
        if (context == null) throw new RuntimeException("Context not set, please set context before building the Prefs instance.");
        // An unset name opens "<package>_preferences" here; EasyPrefs then uses the package name
        // alone.
        String fileName = useDefault || name == null ? context.getPackageName() + "_preferences" : name;
        return context.getSharedPreferences(fileName, mode);
    }
}
