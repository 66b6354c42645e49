/*
 * Shows the list of followed experts. Each time the screen starts, it shows a blocking progress
 * dialog and requests the list over Retrofit. The callback dismisses the dialog and then either
 * fills the list through setViewAdapter or shows the empty image as the list's empty view.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.FtgCareListModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.ExpertAttentionAdapter;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 描述: 我的牛人关注
 */

public class ExpertAttentionActivity extends BaseActionBarActivity{

    @Bind(R.id.lv_expert_attention)
    ListView listView;
    @Bind(R.id.listviewemptyview)
    ImageView ivNotData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expert_attention);
        setTitleName("我的牛人关注", "",false);
    }

    @Override
    protected void onStart() {
        // Loading in onStart rather than onCreate fetches the list again each time the user
        // returns to this screen, so changes made elsewhere show up.
        super.onStart();
        getData();
    }

    private void setViewAdapter(List<FtgCareListModel.Model> modelList){
        // A new adapter is built for every load, replacing whatever the list showed before.
        ExpertAttentionAdapter adapter = new ExpertAttentionAdapter(ExpertAttentionActivity.this,R.layout.item_expert_attention,modelList);
        listView.setAdapter(adapter);

    }

    private void getData() {
        WPProgressHUD.showDialog(this, "正在加载...", false).show();
        WPRetrofitManager.builder()
                .getHomeModel()
                .ftgCareList(new Callback<FtgCareListModel>() {
                    @Override
                    public void success(FtgCareListModel ftgCareListModel, Response response) {
                        // Both callbacks dismiss the dialog before anything else, so it closes
                        // whichever branch runs.
                        WPProgressHUD.disMissDialog();
                        if (ftgCareListModel.isSuccess()){
                            if (ftgCareListModel.rows != null && ftgCareListModel.rows.size() >0){
                                setViewAdapter(ftgCareListModel.rows);
                            }else {
                                // Dropping the adapter clears rows left from an earlier load, so
                                // an empty reply shows only the empty image.
                                listView.setAdapter(null);
                                ivNotData.setVisibility(View.VISIBLE);
                                listView.setEmptyView(ivNotData);
                            }
                        }else {
                            // A reply the server marks as unsuccessful is handled like a network
                            // failure: a toast plus the empty view.
                            showToast("加载失败");
                            ivNotData.setVisibility(View.VISIBLE);
                            listView.setEmptyView(ivNotData);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        WPProgressHUD.disMissDialog();
                        showToast("加载失败");
                        ivNotData.setVisibility(View.VISIBLE);
                        listView.setEmptyView(ivNotData);
                    }
                });
    }

}
