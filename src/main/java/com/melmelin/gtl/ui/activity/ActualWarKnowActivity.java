/*
 * Lets the user pick one of two kinds of tips. Each choice opens JinNangDetailActivity with a
 * boolean "huangjing" extra: true from the huangjin view and false from the putong view.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class ActualWarKnowActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_know);
        setTitleName("锦囊选择", "", false);

    }

    /**
     * Package-private so the generated binder can call it.
     */
    @OnClick(R.id.huangjin)
    void huangJin() {
        startActivity(new Intent().putExtra("huangjing",true).setClass(this, JinNangDetailActivity.class));
    }

    @OnClick(R.id.putong)
    void puTong() {
        startActivity(new Intent().putExtra("huangjing",false).setClass(this, JinNangDetailActivity.class));
    }
}
