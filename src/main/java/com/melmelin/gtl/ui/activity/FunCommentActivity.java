/*
 * Declares an empty screen that only inherits the base action-bar activity.
 */
package com.melmelin.gtl.ui.activity;

import com.melmelin.gtl.base.BaseActionBarActivity;

public class FunCommentActivity extends BaseActionBarActivity{
}
