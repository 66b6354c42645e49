/*
 * Shows one liked question passed in the launching intent and, when a host views an unanswered
 * question, lets them post a reply. init reads the serialized item, chooses between the answer
 * panel and the edit box from askMark and the isHost flag, and fills the text and avatar views.
 * The answer button goes through answerQues, which checks for a loaded item and non-empty text
 * before answerQuestion sends the reply. On success showAnswerInfo swaps the edit box for the
 * reply panel and an event is posted on the default EventBus. mLikeAskModel is the state all of
 * these steps read.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.busmodel.FirstEvent;
import com.melmelin.gtl.models.LiveLikeAskModel;
import com.melmelin.gtl.models.LiveReplayModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import de.greenrobot.event.EventBus;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 喜欢问题详情
 */
public class LiveLikeAskDetailActivity extends BaseActionBarActivity {
    @Bind(R.id.tv_stock_ask_detail_name)
    TextView mAskStockTv;       //股票名
    @Bind(R.id.tv_ask_detail_question)
    TextView mAskQuestionTv;    //问题
    @Bind(R.id.tv_ask_person_name)
    TextView mAskerNameTv;      //提问人
    @Bind(R.id.tv_live_ask_detail_time)
    TextView mAskTimeTv;        //提问时间
    @Bind(R.id.iv_like_ask_detail_avatar)
    RoundedImageView mAskAvaterIv;  //回复人头像
    @Bind(R.id.tv_live_answer_name)
    TextView mAskAnswerNameTv;      //回复人名
    @Bind(R.id.tv_live_ask_detail_content)
    TextView mAskContentTv;         //回复内容
    @Bind(R.id.tv_live_answer_detail_time)
    TextView mAskAnswerTimeTv;      //回复时间
    @Bind(R.id.ry_ask_detail_answer)
    RelativeLayout mAskAnswererRy;  //显示回复者
    @Bind(R.id.rl_answer_edt)
    RelativeLayout mAskAnswerEdtRy; //输入框
    @Bind(R.id.edt_content)
    EditText mContentEdt;           //内容
    @Bind(R.id.bt_answer)
    Button mAnswerBtn;              //提交回复
    /**
     * Set only when the intent carries likeAskInfo; otherwise it stays null and the answer button
     * does nothing.
     */
    private LiveLikeAskModel.ResultBean mLikeAskModel;

    @OnClick(R.id.bt_answer)
    void answerQues() {
        // Without a loaded question there is no askId or hostId to send, so the click is ignored
        // without any message.
        if (mLikeAskModel != null) {
            // Empty input is refused with a prompt instead of sending a request.
            if (StringUtils.isEmpty(mContentEdt.getText().toString())) {
                showToast("请输入回复内容");
            } else {
                answerQuestion();
            }
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_like_ask_detail);
        mTitleView.setText("问题详情");
        // init runs after setContentView because it writes to the views of that layout.
        init();
    }

    private void init() {
        if (getIntent().hasExtra("likeAskInfo")) {
            // The serializable extra is cast straight to ResultBean, and every field shown below
            // is read from this object.
            mLikeAskModel= (LiveLikeAskModel.ResultBean) getIntent().getSerializableExtra("likeAskInfo");
            // askMark "0" is treated as unanswered: the answer panel is hidden and the edit box
            // appears only when isHost is true. Any other value shows the answer panel and hides
            // the edit box; for example, askMark "0" with isHost false hides both.
            if (StringUtils.isEquals("0",mLikeAskModel.askMark)){
                mAskAnswererRy.setVisibility(View.GONE);
                //如果用户是主持人身份，就展示回复框给他,否则不显示 答复编辑框
                if (getIntent().hasExtra("isHost")&&getIntent().getBooleanExtra("isHost",false)){

                    mAskAnswerEdtRy.setVisibility(View.VISIBLE);
                }else {
                    mAskAnswerEdtRy.setVisibility(View.GONE);
                }
            }else {
                mAskAnswererRy.setVisibility(View.VISIBLE);
                mAskAnswerEdtRy.setVisibility(View.GONE);
            }
            //显示问题数据
            mAskStockTv.setText(mLikeAskModel.askTitle);
            mAskQuestionTv.setText(mLikeAskModel.askDescription);
            mAskerNameTv.setText(mLikeAskModel.userNickname);
            // The date and time parts are joined with a single space, and the reply time below is
            // built the same way.
            mAskTimeTv.setText(mLikeAskModel.askYMD+" "+mLikeAskModel.askHMS);
            //给答者的头像付上
            Picasso.with(this).load(mLikeAskModel.hostImage).placeholder(R.drawable.touxiang_moren).into(mAskAvaterIv);
            mAskAnswerNameTv.setText(mLikeAskModel.hostNickname);
            mAskContentTv.setText(mLikeAskModel.replayContent);
            mAskAnswerTimeTv.setText(mLikeAskModel.replayYMD+" "+mLikeAskModel.replayHMS);
        }
    }

    /**
     * 回复提问
     */
    private void answerQuestion() {
        // Sends the raw edit text together with the question's askId and hostId. Retrofit 1
        // delivers these callbacks on the main thread, so they update views directly.
        WPRetrofitManager.builder().getHomeModel().answerQuestion(mLikeAskModel.askId, mLikeAskModel.hostId, mContentEdt.getText().toString(), new MyCallBack<LiveReplayModel>() {
            @Override
            public void failure(RetrofitError error) {
                // MyCallBack's own failure handling runs before the message is shown.
                super.failure(error);
                showToast("回复失败" + error.getMessage());
            }

            @Override
            public void success(LiveReplayModel liveReplayModel, Response response) {
                super.success(liveReplayModel, response);
                // A delivered response can still report failure through isSuccess. In that case
                // its errorMessage is shown and the edit box stays visible so the host can try
                // again.
                if (liveReplayModel.isSuccess()) {
                    showToast("回复成功");
                    showAnswerInfo(liveReplayModel);
                    // The event is posted after the views change so that subscribers elsewhere can
                    // react to the new reply.
                    EventBus.getDefault().post(new FirstEvent("ok"));
                } else {
                    showToast(liveReplayModel.errorMessage);
                }
            }
        });
    }

    private void showAnswerInfo(LiveReplayModel liveReplayModel) {
        //回复成功后隐藏输入框并显示回复内容
        mAskAnswerEdtRy.setVisibility(View.GONE);
        mAskAnswererRy.setVisibility(View.VISIBLE);
        // The avatar is reloaded only when the reply carries an image; otherwise the one loaded in
        // init stays.
        if (!StringUtils.isEmpty(liveReplayModel.result.hostImage))
            Picasso.with(this).load(liveReplayModel.result.hostImage).placeholder(R.drawable.touxiang_moren).into(mAskAvaterIv);
        mAskAnswerNameTv.setText(liveReplayModel.result.hostNickname);
        mAskContentTv.setText(liveReplayModel.result.replayContent);
        mAskAnswerTimeTv.setText(liveReplayModel.result.replayYMD +" "+liveReplayModel.result.replayHMS);
    }
}
