/*
 * Everything starts from the constructor. show checks for a signed-in user and a target, inflates
 * the dialog and wires its two buttons. The confirm button passes the trimmed input to send, which
 * accepts only a positive integer and lets one request out at a time. The server's reply decides
 * whether the dialog closes.
 */
package com.melmelin.gtl.viewutil;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.unti.alluntils.ToastUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 打赏: creating one opens the tipping dialog (layout dashang) for the user bdsUserId. The amount
 * of points typed in is sent with HomeModel.dashang from the signed-in user; the dialog closes
 * when the server has answered. Without a signed-in user only a hint is shown.
 */
public class DaShang {

    private final Context context;
    private final String bdsUserId;
    /**
     * Created in show and dismissed from the callbacks. When show returns early, it stays null and
     * there are no buttons that could reach send.
     */
    private AlertDialog dialog;
    /**
     * Set while a request is on its way, so a second tap sends nothing.
     */
    private boolean isclicked = false;

    /**
     * Creating the object is enough to show the dialog.
     */
    public DaShang(Context context, String bdsUserId) {
        this.context = context;
        this.bdsUserId = bdsUserId;
        show();
    }

    private void show() {
        if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            ToastUtils.show(context, "请先登录");
            return;
        }
        if (StringUtils.isEmpty(bdsUserId)) {
            ToastUtils.show(context, "无法打赏");
            return;
        }
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dashang, null);
        final EditText editText = (EditText) layout.findViewById(R.id.et_dashang);
        TextView tvEnsure = (TextView) layout.findViewById(R.id.dasahng_ensure);
        TextView tvCancle = (TextView) layout.findViewById(R.id.dasahng_cancle);

        dialog = new AlertDialog.Builder(context).setView(layout).create();
        dialog.show();

        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvEnsure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so " 10 " counts as 10.
                send(editText.getText().toString().trim());
            }
        });
    }

    private void send(String jfsl) {
        if (isclicked) {
            ToastUtils.show(context, "正在打赏!");
            return;
        }
        if (StringUtils.isEmpty(jfsl)) {
            ToastUtils.show(context, "请输入打赏数");
            return;
        }
        int amount;
        try {
            // Text that is not a whole number, or is outside int range, becomes -1, so it gets the
            // same out-of-range message as 0 or a negative number.
            amount = Integer.parseInt(jfsl);
        } catch (NumberFormatException e) {
            amount = -1;
        }
        if (amount <= 0) {
            ToastUtils.show(context, "超出范围");
            return;
        }
        // This is set only after every check passes, so rejected input leaves the dialog open for
        // another try.
        isclicked = true;
        // The amount is sent as the parsed int turned back into text, so "007" goes out as "7".
        WPRetrofitManager.builder().getHomeModel().dashang(bdsUserId, String.valueOf(amount), new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // The flag is cleared first in both callbacks, so another send can go out whatever
                // the answer was.
                isclicked = false;
                PLOG.jLog().e(baseModel);
                // A success closes the dialog, and so does error code "6". Error code "4" keeps
                // the dialog open. Any other error shows the server's errorMsg, or a default text
                // when that is empty, and closes the dialog.
                if (baseModel.isSuccess()) {
                    ToastUtils.show(context, "打赏成功");
                    dialog.dismiss();
                } else if ("6".equals(baseModel.errorCode)) {
                    ToastUtils.show(context, "积分不够");
                    dialog.dismiss();
                } else if ("4".equals(baseModel.errorCode)) {
                    // 留在对话框里改数字
                    ToastUtils.show(context, "积分设置错误");
                } else {
                    ToastUtils.show(context, StringUtils.isEmpty(baseModel.errorMsg) ? "打赏失败" : baseModel.errorMsg);
                    dialog.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                isclicked = false;
                dialog.dismiss();
                ToastUtils.show(context, "打赏失败,请重试!");
            }
        });
    }
}
