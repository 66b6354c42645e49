/*
 * Lets the user pick one of four market labels from a drop-down, enter a signed percentage and an
 * integer points amount, and submit these as one request. The two text watchers keep the inputs in
 * range as the user types, and the click handler checks that all three fields are filled before it
 * calls the request method. That method maps the chosen label to a code string and clears every
 * input after any reply. MoneyChoose must run after initUI, because it uses the views that initUI
 * looks up and replaces the label's click listener.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class StudyGuessGrailFragment extends BaseFragment {
    private View view;
    private TextView tvChooseMoney;
    private Button btnImmediatelyBottomPour;
    private EditText editTradePoint, editTradeIntegral;
    private SpinerPopWindow mMoneySpinerPopWindow;
    /**
     * Holds the four labels shown in the popup. It is null until MoneyChoose runs, and setHero
     * reads from it.
     */
    private List<String> nameList;
    private String market = "";
    private float point;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_study_guess_grail, container, false);
        // The views must be looked up before the text is read below and before MoneyChoose
        // attaches the popup to tvChooseMoney.
        initUI(view);
        if (!"".equals(editTradePoint.getText().toString()) && editTradePoint.getText().toString() != null) {
            point = Float.parseFloat(editTradePoint.getText().toString());
        }
        MoneyChoose();
        return view;
    }

    @Override
    protected View initView(LayoutInflater inflater) {
        return null;
    }

    private void initUI(View v) {
        tvChooseMoney = (TextView) v.findViewById(R.id.tv_buy_money);
        btnImmediatelyBottomPour = (Button) v.findViewById(R.id.btn_immediately_bottom_pour);
        editTradePoint = (EditText) v.findViewById(R.id.edit_trade_point);
        editTradeIntegral = (EditText) v.findViewById(R.id.edit_trade_integral);

        // MoneyChoose later gives tvChooseMoney its own listener, which replaces this one, so
        // tapping the label opens the popup instead of reaching onClick.
        tvChooseMoney.setOnClickListener(this);
        btnImmediatelyBottomPour.setOnClickListener(this);

        editTradeIntegral.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String editable = s.toString();
                if (editable.length() > 0) {
                    int i = Integer.parseInt(editable);
                    // A value above 500, for example 501, clears the field. That clearing fires
                    // this watcher again with empty text, which the length check lets through
                    // without change, so the amount entered stays between 0 and 500.
                    if (i > 500) {
                        showToast("\u8bf7\u6b63\u786e\u8f93\u5165");
                        editTradeIntegral.setText("");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editTradePoint.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The watcher keeps the text as a number followed by one trailing %. Typing 5
                // becomes "5%" with the cursor placed before the %, and the re-fired call for "5%"
                // then changes nothing.
                String text = editTradePoint.getText().toString().trim();
                String edits2 = text.replace("%", "");//去掉  %
                float zhangdie = 0;
                if (edits2.length() > 0) {
                    // The pattern accepts an optional minus, digits and one optional dot, so "1-2"
                    // is cleared with an error toast.
                    if (edits2 != null && edits2.matches("-?[0-9]*\\.?[0-9]*")) {
                        // A lone "-" or "." cannot be parsed on its own, so it counts as 0 and
                        // still gets its % appended.
                        if (edits2.length() == 1) {
                            if (edits2.contains("-") || edits2.contains(".")) {
                                zhangdie = 0;
                            } else {
                                zhangdie = Integer.parseInt(edits2);
                            }
                        } else {
                            // The leading "0" lets ".5" parse as 0.5, and removing the minus makes
                            // the check below use the magnitude: "-3" becomes "03", which is 3.
                            zhangdie = Float.parseFloat(("0" + edits2).replace("-", ""));
                        }
                        // Values beyond ±10 are cleared. Typing 2 into "5%" gives "52", and
                        // parsing "052" gives 52, which is rejected.
                        if (Math.abs(zhangdie) > 10) {
                            editTradePoint.setText("");
                            showToast("\u8f93\u5165\u8d85\u51fa\u8303\u56f4! ");
                            return;
                        }
                        if (!text.contains("%")) {
                            if (edits2.length() != 0) {
                                editTradePoint.setText(text + "%");
                                editTradePoint.setSelection(text.length());
                            } else {
                                editTradePoint.setText("");
                            }
                        } else {
                            // A % that is not at the end means the user typed after it. For
                            // example, "1%0" strips to "10", which passes the range check, and is
                            // then cleared here.
                            if (!text.endsWith("%")) {
                                editTradePoint.setText("");
                            }
                        }
                    } else {
                        editTradePoint.setText("");
                        showToast("\u8f93\u5165\u9519\u8bef!");
                    }
                } else {
                    // Here edits2 is empty. A text of "%" alone is cleared, while an already empty
                    // text is left as it is, so clearing the field does not loop.
                    if (text.length() == 1) {
                        editTradePoint.setText("");
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void processClick(View v) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_immediately_bottom_pour://立即下注
                String jifenStr = editTradeIntegral.getText().toString().trim();
                String zhangdieStr = editTradePoint.getText().toString().trim();
                String type = tvChooseMoney.getText().toString().trim();
                // The checks run in order: market label, then percentage, then amount. The first
                // empty one stops the request with its own toast.
                if (!"".equals(type) && type != null) {
                    if (!"".equals(zhangdieStr) && zhangdieStr != null) {
                        if (!"".equals(jifenStr) && jifenStr != null) {
                            int jifen = Integer.parseInt(jifenStr);
                            // The lower bound of 100 here, together with the watcher's upper bound
                            // of 500, means only amounts from 100 to 500 are sent.
                            if (100 > jifen) {
                                showToast("\u8bf7\u4e0b\u6ce8\u66f4\u591a\u7684\u79ef\u5206!");
                            } else {
                                // The percentage is sent without its %, so "-3.5%" goes out as
                                // "-3.5".
                                xiaZhu(jifenStr, type, zhangdieStr.replace("%", ""));
                            }
                        } else {
                            showToast("\u4e0b\u6ce8\u79ef\u5206\u4e0d\u80fd\u4e3a\u7a7a");
                        }
                    } else {
                        showToast("\u6da8\u8dcc\u5e45\u4e0d\u80fd\u4e3a\u7a7a");
                    }
                } else {
                    showToast("\u8bf7\u9009\u62e9\u5927\u76d8\u7c7b\u578b");
                }
                break;
        }
    }

    private void xiaZhu(final String xzjf, String xzdm, String ccd) {
        String data = null;
        // The labels compared here must match the strings in MoneyChoose exactly. Any other text,
        // including the fourth label, falls through to the last code.
        if ("\u4e0a\u8bc1\u6307\u6570".equals(xzdm)) {
            data = "sh000001";
        } else if ("\u6df1\u8bc1\u6210\u6307".equals(xzdm)) {
            data = "sz399001";
        } else if ("\u4e2d\u5c0f\u677f\u6307".equals(xzdm)) {
            data = "sz399005";
        } else {
            data = "sz399006";
        }


        WPRetrofitManager.builder().getHomeModel().czdadd("01", xzjf, data, ccd, new MyCallBack<BaseModel>() {
            @Override
            public void success(BaseModel baseModel, Response response) {
                // A successful reply with an errorCode other than 0 shows nothing and leaves the
                // inputs filled. Every other outcome clears all three fields.
                if (baseModel.isSuccess()) {
                    String errorCode = baseModel.errorCode + "";
                    if (errorCode.equals("0")) {
                        showToast("\u4e0b\u6ce8\u6210\u529f");
                        tvChooseMoney.setText("");
                        editTradePoint.setText("");
                        editTradeIntegral.setText("");
                    }
                } else {
                    showToast(baseModel.errorMsg);
                    tvChooseMoney.setText("");
                    editTradePoint.setText("");
                    editTradeIntegral.setText("");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                showToast("\u4e0b\u6ce8\u5931\u8d25");
                tvChooseMoney.setText("");
                editTradePoint.setText("");
                editTradeIntegral.setText("");
            }
        });
    }

    /**
     * The popup shows the labels in list order, so each position passed to the item listener
     * indexes into nameList.
     */
    public void MoneyChoose() {
        tvChooseMoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoneySpinWindow();
            }
        });
        String[] choosemoneys = {"\u4e0a\u8bc1\u6307\u6570", "\u6df1\u8bc1\u6210\u6307", "\u4e2d\u5c0f\u677f\u6307", "\u521b\u4e1a\u677f\u6307"};
        nameList = new ArrayList<String>();
        for (int i = 0; i < choosemoneys.length; i++) {
            nameList.add(choosemoneys[i]);
        }
        PLOG.jLog().e("nameList:" + nameList);
        mMoneySpinerPopWindow = new SpinerPopWindow(getActivity());
        mMoneySpinerPopWindow.refreshData(nameList, 0);
        mMoneySpinerPopWindow.setItemListener(new money());
    }

    /**
     * Forwards the popup's chosen position to setHero, which writes the matching label into
     * tvChooseMoney.
     */
    public class money implements AbstractSpinerAdapter.IOnItemSelectListener {
        @Override
        public void onItemClick(int pos) {
            setHero(pos);
        }
    }

    public void showMoneySpinWindow() {
        // The popup is sized to the label's current width, so it lines up with the label it drops
        // down from.
        mMoneySpinerPopWindow.setWidth(tvChooseMoney.getWidth());
        mMoneySpinerPopWindow.showAsDropDown(tvChooseMoney);
    }

    private void setHero(int pos) {
        // Positions outside the list are ignored, and the current label stays unchanged.
        if (pos >= 0 && pos < nameList.size()) {
            String value = nameList.get(pos);
            tvChooseMoney.setText(value);
        }
    }

}
