/*
 * Shows a trading account summary for one of two modes, a match mode ("1") and a practice mode
 * ("0"), and computes its total assets from the holdings. Loading runs as a chain of callbacks:
 * onStart (or a mode tab) asks for the summary, changeData fills the text views, then two holdings
 * requests fill totallList. Their stock codes go to a quote request, and handleStocks pairs each
 * quote with its holding. setView then rewrites the total from the available funds, the market
 * value of the holdings and djzc, which getMrWcjzc fetches on its own.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.ActualWarModel;
import com.melmelin.gtl.models.ChiCangZongZiCanModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.GpccListModel;
import com.melmelin.gtl.models.MrWcjzcModel;
import com.melmelin.gtl.models.ShowapiResBodyModel;
import com.melmelin.gtl.network.HttpUtil;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.ActualWarBuyInActivity;
import com.melmelin.gtl.ui.activity.ActualWarRankContentActivity;
import com.melmelin.gtl.ui.activity.ActualWarSellOutActivity;
import com.melmelin.gtl.ui.activity.ChaXunActivity;
import com.melmelin.gtl.ui.activity.ChiCangActivity;
import com.melmelin.gtl.ui.activity.MoNiChaoGuActivity;
import com.melmelin.gtl.ui.util.ValueUtils;
import com.melmelin.gtl.unti.PLOG;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import url.WPConfig;

/**
 * Passes itself as the click listener for every bound view, so all taps arrive in onClick and are
 * routed there by view id.
 */
public class ActualWarTradeFragment extends BaseFragment {

	private View view;
	TextView tvBuyIn;
	TextView tvSellOut;
	private TextView tvCheDan;
	private TextView tvChiCang;
	private TextView tvChaXun;
	private RelativeLayout rlTradeContent;
	private LinearLayout llMoney;
	private ImageView ivArrow;
	/**
	 * Starts true, so the money panel is visible at first; each arrow tap flips it and shows or
	 * hides llMoney to match.
	 */
	private boolean isShow = true;

	private TextView tvGame,tvExercise;
	private ImageView ivType;
	private TextView tvType,tvPercent,tvTotalMoney,tvGetMoney,tvRank,tvTotalPercent,tvMonthPercent,tvWeekPercent;
	/** 添加数据存储 */
	private List<ModelInfo> list;
	/**模式 */
	private String model = "1";
	/**
	 * Match id stored by getSjBmid and sent as sjid in mode "1"; it stays empty until that request
	 * reports an entry.
	 */
	private String bmSjid = "";
	/**
	 * Holdings for the current load: rows from mcWtAllwcj come first, then rows from getGpccList.
	 * handleStocks reads and edits this list, and it is replaced with a new one at the start of
	 * each load.
	 */
	private List<GpccListModel.Model> totallList;

