// Stand-in for the Cast framework's OptionsProvider, the class the manifest meta-data names.
package c6;

import android.content.Context;

import java.util.List;

public interface OptionsProvider {
    CastOptions getCastOptions(Context context);

    List<SessionProvider> getAdditionalSessionProviders(Context context);
}
