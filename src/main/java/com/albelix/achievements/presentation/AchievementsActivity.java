package com.albelix.achievements.presentation;

import android.app.Activity;

/**
 * A screen the link router opens (UniversalLinkRouter); declared in the manifest, no content here.
 */
public class AchievementsActivity extends Activity {
}
