/*
 * Stand-in for the player activity of the UniWebView Unity plug-in (not part of this project),
 * which hosts the Unity game: here a plain Activity.
 */
package com.onevcat.uniwebview;

import android.app.Activity;

public class AndroidPlugin extends Activity {
}
