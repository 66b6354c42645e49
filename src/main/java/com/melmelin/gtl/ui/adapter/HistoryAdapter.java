/*
 * Shows the user's guess history as rows that cannot be clicked or selected. Each row has a
 * sentence saying who guessed which code, with the name part in yellow, and also the stake, the
 * time, a result badge and a rise or fall line. The sentence is written first and then read back
 * from the TextView so a color span can be laid over its start. czdxzlx picks market or stock
 * wording, cdzt picks the badge, and ccd gives the signed change.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.ui.entity.HistoryInfo;
import com.melmelin.gtl.unti.PLOG;

import java.util.List;

public class HistoryAdapter extends QuickAdapter<HistoryInfo.History> {
    public HistoryAdapter(Context context, int layoutResId, List<HistoryInfo.History> data) {
        super(context, layoutResId, data);
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position disables every row.
        return false;
    }


    @Override
    protected void convert(BaseAdapterHelper helper, HistoryInfo.History item) {
        // A null username becomes "" so that length() and the later equals check have a non-null
        // value.
        String username = item.username == null ? "" : item.username;
        // The span length defaults to the name's length, because for other users the sentence
        // begins with the name. For example, username "abc" colors characters 0 to 3, and an empty
        // name gives a zero-length span.
        int uservernae = !TextUtils.isEmpty(username) ? username.length() : 0;
        // For the current user, the text begins with "您" instead of the name, so the span covers
        // only that character.
        if (UserGlobal.getInstance().getUserName().equals(item.username)) {
            // For the current user the sentence begins with "您" instead of the name, so the span
            // is one character long.
            uservernae = "您".length();
            // Only "01" picks the market wording; any other value, null included, picks the stock
            // wording.
            helper.setText(R.id.tv_caigu, "01".equals(item.czdxzlx)
                    ? "您猜的大盘是：" +item.czdxzdm
                    : "您猜的个股是：" + item.czdxzdm);
        }else {
            helper.setText(R.id.tv_caigu, "01".equals(item.czdxzlx)
                    ? item.username + "猜的大盘是：" +item.czdxzdm
                    : item.username + "猜的个股是：" + item.czdxzdm);
        }
        // The text just set is read back so the span indexes line up with exactly what is shown.
        TextView tvQuest = (TextView) helper.getView().findViewById(R.id.tv_caigu);
        SpannableStringBuilder builder = new SpannableStringBuilder(tvQuest.getText().toString());

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.throwname_text_yellow));

        // The span covers [0, uservernae) and is exclusive at both ends, so text added later at
        // either edge is not colored.
        builder.setSpan(colorSpan, 0, uservernae, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvQuest.setText(builder);

        // A null stake shows as 0 points; a null time shows a placeholder text.
        helper.setText(R.id.tv_invetstor_answer_time, item.xzjf == null ? "下注0积分" : "下注" + item.xzjf + "积分");
        helper.setText(R.id.tv_invetstor_answer_get, item.xztime == null ? "暂无时间" : item.xztime);

        // cdzt "01", "02" and "03" each set a label and a colored background. Any other code sets
        // only the label and keeps the view's current background.
        if ("01".equals(item.cdzt)) {//猜中
            helper.setText(R.id.iv_result_state, "猜中");
            helper.setBackgroundRes(R.id.iv_result_state, R.drawable.shape_rect_red);
        } else if ("02".equals(item.cdzt)) {//未猜中
            helper.setText(R.id.iv_result_state, "未猜中");
            helper.setBackgroundRes(R.id.iv_result_state, R.drawable.shape_rect_green);
        } else if ("03".equals(item.cdzt)) {//未结算
            helper.setText(R.id.iv_result_state, "未结算");
            helper.setBackgroundRes(R.id.iv_result_state, R.drawable.shape_rect_grey);
        } else {
            helper.setText(R.id.iv_result_state, "没有结算");
        }
        // A null or empty ccd counts as "0". Any other value must parse as a double.
        String zhangdie = (item.ccd == null || item.ccd.equals("")) ? "0" : item.ccd;
        PLOG.jLog().e("====" + zhangdie);
        double mmm = Double.parseDouble(zhangdie);
        // A positive value shows in red with the 涨 prefix, so "1.5" shows as "涨1.5%". A negative
        // value shows in green with 跌 and keeps its own minus sign, so "-2.3" shows as "跌-2.3%".
        if (mmm > 0.00) {
            PLOG.jLog().e("====" + zhangdie);
            helper.setText(R.id.tv_invetstor_up_or_down, "涨" + zhangdie + "%");
            helper.setTextColorRes(R.id.tv_invetstor_up_or_down, R.color.red);
        } else if (mmm == 0) {
            PLOG.jLog().e("====" + zhangdie);
            // Zero sets only the text and no color.
            helper.setText(R.id.tv_invetstor_up_or_down, "持平");
        } else {
            PLOG.jLog().e("====" + zhangdie);
            helper.setText(R.id.tv_invetstor_up_or_down, "跌" + zhangdie + "%");
            helper.setTextColorRes(R.id.tv_invetstor_up_or_down, R.color.green);
        }
    }
}
