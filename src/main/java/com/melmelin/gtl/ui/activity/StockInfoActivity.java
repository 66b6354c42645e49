/*
 * Profile screen for the person named by the tgid extra. onCreate sets the layout and calls
 * setData, which fetches the same tgdetail record that StockAskActivity uses. The callback writes
 * that record's fields into the bound text views and the header image. Nothing is filled until the
 * callback returns, and a response whose isSuccess is false leaves every view and the title unset
 * by this code.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.ThrowNameModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StockInfoActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_thorwnam_detail_name)
    protected TextView tvName;
    @Bind(R.id.tv_thorwname_detail_type)
    protected TextView tvJG;
    @Bind(R.id.tv_throwname_detail_season_ranking_nummber)
    protected TextView tvSjPm;//赛季排名
    @Bind(R.id.tv_throwname_detail_profit_rate_nummber)
    protected TextView tvSjYll;//赛季收益率
    @Bind(R.id.tv_throwname_detail_comments_nummmber)
    protected TextView tvSjHpd;//赛季好评度
    @Bind(R.id.tv_throwname_detail_focus_nummber)
    protected TextView tvGZ;

    @Bind(R.id.tv_rank_nummber)
    protected TextView tvSaiJiPaiMing;//赛季
    @Bind(R.id.tv_season_rate)
    protected TextView tvSaiJiYinLiLv;//赛季
    @Bind(R.id.tv_stock_info_money)
    protected TextView tvPuTongJinBi;//普通
    @Bind(R.id.tv_normal_rank_nummber)
    protected TextView tvPuTongPaiMing;//普通
    @Bind(R.id.tv_normal_rate_nummber)
    protected TextView tvPuTongYinLiLv;//普通

    @Bind(R.id.tv_answer_nummber)
    protected TextView tvHuiDaCiShu;//回答次数
    @Bind(R.id.tv_zixun_nummber)
    protected TextView tvBeiZiXun;//被资讯次数
    @Bind(R.id.tv_response_rate_nummber)
    protected TextView tvHaoPingDu;//普通响应度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_info);
        // setData must follow setContentView, because its callback writes into views that belong
        // to this layout.
        setData();
    }

    /**
     * 获取数据
     */
    public void setData() {
        String tgid = getIntent().getStringExtra("tgid");
        WPRetrofitManager.builder().getHomeModel().tgdetail(tgid, new MyCallBack<ThrowNameModel>() {
            @Override
            public void success(ThrowNameModel throwNameModel, Response response) {
                // The title, made of the name plus a fixed suffix, is set only inside this branch,
                // so an unsuccessful response sets no title here.
                if (throwNameModel.isSuccess()) {
                    setTitleName(throwNameModel.name + "资料", null, false);
                    tvName.setText(throwNameModel.name);
                    tvJG.setText(throwNameModel.szjg);
                    // Season rank, season rate and hpl each feed two views, so both copies always
                    // show the same value. The rates and hpl pass through
                    // ImageUrlHelper.formatText, while ranks and counts are set as they arrive.
                    tvSaiJiPaiMing.setText(throwNameModel.sjspm);
                    tvSjPm.setText(throwNameModel.sjspm);
                    tvSaiJiYinLiLv.setText(ImageUrlHelper.formatText(throwNameModel.sjsyll));
                    tvSjYll.setText(ImageUrlHelper.formatText(throwNameModel.sjsyll));
                    tvPuTongJinBi.setText(throwNameModel.ptsjb);
                    tvPuTongPaiMing.setText(throwNameModel.ptspm);
                    tvPuTongYinLiLv.setText(ImageUrlHelper.formatText(throwNameModel.ptsyll));
                    // jdcs is shown with a fixed count suffix appended.
                    tvHuiDaCiShu.setText(throwNameModel.jdcs+"次");
                    tvBeiZiXun.setText(throwNameModel.bzxcs);
                    tvHaoPingDu.setText(ImageUrlHelper.formatText(throwNameModel.hpl));
                    tvSjHpd.setText(ImageUrlHelper.formatText(throwNameModel.hpl));
                    // A null fss shows "0" instead of an empty field.
                    tvGZ.setText(throwNameModel.fss==null?"0":throwNameModel.fss);

                    String url = throwNameModel.tx;
                    // The header image view is looked up directly rather than bound. Picasso shows
                    // the default avatar until the loaded image replaces it.
                    ImageView iv = (ImageView) findViewById(R.id.iv_throwname_headpicture);
                    Picasso.with(StockInfoActivity.this)
                            .load(ImageUrlHelper.formatUrl(url))
                            .placeholder(R.drawable.touxiang_moren)
                            .into(iv);
                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });
    }
}
