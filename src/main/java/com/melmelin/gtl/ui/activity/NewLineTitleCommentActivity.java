/*
 * Lists the comments for one article. onCreate sets the layout and calls init, which takes the
 * article id from the "wzid" intent extra and requests its comment list. When the response carries
 * the success flag, its rows go to setData, which builds a QuickAdapter subclass and attaches it
 * to the ListView. Each row shows the commenter's nickname, the comment text and the time.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class NewLineTitleCommentActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_send)
    protected TextView tvSend;
    @Bind(R.id.et_send)
    protected EditText etSend;
    @Bind(R.id.lv_study_hot_comment)
    protected ListView listView;

    private String wzId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_hot_comment);
        setTitleName("热评某某主题","",false);
        init();
    }

    /**
     * 获取数据
     */
    public void init() {
        //通过getIntent 拿到  他的值
        wzId = getIntent().getStringExtra("wzid");
        // Logs the id as it was read, so a null from a missing extra shows up here before the
        // request is sent.
        PLOG.jLog().i("==============================>>" + wzId);

        //传递wzid  来获取他的列表
        WPRetrofitManager.builder().getHomeModel().plxx(wzId, new MyCallBack<StudyHotCommentModel>() {
            @Override
            public void success(final StudyHotCommentModel studyHotCommentModel, Response response) {
                // A response without the success flag leaves the list without rows and shows
                // nothing to the user, the same as a network failure.
                if (studyHotCommentModel.isSuccess()) {
                    setData(studyHotCommentModel.rows);
                    //通过plxx 这个接口 的  rows  获取列表集合数据
                    PLOG.jLog().i("==============================>>" + studyHotCommentModel.rows);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private HotCommentListAdapter hotCommentListAdapter;

    /**
     * 给ListView添加值
     *
     * @param list
     */
    public void setData(List<StudyHotCommentModel.Row> list) {
        // Each call builds a new adapter over the given list and replaces the one on the ListView,
        // so a second call drops the earlier rows instead of adding to them.
        hotCommentListAdapter = new HotCommentListAdapter(this, R.layout.item_study_hot_comment, list);
        hotCommentListAdapter.notifyDataSetChanged();
        listView.setAdapter(hotCommentListAdapter);

    }

    //自定义ListView的适配器
    public class HotCommentListAdapter extends QuickAdapter<StudyHotCommentModel.Row>{

        public HotCommentListAdapter(Context context, int layoutResId, List<StudyHotCommentModel.Row> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(BaseAdapterHelper helper, StudyHotCommentModel.Row item) {
            helper.setText(R.id.tv_hot_commment_name, item.nickname);
            helper.setText(R.id.tv_hot_commment_quest, item.content);
            helper.setText(R.id.tv_hot_commment_date, item.time);

        }
    }
}
