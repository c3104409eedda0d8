/*
 * Thin helpers that reach the host activity: the loading calls do nothing unless the host is a
 * BaseActivity, and all three do nothing while the fragment is detached and getActivity returns
 * null.
 */
package app.common;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.albelix.module.Module;
import com.albelix.utils.BaseActivity;

/**
 * Base of the app's fragments: the loading overlay and the toolbar title belong to the host
 * activity; getIdentityProvider() is the login module behind the fragment's events (none here).
 */
public class BaseFragment extends Fragment {

    public void showLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showProgressWheel();
        }
    }

    public void hideLoading() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideProgressWheel(true);
        }
    }

    /**
     * Unlike the loading helpers, this works with any host activity type.
     */
    public void setToolbarTitle(String title) {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setTitle(title);
        }
    }

    public Module getIdentityProvider() {
        return null;
    }
}
