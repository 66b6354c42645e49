/*
 * Shows an invite-registration screen with two actions. The share view opens a share panel for
 * five platforms, with the invite URL as text and an image from the intent's stringImg extra, or
 * the launcher icon when that extra is empty. The copy view puts tv_lian_jie's trimmed text on the
 * clipboard. Both listeners are attached in onCreate after setContentView, on the views the
 * ViewBinder set.
 */
package com.melmelin.gtl.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import url.WPConfig;

public class YaoQingZhuCeActivity extends BaseActionBarActivity {


    @Bind(R.id.tv_lian_jie_friend_circle)
    TextView share;

    @Bind(R.id.tv_lian_jie_copy)
    TextView copy;

    @Bind(R.id.tv_lian_jie)
    TextView tv_lian_jie;

    /**
     * The result, error and cancel callbacks are all empty, so the screen shows nothing after a
     * share attempt.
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
        setContentView(R.layout.activity_yao_qing_zhu_ce);
        setTitleName("邀请注册",null,false);


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String title = "邀请注册";
                // The link is built from WPConfig.kBASEURL on each tap and sent as the share text;
                // it is not read from tv_lian_jie.
                String url =WPConfig.kBASEURL+"/free.jsp";
                // The extra is read on each tap; when StringUtils.isEmpty reports it empty, the
                // launcher drawable is used instead.
                String stringImg =getIntent().getStringExtra("stringImg");
                UMImage umImage=null;
                if(StringUtils.isEmpty(stringImg)){
                     umImage = new UMImage(YaoQingZhuCeActivity.this, R.drawable.ic_launcher);
                }else {
                     umImage = new UMImage(YaoQingZhuCeActivity.this,
                            stringImg);
                }


                // Only these five platforms appear in the share panel.
                SHARE_MEDIA[] displayList = new SHARE_MEDIA[]
                        {
                                SHARE_MEDIA.WEIXIN,
                                SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ,
                                SHARE_MEDIA.QZONE,
                                SHARE_MEDIA.SINA
                        };

                new ShareAction(YaoQingZhuCeActivity.this)
                        .setDisplayList(displayList)
                        .withText(url)
                        .withTitle(title)
                        .withMedia(umImage)
                        .setCallback(umShareListener).open();
            }
        });

        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context
                        .CLIPBOARD_SERVICE);
                // The copied value is whatever tv_lian_jie shows, trimmed, set through
                // android.content.ClipboardManager.setText.
                cmb.setText(tv_lian_jie.getText().toString().trim());
                showToast("链接复制!");
            }
        });

    }





}
