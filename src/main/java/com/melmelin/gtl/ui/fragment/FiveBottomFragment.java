/*
 * Routes taps on four shortcut labels to their screens, and the fragment itself is the click
 * listener for each label. onClick tests the study label before the login state, so study opens
 * for anyone, while the other three labels send a logged-out user to the login screen. The live
 * label first asks the server for the user's host record, then opens the live-room home with a
 * translated host state and any room fields. A failed request still opens that screen, with state
 * "-1".
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmelin.gtl.R;
import com.melmelin.gtl.app.UserGlobal;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.base.LoginIntent;
import com.melmelin.gtl.models.GetOneHostModel;
import com.melmelin.gtl.network.MyCallBack;
import com.melmelin.gtl.network.WPRetrofitManager;
import com.melmelin.gtl.ui.activity.LiveRoomHomeActivity;
import com.melmelin.gtl.ui.activity.MarketActivity;
import com.melmelin.gtl.ui.activity.PlanFinancialActivity;
import com.melmelin.gtl.ui.activity.StudyActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Second page of the home pager, beside FiveTopFragment: it opens the study section, the points
 * store, the live rooms (with the user's host state) and the financial plans; all but study need a
 * logged-in user.
 */
public class FiveBottomFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, and it is returned so the container can add
        // it.
        View view = inflater.inflate(R.layout.fragment_five_bottom, container, false);
        view.findViewById(R.id.tv_study).setOnClickListener(this);
        view.findViewById(R.id.tv_market).setOnClickListener(this);
        view.findViewById(R.id.tv_live).setOnClickListener(this);
        view.findViewById(R.id.tv_plan).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The study check must stay ahead of the login check, because every label tested after it
        // is reached only with a non-empty user id.
        if (v.getId() == R.id.tv_study) {
            startActivity(new Intent(getActivity(), StudyActivity.class));
        } else if (StringUtils.isEmpty(UserGlobal.getInstance().getUserid())) {
            startActivity(new LoginIntent(getActivity()));
        } else if (v.getId() == R.id.tv_market) {
            startActivity(new Intent(getActivity(), MarketActivity.class));
        } else if (v.getId() == R.id.tv_live) {
            openLiveRooms();
        } else if (v.getId() == R.id.tv_plan) {
            startActivity(new Intent(getActivity(), PlanFinancialActivity.class));
        }
    }

    /**
     * LiveRoomHomeActivity reads the user's host state from its intent ("isHost": "0" host, "1"
     * may apply, "2" under review, "3" refused) with the host's room fields; getOneHost answers
     * errorCode "0" host, "1" under review, "2" refused, "3" never applied.
     */
    private void openLiveRooms() {
        WPRetrofitManager.builder().getHomeModel().getOneHost(new MyCallBack<GetOneHostModel>() {
            @Override
            public void success(GetOneHostModel model, Response response) {
                // The answer can arrive after the user left this page.
                if (getActivity() == null) return;
                // Example: errorCode "1" is found at index 1 of "0123", and isHost[1] is "2",
                // under review. A null errorCode is read as "3", which becomes "1", may apply. A
                // code not found in "0123" gives index -1 and the extra "-1".
                String[] isHost = {"0", "2", "3", "1"};
                int code = "0123".indexOf(model.errorCode == null ? "3" : model.errorCode);
                Intent intent = new Intent(getActivity(), LiveRoomHomeActivity.class)
                        .putExtra("isHost", code < 0 ? "-1" : isHost[code]);
                // Room fields are added only when the answer carries a host record; hostCare and
                // hsotAsk are turned into strings by appending "".
                if (model.result != null) {
                    intent.putExtra("hostId", model.result.id).putExtra("homeLable", model.result.homeLable)
                            .putExtra("hostCare", model.result.hostCare + "").putExtra("hostHomeName", model.result.hostHomeName)
                            .putExtra("hsotAsk", model.result.hsotAsk + "").putExtra("hostIntroduction", model.result.hostIntroduction)
                            .putExtra("img", model.result.hostImage);
                }
                startActivity(intent);
            }

            @Override
            public void failure(RetrofitError error) {
                // Same guard as in success: a detached fragment has no activity to start the
                // screen from.
                if (getActivity() == null) return;
                startActivity(new Intent(getActivity(), LiveRoomHomeActivity.class).putExtra("isHost", "-1"));
            }
        });
    }

    /**
     * The screen's view comes from the onCreateView override above, which doesn't call this hook.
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
