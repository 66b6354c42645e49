/*
 * Lists entries fetched as ad rows and opens each entry's link in a browser when tapped. onCreate
 * requests the rows once behind a progress dialog. A reply with rows is handed to setData, which
 * wraps them in the inner FirmAccountAdapter; any other outcome shows the empty image as the
 * list's empty view. The adapter binds a title and an image for each row and attaches a click
 * handler that checks the link and whether a browser is available.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.AdModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FirmAccountActivity extends BaseActionBarActivity {

    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.listviewemptyview)
    ImageView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firm_account);
        setTitleName("实盘开户","",false);
        // Loading only in onCreate means the list is not refreshed when the user comes back to
        // this screen.
        getData();

    }

    private void getData(){
        WPProgressHUD.showDialog(this, "正在加载...", false).show();
        WPRetrofitManager.builder()
                .getHomeModel()
                .getad("28", new Callback<AdModel>() {
            @Override
            public void success(AdModel adModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (adModel.isSuccess()){
                    if (adModel.rows != null && adModel.rows.size() >0){
                        setData(adModel.rows);
                    }else {
                        view.setVisibility(View.VISIBLE);
                        listView.setEmptyView(view);
                    }
                }else {
                    // Unlike the other screens, no toast is shown here; an unsuccessful reply just
                    // shows the empty image.
                    view.setVisibility(View.VISIBLE);
                    listView.setEmptyView(view);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                view.setVisibility(View.VISIBLE);
                listView.setEmptyView(view);
            }
        });
    }
    private void setData(List<AdModel.Rows> list){
        FirmAccountAdapter adapter = new FirmAccountAdapter(this,R.layout.item_firm_account,list);
        listView.setAdapter(adapter);
    }
    /**
     * An inner, non-static class, so its click handler can call the activity's showToast and
     * startActivity.
     */
    class FirmAccountAdapter extends QuickAdapter<AdModel.Rows>{

        public FirmAccountAdapter(Context context, int layoutResId, List<AdModel.Rows> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, final AdModel.Rows item) {
            helper.setText(R.id.tv_title,item.title);
            helper.setImageUrl(R.id.iv_ad,item.image);
            // Setting the listener on the row's root view on every convert call replaces the one
            // left by the row's previous item, so a recycled row opens its current item's link.
            helper.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (StringUtils.isEmpty(item.href)){
                        showToast("暂无开户链接");
                    }else {
                        // context is the adapter's context, here the activity. Without a browser,
                        // the ACTION_VIEW intent would have no handler and startActivity would
                        // throw, so the check runs first.
                        if (GetDataUtils.builder(context).hasBrowser()){
                            String url = item.href;
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                                    .parse(url));
                            startActivity(intent);
                        }else {
                            showToast("你还没有安装浏览器");
                        }
                    }

                }
            });
        }


    }
}
