/*
 * Binds rows of followed experts: avatar URL or a default image, follower value gzd, yield sjzsy
 * as a percent, and nickname. The yield text is red when the value is zero or above and green when
 * it is below zero. Tapping a row opens NbExpertContentActivity with the expert's id, gzd, yield,
 * avatar, sjid and iscare "1".
 */
package com.melmelin.gtl.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.joanzapata.android.BaseAdapterHelper;
import com.joanzapata.android.QuickAdapter;
import com.melmelin.gtl.R;
import com.melmelin.gtl.models.FtgCareListModel;
import com.melmelin.gtl.ui.activity.NbExpertContentActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import java.util.List;

public class ExpertAttentionAdapter extends QuickAdapter<FtgCareListModel.Model>{

    public ExpertAttentionAdapter(Context context, int layoutResId, List<FtgCareListModel.Model> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final FtgCareListModel.Model item) {
        // An empty avatar field sets the default image, so a recycled row does not keep the
        // previous avatar.
        if (!StringUtils.isEmpty(item.tx)) {
            helper.setImageUrl(R.id.iv_head,item.tx);
        } else {
            helper.setImageResource(R.id.iv_head,R.drawable.touxiang_moren);
        }
        helper.setText(R.id.tv_follow_num,item.gzd);
        helper.setText(R.id.tv_yield_num, ValueUtils.getFlostTwoValue(item.sjzsy) +"%");
        // Color is set only for a non-empty sjzsy; e.g. "-1.5" parses to -1.5 and turns green,
        // while "0" turns red.
        if(item.sjzsy!=null&&!"".equals(item.sjzsy)){
            if(Float.parseFloat(item.sjzsy)>=0){
                helper.setTextColorRes(R.id.tv_yield_num,R.color.red);
            } else {
                helper.setTextColorRes(R.id.tv_yield_num,R.color.green);
            }
        }
        helper.setText(R.id.tv_nickname,item.ftgnickname);
        helper.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends iscare as "1" for every row, together with the item's fields read at click
                // time.
                context.startActivity(new Intent().putExtra("userid",item.ftguserid).putExtra("gzd",item.gzd).putExtra("yield",item.sjzsy).putExtra("tx",item.tx).putExtra("iscare","1").putExtra("sjid",item.sjid)
                        .setClass(context, NbExpertContentActivity.class));
            }
        });
    }
}
