package com.albelix.mfClass;

import android.app.Activity;

/**
 * A screen the link router opens (UniversalLinkRouter); declared in the manifest, no content here.
 */
public class MFBookingsListViewActivity extends Activity {
}
