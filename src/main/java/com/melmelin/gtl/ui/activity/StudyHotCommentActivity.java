/*
 * Shows a paged, pull-to-refresh list of comments on one article whose id comes from the launching
 * intent, and lets the user post a comment, reply to one, or like one. getData asks for the page
 * held in the page field: onRefresh sets it to 1 and onLoadMore increments it first. setData then
 * replaces the list on page 1 or appends to it on later pages. Tapping a row's reply count sets
 * isPlPl and plplid, and that makes publishComment send a reply instead of an article comment.
 * Each successful post reloads from page 1.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 热评列表
 */
public class StudyHotCommentActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.lv_study_hot_comment)
    protected XListView mDataLv;
    @Bind(R.id.et_send)
    protected EditText fabiaoComment;//评论框
    private HotCommentListAdapter hotCommentListAdapter; //适配器
    private String strfabiaoComment;//字符串 发表评论
    /**
     * Taken from the boolean intent extra keyed "true" and used only to choose the title; it is
     * false when that extra is absent.
     */
    private boolean IsDuiHuanPingJia = false;
    private String articleId;//文章的id
    private String hotName;
    /**
     * One-based index of the page last requested; getData, its callbacks and setData all read it
     * to tell a refresh from a load-more.
     */
    private int page = 1;
    /**
     * Rows shown so far; setData replaces this list for page 1 and appends to it for later pages.
     */
    private List<StudyHotCommentModel.Row> datas;

    @OnClick(R.id.tv_send)
    void publishComment() {
        // The article path clears the box only after the send succeeds, so text stays if it fails.
        if (!isPlPl) {
            sendWzComment();
        }
        if (isPlPl) {
            sendComment();
        }
    }

    /**
     * Called from the ViewBinder when the input box is tapped, so the box can then take focus from
     * a touch.
     */
    @OnClick(R.id.et_send)
    void changeState() {
        fabiaoComment.setFocusableInTouchMode(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_hot_comment);
        fabiaoComment.setHint("请输入评论");
        //从热评中获取过来的数值
        Intent intent = getIntent();
        articleId = intent.getStringExtra("studycommentid");
        hotName = intent.getStringExtra("studytitle");
        // A different key is used here than for the id and title extras.
        IsDuiHuanPingJia = getIntent().getBooleanExtra("true", false);
        if (IsDuiHuanPingJia) {
            setTitleName("兑换评价", null, false);
        } else {
            setTitleName("热评主题", null, false);
        }
        //数据适配器初始化
        mDataLv.setHeaderDividersEnabled(false);
        mDataLv.setPullRefreshEnable(true);
        // Together with the listener set next, a pull-down calls onRefresh and a pull-up calls
        // onLoadMore.
        mDataLv.setPullLoadEnable(true);//加载功能
        mDataLv.setXListViewListener(this);//刷新和加载监听
        // First load, with page still at its initial value of 1.
        getData();
    }

    /**
     * 网络请求数据
     */
    public void getData() {
        // The page goes out as text, so page 2 is sent as "2", together with the article id.
        WPRetrofitManager.builder().getHomeModel().plxxfresh(page + "", articleId, new MyCallBack<StudyHotCommentModel>() {
            @Override
            public void success(StudyHotCommentModel studyHotCommentModel, Response response) {
                if (studyHotCommentModel.isSuccess()) {
                    // Page 1 means a refresh or the first load, so the refresh indicator stops and
                    // the refresh time is stamped.
                    if (1 == page) {
                        mDataLv.stopRefresh();
                        // This pattern adds no zero padding, so month, day, hour and minute each
                        // appear with one digit when below ten.
                        SimpleDateFormat format = new SimpleDateFormat("M-d H:m");
                        Date date = new Date(System.currentTimeMillis());
                        String t = format.format(date);
                        mDataLv.setRefreshTime(t);//设置刷新时间
                        // An empty first page sets the footer label that means there are no
                        // comments; otherwise the footer asks the user to load more.
                        if (studyHotCommentModel.rows.size() == 0) {
                            mDataLv.setStopLoadMore("暂无评论");

                        } else {
                            mDataLv.setStopLoadMore("查看更多");
                        }
                    } else {
                        mDataLv.stopLoadMore();
                        // An empty later page means the list has reached its end, so the footer
                        // shows the finished label.
                        if (studyHotCommentModel.rows.size() == 0) {
                            mDataLv.setStopLoadMore("加载完成");
                        } else {
                            mDataLv.setStopLoadMore("查看更多");
                        }
                    }
                    // Runs only when isSuccess is true; an unsuccessful response leaves page
                    // already advanced by onLoadMore.
                    setData(studyHotCommentModel.rows);

                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (1 == page) {
                    mDataLv.stopRefresh();
                } else {
                    mDataLv.stopLoadMore();
                    // Steps back the increment made in onLoadMore so the next pull asks for the
                    // same page again; for example a failed page 3 leaves page at 2, and the next
                    // pull requests 3.
                    page--;
                }
                showToast("加载失败");
            }
        });
    }

    /**
     * 给view中填充数据
     */
    private void setData(List<StudyHotCommentModel.Row> rows) {
        // The list is rebuilt when refreshing, and also when no adapter or list exists yet, as
        // happens when a load-more succeeds before any first page has loaded.
        if (1 == page || hotCommentListAdapter == null || datas == null) {
            datas = rows;
            hotCommentListAdapter = new HotCommentListAdapter(this, R.layout.item_study_hot_comment, datas);
            mDataLv.setAdapter(hotCommentListAdapter);
        } else  {
            // Later pages reach both the held list and the adapter.
            datas.addAll(rows);
            hotCommentListAdapter.addAll(rows);
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes setData rebuild the adapter rather than append.
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        page++;
        getData();
    }

    /**
     * Binds one comment row: its avatar, name, date, text, like count, reply count and the
     * first-level replies under it. It also sets the reply and like click handlers.
     */
    public class HotCommentListAdapter extends QuickAdapter<StudyHotCommentModel.Row> {
        private View v;

        public HotCommentListAdapter(Context context, int layoutResId, List<StudyHotCommentModel.Row> data) {
            super(context, layoutResId, data);
        }

        @Override
        public boolean isEnabled(int position) {
            // Rows as a whole do not respond to taps; only the views that get their own listeners
            // in convert react.
            return false;
        }

        /**
         * Overwritten on each convert call, so it holds the like count of whichever row was bound
         * last.
         */
        int zanNummber;

        @Override
        protected void convert(final BaseAdapterHelper helper, final StudyHotCommentModel.Row item) {
            // Loads the avatar from a URL formatted by ImageUrlHelper, and shows the default
            // avatar until the image arrives.
            Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tx))
                  .placeholder(R.drawable.touxiang_moren)
                  .into((ImageView) helper.getView().findViewById(R.id.im_hot_commment_pic));
            // An empty or null nickname shows the no-nickname label instead.
            if ("".equals(item.nickname) || item.nickname == null) {
                helper.setText(R.id.tv_hot_commment_name, "无昵称");
            } else {
                helper.setText(R.id.tv_hot_commment_name, item.nickname);
            }
            helper.setText(R.id.tv_hot_commment_date, item.time);
            helper.setText(R.id.tv_hot_commment_quest, item.content);
            helper.setText(R.id.tv_hot_vote_nummber, item.zan);
            helper.setText(R.id.tv_hot_commment_nummber, item.plcs);
            zanNummber = Integer.valueOf(item.zan);
            // The reply block is shown only when the row has replies; otherwise it is hidden so a
            // recycled row does not keep old replies.
            if (!item.plpl.isEmpty()) {
                //当评论不为空时 显示布局
                helper.setVisible(R.id.linear_hot_comment, true);
                PLOG.jLog().e(">>>>>>>>>>setVisible>>>>>>>>>>>>>>>>>>>");
                String s = "";
                // Joins replies as "username: content" with a newline between them and none after
                // the last one; replies A "hi" and B "ok" give "A: hi\nB: ok".
                for (int i = 0; i < item.plpl.size(); i++) {
                    if (i == item.plpl.size() - 1) {
                        //不加行
                        s = s + item.plpl.get(i).username + ": " + item.plpl.get(i).content;
                    } else {
                        //给第i行最后一个元素添加 换行
                        s = s + item.plpl.get(i).username + ": " + item.plpl.get(i).content + "\n";
                    }
                }
                if (!TextUtils.isEmpty(s)) {
                    helper.setText(R.id.tv_comment, s);
                }
            } else {
                helper.setVisible(R.id.linear_hot_comment, false);
            }

            //评论的评论
            helper.setOnClickListener(R.id.tv_hot_commment_nummber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers which comment to reply to and switches publishComment to the reply
                    // path until a reply succeeds.
                    plplid = item.plid.toString();
                    isPlPl = true;
                    fabiaoComment.setHint("回复：" + item.nickname);
                    fabiaoComment.setFocusableInTouchMode(true);
                }
            });
            //对评论点赞
            helper.setOnClickListener(R.id.tv_hot_vote_nummber, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A user with no stored id is sent to login, and no like is sent.
                    String userId = UserGlobal.getInstance().getUserid();
                    if (StringUtils.isEmpty(userId)) {
                        startActivity(new LoginIntent(StudyHotCommentActivity.this));

                    } else {
                        // The count passed here comes from the row data at the time of the tap;
                        // Praise shows that count plus one.
                        Praise(item.plid.toString(), helper, Integer.valueOf(item.zan));
                    }
                }
            });
        }
    }


    //评论点赞接口
    public void Praise(String plid, final BaseAdapterHelper helper, final int zanNumm) {
        // The count is only changed on screen once the server reports success.
        WPRetrofitManager.builder().getHomeModel().plzan(plid, "1", new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                if (baseModel.isSuccess()) {
                    showToast("点赞成功");
                    // With a count of 5 the view shows 6; item.zan itself keeps its old value.
                    helper.setText(R.id.tv_hot_vote_nummber, Integer.toString(zanNumm + 1));
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("点赞失败");
            }
        });
    }


    /**
     * Id of the comment being replied to, set by the reply-count click in the adapter and sent by
     * sendComment.
     */
    public String plplid;
    /**
     * Chooses the path in publishComment: false posts to the article, true replies to the comment
     * in plplid.
     */
    private boolean isPlPl = false;

    /**
     * 发表文章的评论
     */
    private void sendWzComment() {
        // Reads the same extra that onCreate stored in articleId; an empty id leads to the same
        // empty-comment message as empty text.
        String wzid = getIntent().getStringExtra("studycommentid");
        strfabiaoComment = fabiaoComment.getText().toString();
        if (TextUtils.isEmpty(strfabiaoComment) || TextUtils.isEmpty(wzid)) {
            showToast("评论不能为空");
        } else {
            WPRetrofitManager.builder().getHomeModel().pladd(wzid, strfabiaoComment, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    if (baseModel.isSuccess()) {
                        showToast("评论成功");
                        fabiaoComment.setText("");
                        fabiaoComment.setHint("请输入评论");
                        // Reloads from the first page so the list is rebuilt.
                        page = 1;
                        getData();
                    } else if ("1".equals(baseModel.errorCode)) {
                        showToast("文章ID为空");
                    } else if ("2".equals(baseModel.errorCode)) {
                        showToast("请登录");
                        startActivity(new LoginIntent(StudyHotCommentActivity.this));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("评论失败");
                }

            });
        }
    }

    /**
     * 回复评论接口
     */
    private void sendComment() {
        String comment = fabiaoComment.getText().toString();
        // Only the text is checked here; plplid is sent as it was last set.
        if (TextUtils.isEmpty(fabiaoComment.getText().toString())) {
            showToast("评论不能为空");
        } else {
            WPRetrofitManager.builder().getHomeModel().plpladd(plplid, comment, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    PLOG.jLog().e(">>>>>>>>>>>>>>>>plid>>>>>>>>baseModel>>>>>>>>>>>>>>>>>" + baseModel);
                    if (baseModel.isSuccess()) {
                        showToast("评论成功");
                        fabiaoComment.setText("");
                        fabiaoComment.setHint("请输入评论");
                        // Clears reply mode so the next send goes to the article again.
                        isPlPl = false;
                        page = 1;
                        getData();
                        hotCommentListAdapter.notifyDataSetChanged();
                    } else if ("1".equals(baseModel.errorCode)) {
                        showToast("请登录");
                        startActivity(new LoginIntent(StudyHotCommentActivity.this));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showToast("评论失败");
                }
            });
        }
    }

}
