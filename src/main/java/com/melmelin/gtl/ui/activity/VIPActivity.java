/*
 * Collects a VIP application form, or a shorter 牛人 form when the launching intent carries
 * type=true, validates it and submits it through the home model's vipApplication call. onCreate
 * reads that flag into isPostGu, hides the extra rows in that case, creates the 60-second resend
 * timer and tracks the radio choice in str_xfxyy. Clicks arrive through the generated ViewBinder:
 * the code button requests an SMS code and starts the timer, the risk-preference field opens a
 * dropdown, and submit checks the inputs in turn before sending. A successful submission closes
 * the screen and saves a flag in shared preferences.
 */
package com.melmelin.gtl.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.smssdk.SMSSDK;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.mypopwindow.AbstractSpinerAdapter;
import com.melmelin.gtl.mypopwindow.SpinerPopWindow;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class VIPActivity extends BaseActionBarActivity{

	@Bind(R.id.vip_username)
	protected EditText vip_username;

	@Bind(R.id.vip_realname)
	protected EditText vip_realname;

	@Bind(R.id.vip_cardid)
	protected EditText vip_cardid;

	@Bind(R.id.vip_phone)
	protected EditText vip_phone;

	@Bind(R.id.vip_yzm)
	protected TextView tvVipYzm;

	@Bind(R.id.vip_phone_yzm)
	protected EditText vip_phone_yzm;

	@Bind(R.id.vip_jzd)
	protected EditText vip_jzd;

	@Bind(R.id.vip_jtldzc)
	protected EditText vip_jtldzc;

	@Bind(R.id.vip_jtgdzc)
	protected EditText vip_jtgdzc;

	@Bind(R.id.vip_cytzsd)
	protected EditText vip_cytzsd;

	@Bind(R.id.vip_tzfxxh)
	protected EditText vip_tzfxxh;

	@Bind(R.id.group_btn)
	RadioGroup radioGroup;

	@Bind(R.id.bt_yes)
    RadioButton radioButtonYes;

	@Bind(R.id.bt_no)
    RadioButton radioButtonNo;

	Button commit;

	private EditText et_username,et_realname,et_cardid,et_phone,et_jzd;

	private String  str_username=null,str_realname=null,str_cardid=null,str_phone=null,str_phone_yzm=null,str_jzd=null,
			        str_jtldzc=null,str_jtgdzc =null ,str_cytzsd =null,str_tzfxxh =null,str_xfxyy=null;



	/**
	 * Created in onCreate before any click can arrive and started by phoneNummber.
	 */
	private TimeCount time;

	/**
	 * Built on the first typeLike call; likeList shows it and needs it to exist already.
	 */
	SpinerPopWindow spinerPopWindow;

	/**
	 * Backs the dropdown; onItemClick copies the entry at the chosen position into vip_tzfxxh.
	 */
	List<String> list = new ArrayList<>();

	/**
	 * Set once in onCreate from the intent; it decides which inputs are checked and whether "n" or
	 * "v" is sent as the user type.
	 */
	private boolean isPostGu = false;

	@OnClick(R.id.vip_commit)
	void vipShenQing(){

		// Checks run top to bottom and stop at the first empty input, so only one toast shows per
		// tap; values are trimmed, so an input of only spaces counts as empty.
		str_username = vip_username.getText().toString().trim();
		if(StringUtils.isEmpty(str_username)){
			showToast("用户名为空");
			return;
		}

		str_realname = vip_realname.getText().toString().trim();
		if(StringUtils.isEmpty(str_realname)){
			showToast("真实姓名为空");
			return;
		}

		str_cardid = vip_cardid.getText().toString().trim();
		if(StringUtils.isEmpty(str_cardid)){
			showToast("身份证号码为空");
			return;
		}

		str_cytzsd = vip_cytzsd.getText().toString().trim();
		if(StringUtils.isEmpty(str_cytzsd)){
			showToast("投资手段为空");
			return;
		}

		// With isPostGu true these rows are hidden and skipped, so str_phone, str_jzd, str_jtldzc,
		// str_jtgdzc and str_tzfxxh go out with whatever they last held, null unless set earlier.
		if(!isPostGu) {
			//不是牛人
			str_phone = vip_phone.getText().toString().trim();
			if (StringUtils.isEmpty(str_phone)) {
				showToast("手机号为空");
				return;
			}

			// The SMS code is checked for emptiness only, and it is not passed to vipApplication.
			str_phone_yzm=vip_phone_yzm.getText().toString().trim();
			if (StringUtils.isEmpty(str_phone_yzm)) {
				showToast("验证码为空");
				return;
			}

			str_jzd = vip_jzd.getText().toString().trim();
			if (StringUtils.isEmpty(str_jzd)) {
				showToast("居住地为空");
				return;
			}

			str_jtldzc = vip_jtldzc.getText().toString().trim();
			if (StringUtils.isEmpty(str_jtldzc)) {
				showToast("家庭流动资产为空");
				return;
			}

			str_jtgdzc = vip_jtgdzc.getText().toString().trim();
			if (StringUtils.isEmpty(str_jtgdzc)) {
				showToast("家庭固定资产为空");
				return;
			}

			str_tzfxxh = vip_tzfxxh.getText().toString().trim();
			if (StringUtils.isEmpty(str_tzfxxh)) {
				showToast("投资风险喜好");
				return;
			}

		}


		// Both branches send the same values; only the trailing user type differs.
		if(isPostGu){
			vipApplication(str_username,str_realname,str_cardid,str_jzd,str_phone,str_jtldzc,str_jtgdzc,str_cytzsd,
					str_tzfxxh,str_xfxyy,"n");
		}else {
			vipApplication(str_username,str_realname,str_cardid,str_jzd,str_phone,str_jtldzc,str_jtgdzc,str_cytzsd,
					str_tzfxxh,str_xfxyy,"v");
		}



	}

	/**
	 * Vip申请输入参数
	 * @param userName         用户名
	 * @param realName         真实姓名
	 * @param cardId           身份证号码
	 * @param jzd              居住地
	 * @param phone            手机号码
	 * @param jtldzc           家庭流动资产
	 * @param jtgdzc           家庭固定资产
	 * @param cytzsd           常用投资手段
	 * @param tzfxxh           投资风险偏好
	 * @param xfxyy            是否能接受跟投
	 * @param usertype         是否为牛人
	 */
	private void vipApplication(String userName,String realName,String cardId,String jzd,String phone,String jtldzc,
								String jtgdzc ,String cytzsd ,String tzfxxh ,String xfxyy,String usertype){


		// The request runs asynchronously, so vipShenQing returns before success or failure is
		// called.
		WPRetrofitManager.builder().getHomeModel()
				.vipApplication("",userName,realName,cardId,jzd,phone,jtldzc,jtgdzc,cytzsd,
						tzfxxh,xfxyy,usertype, new MyCallBack<BaseModel>() {
					@Override
					public void success(BaseModel baseModel, Response response) {


						// A rejection that still arrives as a normal response lands in the else
						// branch and shows the server's errorMsg.
						if (baseModel.isSuccess()) {
							VIPActivity.this.showToast("申请成功");
							// finish only schedules the close, so the preference write below still
							// runs; commit writes it synchronously and VIP_State/state is true for
							// later reads.
							VIPActivity.this.finish();
							SharedPreferences sharedPreferences = getSharedPreferences
									("VIP_State", MODE_PRIVATE);
							SharedPreferences.Editor editor =  sharedPreferences.edit();
							editor.putBoolean("state",true);
							editor.commit();
						}else {
							VIPActivity.this.showToast(baseModel.errorMsg);
						}
					}
					@Override
					public void failure(RetrofitError error) {

						// Network or conversion errors land here; the screen is not finished, so
						// the input stays and submit can be tapped again.
						VIPActivity.this.showToast("提交失败");
					}
				});
	}



	@OnClick(R.id.vip_yzm)
	void phoneNummber(){

		// Unlike vipShenQing, the text is not trimmed, so a number with a trailing space is 12
		// characters long and gets the wrong-number toast.
		str_phone = vip_phone.getText().toString();
		// 判断手机号码是否是11位
		if (TextUtils.isEmpty(str_phone)) {
			showToast("请输入手机号!");
			return;
		}else {
			// Only the length is checked, so any 11 characters pass, digits or not.
			if(str_phone.length() != 11){
				showToast("请输入正确的手机号!");
				return;
			} else {
				WPProgressHUD.showDialog(this, "获取中", true).show();
				//向SMSSDK发送获取短信验证码的请求。
				SMSSDK.getVerificationCode("86", str_phone);
				// No result event is registered, so nothing else would end the wait.
				WPProgressHUD.disMissDialog();
			    // The countdown and the disabled button keep a new request from being made until
			    // onFinish re-enables it about 60 seconds later.
			    time.start();
				//设置不可点击
				tvVipYzm.setEnabled(false);
			}
		}
	}

	/**
	 * 类型可选择的
	 */
	@OnClick(R.id.vip_tzfxxh)
	void typeLike(){

		chooseLikeType();

	}


	private void chooseLikeType(){

		// The first call builds the popup, fills the list and replaces the bound click listener on
		// vip_tzfxxh, so later taps go straight to likeList; the popup is not shown on this first
		// tap.
		spinerPopWindow = new SpinerPopWindow(this);

		vip_tzfxxh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				likeList();
			}
		});

		String[] strings={"保守型投资者","中庸保守型投资者","中庸型投资者","中庸进取型投资者","进取型投资者"};

		for(int i=0;i<strings.length;i++){
			list.add(strings[i]);
		}
		spinerPopWindow.refreshData(list, 0);
		//回调获取指定item的值
		spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
			@Override
			public void onItemClick(int pos) {
				// Positions outside the five entries, such as -1, are ignored and the field keeps
				// its text.
				if (pos >= 0 && pos < list.size()) {
					String value = list.get(pos);
					vip_tzfxxh.setText(value);
				}
		    }
	    });
	}


	private void likeList(){
		// Matching the popup width to the field keeps the dropdown aligned under it.
		spinerPopWindow.setWidth(vip_tzfxxh.getWidth());
		spinerPopWindow.showAsDropDown(vip_tzfxxh);
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
		time=null;
		// This removes every SMSSDK event handler, not only ones added for this screen.
		SMSSDK.unregisterAllEventHandler();
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip);


		Intent intent = getIntent();

		// A missing extra defaults to false, which gives the full VIP form.
		isPostGu = intent.getBooleanExtra("type",false);
		if(isPostGu){
			setTitleName("牛人申请表",null,false);
			//隐藏页面
			hideView();
		}else {
			setTitleName("VIP申请表","",false);
		}

		// 60000 ms in total with a 1000 ms tick, so onTick runs about once a second for a minute.
		time = new TimeCount(60000, 1000);

        //设置默认值
        radioButtonYes.setChecked(true);
        // the shown default is sent too; a 牛人 form hides the choice and leaves it null
        if (!isPostGu) {
            str_xfxyy = radioButtonYes.getText().toString().trim();
        }

        //监听RadioGroup的变化
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Attached after the default was checked, so this runs only on later changes; the
				// chosen button's label text, not its id, becomes str_xfxyy, and other ids leave
				// it unchanged.
				if(checkedId == radioButtonYes.getId()){
					str_xfxyy = radioButtonYes.getText().toString().trim();
				}
				else if(checkedId == radioButtonNo.getId()){
					str_xfxyy = radioButtonNo.getText().toString().trim();
				}

			}
		});

	}

	private void hideView(){
		// Hides the phone, residence, asset, risk-preference and radio rows; vipShenQing skips the
		// matching checks when isPostGu is true.
		findViewById(R.id.ll_phone).setVisibility(View.GONE);
		findViewById(R.id.ll_jzd).setVisibility(View.GONE);
		findViewById(R.id.ll_jtldzc).setVisibility(View.GONE);
		findViewById(R.id.ll_jtgdzc).setVisibility(View.GONE);
		findViewById(R.id.ll_tzfxxh).setVisibility(View.GONE);
		findViewById(R.id.ll_group_btn).setVisibility(View.GONE);
	}

	/**
	 * Countdown for resending the code: it greys out and disables the get-code button (vip_yzm),
	 * then re-enables it when the time runs out.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Restores the label and yellow background and re-enables the button, so another code
			// can be requested.
			tvVipYzm.setText("重新验证");
			tvVipYzm.setBackgroundColor(getResources().getColor(R.color
					.throwname_text_yellow));
			tvVipYzm.setEnabled(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tvVipYzm.setBackgroundColor(Color.GRAY);
			// Whole seconds left come from integer division, e.g. 45300 ms shows as 45秒.
			tvVipYzm.setText(millisUntilFinished / 1000 + "秒");
		}
	}


}
