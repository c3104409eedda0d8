package com.albelix.shopFront;

import android.app.Activity;

/**
 * A screen the link router opens (UniversalLinkRouter); declared in the manifest, no content here.
 */
public class FavListActivity extends Activity {
}
