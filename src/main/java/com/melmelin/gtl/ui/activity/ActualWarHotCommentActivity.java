/*
 * Shows the comments for the code passed in the intent and lets the user post a new one for it.
 * onCreate loads the comments with plxx and wires the button. A successful pladd clears the input
 * and loads the list again, and each load builds a fresh SpotNewsAdapter over the returned rows.
 * Each row shows an avatar loaded through Picasso, with nickname, time and text.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

public class ActualWarHotCommentActivity extends BaseActionBarActivity {

    SpotNewsAdapter spotNewsAdapter;
    private ListView listView;
    private TextView tabCommmentSay;
    String code;
    @Bind(R.id.gppl_ok)
    Button ok;
    @Bind(R.id.gppl_content)
    EditText content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_war_hot_comment);
        setTitleName("热评中", null, false);
        code = getIntent().getStringExtra("code");
        // The request is sent before unit() assigns listView; the reply callback uses listView, so
        // this order relies on the callback running after onCreate returns.
        getZxgLbData(code);
        unit();
    }

    /**
     * 初始化
     */
    public void unit() {
        listView = (ListView) findViewById(R.id.gppl_lv);
        ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.gppl_ok:
                // The trimmed text is sent as it stands, so empty input is still submitted.
                String contentStr = content.getText().toString().trim();
                publicPL(code, contentStr);
                break;
        }
    }

    /**
     * @param str 股票code
     */
    private void getZxgLbData(String str) {
        WPRetrofitManager.builder().getHomeModel()
                .plxx(str, new Callback<StudyHotCommentModel>() {
                    @Override
                    public void success(StudyHotCommentModel studyHotCommentModel, Response response) {
                        // A reply with no rows leaves the current adapter in place. Otherwise a
                        // new adapter replaces the old one rather than updating it.
                        if (null != studyHotCommentModel.rows && studyHotCommentModel.rows.size() > 0) {
                            spotNewsAdapter = new SpotNewsAdapter(getBaseContext(), R.layout.item_gppl, studyHotCommentModel.rows);
                            listView.setAdapter(spotNewsAdapter);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                    }
                });
    }


    /**
     * 所属股票评论列表
     */
    public class SpotNewsAdapter extends QuickAdapter<StudyHotCommentModel.Row> {

        public SpotNewsAdapter(Context context, int layoutResId, List<StudyHotCommentModel.Row> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, StudyHotCommentModel.Row item) {
            if (item.tx != null && !"".equals(item.tx)) {
                if (item.tx.startsWith("http://")) {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx))
                            .placeholder(R.drawable.touxiang_moren)
                            .into((RoundedImageView) helper.getView().findViewById(R.id.gppl_tx));
                } else {
                    Picasso.with(context).load(ImageUrlHelper.formatUrl(WPConfig.kBASEURL + item.tx))
                            .placeholder(R.drawable.touxiang_moren)
                            .into((RoundedImageView) helper.getView().findViewById(R.id.gppl_tx));

                }
            }
            // Each null text field falls back to the same placeholder text.
            helper.setText(R.id.gppl_nickname, item.nickname == null ? "匿名" : item.nickname);
            helper.setText(R.id.gppl_time, item.time == null ? "匿名" : item.time);
            helper.setText(R.id.gppl_content, item.content == null ? "匿名" : item.content);
        }
    }

    /**
     * 发布评论
     *
     * @param pldm       股票code
     * @param contentStr 评论内容
     */
    private void publicPL(String pldm, String contentStr) {
        WPRetrofitManager.builder().getHomeModel()
                .pladd(pldm, contentStr, new Callback<BaseModel>() {
                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        // A reply whose isSuccess is false shows nothing and keeps the typed text;
                        // only success clears the input and reloads the list.
                        if (baseModel.isSuccess()) {
                            showToast("发布成功");
                            content.setText("");
                            getZxgLbData(code);
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("发布失败");
                    }
                });
    }
}
