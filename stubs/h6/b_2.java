// Stand-in for the Cast library's Logger.
package h6;

import android.util.Log;

import java.util.Locale;

public class b_2 {
    public final String a;

    public b_2(String tag) {
        this.a = tag;
    }

    // d(message, args)
    public void a(String message, Object... args) {
        Log.d(a, f(message, args));
    }

    public String f(String message, Object[] args) {
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
