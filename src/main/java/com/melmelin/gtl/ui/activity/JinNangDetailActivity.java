/*
 * Shows a detail screen in one of two variants, chosen by the boolean extra huangjing. onCreate
 * stores that flag in huangJin and uses it to pick the title; getData then calls either hjjn or
 * ptjn on the home model. The action bar gets the pl_pic icon and a share icon, and the share icon
 * opens a share panel listing five platforms. Tapping the send view shows a toast.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.JinNangModel;
import com.melmelin.gtl.models.StudyHotCommentModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class JinNangDetailActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_study_new_titile)
    protected TextView title;
    @Bind(R.id.tv_study_new_date)
    protected TextView time;
    @Bind(R.id.tv_study_new_content)
    protected TextView detail;
    @Bind(R.id.et_send)
    protected EditText editText;

    private String wzid = "";
    /**
     * The default of true never takes effect, because onCreate overwrites it with the huangjing
     * extra, which defaults to false. An intent without the extra therefore gives the ptjn
     * variant.
     */
    private boolean huangJin = true;

    private UMShareAPI umShareAPI;
    /**
     * Passed to the ShareAction opened from the share icon; each of its callbacks receives the
     * platform involved.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }


        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_new);
        // Must be read before getData, which branches on this flag.
        huangJin = getIntent().getBooleanExtra("huangjing", false);
        umShareAPI = UMShareAPI.get(this);
        if (huangJin) {
            setTitleName("黄金锦囊",  null,  false);
        } else {
            setTitleName("普通锦囊",  null,  false);
        }
        // Runs after the flag and title are set, so the request matches the variant named in the
        // title.
        getData();

        setRightDrawable(R.drawable.pl_pic, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String plid = "";
                WPRetrofitManager.builder().getHomeModel().plxx(plid,
                        new MyCallBack<StudyHotCommentModel>() {

                            @Override
                            public void success(
                                    StudyHotCommentModel studyHotCommentModel,
                                    Response response) {

                            }

                            @Override
                            public void failure(RetrofitError error) {

                            }
                        });
            }
        });
        setToLeftOfRightDrawable(R.drawable.share, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The entries in board set which platforms appear in the share panel and in what
                // order.
                SHARE_MEDIA board[] = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA};
                // Every share sends the same fixed title, text, link and launcher icon, and
                // reports its outcome to umShareListener.
                new ShareAction(JinNangDetailActivity.this).setDisplayList(board).withTitle("股天乐")
                        .withText("股天乐").withTargetUrl("http://www.app.example/free.jsp")
                        .withMedia(new UMImage(JinNangDetailActivity.this, R.drawable.ic_launcher))
                        .setCallback(umShareListener).open();
            }
        });

    }

    /**
     * Invoked through the debouncing listener that the view binder attaches to tv_send.
     */
    @OnClick(R.id.tv_send)
    void sendComment() {
        showToast("发送成功");
        editText.getText().toString().trim();
    }

    /**
     * Chooses the request from huangJin: hjjn when it is true, ptjn when it is false.
     */
    private void getData() {
        if (huangJin) {
            huangJin();
        } else {
            puTong();
        }
    }

    private void puTong() {
        WPRetrofitManager.builder().getHomeModel().ptjn(new MyCallBack<JinNangModel>() {
            @Override
            public void success(JinNangModel jinNangModel, Response response) {
                if (jinNangModel.isSuccess()) {

                }
            }

            @Override
            public void failure(RetrofitError error) {
                super.failure(error);
            }
        });
    }

    private void huangJin() {
        WPRetrofitManager.builder().getHomeModel().hjjn("", new MyCallBack<JinNangModel>() {
            @Override
            public void success(JinNangModel jinNangModel, Response response) {
                if (jinNangModel.isSuccess()) {

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    private void sendMyComment() {

    }

}
