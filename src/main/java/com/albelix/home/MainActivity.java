package com.albelix.home;

import com.albelix.utils.BaseActivity;

/**
 * The app's main screen, opened when the startup ends and to show a module.
 */
public class MainActivity extends BaseActivity {
}
