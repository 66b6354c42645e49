/*
 * Binds each NbExpertModel.RowsEntity into a list row: text fields, a buy or sell time label, an
 * avatar, a follow button and a row click. The follow button's look and listener depend on iscare.
 * Logged-out users are sent to LoginIntent from both the button and the row. The row click opens
 * NbExpertContentActivity with the row's data as extras. follow() posts ftgCareAdd through
 * WPRetrofitManager. On success it sets the row's iscare to "1" and refreshes the list, and each
 * later bind then shows the row as followed.
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.NbExpertModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.DialogUtil;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Row type is NbExpertModel.RowsEntity. The inherited data list is the same list that follow()
 * changes, so a follow result survives later rebinds.
 */
public class GlobalIndexAdapter extends QuickAdapter<NbExpertModel.RowsEntity> {

    public GlobalIndexAdapter(Context context, int layoutResId, List<NbExpertModel.RowsEntity> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(final BaseAdapterHelper helper, final NbExpertModel.RowsEntity item) {
        helper.setText(R.id.tv_nickname, item.nickname);
        // The yield goes through ValueUtils.getFlostTwoValue and then gets "%" appended; the same
        // formatted value, without "%", is passed on as the "yield" extra.
        helper.setText(R.id.tv_yield, ValueUtils.getFlostTwoValue(item.sjbrsy) + "%");
        helper.setText(R.id.tv_stocks_name, item.zqname);
        helper.setText(R.id.tv_stocks_code, item.zqdm);
        helper.setText(R.id.tv_buy_time, item.cjtime);
        helper.setText(R.id.tv_deal_price, item.cjjg);
        helper.setText(R.id.tv_deal_num, item.cjsl);

        //卖出和买入
        if (item.cz.equals("0")) {
            // Only a cz of exactly "0" picks the buy-time label; any other non-null value picks
            // the sell-time label.
            helper.setText(R.id.tv_time_type, "买入时间");
        } else {
            helper.setText(R.id.tv_time_type, "卖出时间");
        }
        if (!TextUtils.isEmpty(item.tx)) {
            helper.setImageUrl(R.id.iv_head, item.tx);
        } else {
            helper.setImageResource(R.id.iv_head, R.drawable.touxiang_moren);
        }
        // Only "1" means already followed; a null iscare throws here. Rows that are already
        // followed have their follow click listener cleared by this method.
        if (item.iscare.equals("1")) {
            // Row views are recycled, so clearing the listener stops a view bound to an unfollowed
            // row from keeping that row's follow action.
            helper.setOnClickListener(R.id.tv_follow, null);
            helper.setText(R.id.tv_follow, "已关注");
            helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
        } else {
            helper.setText(R.id.tv_follow,"关注");
            helper.setBackgroundRes(R.id.tv_follow, R.drawable.shape_rect_red);
            // A new listener is made on each bind and holds this binding's helper and item, so
            // follow() updates the row shown in that view.
            helper.setOnClickListener(R.id.tv_follow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked again at click time because follow() may already have set iscare to
                    // "1" after this bind.
                    if (item.iscare.equals("1")) {
                        return;
                    }
                    // An empty user id means logged out: the login screen opens and no request is
                    // sent.
                    if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                        context.startActivity(new LoginIntent(context));
                        return;
                    }
                    // The helper is passed so the callback can restyle this row and find its
                    // position in data.
                    follow(helper, item.userid);

                }
            });
        }
        // Clicking anywhere on the row needs login too; when logged in, it opens the detail
        // screen.
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
                    context.startActivity(new LoginIntent(context));
                    return;
                }
                // The extras carry this row's fields under fixed keys, and NbExpertContentActivity
                // reads them under those keys.
                context.startActivity(new Intent().putExtra("userid", item.userid)
                        .putExtra("gzd", item.gzd)
                        .putExtra("sjid", item.sjid)
                        .putExtra("name", item.nickname)
                        .putExtra("tx", item.tx)
                        .putExtra("yield", ValueUtils.getFlostTwoValue(item.sjbrsy))
                        .putExtra("iscare", item.iscare)
                        .setClass(context, NbExpertContentActivity.class));
            }
        });
    }

    /**
     * Sends the follow request for userId and updates the row on success. Every caller checks
     * login and the iscare state first.
     */
    private void follow(final BaseAdapterHelper helper, String userId) {
        // The progress dialog opens before the request and is dismissed first in both callbacks,
        // so it closes whatever the result.
        WPProgressHUD.showDialog(context, "正在关注...", false).show();
        WPRetrofitManager.builder().getHomeModel().ftgCareAdd(userId, new Callback<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                WPProgressHUD.disMissDialog();
                if (baseModel.isSuccess()) {
                    DialogUtil.getInstance().showToast(context, "关注成功");
                    // Writing "1" into the model makes the next bind take the followed branch.
                    // notifyDataSetChanged then rebinds the rows, and that rebind clears the
                    // button's listener.
                    data.get(helper.getPosition()).iscare = "1";
                    helper.setText(R.id.tv_follow, "已关注");
                    helper.setBackgroundRes(R.id.tv_follow, R.color.home_item_username);
                    notifyDataSetChanged();
                }else {
                    // A reply whose isSuccess() is false changes no state, so the button stays
                    // clickable.
                    DialogUtil.getInstance().showToast(context, "关注失败");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                WPProgressHUD.disMissDialog();
                DialogUtil.getInstance().showToast(context, "关注失败");
            }
        });
    }
}
