// Stand-in for the Cast library's Logger.
package logging;

import android.util.Log;

import java.util.Locale;

public class CastLog {
    public final String tag;

    public CastLog(String tag) {
        this.tag = tag;
    }

    public void d(String message, Object... args) {
        Log.d(tag, format(message, args));
    }

    public String format(String message, Object[] args) {
        return args.length == 0 ? message : String.format(Locale.ROOT, message, args);
    }
}