	/**
	 * Amount fetched by getMrWcjzc and added into the total by setView. If that request has not
	 * returned yet, setView uses the previous value or this initial one.
	 */
	private String djzc = "0.00";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view inflated earlier by this fragment must be detached from its old parent before
		// this fragment returns it; otherwise adding it to a new container throws because a view
		// can have only one parent.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null)
				parent.removeView(view);
		}
		// If inflation throws InflateException the previous view is kept and returned, so
		// findAndListen still binds against the last successfully inflated layout.
		try {
			view = inflater.inflate(R.layout.fragment_actual_war_trade,
					container, false);
		} catch (InflateException e) {
		}

		// Registration is attempted on every onCreateView but only made when not yet registered,
		// since unregistration happens only in onDestroy.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		findAndListen();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Picks the load path by mode. Practice mode requests its summary straight away with no match
	 * id, while match mode must first obtain bmSjid, so getSjBmid starts the summary request
	 * itself.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (model.equals("0")) {
			cczcInfo("0",null);
			getMrWcjzc("0");
		}else {
			getSjBmid();
			getMrWcjzc("1");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/** 刷新界面 **/
	public void onEventMainThread(com.melmelin.gtl.busmodel.EventBus.HeaderBitmap event) {
		// EventBus delivers this on the main thread by its method name; only a "refresh" path
		// reruns the onStart loading.
		if (event.path.equals("refresh")) {
			onStart();
		}
	}


	private void findAndListen() {
		tvBuyIn = (TextView) view.findViewById(R.id.tv_mairu);
		tvSellOut = (TextView) view.findViewById(R.id.tv_maichu);
		tvCheDan = (TextView) view.findViewById(R.id.tv_chedan);
		tvChiCang = (TextView) view.findViewById(R.id.tv_chicang);
		tvChaXun = (TextView) view.findViewById(R.id.tv_chaxun);
		rlTradeContent = (RelativeLayout) view
				.findViewById(R.id.rl_trade_content);
		ivArrow = (ImageView) view.findViewById(R.id.iv_arrow);
		llMoney = (LinearLayout) view.findViewById(R.id.ll_money);

		tvGame = (TextView) view.findViewById(R.id.tv_user_game);
		tvExercise = (TextView) view.findViewById(R.id.tv_simulate_exercise);
		ivType = (ImageView) view.findViewById(R.id.iv_type);
		tvType = (TextView) view.findViewById(R.id.tv_type);
		tvPercent = (TextView) view.findViewById(R.id.tv_percent);
		tvTotalMoney = (TextView) view.findViewById(R.id.tv_total_money);
		tvGetMoney = (TextView) view.findViewById(R.id.tv_get_money);
		tvRank = (TextView) view.findViewById(R.id.tv_rank);
		tvTotalPercent = (TextView) view.findViewById(R.id.tv_total_percent);
		tvMonthPercent = (TextView) view.findViewById(R.id.tv_month_percent);
		tvWeekPercent = (TextView) view.findViewById(R.id.tv_week_percent);

		// Every bound view sends its taps to onClick.
		tvGame.setOnClickListener(this);
		tvExercise.setOnClickListener(this);
		ivArrow.setOnClickListener(this);
		tvCheDan.setOnClickListener(this);
		tvChiCang.setOnClickListener(this);
		tvChaXun.setOnClickListener(this);
		tvBuyIn.setOnClickListener(this);
		tvSellOut.setOnClickListener(this);
		rlTradeContent.setOnClickListener(this);

		// Sets the initial look to the match tab, in line with the default mode "1".
		tvGame.setSelected(true);
		tvExercise.setSelected(false);
		tvType.setText("比赛区");
		tvGame.setBackgroundResource(R.drawable.shape_left_rect_yellow);
		tvExercise.setBackgroundColor(getResources().getColor(R.color.white));
		ivType.setImageResource(R.drawable.game);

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
	 * The two tabs switch mode and reload; the five action buttons open a screen and pass the
	 * current mode as the "model" extra.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_user_game:
			model = "1";
			tvExercise.setSelected(false);
			tvGame.setSelected(true);
			tvType.setText("比赛区");
			tvGame.setBackgroundResource(R.drawable.shape_left_rect_yellow);
			tvExercise.setBackgroundColor(getResources().getColor(R.color.white));
			ivType.setImageResource(R.drawable.game);
			// Reuses the bmSjid stored by the last successful getSjBmid instead of asking again,
			// so before that it sends an empty id.
			cczcInfo("1",bmSjid);
			getMrWcjzc("1");
			break;
		case R.id.tv_simulate_exercise:
			model = "0";
			tvGame.setSelected(false);
			tvExercise.setSelected(true);
			tvType.setText("练习区");
			tvExercise.setBackgroundResource(R.drawable.shape_right_rect_yellow);
			tvGame.setBackgroundColor(getResources().getColor(R.color.white));
			ivType.setImageResource(R.drawable.normal);
			cczcInfo("0",null);
			getMrWcjzc("0");
			break;
		case R.id.iv_arrow:
			// Arrow selected means the panel is hidden.
			isShow = !isShow;
			if (isShow) {
				llMoney.setVisibility(View.VISIBLE);
				ivArrow.setSelected(false);
			} else {
				llMoney.setVisibility(View.GONE);
				ivArrow.setSelected(true);
			}
			break;
		case R.id.tv_mairu:
			startActivity(new Intent(getActivity(),
					ActualWarBuyInActivity.class).putExtra("model",model));
			break;
		case R.id.tv_maichu:
			startActivity(new Intent(getActivity(),
					ActualWarSellOutActivity.class).putExtra("model",model));
			break;
		case R.id.tv_chedan:
			startActivity(new Intent().setClass(getActivity(),
					MoNiChaoGuActivity.class).putExtra("model",model));
			break;
		case R.id.tv_chicang:
			startActivity(new Intent(getActivity(), ChiCangActivity.class).putExtra("model",model));
			break;
		case R.id.tv_chaxun:
			startActivity(new Intent(getActivity(), ChaXunActivity.class).putExtra("model",model));
			break;
		case R.id.rl_trade_content:
			// The rank screen always gets mrlx "1", whatever mode is active.
			startActivity(new Intent(getActivity(), ActualWarRankContentActivity.class)
					.putExtra("userid", UserGlobal.getInstance().getUserid()).putExtra("mrlx", "1"));
			break;

		}
	}

	/**
	 * First step of the holdings load. It starts a new totallList, appends this endpoint's rows,
	 * and always calls getGpccList next, on success, on a failed flag or on a network failure.
	 * This way the second source is still read when the first one gives nothing.
	 */
	private void mcWtAllwcj(final String mrlx, final String sjid){
		// A new list is made before the request so rows from an earlier load cannot mix into this
		// one.
		totallList = new ArrayList<>();
		totallList.clear();
		WPRetrofitManager.builder().getHomeModel().mcWtAllwcj(mrlx, sjid, new Callback<GpccListModel>() {
			@Override
			public void success(GpccListModel gpccListModel, Response response) {
				if (gpccListModel.isSuccess()) {
					if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
						totallList.addAll(gpccListModel.rows);
					}
					getGpccList(mrlx, sjid);
				}else {
					getGpccList(mrlx, sjid);
				}
			}

			@Override
			public void failure(RetrofitError error) {
				getGpccList(mrlx, sjid);
			}
		});
	}

	/**
	 * Match mode only: gets the user's current match id. With an id it stores bmSjid and requests
	 * the match summary. With none it shows a toast, and the screen keeps its old values.
	 */
	private void getSjBmid(){
		WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(new Callback<GetYhSjsInfo>() {
			@Override
			public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
				if (getYhSjsInfo.isSuccess()) {
					// A null or empty dqBmsjs is treated as not entered, so no summary request is
					// made.
					if (getYhSjsInfo.dqBmsjs == null || "".equals(getYhSjsInfo.dqBmsjs)) {
						showToast("你还没有报名参加比赛");
					}else {
						bmSjid = getYhSjsInfo.dqBmsjs;
						cczcInfo("1",bmSjid);
					}
				}else {
					showToast("获取失败");
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showToast("获取失败");
			}
		});
	}

	/**
	 * Requests the summary for mode mrlx. Only errorCode "0" updates the views and goes on to the
	 * holdings chain; any other code or a failure leaves everything as it was.
	 */
	private void cczcInfo(String mrlx, String sjid){
		WPRetrofitManager.builder().getHomeModel().cczcInfo(mrlx, sjid, new Callback<ChiCangZongZiCanModel>() {
			@Override
			public void success(ChiCangZongZiCanModel chiCangZongZiCanModel, Response response) {
				if ("0".equals(chiCangZongZiCanModel.errorCode)) {
					changeData(chiCangZongZiCanModel);
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	/**
	 * Fills the summary views through ifZore, then starts the holdings load for the current mode.
	 * The parameter shadows the mode field, so the field is reached through this.model.
	 */
	void changeData(ChiCangZongZiCanModel model){
		tvTotalMoney.setText(ifZore(model.zzc));
		tvGetMoney.setText(ifZore(model.kyzc));
		// A null rank is shown as 0.
		tvRank.setText((model.pm==null?0:model.pm)+"");
		tvTotalPercent.setText(ifZore(model.ylv) + "%");
		tvMonthPercent.setText(ifZore(model.ysy) + "%");
		tvWeekPercent.setText(ifZore(model.zsy) + "%");

        // Practice mode sends no match id. tvGetMoney is set above before this call, and setView
        // later parses it as the available funds.
        mcWtAllwcj(this.model, this.model.equals("0") ? null : bmSjid);
	}

	/**
	 * Formats a number string to at most two decimals and keeps its sign. Empty gives "0". For
	 * "-12.3456": the digits give 12.3456, subDecimals rounds that to "12.35", and the minus is
	 * added back, giving "-12.35". A string the pattern rejects keeps the "-" result.
	 */
	String ifZore(String str){
		String result = "-";
		if (TextUtils.isEmpty(str))
			result = "0";
		else {
			String newStr = str.replace("-","");
			// The unescaped dot matches any single character, so the pattern accepts digits, at
			// most one other character, then more digits.
			if(newStr != null && newStr.matches("[0-9]*?.?[0-9]*?")){
				float money = Float.parseFloat(newStr);
				if (money!=0)
					result = "" + subDecimals("" + (money));
				else
					result = "0";
			}
			// The sign is checked on the original string because the minus was removed before
			// parsing.
			if (str.contains("-"))
				result = "-" + subDecimals(result);
		}
		return  result;
	}

	/**
	 * Cuts a decimal string to two places, rounding up when the third decimal is 5 or more. For
	 * "12.3456": i is 2, the digit at index 5 is '5', so 12.34 + 0.01 gives "12.35". Strings with
	 * two or fewer decimals come back unchanged.
	 */
	private String subDecimals(String data){		//保留两位小数
		String result = data;
		if (data.contains(".")) {
			int i = data.indexOf(".");
			if (data.length() > i+3) {
				char chatI = data.charAt(i+3);
				float floatValue = Float.parseFloat(data.substring(0,i+3));

				if (chatI >= '5') {
					floatValue = (float) (floatValue + 0.01);
				}
				// After adding 0.01 the float can print with fewer decimals, for example "1.996"
				// becomes 2.0. Then the printed value "2.0" is kept whole, because cutting it at
				// i+3 would run past its end.
				if (("" + floatValue).length() - ("" + floatValue).indexOf(".") >= 3) {
					result = ("" + floatValue).substring(0, i + 3);
				}else {
					result = "" + floatValue;
				}
			}
		}
		return result;
	}


	/**
	 * Second step of the holdings load: it appends its rows to totallList, which mcWtAllwcj must
	 * create first. It then joins the codes of all collected holdings into one list ending in a
	 * comma, such as "A,B,", and requests quotes only if that list is not empty.
	 */
	private void getGpccList(String mrlx, String sjid){
		WPRetrofitManager.builder().getHomeModel().gpccList(mrlx, sjid, new Callback<GpccListModel>() {
			@Override
			public void success(GpccListModel gpccListModel, Response response) {
				if (gpccListModel.isSuccess()) {
					if (gpccListModel.rows != null && gpccListModel.rows.size() > 0) {
						totallList.addAll(gpccListModel.rows);
					}

					String code = "";
					for (GpccListModel.Model model: totallList
							) {
						code += model.zqdm + ",";
					}
					// With no holdings no quote request is made, so the total set by changeData
					// stays.
					if (code!=null && !"".equals(code)) {
						getStockContent(code);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				showToast("访问失败");
			}
		});
	}

	/**
	 * 网络请求我的持仓页面数据
	 */
	private void getStockContent(String code) {

		// The timestamp uses the device's default time zone, down to seconds.
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date(System.currentTimeMillis());
		String time = myFmt.format(date);
		RequestParams params = new RequestParams();
		params.add("showapi_appid","YOUR_SHOWAPI_APPID");
		params.add("showapi_timestamp",time);
		params.add("showapi_sign","YOUR_SHOWAPI_SIGN");
		params.add("stocks",code);
		HttpUtil.get(WPConfig.kSHOWAPIURL + "/131-46", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Only status 200 is parsed; other statuses and failures leave the views
				// untouched.
				if (statusCode == 200) {
					try {
						String responce = new String(responseBody,"utf-8");
						Gson gson = new Gson();
						ActualWarModel model = gson.fromJson(responce,ActualWarModel.class);
						handleStocks(model);

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			}
		});
	}

	/**
	 * Pairs each returned quote with the holding whose zqdm equals the quote's market plus code,
	 * builds the display rows, and passes them to setView. How they are paired depends on the
	 * counts. With fewer quotes than holdings, every quote is checked against every holding. With
	 * equal counts, position i is tried first. With more quotes, no row is made.
	 */
	void handleStocks(ActualWarModel model){
		list = new ArrayList<>();
		DecimalFormat format = new DecimalFormat("0.00");
		DecimalFormat format1 = new DecimalFormat("0.000");
		// A nonzero result code shows the service's error text instead of rows.
		if(model.showapi_res_code == 0){
			if (model.showapi_res_body.list != null) {

					for (int i = 0; i < model.showapi_res_body.list.size() ;i++) {

						ShowapiResBodyModel.Model info = model.showapi_res_body.list.get(i);

						// Adds one row for each holding on every quote. Rows for holdings that
						// don't match the quote keep all fields null, and setView skips them.
						if (model.showapi_res_body.list.size() < totallList.size()) {
							for (int j = 0; j < totallList .size(); j++) {
								GpccListModel.Model infos = totallList.get(j);
								if (infos.gpcbj != null && !"".equals(infos.gpcbj)) {
									// Rounds the cost price to three decimals here; the
									// equal-count branch uses two.
									infos.gpcbj = format1.format(Float.parseFloat(infos.gpcbj));
								}
								ModelInfo modelInfo = new ModelInfo();
								if ((info.market+info.code).equals(infos.zqdm)) {
									modelInfo.stockCode = info.market + info.code;
									modelInfo.zqname = info.name;
									modelInfo.nowPrice = info.nowPrice;
									// A zero price in any of these forms is replaced with a value
									// derived from closePrice.
									if (info.nowPrice.equals("0") || info.nowPrice.equals("0.0") || info.nowPrice.equals("0.00") || info.nowPrice.equals("0.000")) {
										modelInfo.nowPrice = ValueUtils.getFlostValue(info.closePrice);
									}
									modelInfo.code = info.code;
									modelInfo.stockTotal = ValueUtils.getIntValue(infos.ccsl);
									modelInfo.stockNum = infos.kysl;
									modelInfo.entrustPrice = infos.gpcbj;
									if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice)) {
										// The negative case puts a minus on the formatted absolute
										// value, so 9 × -100 gives "-900.00".
										if (Float.parseFloat(info.nowPrice) * Float.parseFloat(modelInfo.stockTotal) < 0) {
											modelInfo.totalMoney = "-" + format.format(Math.abs(Float.parseFloat(info.nowPrice) * Float.parseFloat(modelInfo.stockTotal)));
										}else {
											modelInfo.totalMoney = format.format(Float.parseFloat(info.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
										}
									}
									if (null != infos.gpcbj && !"".equals(infos.gpcbj) && null != info.nowPrice && !"".equals(info.nowPrice)) {
										if ((Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj)) < 0) {
											modelInfo.diffMoney = "-" + format.format(Math.abs(Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj)));
										}else {
											modelInfo.diffMoney = format.format(Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj));
										}
									}
									if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice) && null != infos.gpcbj && !"".equals(infos.gpcbj)) {
										// Worked example: price 11 and cost 10 give (11 - 10) / 10
										// × 100 = 10, shown as "10.00". In this branch diffMoney
										// is the difference per share, with no quantity factor.
										if (((Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj)) / Float.parseFloat(infos.gpcbj)) * 100 < 0) {
											modelInfo.diffRate = "-" + format.format(Math.abs(((Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj)) / Float.parseFloat(infos.gpcbj)) * 100));
										}else {
											modelInfo.diffRate = format.format (((Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj)) / Float.parseFloat(infos.gpcbj)) * 100);
										}
									}
								}
								list.add(modelInfo);
								PLOG.kLog().i("---------------------------- list.size --------->> " + list.size());
							}

						}else if (model.showapi_res_body.list.size() == totallList.size()) {

							// Rounds holding i's cost price in place to two decimals before it is
							// used.
							if (totallList.get(i).gpcbj != null && !"".equals(totallList.get(i).gpcbj)) {
								totallList.get(i).gpcbj = format.format(Float.parseFloat(totallList.get(i).gpcbj));
							}
							// If the holding at the same position has a different code, the
							// matching holding is searched for instead. If none is found, this
							// quote adds no row.
							if (!(info.market+info.code).equals(totallList.get(i).zqdm)){

								for (int j = 0; j < totallList.size(); j++) {
									GpccListModel.Model infos = totallList.get(j);
									if ((info.market+info.code).equals(totallList.get(j).zqdm)) {
										ModelInfo modelInfo = new ModelInfo();
										modelInfo.stockCode = info.market+info.code;
										modelInfo.zqname = info.name;
										modelInfo.nowPrice = info.nowPrice;
										if (info.nowPrice.equals("0") || info.nowPrice.equals("0.0") || info.nowPrice.equals("0.00") || info.nowPrice.equals("0.000")) {
											modelInfo.nowPrice = ValueUtils.getFlostValue(info.closePrice);
										}
										modelInfo.code = info.code;
										modelInfo.stockTotal = ValueUtils.getIntValue(infos.ccsl);
										modelInfo.stockNum = infos.kysl;
										modelInfo.entrustPrice = infos.gpcbj;
										if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice)) {
											modelInfo.totalMoney = format.format((Float.parseFloat(info.nowPrice)) * Float.parseFloat(modelInfo.stockTotal));
										}
										if (null != infos.gpcbj && !"".equals(infos.gpcbj) && null != info.nowPrice && !"".equals(info.nowPrice) && null != infos.ccsl && !"".equals(infos.ccsl)) {
											float diffPrice = Float.parseFloat(info.nowPrice) - Float.parseFloat(infos.gpcbj);
											// Here diffMoney is the whole position's gain: the
											// price difference times the held quantity ccsl.
											modelInfo.diffMoney = format.format((diffPrice) * (Float.parseFloat(infos.ccsl)));
										}
										if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice) && null != infos.gpcbj && !"".equals(infos.gpcbj)) {
											modelInfo.diffRate = format.format(((Float.parseFloat(info.nowPrice) - (Float.parseFloat(infos.gpcbj))) / Float.parseFloat(infos.gpcbj)) * 100);
										}
										list.add(modelInfo);
										break;
									}
								}
								// The match was handled in the search above, so holding i must not
								// also be used for this quote.
								continue;
							}

							// The quote and holding i share a code, so the row comes straight from
							// that pair.
							ModelInfo modelInfo = new ModelInfo();
							modelInfo.stockCode = info.market+info.code;
							modelInfo.code = info.code;
							modelInfo.nowPrice = info.nowPrice;
							if (info.nowPrice.equals("0") || info.nowPrice.equals("0.0") || info.nowPrice.equals("0.00") || info.nowPrice.equals("0.000")) {
								modelInfo.nowPrice = ValueUtils.getFlostValue(info.closePrice);
							}
							modelInfo.zqname = info.name;
							modelInfo.stockTotal = ValueUtils.getIntValue(totallList.get(i).ccsl);
							modelInfo.stockNum = totallList.get(i).kysl;
							modelInfo.entrustPrice = totallList.get(i).gpcbj;
							if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice)) {
								modelInfo.totalMoney = format.format(Float.parseFloat(info.nowPrice) * Float.parseFloat(modelInfo.stockTotal));
							}
							if (null != totallList.get(i).gpcbj && !"".equals(totallList.get(i).gpcbj) && null != info.nowPrice && !"".equals(info.nowPrice) && null != totallList.get(i).ccsl && !"".equals(totallList.get(i).ccsl)) {
								float diff = Float.parseFloat(info.nowPrice) - Float.parseFloat(totallList.get(i).gpcbj);
								modelInfo.diffMoney = format.format(Float.parseFloat(totallList.get(i).ccsl) * diff);
							}
							if (null != modelInfo.stockTotal && !"".equals(modelInfo.stockTotal) && null != info.nowPrice && !"".equals(info.nowPrice) && null != totallList.get(i).gpcbj && !"".equals(totallList.get(i).gpcbj)) {
								modelInfo.diffRate = format.format(((Float.parseFloat(info.nowPrice) - Float.parseFloat(totallList.get(i).gpcbj)) / Float.parseFloat(totallList.get(i).gpcbj)) * 100);
							}
							list.add(modelInfo);
						}
					}
					// Runs even when no rows were built; setView then leaves the total alone.
					setView(list);
			}
		}else {
			showToast(model.showapi_res_error);
		}
	}

	/**
	 * Loads djzc for the given mode, as two-decimal text. It is not chained to the holdings load,
	 * so it can arrive before or after setView.
	 */
	public void getMrWcjzc(String mrlx){
		WPRetrofitManager.builder().getHomeModel().mrWcjzc(mrlx, new Callback<MrWcjzcModel>() {
			@Override
			public void success(MrWcjzcModel mrWcjzcModel, Response response) {
				if (mrWcjzcModel.isSuccess()) {
					djzc = ValueUtils.getFlostTwoValue(mrWcjzcModel.djzc);
					PLOG.kLog().i("-------------------------- ValueUtils.getFlostValue(mrWcjzcModel.djzc) -------->> "+mrWcjzcModel.djzc);
				}
			}

			@Override
			public void failure(RetrofitError error) {

			}
		});
	}

	/**
	 * Formats to two decimals; null or empty gives "0". For "2250.0" the result is "2250.00"; a
	 * negative input keeps its minus ahead of the formatted absolute value.
	 */
	private String getString(String str){
		String strNum;
		if (str == null || "".equals(str)) {
			strNum = "0";
		}else {
			DecimalFormat format = new DecimalFormat("0.00");
			if (str.startsWith("-")) {
				float allZyf = Float.parseFloat(str);
				strNum = "-" + format.format(Math.abs(allZyf));
			}else {
				float allZyf = Float.parseFloat(str);
				strNum = format.format(allZyf);
			}
		}
		return strNum;
	}


	/**
	 * Replaces the total shown by changeData with available funds plus market value plus djzc.
	 * Only rows with quantity, price, cost and diffMoney all present are counted.
	 */
	private void setView(List<ModelInfo> list) {
		if (null != list && list.size() > 0) {
			float ycy = 0;//证券市值
			float tdyk = 0;

			for (ModelInfo info: list) {
				// This skips the blank rows that handleStocks adds for holdings that don't match a
				// quote.
				if (info.stockTotal != null && !info.stockTotal.equals("") && info.nowPrice != null && info.entrustPrice != null && !info.entrustPrice.equals("") && !"".equals(info.nowPrice) && info.diffMoney != null && !"".equals(info.diffMoney)) {
					float zsl = Float.parseFloat(info.stockTotal);
					float zqsz = zsl * Float.parseFloat(info.nowPrice);
					ycy += zqsz;
					float moneyFloat = zsl * (Float.parseFloat(info.nowPrice) - Float.parseFloat(info.entrustPrice));//浮动盈亏
					tdyk += moneyFloat;
				}
			}
			// Available funds are read back from the text that ifZore wrote in changeData, so "-"
			// and empty both count as 0.
			String money = tvGetMoney.getText().toString();
			if (null == money || money.length() == 0 || money.equals("-")) {
				money = "0";
			}
			float ky = Float.parseFloat(money);

			// Example: funds 1000, 100 shares at 10.5 (market value 1050) and djzc 200 give 2250,
			// shown as "2250.00".
			float zzc = ky + ycy + Float.parseFloat(djzc);
			PLOG.kLog().i("----------------- djzc ----->> " + djzc);
			tvTotalMoney.setText(getString(""+zzc));

		}
	}

	/**
	 * One display row per matched holding, filled by handleStocks and summed by setView. Every
	 * field is kept as text, and fields the branch does not set stay null.
	 */
	class ModelInfo {
		public String zqname;
		public String stockTotal;
		public String code;
		public String stockNum;
		public String stockCode;
		public String nowPrice;
		public String totalMoney;
		public String diffMoney;
		public String diffRate;
		public String entrustPrice;
	}


}
