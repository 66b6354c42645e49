/*
 * Shows a list of position entries whose title depends on the "sai" intent extra. The list is
 * filled locally with twenty generated entries and rendered through a QuickAdapter that writes
 * each entry's name into the item layout.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ListView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class UserCangActivity extends BaseActionBarActivity {
    private ListView expandableListView;
    private List<Integral> integrals;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_cang);
        // Comparing from the literal side keeps a missing extra (null) from throwing; any value
        // other than "putong", including none, selects the second title.
        if("putong".equals(getIntent().getStringExtra("sai"))){
            setTitleName("我的仓位（普通）", "", false);
        }else{
            setTitleName("我的仓位（黄金）", "", false);
        }

        expandableListView = (ListView) findViewById(R.id.expandablelist);
        integrals = new ArrayList<>();
        // Each entry gets a fixed prefix followed by its index, 0 through 19.
        for (int i = 0; i < 20; i++) {
            Integral integral = new Integral();
            integral.name = "dczxcxz" + i;
            integrals.add(integral);
        }

        CangAdapter cangAdapter = new CangAdapter(this, R.layout.item_cang_list, integrals);
        expandableListView.setAdapter(cangAdapter);
    }


    private class Group {
        public String name;
    }

    public static class Integral {
        public Drawable icon;
        public String name;
    }

    public class CangAdapter extends QuickAdapter<Integral> {
        public CangAdapter(Context context, int layoutResId, List<Integral> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, Integral item) {

            helper.setText(R.id.tv_throwname_season_ranking_nummber, item.name);
        }
    }
}
