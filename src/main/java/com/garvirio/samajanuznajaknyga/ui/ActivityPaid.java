/*
 * Declares an empty subclass of MainActivity, so this package has its own activity class.
 */
package com.garvirio.samajanuznajaknyga.ui;

import com.garvirio.samajaengine.ui.MainActivity;

public class ActivityPaid extends MainActivity {
}
