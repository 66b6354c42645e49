/*
 * Shows a fixed personal-info menu of four labels in a ListView. A tap is routed by row position:
 * it opens the nickname screen, the password screen, or the adviser-qualification screen. Position
 * 2 does nothing.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

import java.util.ArrayList;
import java.util.List;

public class ApplyActivity extends BaseActionBarActivity {


    /**
     * Injected by ApplyActivity$$ViewBinder; it must already be bound when onCreate calls
     * setDatas.
     */
    @Bind(R.id.lv_apply)
    ListView listView;

    private UserApplyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);

        setTitleName("个人信息", "", false);

        setDatas();
    }


    /**
     * The order of these labels must match the position cases in the click switch below.
     */
    private void setDatas() {
        ArrayList<String> list = new ArrayList<String>();
        list.add("修改昵称");
        list.add("修改密码");
        list.add("设置安全锁");
        list.add("申请投顾资质");
        adapter = new UserApplyAdapter(this, R.layout.item_model, list);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position){
                    case 0:
                        startActivity(new Intent(ApplyActivity.this,UpdateNicknameActivity.class));
                        break;
                    case 1:
                        startActivity(new Intent(ApplyActivity.this, UpdatePasswordActivity.class));
                        break;
                    // The third row, the safety lock, has no action.
                    case 2:

                        break;
                    case 3:
                        startActivity(new Intent(ApplyActivity.this, PostGuActivity.class));
                        break;

                }
            }
        });
    }

    public class UserApplyAdapter extends QuickAdapter<String> {

        public UserApplyAdapter(Context context, int layoutResId, List<String> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, String item) {
            helper.setText(R.id.textView_un_1, item);
            // Each row's icon is cleared, so only the label shows.
            helper.setImageDrawable(R.id.imageView_un_1, null);
        }
    }
}
