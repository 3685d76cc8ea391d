package com.hb.weex.ui.demo;

import android.app.Activity;

/**
 * Stand-in for the Weex page host, whose engine is not part of this project: a plain activity that
 * the course pages return to (and where login would be asked again).
 */
public class DemoActivity extends Activity {
}
