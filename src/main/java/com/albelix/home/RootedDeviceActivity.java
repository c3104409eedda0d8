package com.albelix.home;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The screen shown instead of the app on a rooted device.
 */
public class RootedDeviceActivity extends AppCompatActivity {
}
