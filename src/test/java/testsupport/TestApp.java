/*
 * Runs App.onCreate as a fresh process would. It first resets every static reference field of the
 * listed classes to null and puts back the default locale saved when this class loaded.
 */
package testsupport;

import com.albelix.myfitapplib.App;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Locale;

/**
 * The app as tests start it: Robolectric keeps one class loader for all tests, so the singletons a
 * real process start would begin without are cleared, and the default locale restored, before
 * App.onCreate runs.
 */
public class TestApp extends App {
    private static final String[] SINGLETONS = {
            "app.settings.AppSettings", "com.albelix.utils.UserMessageSync", "de.UserSessionSync",
            "de.AppSyncClientHolder", "gsuser.GSUserSession", "gsdata.GSConfig", "com.albelix.utils.HookManager",
            "cache.SessionCache", "cache.ConfigCache", "aws.CognitoHelper", "com.albelix.utils.LicenceChecker",
            "hc.LoginConfig", "session.SessionState", "theme.AppTheme"};

    /** The process-wide default locale that the app's language setting changes. */
    private static final Locale LOCALE = Locale.getDefault();

    @Override
    public void onCreate() {
        // LOCALE was read when this class first loaded, so a language change made in an earlier
        // test is undone here.
        Locale.setDefault(LOCALE);
        for (String name : SINGLETONS) {
            try {
                // getDeclaredFields lists only fields declared in that class itself, so static
                // fields inherited from a superclass are not cleared.
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Final fields cannot be set this way, and a primitive field would reject null
                    // with IllegalArgumentException. Static counters and flags therefore keep
                    // their values from earlier tests.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && !field.getType().isPrimitive()) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException e) {
                // A listed class that no longer exists, or a field that refuses access, fails the
                // start instead of leaving stale state.
                throw new IllegalStateException(e);
            }
        }
        // Runs after the reset, so the app's start code sees the cleared fields.
        super.onCreate();
    }
}
