/*
 * Shows a set of entry buttons and sends each tap to a screen, routing users with no stored user
 * id to login first for most entries. onCreateView inflates the layout; onResume then looks up the
 * buttons in that view and registers the fragment as their click listener; onClick branches on the
 * tapped view's id. The "must answer" entry first asks GetMyUserType for the user's type and only
 * then chooses between two screens based on that type.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.GetMyUserType;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.ui.activity.AMatchActivity;
import com.melmelin.gtl.ui.activity.ActualWarActivity;
import com.melmelin.gtl.ui.activity.BiSaiActivity;
import com.melmelin.gtl.ui.activity.CxAnswerMustActivity;
import com.melmelin.gtl.ui.activity.CxAnswerMustInvestorActivity;
import com.melmelin.gtl.ui.activity.CxPubCircleActivity;
import com.melmelin.gtl.ui.activity.FunActivity;
import com.melmelin.gtl.ui.activity.NewLineActivity;
import com.melmelin.gtl.ui.activity.StudyOptionalStockActivity;
import com.melmelin.gtl.unti.PLOG;
import com.melmelin.gtl.unti.alluntils.StringUtils;

public class FiveTopFragment extends BaseFragment {
    /**
     * The view this fragment inflated; it must be detached from any old parent before a new one
     * is inflated.
     */
    private View view;
    /**
     * The button fields are filled by unitUi from the inflated view, so they stay null until the
     * first onResume.
     */
    private TextView tvTouGuQuanBtn;
    private TextView tvYouWenBiDaBtn;
    private TextView tvShiZanXiuBtn;
    private TextView tvXinWenXianBtn;
    private TextView tvGuQuBaBtn;
    private TextView tvZiXuan;
    private TextView tvCanSai;
    private TextView tvMatch;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // If inflation throws InflateException, the exception is swallowed and the previous
        // view (possibly null) is returned instead.
        try {
            // attachToRoot is false, so the fragment framework, not the inflater, adds the
            // returned view to container.
            view = inflater.inflate(R.layout.fragment_five_top, container, false);
        } catch (InflateException e) {

        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lookups and listeners are redone on every resume, so returning from any launched screen
        // binds the same views again. This needs view to be non-null, meaning onCreateView must
        // have inflated successfully.
        unitUi();
    }

    private void unitUi() {
        tvTouGuQuanBtn = (TextView) view.findViewById(R.id.tv_tou_gu_quan);
        tvYouWenBiDaBtn = (TextView) view.findViewById(R.id.tv_must_answer);
        tvShiZanXiuBtn = (TextView) view.findViewById(R.id.tv_actual_show);
        tvXinWenXianBtn = (TextView) view.findViewById(R.id.tv_news_line);
        tvCanSai = (TextView) view.findViewById(R.id.tv_tou_gu_cansai);
        tvMatch = (TextView) view.findViewById(R.id.tv_match);// 大赛点击
        tvGuQuBaBtn = (TextView) view.findViewById(R.id.tv_shares_of_boring);
        tvZiXuan = (TextView) view.findViewById(R.id.tv_zixuan);

        // Passing this relies on the fragment acting as a View.OnClickListener; every tap on these
        // eight views arrives in onClick below.
        tvGuQuBaBtn.setOnClickListener(this);
        tvTouGuQuanBtn.setOnClickListener(this);
        tvYouWenBiDaBtn.setOnClickListener(this);
        tvShiZanXiuBtn.setOnClickListener(this);
        tvXinWenXianBtn.setOnClickListener(this);
        tvZiXuan.setOnClickListener(this);
        tvCanSai.setOnClickListener(this);
        tvMatch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id is read once per tap, and StringUtils.isEmpty on it decides whether a gated entry
        // opens its screen or a LoginIntent.
        String userid = UserGlobal.getInstance().getUserid();
        switch (v.getId()) {
            case R.id.tv_actual_show:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(new LoginIntent(getActivity()));
                }else {
                    getActivity().startActivity(new Intent(getActivity(), ActualWarActivity.class));
                }
                break;
            // The match, news line and shares-of-boring entries open without any login check; the
            // other five are gated on userid.
            case R.id.tv_match:
                startActivity(new Intent(getActivity(), AMatchActivity.class));
                break;
            case R.id.tv_tou_gu_cansai:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(new LoginIntent(getActivity()));
                }else {
                    startActivity(new Intent(getActivity(), BiSaiActivity.class));
                }
                break;
            case R.id.tv_must_answer:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(new LoginIntent(getActivity()));
                } else {
                    // The screen is chosen only after GetMyUserType reports back through myType,
                    // which then reads the type from UserGlobal. A type of "2" opens
                    // CxAnswerMustActivity. Any other value, including null, opens
                    // CxAnswerMustInvestorActivity.
                    new GetMyUserType(getActivity(), new GetMyUserType.successGetType() {
                        @Override
                        public void myType() {
                            String useridType = UserGlobal.getInstance().getUserType();
                            if ("2".equals(useridType)) {
                                FiveTopFragment.this.startActivity(new Intent(getActivity(), CxAnswerMustActivity.class));
                            } else {
                                FiveTopFragment.this.startActivity(new Intent(getActivity(), CxAnswerMustInvestorActivity.class));
                            }
                        }
                    });
                }
                break;
            case R.id.tv_news_line:
                getActivity().startActivity(new Intent(getActivity(), NewLineActivity.class));
                break;
            case R.id.tv_shares_of_boring:
                getActivity().startActivity(new Intent(getActivity(), FunActivity.class));
                break;
            case R.id.tv_tou_gu_quan:
                PLOG.jLog().e("====");
                if (StringUtils.isEmpty(userid)) {
                    startActivity(new LoginIntent(getActivity()));
                }else {
                    Intent intent = new Intent(getActivity(), CxPubCircleActivity.class);
                    getActivity().startActivity(intent);
                }

                break;
            case R.id.tv_zixuan:
                if (StringUtils.isEmpty(userid)) {
                    startActivity(new LoginIntent(getActivity()));
                }else {
                    startActivity(new Intent(getActivity(), StudyOptionalStockActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * These BaseFragment hooks are stubs: initView returns null and the other two do nothing.
     * Inflation and binding happen in onCreateView and onResume instead.
     */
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


}
