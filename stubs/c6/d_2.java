// Stand-in for the Cast framework's OptionsProvider, the class the manifest meta-data names.
package c6;

import android.content.Context;

import java.util.List;

public interface d_2 {
    b_2 getCastOptions(Context context);

    List<h_2> getAdditionalSessionProviders(Context context);
}
