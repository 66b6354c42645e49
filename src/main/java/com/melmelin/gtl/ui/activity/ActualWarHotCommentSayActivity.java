/*
 * Opens the article layout with its title input hidden; the send button only closes the screen,
 * and no typed text is read or sent.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class ActualWarHotCommentSayActivity extends BaseActionBarActivity {

    private TextView tvFunArticleSend;
    private EditText etFunArticleTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fun_article);
        setTitleName("热评中", null, false);
        unit();
    }

    /**
     * 初始化
     */
    public void unit() {
        tvFunArticleSend = (TextView) findViewById(R.id.tv_fun_article_send);
        etFunArticleTitle = (EditText) findViewById(R.id.et_fun_article_title);
        // GONE also removes the title input's space from the layout.
        etFunArticleTitle.setVisibility(View.GONE);
        tvFunArticleSend.setOnClickListener(this);
    }

    /**
     * Only the send id is handled, and other clicks are not passed to super.onClick.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_fun_article_send:
                finish();
                break;
        }
    }
}
