/*
 * Shows a block of text handed over through the launching Intent, in one of two modes that init
 * chooses after the layout is set and the views are bound.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

/**
 * @Title: LiveHostIntroduceActivity
 * @Description: 简介
 */
public class LiveHostIntroduceActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_live_introduce_name)
    TextView mHostNameTv;
    @Bind(R.id.tv_live_introduce_content)
    TextView mContentTv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_host_introduce);
        init();
    }

    private void init() {

        if (getIntent() != null) {
            // Only the key's presence picks gallery mode, even when its value is null. The title
            // is then set on the title view directly and the name row is hidden, so hostName and
            // hostIntro are ignored.
            if(getIntent().hasExtra("galleryContent")){
                mTitleView.setText("百宝箱内容");
                mHostNameTv.setVisibility(View.GONE);
                mContentTv.setText(getIntent().getStringExtra("galleryContent"));
            }else{
                setTitleName("播主简介","",false);
                mHostNameTv.setVisibility(View.VISIBLE);
                mHostNameTv.setText(getIntent().getStringExtra("hostName"));
                mContentTv.setText(getIntent().getStringExtra("hostIntro"));
            }
        }
    }
}
