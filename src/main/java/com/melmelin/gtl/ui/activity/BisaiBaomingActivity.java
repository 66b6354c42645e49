/*
 * Shows one simulated contest, passed in as JSON, and lets the user register for it, leave it,
 * view its ranking or open an external account link. onCreate decodes the "json" extra into item
 * and takes sjid from it, then starts two independent server calls: isJoin() decides whether the
 * join or the exit button shows, and mnSjZdDetail() supplies url and the account button's
 * visibility; setView() fills the text fields at once. Registering goes through onClick, which may
 * first collect a contact in a dialog, then through getSjsId(), which checks for an existing
 * registration before moving to the next screen.
 */
package com.melmelin.gtl.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.models.BisaiInfoModel;
import com.melmelin.gtl.models.GetYhSjsInfo;
import com.melmelin.gtl.models.MoniBisaiBiaolieModel;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.unti.GetDataUtils;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.ImageUrlHelper;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BisaiBaomingActivity extends BaseActionBarActivity {
    @Bind(R.id.bisaibaoming_to_exit)
    Button toExit;
    @Bind(R.id.bisaibaoming_to_join)
    Button toJoin;
    @Bind(R.id.bisaibaoming_to_look_ranking)
    RelativeLayout toLookRanking;
    /**
     * Contest row decoded in onCreate; setView reads it and getSjsId serializes it again for the
     * next screen.
     */
    MoniBisaiBiaolieModel.RowsEntity item;
    @Bind(R.id.iv_throwname_headpicture)
    RoundedImageView imageView;
    @Bind(R.id.btn_open_an_account)
    Button btnOpenAnAccount;
    private String json;
    private String imgUrl;
    private String type;
    /**
     * Link target for the account button; it stays empty until mnSjZdDetail receives a non-empty
     * url, which is also the only case that makes that button visible.
     */
    private String url = "";

    /**
     * Contest id from item.id; used to choose the join or exit state, to leave the contest and as
     * the ranking screen's extra.
     */
    private String sjid = "";
    private boolean isJoin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bisaibaoming);
        setTitleName("比赛报名", null, false);
        // The "json" extra must hold a RowsEntity; item is dereferenced right after decoding.
        json = getIntent().getStringExtra("json");
        type = getIntent().getStringExtra("type");
        item = new Gson().fromJson(json, MoniBisaiBiaolieModel.RowsEntity.class);
        imgUrl = ImageUrlHelper.formatUrl(item.fmtp);
        sjid = item.id;
        // sjid is assigned just above because the isJoin callback and mnSjZdDetail both read it.
        isJoin();
        PLOG.kLog().i("-----------------  sjid ------>> " + sjid);
        PLOG.jLog().e("json================>" + json);
        Picasso.with(this).load(imgUrl).placeholder(R.drawable.no_photo).into(imageView);
        PLOG.jLog().e("item================>" + item);
        // The activity handles clicks for all four controls itself, and onClick dispatches on the
        // view id.
        toJoin.setOnClickListener(this);
        toLookRanking.setOnClickListener(this);
        toExit.setOnClickListener(this);
        btnOpenAnAccount.setOnClickListener(this);
        mnSjZdDetail(sjid);
        setView();
    }

    /**
     * Copies item's fields straight into the labels; the sign-up count falls back to "0" when bmsl
     * is null or empty, e.g. bmsl "" shows 0.
     */
    void setView() {
        TextView tv_game_name = (TextView) findViewById(R.id.tv_thorwname_name);
        TextView tv_start_time = (TextView) findViewById(R.id.start_time);
        TextView tv_end_time = (TextView) findViewById(R.id.end_time);
        TextView tv_chushi = (TextView) findViewById(R.id.chushi);
        TextView tv_bsjl = (TextView) findViewById(R.id.bsjl);
        TextView tv_baoming_num = (TextView) findViewById(R.id.tv_baoming_nummber);
        tv_game_name.setText(item.sjName);
        tv_start_time.setText("开始时间:" + item.sjBeginTime);
        tv_end_time.setText("结束时间:" + item.sjEndTime);
        tv_chushi.setText("初始资金:" + item.chuShi);
        tv_bsjl.setText(item.sjDwJl);
        tv_baoming_num.setText((item.bmsl != null && !item.bmsl.equals("")) ? item.bmsl : "0");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bisaibaoming_to_join:
                Log.i("baoming=========>", "baoming");
                // The contact dialog appears only when both the stored real name and the stored
                // mailbox are null or empty; if either is set, registration goes straight to
                // getSjsId.
                if ((UserGlobal.getInstance().getZsname() == null || "".equals(UserGlobal.getInstance().getZsname())) &&
                        (UserGlobal.getInstance().getYhyx() == null || "".equals(UserGlobal.getInstance().getYhyx()))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    View view = getLayoutInflater().inflate(R.layout.dialog_item, null);
                    LinearLayout llName = (LinearLayout) view.findViewById(R.id.layout_name);
                    // Only the contact field is collected here, so the name row is hidden.
                    llName.setVisibility(View.GONE);

                    final EditText editName = (EditText) view.findViewById(R.id.edit_name);

                    final EditText editMail = (EditText) view.findViewById(R.id.edit_mail);

                    TextView tvEnsure = (TextView) view.findViewById(R.id.tv_ensure);
                    tvEnsure.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty contact stops here with a prompt and no request is sent.
                            if (editMail.getText().toString() == null || "".equals(editMail.getText().toString())) {
                                showToast("请输入您的联系方式");
                            } else {
                                // The request carries a fixed name string with the typed contact;
                                // the name field's text is not sent.
                                WPRetrofitManager.builder().getHomeModel().yhtjxx(
                                        "不传真实姓名", editMail.getText().toString(),
                                        new Callback<BaseModel>() {
                                            @Override
                                            public void success(BaseModel baseModel, Response response) {
                                                if (baseModel.isSuccess()) {
                                                    // Success also needs errorCode, as a string, to
                                                    // equal "0"; then both values are stored globally,
                                                    // the server message is shown and registration
                                                    // continues, while any other code only shows the
                                                    // message.
                                                    if((baseModel.errorCode + "").equals("0")){
                                                        UserGlobal.getInstance().setZsname(editName.getText().toString());
                                                        UserGlobal.getInstance().setYhyx(editMail.getText().toString());
                                                        showToast(baseModel.errorMsg);
                                                        getSjsId();
                                                    }else{
                                                        showToast(baseModel.errorMsg);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void failure(RetrofitError error) {
                                                // A network or server failure only prompts for
                                                // re-entry; the dialog stays open.
                                                showToast("验证失败，请重新输入");
                                            }
                                        });
                            }

                        }
                    });
                    builder.setView(view);
                    builder.create().show();
                } else {
                    getSjsId();
                }
                break;
            case R.id.bisaibaoming_to_exit:
                // Leaving needs confirmation; the positive button calls exitGame with the current
                // sjid.
                showChooseDialog("提示", "您确定要退出吗", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitGame(sjid);
                    }
                });
                break;
            case R.id.btn_open_an_account:
                // The link opens in an external browser only when hasBrowser reports one;
                // otherwise a toast is shown.
                if (GetDataUtils.builder(getApplicationContext()).hasBrowser()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else {
                    showToast("您还么有安装浏览器");
                }
                break;
            case R.id.bisaibaoming_to_look_ranking:
                // The ranking screen receives the contest id under the "sjid" key.
                startActivity(new Intent().putExtra("sjid", sjid).setClass(this, ActualWarRateActivity.class));

                break;
        }
    }

    /**
     * 获取用户的当前模拟和当前比赛的json串
     */
    private void isJoin() {
        // Fetches the user's current contest info; when the registered contest id dqBmsjs equals
        // sjid, the exit button shows and join hides, otherwise the reverse. An empty sjid or a
        // non-success response leaves the buttons as the layout set them.
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(
                new Callback<GetYhSjsInfo>() {
                    @Override
                    public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                        if (getYhSjsInfo.isSuccess()) {
                            String dqsjs = getYhSjsInfo.dqsjs;
                            String dqBmsjsId = getYhSjsInfo.dqBmsjs;
                            if (sjid == null || "".equals(sjid)) {
                                return;
                            }
                            if (sjid.equals(dqBmsjsId)) {
                                isJoin = false;
                                toExit.setVisibility(View.VISIBLE);
                                toJoin.setVisibility(View.GONE);
                            } else {
                                toExit.setVisibility(View.GONE);
                                toJoin.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the screen falls back to the unregistered state: join shown,
                        // exit hidden.
                        showToast("报名失败");
                        isJoin = true;
                        toJoin.setVisibility(View.VISIBLE);
                        toExit.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * 报名
     */
    private void getSjsId() {
        // Fetches registration status again at click time; any non-empty dqBmsjs, whether for this
        // contest or another, blocks with an already-registered toast, and only an empty one moves
        // on.
        WPRetrofitManager.builder().getHomeModel().getYhSjsInfo(
                new Callback<GetYhSjsInfo>() {
                    @Override
                    public void success(GetYhSjsInfo getYhSjsInfo, Response response) {
                        if (getYhSjsInfo.isSuccess()) {
                            String dqsjs = getYhSjsInfo.dqsjs;
                            String dqBmsjsId = getYhSjsInfo.dqBmsjs;
                            if (dqBmsjsId != null && !dqBmsjsId.equals("")) {
                                showToast("你已经报过名啦");
                            } else {
                                // The next screen gets type "sj" and the contest as JSON; finish()
                                // then removes this screen from the back stack.
                                startActivity(new Intent().putExtra("type", "sj").putExtra("json",
                                        new Gson().toJson(item)).setClass(BisaiBaomingActivity.this, ActualWarGoldPaySucceseActivity.class));
                                finish();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("报名失败");
                    }
                });
    }


    /**
     * 退出比赛
     *
     * @param ActualBattleid
     */
    private void exitGame(String ActualBattleid) {
        // Leaves the contest with the given id; only a success response switches the buttons back
        // to the join state, and every other outcome shows an exit-failed toast.
        WPRetrofitManager.builder().getHomeModel().tcdqsjs(
                ActualBattleid,
                new Callback<BaseModel>() {

                    @Override
                    public void success(BaseModel baseModel, Response response) {
                        if (baseModel.isSuccess()) {
                            showToast("退出成功");
                            toExit.setVisibility(View.GONE);
                            toJoin.setVisibility(View.VISIBLE);
                        } else {
                            showToast("退出失败");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        showToast("退出失败");
                    }
                });
    }

    /**
     * 模拟赛制详情
     *
     * @param sjid
     */
    private void mnSjZdDetail(String sjid) {
        // Loads contest details; a successful response with a non-empty url stores it and shows
        // the account button, an empty url hides it, a non-success response changes nothing and a
        // network failure hides it.
        WPRetrofitManager.builder().getHomeModel().mnSjZdDetail(
                sjid,
                new Callback<BisaiInfoModel>() {
                    @Override
                    public void success(BisaiInfoModel bisaiInfoModel, Response response) {
                        if (bisaiInfoModel.isSuccess()) {
                            if (!StringUtils.isEmpty(bisaiInfoModel.url)) {
                                btnOpenAnAccount.setVisibility(View.VISIBLE);
                                url = bisaiInfoModel.url;
                            } else {
                                btnOpenAnAccount.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        btnOpenAnAccount.setVisibility(View.GONE);
                    }
                });
    }

}
