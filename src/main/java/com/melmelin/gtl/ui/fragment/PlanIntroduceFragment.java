/*
 * Shows the detail summary of one plan. onCreateView inflates the layout and caches its views.
 * Each time the fragment is flagged visible to the user, getData requests the record for the
 * "tgid" argument and copies its fields into the text views. The inner PlanIntroduceModel holds
 * the response fields that the callback reads. The base-class hooks initView, initData and
 * processClick are left empty, so all setup runs through onCreateView.
 */
package com.melmelin.gtl.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.models.BaseModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;

import retrofit.RetrofitError;
import retrofit.client.Response;

/** 
 * 
 * 方案简介
 */
public class PlanIntroduceFragment extends BaseFragment {
    private View view;
    private TextView tvIntroduceTitle;
    private TextView tvIntroduceBondName;
    private ImageView imageView;
    private TextView tvPlanIntroduceName;
    private TextView tvIntroduceRanking;
    private TextView tvIntroduceEarningsRate;
    private TextView tvIntroduceContent;

    @Override
    public View onCreateView(LayoutInflater inflater,ViewGroup container,
                             Bundle savedInstanceState){
        // Inflated with attachToRoot false, because the fragment manager adds the returned view to
        // the container itself.
        view = inflater.inflate(R.layout.fragment_plan_introduce, container, false);
        initUI(view);
        return view;
    }

    /**
     * Caches each view once per inflation. The success callback writes into these fields, so they
     * must be set before a response arrives.
     */
    private void initUI(View view) {
        imageView = (ImageView)view.findViewById(R.id.iv_stock_index);
        tvPlanIntroduceName = (TextView)view.findViewById(R.id.tv_plan_introduce_name);
        tvIntroduceTitle = (TextView)view.findViewById(R.id.tv_introduce_title);
        tvIntroduceBondName = (TextView)view.findViewById(R.id.tv_introduce_bond_name);
        tvIntroduceRanking = (TextView)view.findViewById(R.id.tv_introduce_ranking);
        tvIntroduceEarningsRate = (TextView)view.findViewById(R.id.tv_introduce_earnings_rate);
        tvIntroduceContent = (TextView)view.findViewById(R.id.tv_introduce_content);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getUserVisibleHint is read back after the super call, so the fetch runs each time the
        // page becomes visible and never when it is hidden.
        if (getUserVisibleHint()) {
            getData();
        }
    }

    public void getData(){
        // Needs arguments that hold a "tgid" string. The value is passed unchanged as the id to
        // lcjhDetail.
        String id = getArguments().getString("tgid");
        WPRetrofitManager.builder().getHomeModel().lcjhDetail(id, new MyCallBack<PlanIntroduceModel>() {
            @Override
            public void success(PlanIntroduceModel planIntroduceModel, Response response) {
                tvPlanIntroduceName.setText(planIntroduceModel.userName.toString());
                tvIntroduceTitle.setText(planIntroduceModel.jhbt.toString());
                tvIntroduceBondName.setText(planIntroduceModel.yjsyl.toString()+"%");
                // An absent or empty yjzsx shows a bare "0" with no percent sign, while a value
                // such as "12" shows as "12%".
                if (planIntroduceModel.yjzsx == null || "".equals(planIntroduceModel.yjzsx)){
                    tvIntroduceRanking.setText("0");
                }else {
                    tvIntroduceRanking.setText(planIntroduceModel.yjzsx.toString()+"%");
                }
                // fwf is shown with a yuan sign in front, so "30" reads "￥30".
                tvIntroduceEarningsRate.setText("￥"+planIntroduceModel.fwf.toString());
                tvIntroduceContent.setText(planIntroduceModel.jhjj.toString());
            }

            // On failure nothing is changed, so the views keep whatever text the layout gave them.
            @Override
            public void failure(RetrofitError error) {

            }
        });

    }

    /**
     * Response shape for lcjhDetail. The success callback reads only userName, jhbt, yjsyl, yjzsx,
     * fwf and jhjj.
     */
    public class PlanIntroduceModel extends BaseModel{

        public String id;
        public String status;
        public String jgmc;
        public String yjsyl;
        public String yjzsx;
        public String fwf;
        public String state;
        public String userId;
        public String userName;
        public String images;
        public String jzsssj;
        public String jhwjrq;
        public String jhqdsj;
        public String fssj;
        public String jhbt;
        public String jhjj;

    }
}
