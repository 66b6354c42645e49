/*
 * Runs a single-stock guessing form. The user picks a stock from a server-supplied list shown in a
 * dropdown popup, types a percentage change and a number of points, then presses the button to
 * place the guess. Two text watchers check the rate and points fields as the user types. On
 * submit, onClick validates the three fields and getData asks a ShowAPI endpoint which market the
 * six-character code belongs to. xiaZhu then sends points, the market-prefixed code and the rate
 * to the server, and clears the form on most replies.
 */
package com.melmelin.gtl.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.ActualWarShenMaModel;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.SqlUtils.StockDBManager;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/*
 * 个股
 */
public class StudyGuessIndividualShareFragment extends BaseFragment {

	public static final int TOQuery = 11111;
	private Button btnImmediatelyBottomPour;
	private TextView editDiMa;
	private EditText editRateOfPriceSpread;
	private EditText editTradeIntegral;
	private StockDBManager mDBManager;
	private SpinerPopWindow spinerPopWindow;
	private EditText tvIndividualShareCode;
	private List<StockDBManager.CoralChooseCityInfo> list;
	private String market = "";
	private List<String> listDaiMa;
	private String[] string;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_study_guess_individual_share, container, false);
		initUI(view);
		ChooseDaiMa();
		return view;
	}

	/**
	 * Each tap on the code view fetches the list again and builds a fresh popup, so the choices
	 * always reflect the latest server reply.
	 */
	private void ChooseDaiMa() {
		editDiMa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getDaiMa();
			}
		});
	}

	private void showDaiMa() {
		spinerPopWindow.setWidth(editDiMa.getWidth());
		spinerPopWindow.showAsDropDown(editDiMa);
	}

	private void getDaiMa() {
		// The reply's tjgg field carries every choice in one semicolon-separated string. The popup
		// opens only after that string has been split.
		WPRetrofitManager.builder().getHomeModel().getCzdTjList(new MyCallBack<BaseModel>() {
			@Override
			public void success(BaseModel baseModel, Response response) {
				String code = baseModel.errorCode + "";
				if ("0".equals(code)) {
					// Full-width semicolons become ASCII ones and CRLF pairs are dropped before
					// splitting. For example, "A；B\r\n;C" becomes "A;B;C", which splits into three
					// entries.
					String stringDaiMa = baseModel.tjgg.replace("；", ";").replace("\r\n", "");
					string = stringDaiMa.split(";");
					listDaiMa = new ArrayList<String>();
					for (int i = 0; i < string.length; i++) {
						listDaiMa.add(string[i]);
					}
					// The popup is created only here, so spinerPopWindow stays null until the
					// first successful fetch. showDaiMa must not run before that.
					spinerPopWindow = new SpinerPopWindow(getActivity());
					spinerPopWindow.refreshData(listDaiMa, 0);
					spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
						@Override
						public void onItemClick(int pos) {
							// Out-of-range positions are ignored, so a stale click cannot index
							// past the list.
							if (listDaiMa.size() > pos && pos >= 0) {
								editDiMa.setText(listDaiMa.get(pos));

							}
						}
					});
					// Matching the popup width to the code view makes the dropdown line up under
					// it.
					spinerPopWindow.setWidth(editDiMa.getWidth());
					spinerPopWindow.showAsDropDown(editDiMa);
				} else {
					showToast(baseModel.errorMsg);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showToast("暂无股票信息");
			}
		});
	}

	private void initUI(View view) {
		btnImmediatelyBottomPour = (Button) view.findViewById(R.id.btn_immediately_bottom_pour);
		editRateOfPriceSpread = (EditText) view.findViewById(R.id.edit_rate_of_price_spread);
		editTradeIntegral = (EditText) view.findViewById(R.id.edit_trade_integral);
		editDiMa = (TextView) view.findViewById(R.id.tv_individual_share_code_choose);

		// The fragment itself is the click listener, so the button's clicks reach onClick below.
		btnImmediatelyBottomPour.setOnClickListener(StudyGuessIndividualShareFragment.this);
		setChangeListner();
	}

	long double_click = 0;
	boolean double_clock_done = false;

	private void setChangeListner() {
		editTradeIntegral.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any value above 500 is wiped as soon as it is typed. "500" stays, while typing a
				// "1" after "50" gives "501", which clears the field.
				String content = editTradeIntegral.getText().toString().trim();
				if (content != null && content.length() != 0) {
					if (Integer.parseInt(content.trim()) > 500) {
						showToast("超出上限!");
						editTradeIntegral.setText("");
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Keeps the rate field in the form of an optional minus, digits, an optional decimal
		// point, then a single trailing "%". The absolute value may not exceed 10.
		editRateOfPriceSpread.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				float persent = 0.0f;
				String str = editRateOfPriceSpread.getText().toString().trim();
				String strWithout = str.replace("%", "");
				if (strWithout.length() > 0) {
					// Text such as "1.2.3" or "5a" fails this pattern and clears the field with an
					// input-error toast.
					if (strWithout != null && strWithout.matches("-?[0-9]*\\.?[0-9]*")) {

						// A lone "-" or "." counts as zero so the user can go on typing a value;
						// a lone digit goes through parseInt.
						if (strWithout.length() == 1) {
							if (strWithout.contains("-") || strWithout.contains(".")) {
								persent = 0.0f;
							} else {
								persent = Integer.parseInt(strWithout);
							}

						} else {
							// A leading "0" lets a value like ".5" parse, and every minus is
							// removed, so only the size is checked. For example, "-3.5" gives
							// "0-3.5", then "03.5", which parses to 3.5.
							persent = Float.parseFloat(("0" + strWithout).replace("-", ""));
						}

						// The limit is inclusive, so 10 passes and 10.5 is rejected. "12" reads as
						// 12 and clears the field.
						if (Math.abs(persent) > 10) {
							editRateOfPriceSpread.setText("");
							showToast("输入超出范围! ");
							return;
						}
						// Typing "5" rewrites the text to "5%". The setText call fires this
						// watcher again, but the text now ends with "%", so the second pass
						// changes nothing.
						if (!str.contains("%")) {
							if (strWithout.length() != 0) {
								editRateOfPriceSpread.setText(str + "%");
								// The cursor is placed just before the "%", so further digits land
								// ahead of it.
								editRateOfPriceSpread.setSelection(str.length());
							} else {
								editRateOfPriceSpread.setText("");
							}
						} else if (!str.endsWith("%")) {
							showToast("%位置错误");
							editRateOfPriceSpread.setText("");
						}

					} else {
						editRateOfPriceSpread.setText("");
						showToast("输入错误!");
					}

				} else {
					// Reached when the text holds only "%" characters. A lone "%" is removed.
					if (str.length() == 1) {
						editRateOfPriceSpread.setText("");
					}

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	@Override
	protected View initView(LayoutInflater inflater) {
		return null;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void processClick(View v) {

	}

	/**
	 * Checks are made in order: code, then rate, then points. Only the first empty field is
	 * reported.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_immediately_bottom_pour:
			String code = editDiMa.getText().toString().trim();
			String zf = editRateOfPriceSpread.getText().toString().trim();
			String jf = editTradeIntegral.getText().toString();
			if (code != null && !"".equals(code)) {
				if (!"".equals(zf) && zf != null) {
					if (!"".equals(jf) && jf != null) {
						// Fewer than 100 points are refused. With the 500 cap in the watcher,
						// accepted values run from 100 to 500.
						if (Integer.parseInt(jf) < 100) {
							showToast("请下注更多的积分!");
						} else {
							// Takes the six characters that end one before the last. The code text
							// must be at least seven characters long. For "ABC(600000)", of length
							// 11, substring(4, 10) gives "600000".
							code = code.substring(code.length() - 7, code.length() - 1);
							// The rate is sent without its "%" sign, e.g. "-3.5%" goes out as
							// "-3.5".
							getData(jf, code, zf.replace("%", ""));
						}
					} else {
						showToast("下注的积分不能为空");
					}
				} else {
					showToast("涨跌幅不能为空");
				}
			} else {
				showToast("个股的代码或名称不能为空");
			}
			break;
		}
	}

	private void getData(final String jifen, final String code, final String zhangdie) {

		System.out.println("-----------------code ------------>>" + code);

		// The request carries the device's local time as yyyyMMddHHmmss. A wrong system clock
		// therefore makes the service reply with an error, which the branch below handles.
		Date date = new Date(System.currentTimeMillis()); // 获取当前时间
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateTime = simpleDateFormat.format(date);

		RequestParams params = new RequestParams();
		params.add("showapi_appid", "YOUR_SHOWAPI_APPID");
		params.add("showapi_sign", "YOUR_SHOWAPI_SIGN");
		params.add("showapi_timestamp", dateTime);
		params.add("code", code);
		params.add("needIndex", "1");
		params.add("need_k_pic", "1");

		HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-44", params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				try {
					// Responses with any status other than 200 are dropped without a message.
					if (statusCode == 200) {
						String data = new String(responseBody, "utf-8");

						System.out.println("-----------------data ------------>>" + data);

						Gson gson = new Gson();
						ActualWarShenMaModel actualWarShenMaModel = gson.fromJson(data, ActualWarShenMaModel.class);
						// A showapi_res_code of 0 means the call itself succeeded. The body's
						// ret_code still has to be checked.
						if (actualWarShenMaModel.getShowapi_res_code() == 0) { // 表示成功
							if (actualWarShenMaModel.getShowapi_res_body() != null
									&& !"".equals(actualWarShenMaModel.getShowapi_res_body())) {

								// A ret_code of -1 means the service rejected the code, and its
								// remark is shown instead of placing the guess.
								if (-1 == actualWarShenMaModel.getShowapi_res_body().getRet_code()) {
									showToast(actualWarShenMaModel.getShowapi_res_body().getRemark());
								} else {
									PLOG.kLog().i("------------------------market ----->> " + actualWarShenMaModel.getShowapi_res_body().getStockMarket().getMarket()); // 获取股票所属市场
									// The market string returned by the service is prefixed to the
									// six-character code to form the identifier that xiaZhu sends.
									String market = actualWarShenMaModel.getShowapi_res_body().getStockMarket().getMarket() + code;
									xiaZhu(jifen, market, zhangdie); // 请求接口下注
								}
							}
						} else {
							// After showing the service error, a dialog asks the user to correct
							// the system time and can open the platform's date settings screen.
							showToast(actualWarShenMaModel.getShowapi_res_error());

							new AlertDialog.Builder(getActivity()).setMessage("请设置系统正确时间")
									.setPositiveButton("设置", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									startActivity(new Intent("android.settings.DATE_SETTINGS"));
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).show();
						}
					}
				} catch (UnsupportedEncodingException e) {
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				showToast("暂无此股票信息");
			}
		});
	}

	private void xiaZhu(String xzjf, String xzdm, String ccd) {
		// Sends the type "02", the points, the market-prefixed code and the rate.
		WPRetrofitManager.builder().getHomeModel().czdadd("02", xzjf, xzdm, ccd, new MyCallBack<BaseModel>() {
			@Override
			public void success(BaseModel baseModel, Response response) {
				// If isSuccess holds but errorCode is not "0", nothing is shown and the form is
				// kept. Every other outcome clears the three fields.
				if (baseModel.isSuccess()) {
					String code = baseModel.errorCode + "";
					if (code.equals("0")) {
						showToast("下注成功");
						editRateOfPriceSpread.setText("");
						editTradeIntegral.setText("");
						editDiMa.setText("");
					}
				} else {
					showToast(baseModel.errorMsg);
					editRateOfPriceSpread.setText("");
					editTradeIntegral.setText("");
					editDiMa.setText("");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showToast("下注失败");
				editRateOfPriceSpread.setText("");
				editTradeIntegral.setText("");
				editDiMa.setText("");
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Either code being 10000 puts the returned "content" extra into the code view.
		if (resultCode == 10000 || requestCode == 10000) {
			editDiMa.setText(data.getStringExtra("content"));
		}
	}
}
