// Stand-in for the Umeng social SDK (com.umeng.socialize), not the real library.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/** Screen that WeChat would call back into. Nothing calls back here, so it just closes. */
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
