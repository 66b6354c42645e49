/*
 * An empty Activity subclass that adds no behaviour to Activity.
 */
package com.melmelin.gtl.ui;

import android.app.Activity;

public class ShareEntryActivity extends Activity {
}
