/*
 * Shows a single question and its answer in a list header, with a paged list of replies below and
 * a box for posting a reply. onCreate reads the question, answer, answerer name, avatar and ids
 * from the Intent, builds the header, fills or hides its parts, and requests page 1. getData
 * fetches the current page. setData either starts a new adapter or appends to the current one, and
 * page moves on only after a successful, non-empty response. A successful post, a pull to refresh,
 * and a load-more all go back through getData.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.UserReplyListModel;
import com.melmelin.gtl.models.UserReplyModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.adapter.UserQuestionLookCommentAdapter;
import com.melmelin.gtl.ui.widget.XListView;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.viewutil.DaShang;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * XListView calls onRefresh and onLoadMore on this activity.
 */
public class UserQuestionLookActivity extends BaseActionBarActivity implements XListView.IXListViewListener {
    @Bind(R.id.xlistview)
            XListView listView;
    @Bind(R.id.et_send)
    protected EditText etSend;
    @Bind(R.id.tv_send)
    protected TextView tvStudySend;
    /**
     * These header views are found inside the inflated header in addHeadView, not bound by id.
     */
    TextView tvQuestion;
    TextView tvAnswer;
    TextView tvAnswerName;
    LinearLayout linearLayout;

    ImageView imgHeader;
    ImageView imgDaShuang;
    /**
     * The next page to request. It starts at 1, is reset to 1 by onRefresh, and goes up by one
     * after each non-empty successful response.
     */
    private int page = 1;
    private String questionId = "";
    private UserQuestionLookCommentAdapter adapter;
    private List<UserReplyListModel.RowsEntity> list;
    /**
     * The answerer's id, passed to DaShang when the reward icon is tapped.
     */
    private String hfId;

    void dashang() {
        new DaShang(this, hfId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_question_look);
        setTitleName("详情", null, false);
        // The keyboard stays hidden when the screen opens, even though the input box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String strQuestion = getIntent().getStringExtra("wtContent");//获取上一个列表传来的现实内容
        String strAnswer = getIntent().getStringExtra("hfnr");//如果有回答，获取回答
        String hfrtx = getIntent().getStringExtra("hfrtx");//答复人头像地址
        String hfXm = getIntent().getStringExtra("hfXm");//回答者姓名
        hfId = getIntent().getStringExtra("hfId");//回答者ID
        questionId = getIntent().getStringExtra("id");

        PLOG.jLog().e(strQuestion);
        // This must run before the checks below, because it assigns tvQuestion, tvAnswer,
        // tvAnswerName, linearLayout and imgHeader.
        addHeadView();
        PLOG.jLog().e(strAnswer);

        // A null or empty question hides the question text.
        if (strQuestion == null || strQuestion.equals("")) {
            tvQuestion.setVisibility(View.GONE);
        }else {
            tvQuestion.setText(strQuestion);
        }

        // The answer block is shown only when both the answer text and hfId are non-empty.
        if (strAnswer == null || strAnswer.equals("") || hfId.equals("")) {
            tvAnswer.setVisibility(View.GONE);
            linearLayout.setVisibility(View.GONE);//回答的人的头像，答复者姓名
        } else {
            tvAnswer.setText(strAnswer);
            tvAnswerName.setText(hfXm);
            // The avatar path is run through ImageUrlHelper, and Picasso shows the default avatar
            // while the image loads.
            Picasso.with(this).load(ImageUrlHelper.formatUrl(hfrtx))
                    .placeholder(R.drawable.touxiang_moren).into(imgHeader);
        }
        getData();
    }
    /**添加头布局*/
    private void addHeadView() {
        LayoutInflater inflater = getLayoutInflater();
        View headView = inflater.inflate(R.layout.item_head_user_question_look, null);
        tvQuestion = (TextView) headView.findViewById(R.id.tv_qusetion);
        tvAnswer = (TextView) headView.findViewById(R.id.tv_content);
        tvAnswerName = (TextView) headView.findViewById(R.id.tv_answer_name);
        linearLayout = (LinearLayout) headView.findViewById(R.id.layout_answer);
        imgHeader = (ImageView) headView.findViewById(R.id.img_header);
        imgDaShuang = (ImageView) headView.findViewById(R.id.iv_dashang);
        // The clicks go to this activity's onClick: iv_dashang rewards, tv_send sends a reply.
        imgDaShuang.setOnClickListener(this);
        tvStudySend.setOnClickListener(this);
        listView.addHeaderView(headView);//添加头布局
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // The header goes in before any adapter exists, and the adapter stays null until the first
        // page of replies arrives.
        listView.setAdapter(null);
    }


    private void getData() {

        WPRetrofitManager.builder().getHomeModel()
                .userReplyList(questionId, page, new MyCallBack<UserReplyListModel>() {
                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                    }

                    @Override
                    public void success(UserReplyListModel userReplyListModel, Response response) {
                        super.success(userReplyListModel, response);
                        // A failed or empty response leaves page, list and adapter as they were.
                        if (userReplyListModel.isSucess()) {
                            if (userReplyListModel.rows != null && userReplyListModel.rows.size() > 0) {
                                setData(userReplyListModel.rows);
                                // page is raised after setData, because setData relies on page ==
                                // 1 to choose between replacing and appending. Example: onRefresh
                                // sets page to 1, so the response replaces the list and page
                                // becomes 2; the next load-more requests page 2, appends it, and
                                // page becomes 3.
                                page++;
                            }
                        }
                    }
                });

    }

    private void setData(List<UserReplyListModel.RowsEntity> data) {
        // Appending needs an existing list and adapter and a page past the first; the new rows go
        // to both.
        if (list != null && adapter != null && page != 1) {
            list.addAll(data);
            adapter.addAll(data);
        } else {
            // The first page, or a first load, builds a new adapter and replaces whatever the list
            // showed.
            list = data;
            adapter = new UserQuestionLookCommentAdapter(this, R.layout.item_comment, list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dashang:
                dashang();
                break;
            case R.id.tv_send:
                // The reply text is trimmed before it is sent.
                sendCommnet(etSend.getText().toString().trim());
                break;
            default:
                break;
        }
    }

    //提问页面发送
    private void sendCommnet(String instContent) {
        WPRetrofitManager.builder().getHomeModel()
                .userReply(UserGlobal.getInstance().getUserid(), instContent, questionId
                        , new MyCallBack<UserReplyModel>() {
                    @Override
                    public void failure(RetrofitError error) {
                        super.failure(error);
                    }

                    @Override
                    public void success(UserReplyModel userReplyModel, Response response) {
                        super.success(userReplyModel, response);
                        if (userReplyModel.isSucess()) {
                            // After a successful post the replies reload from page 1, so the new
                            // reply shows up.
                            onRefresh();
                        }

                    }
                });

    }


    @Override
    public void onRefresh() {
        // The list's refresh and load-more indicators are stopped when the request starts, not
        // when its response arrives.
        resetState();
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        resetState();
        // Load-more requests the current value of page unchanged, since it already points past the
        // last page loaded.
        getData();
    }

    private void resetState() {
        listView.stopLoadMore();
        listView.stopRefresh();
    }
}
