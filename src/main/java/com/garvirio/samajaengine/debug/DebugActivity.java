package com.garvirio.samajaengine.debug;

import android.support.v7.app.AppCompatActivity;

/**
 * Placeholder: DrawerAdapter references it only from a private method that nothing calls.
 */
public class DebugActivity extends AppCompatActivity {
}
