/*
 * Wraps each subclass layout in a shared title-bar frame and gives subclasses calls to set the
 * title, back button, right-hand actions and logo. setContentView inflates the frame, nests the
 * subclass layout in its container, installs the result and binds the bar views, and every bar
 * method needs that binding first. onResume and onPause report the current title text to
 * MobclickAgent as the page name. onDestroy asks WPProgressHUD to close its dialog.
 */
package com.melmelin.gtl.base;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.melmelin.gtl.R;
import com.melmelin.gtl.unti.alluntils.StringUtils;
import com.melmelin.gtl.viewutil.WPProgressHUD;

/**
 * @Description 带标题栏的Activity
 */
public class BaseActionBarActivity extends BaseActivity {
    @Bind(R.id.base_action_bar_title) public TextView mTitleView;
    @Bind(R.id.base_action_bar_back) protected TextView mBackView;
    @Bind(R.id.base_action_bar_next) protected TextView mRightView;
    @Bind(R.id.base_action_bar_share) protected TextView mToLeftOfRight;
    /**
     * Package-private, so the binder in this package can assign it.
     */
    @Bind(R.id.base_action_bar_view_line) View viewLine;
    @Bind(R.id.iv_dailylogo) protected ImageView ivDailylogo;
    /**
     * Frame inflated in setContentView; it is null before that call.
     */
    protected View rootView;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent; it becomes the window content a few lines below.
        rootView = getLayoutInflater().inflate(R.layout.activity_base_actiion_bar, null);
        ViewGroup vg = (ViewGroup) rootView.findViewById(R.id.action_bar_container);
        // attachToRoot true places the subclass layout inside the frame's container, which takes
        // its layout params.
        getLayoutInflater().inflate(layoutResID, vg, true);
        super.setContentView(rootView);
        // Binding follows super.setContentView so the bar views can be found in the activity. All
        // of them are required, so binding any earlier fails.
        ButterKnife.bind(this);
        // Default state: empty title and back text, and the back view shown with the back_button
        // drawable because the flag is false. The right and share views are hidden, and the next
        // line hides the logo.
        setTitleName("", "", false);
        setLeftDrawable(false);
    }

    public void setTitleName(String title) {
        // Hides the back, right and share views and leaves only the title; call the other setters
        // afterwards to bring any of them back.
        mBackView.setVisibility(View.GONE);
        mRightView.setVisibility(View.GONE);
        mToLeftOfRight.setVisibility(View.GONE);
        mTitleView.setText(title);
    }

    public void setBackView(boolean isBaack) {
        if (isBaack) {
            Drawable backPic = getResources().getDrawable(R.drawable.icon_selector_back);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are sized to
            // the drawable's minimum width and height.
            backPic.setBounds(0, 0, backPic.getMinimumWidth(), backPic.getMinimumHeight());
            mBackView.setCompoundDrawables(backPic, null, null, null);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // 10 dp is turned into pixels by screen density and truncated: density 1.5 gives 15
            // px, density 2 gives 20 px.
            mBackView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm), mBackView.getPaddingTop(), mBackView.getPaddingRight(), mBackView.getPaddingBottom());
            mBackView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
            mBackView.setVisibility(View.VISIBLE);
            // Replaces the binder's listener, so after this call the back view calls finish()
            // instead of onBackPressed().
            mBackView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            mBackView.setVisibility(View.GONE);
        }
    }

    public void setTitleName(String title, String back, boolean isBaack) {
        mRightView.setVisibility(View.GONE);
        mToLeftOfRight.setVisibility(View.GONE);
        // The back drawable, padding and visibility are applied only when isBaack is false. When
        // it is true, the back view keeps its current look and visibility and only its text
        // changes.
        if (!isBaack) {
            Drawable backPic = getResources().getDrawable(R.drawable.back_button);
            backPic.setBounds(0, 0, backPic.getMinimumWidth(), backPic.getMinimumHeight());
            mBackView.setCompoundDrawables(backPic, null, null, null);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            mBackView.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm), mBackView.getPaddingTop(), mBackView.getPaddingRight(), mBackView.getPaddingBottom());
            mBackView.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, dm));
            mBackView.setVisibility(View.VISIBLE);
        }
        mBackView.setText(back);
        mTitleView.setText(title);
    }

    protected void setRightTitle(String title, View.OnClickListener onClickListener) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setClickable(true);
        // Replaces the binder's listener, so onRightClick is no longer called for this view.
        mRightView.setOnClickListener(onClickListener);
        mRightView.setText(title);
    }

    protected void setRightDrawable(int rightImg, View.OnClickListener onClickListener) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setClickable(true);
        mRightView.setOnClickListener(onClickListener);
        // The image is set as the background; any text set earlier stays on the view.
        mRightView.setBackgroundResource(rightImg);
    }

    protected void setLeftDrawable(boolean isShow) {
        if (isShow) {
            ivDailylogo.setVisibility(View.VISIBLE);
        } else {
            ivDailylogo.setVisibility(View.GONE);
        }
    }

    /**
     * Only toggles visibility; the listener, text and background stay as they were.
     */
    protected void setRightDrawable(boolean isShow) {
        if (isShow) {
            mRightView.setVisibility(View.VISIBLE);
        } else {
            mRightView.setVisibility(View.GONE);
        }
    }

    protected void setToLeftOfRightDrawable(int rightImg, View.OnClickListener onClickListener) {
        mToLeftOfRight.setVisibility(View.VISIBLE);
        mToLeftOfRight.setClickable(true);
        mToLeftOfRight.setOnClickListener(onClickListener);
        mToLeftOfRight.setBackgroundResource(rightImg);
    }

    /**
     * The click listener is left alone, so onRightClick still fires unless setRightTitle or
     * setRightDrawable replaced it earlier.
     */
    protected void setRightText(String rightText) {
        mRightView.setVisibility(View.VISIBLE);
        mRightView.setText(rightText);
    }

    @OnClick(R.id.base_action_bar_back)
    protected void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.base_action_bar_next)
    protected void onRightClick() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty title falls back to the package-name string, and + "" turns the CharSequence
        // into a String. onPause uses the same rule, so both calls report the same name while the
        // title stays unchanged.
        MobclickAgent.onPageStart(StringUtils.isEmpty(mTitleView.getText())  ? "com.melmelin.gtl" : mTitleView.getText() + "");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StringUtils.isEmpty(mTitleView.getText())  ? "com.melmelin.gtl" : mTitleView.getText() + "");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy and asks WPProgressHUD to close its dialog.
        WPProgressHUD.disMissDialog();
    }
}
