// Stand-in for hongyang AutoLayout AutoLayoutActivity (not served by any registry)
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * The base of the app's activities. This stand-in does no design-size scaling: layouts keep the
 * sizes they declare.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
