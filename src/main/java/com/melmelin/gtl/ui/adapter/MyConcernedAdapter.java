/*
 * Binds each HomeFragmentModel into a card with avatar, name, institution, counts and a return
 * rate colored by its sign. It also has two optional sections, a market trade and an article, each
 * shown only when its key field is present. The pts section is always hidden. Clicking the card
 * checks login: without a user id it shows a toast and opens LoginIntent, otherwise it opens
 * ThrowNameActivity with the tgid.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.HomeFragmentModel;
import com.melmelin.gtl.ui.activity.ThrowNameActivity;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

import org.sufficientlysecure.htmltextview.HtmlTextView;

public class MyConcernedAdapter extends QuickAdapter<HomeFragmentModel> {
    public MyConcernedAdapter(Context context, int layoutResId, List<HomeFragmentModel> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final HomeFragmentModel item) {
        // The avatar URL goes through ImageUrlHelper.formatUrl before loading, with touxiang_moren
        // as the placeholder.
        Picasso.with(context).load(ImageUrlHelper.formatUrl(item.tgTx)).placeholder(R.drawable.touxiang_moren)
                .into((ImageView) helper.getView(R.id.iv_pic_title));
        helper.setText(R.id.tv_people_name, item.tgname);//高手名字
        helper.setText(R.id.tv_bond_name, item.tgJiGou);//机构名字
        // A null count shows as "0".
        helper.setText(R.id.tv_attention_rate, item.fss == null ? "0" : item.fss);//关注高手次数
        //投顾回答投资者问題
        helper.setText(R.id.tv_answer_investor_quest, item.jdcs == null ? "0" : item.jdcs);
        helper.setText(R.id.tv_earnings_rate, item.tgYll);//高手盈率
        //corlors
        if (item.tgYll.startsWith("-")) {
            helper.setTextColorRes(R.id.tv_earnings_rate, R.color.green);

        } else {
            helper.setTextColorRes(R.id.tv_earnings_rate, R.color.red);
        }

        // The pts section and its divider are hidden in every row.
        helper.setVisible(R.id.item_message_tougu_pts, false);
        helper.setVisible(R.id.line1, false);
        // A null or empty sjsJG hides the trade section and its divider. Visibility is set in both
        // branches because recycled views keep the last state.
        if (item.sjsJG == null || item.sjsJG.equals("")) {
            helper.setVisible(R.id.item_message_tougu_sjs, false);//判断是否有市价数据
            helper.setVisible(R.id.line2, false);//判断是否有市价数据

        } else {
            helper.setVisible(R.id.item_message_tougu_sjs, true);//判断是否有市价数据
            helper.setVisible(R.id.line2, true);//判断是否有市价数据
            helper.setText(R.id.sjs_tv_name, item.sjsJG);//设置名字
            helper.setText(R.id.sjs_tv_name_nummber, item.sjsBIanMa);//设置编码
            helper.setText(R.id.sjs_tv_time_nummber, item.sjsTime);//设置交易时间
            helper.setText(R.id.sjs_tv_price_nummber, item.sjsJiaGe);//设置 交易市价
            helper.setText(R.id.sjs_tv_amount_nummber, item.sjsNummber);//设置 交易数量
            // Only "0" gives the buy labels; any other value gives the sell labels.
            if (item.sjsCaoZuo.equals("0")) {//0代表买入，其余代表卖出
                helper.setText(R.id.sjs_tv_price, "买入价格");
                helper.setText(R.id.sjs_tv_amount, "买入数量");
            } else {
                helper.setText(R.id.sjs_tv_price, "卖出价格");
                helper.setText(R.id.sjs_tv_amount, "卖出数量");
            }
        }
        // The article section and line3 are shown or hidden by whether wzNameAndContent has
        // content.
        if (item.wzNameAndContent == null || item.wzNameAndContent.equals("")) {
            helper.setVisible(R.id.item_message_tougu_wz, false);//判断是否有文章数据
            helper.setVisible(R.id.line3, false);//判断是否有文章数据
        } else {
            helper.setVisible(R.id.item_message_tougu_wz, true);//判断是否有文章数据
            helper.setVisible(R.id.line3, true);//判断是否有文章数据
            helper.setText(R.id.tv_article_title, item.wzTitle);
            HtmlTextView textView = (HtmlTextView) helper.getView().findViewById(R.id.tv_article_content);
            // Joining with "" turns the Spanned from Html.fromHtml into plain text, so markup is
            // dropped before setHtmlFromString renders it with a LocalImageGetter.
            textView.setHtmlFromString(Html.fromHtml(item.wzNameAndContent) + "", new HtmlTextView.LocalImageGetter());
            helper.setText(R.id.tv_read_nummber, item.wzJiFen);
            // wzHpl of "0" shows as "0", and any other value gets "%", so "85" shows as "85%".
            // wzHpl must not be null.
            helper.setText(R.id.tv_read_nummber, item.wzHpl.equals("0")?"0":item.wzHpl+"%");

        }


        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is read when the click happens, so logging in after the bind works
                // without a rebind.
                String userId = UserGlobal.getInstance().getUserid();
                String id = item.tgid;
                if (StringUtils.isEmpty(userId)) {
                    // Without a user id, a toast shows and the login screen opens, and the detail
                    // screen is not started.
                    Toast.makeText(context, "请登录", Toast.LENGTH_SHORT).show();
                    context.startActivity(new LoginIntent(context));
                } else {
                    context.startActivity(new Intent().putExtra("tgid", id).setClass(context, ThrowNameActivity.class));
                }

            }
        });

    }
}
