package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.LiveGalleryCommentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.LiveGalleryCommentAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Shows a pull-to-refresh list of comments on one gallery and lets the user post a new one. init
 * reads the gallery id from the boxId extra, loads the first page if the id is non-empty, and
 * wires the send label. getCommentData requests ten comments for the current page, and setData
 * replaces or appends rows depending on that page. onRefresh and onLoadMore change the shared page
 * number before fetching. sendComment posts the text under the logged-in user's id but does not
 * reload the list.
 */
public class LiveGalleryCommentActivity extends BaseActionBarActivity implements XListView.IXListViewListener {


    @Bind(R.id.lv_gallery_comment)
    XListView mCommentLv;
    @Bind(R.id.listviewemptyview_gallery_comment)
    View emptyview;

    @Bind(R.id.et_send)
    protected EditText etSend;
    @Bind(R.id.tv_send)
    protected TextView tvStudySend;

    private List<LiveGalleryCommentModel.ResultBean> mList;
    private LiveGalleryCommentAdapter mAdapter;
    private int page = 1;

    /**
     * Empty until a non-empty boxId extra arrives; getCommentData, sendComment and the refresh
     * callbacks each check it and skip the server call while it is empty.
     */
    private String mGalleryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gallery_comment);
        mTitleView.setText("全部评论");
        init();
    }

    private void init() {
        mList = new ArrayList<>();
        mCommentLv.setPullLoadEnable(true);
        mCommentLv.setXListViewListener(this);
        mCommentLv.setPullRefreshEnable(true);
        if (getIntent().hasExtra("boxId") && !StringUtils.isEmpty(getIntent().getStringExtra("boxId"))) {
            mGalleryId = getIntent().getStringExtra("boxId");
            getCommentData();
        }

        tvStudySend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so such input only raises a
                // toast.
                String etMassage = etSend.getText().toString().trim();
                if (TextUtils.isEmpty(etMassage))
                    showToast("评论内容为空");
                else {
                    sendComment(etMassage);
                    // The box is cleared as soon as the request starts, not when it succeeds.
                    etSend.setText("");
                }
            }
        });

    }

    private void setData(List<LiveGalleryCommentModel.ResultBean> list) {
        // Unlike on page 1, a later page with a null list is skipped instead of replacing the
        // rows; page 1 always builds a new adapter around the returned list.
        if (mList != null && mAdapter != null && 1 != page) {
            if (list != null) {
                mList.addAll(list);
                mAdapter.addAll(list);
            }
        } else {
            mList = list;
            mAdapter = new LiveGalleryCommentAdapter(this, R.layout.item_live_gallery_comment, mList, true);
            // The empty view is attached only when the first page is empty.
            if (mList == null || mList.size() == 0) {
                emptyview.setVisibility(View.VISIBLE);
                mCommentLv.setEmptyView(emptyview);
            }
            mCommentLv.setAdapter(mAdapter);
        }
    }

    private void getCommentData() {
        if (!StringUtils.isEmpty(mGalleryId)) {

            WPRetrofitManager.builder().getHomeModel().getGalleryCommentList(mGalleryId, "10", String.valueOf(page), new MyCallBack<LiveGalleryCommentModel>() {
                @Override
                public void success(LiveGalleryCommentModel liveGalleryCommentModel, Response response) {
                    super.success(liveGalleryCommentModel, response);
                    if (liveGalleryCommentModel.result != null) {
                        setData(liveGalleryCommentModel.result);
                        GetDataUtils.builder(LiveGalleryCommentActivity.this).setRefreshShow(mCommentLv,
                                mList, page);
                    } else {
                        // A null result past page 1 means there are no more comments, so load-more
                        // is turned off.
                        if (page != 1) {
                            showToast("无更多数据");
                            mCommentLv.setPullLoadEnable(false);
                        }

                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    // Undoes onLoadMore's increment. For example, a failed page-4 request returns
                    // page to 3, so the next pull asks for page 4 again.
                    if (page > 1) {
                        page--;
                    }
                    emptyview.setVisibility(View.VISIBLE);
                    mCommentLv.setEmptyView(emptyview);
                    ToastUtils.show(LiveGalleryCommentActivity.this, error.getMessage());
                }
            });
        }
    }

    private void sendComment(String message) {
        if (!StringUtils.isEmpty(mGalleryId)) {
            // Sends the gallery id, the current user's id and the trimmed text. Success only runs
            // MyCallBack's default handling, so the new comment appears only after the list is
            // fetched again.
            WPRetrofitManager.builder().getHomeModel().commentGallery(mGalleryId, UserGlobal.getInstance().getUserid(), message, new MyCallBack<BaseModel>() {
                @Override
                public void success(BaseModel baseModel, Response response) {
                    super.success(baseModel, response);
                }

                @Override
                public void failure(RetrofitError error) {
                    super.failure(error);
                    ToastUtils.show(LiveGalleryCommentActivity.this, error.getMessage());
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        mList.clear();
        // Re-enables load-more, which an end-of-data reply may have switched off.
        mCommentLv.setPullLoadEnable(true);
        if (!StringUtils.isEmpty(mGalleryId)) {
            getCommentData();
        }
    }

    @Override
    public void onLoadMore() {
        // The page goes up first; a failed request lowers it again.
        page++;
        if (!StringUtils.isEmpty(mGalleryId)) {
            getCommentData();
        }
    }
}
