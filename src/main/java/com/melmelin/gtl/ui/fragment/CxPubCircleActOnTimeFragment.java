/*
 * A fragment that inflates a list layout with two buttons and keeps the inflated view in a static
 * cache, detaching the old copy from its parent before inflating again. A click on the paper-name
 * button opens PaperIntroduceActivity. onDestroyView clears the cache, and several lifecycle
 * callbacks only write log messages.
 */
package com.melmelin.gtl.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseFragment;
import com.melmelin.gtl.ui.activity.PaperIntroduceActivity;
import com.melmelin.gtl.unti.PLOG;

public class CxPubCircleActOnTimeFragment extends BaseFragment implements View.OnClickListener {

    ListView lv;
    Button btnPaperName;
    Button btnSend;
    private static final String LIST_ROWS = "10";
    /**
     * Static, so one inflated view is shared by every instance of this fragment class; it is
     * cleared when the fragment's view is destroyed.
     */
    private static View view;    // 缓存的view

    public void setOnViewCreate(OnViewCreate onViewCreate) {
    }


    private ListView listView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removes the previously cached view from any parent still holding it, so that it does not
        // stay attached once the new inflation replaces it in the cache.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        try {

            // Inflating with attachToRoot false leaves the returned view unattached; the fragment
            // framework adds it to container itself.
            view = inflater.inflate(R.layout.fragment_questions_and_answers_live, container, false);

        } catch (InflateException e) {

        }
        // If inflation threw above, view still holds the previous cached view, or null when none
        // is cached, which fails here.
        lv = (ListView) view.findViewById(R.id.lv_fragment_questions_and_answers_live);
        btnPaperName = (Button) view.findViewById(R.id.btn_paper_name);
        btnSend = (Button) view.findViewById(R.id.btn_send);
        // Both buttons send their clicks to this fragment's onClick.
        btnPaperName.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        return view;

    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the switch below picks an action by view id.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_paper_name:
                Intent intent = new Intent(getActivity(), PaperIntroduceActivity.class);
                startActivity(intent);
                break;

        }
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once the static cache is cleared, the next onCreateView skips the detach step, and the
        // destroyed view is no longer held.
        view = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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
    public void onStop() {
        super.onStop();
        PLOG.kLog().e("homefragment消失了");

    }

    @Override
    public void onResume() {
        super.onResume();
        PLOG.kLog().e("从新可见了");

    }

    @Override
    public void onPause() {
        super.onPause();
        PLOG.kLog().e("homefragment--->onPause");


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    public interface DrawerEvent {
        void onClassChoosed();

    }

    public interface OnViewCreate {
        void onCreate();
    }


}
