/*
 * Shows one question-and-answer entry taken from the "title" and "content" string extras of the
 * starting intent.
 */
package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;

public class QuestionAndAnswerDetailActivity extends BaseActionBarActivity {

    @Bind(R.id.tv_detail_title)
    protected TextView tvTitle;
    @Bind(R.id.tv_detail_content)
    protected TextView tvContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_and_answer_detail);

        setData();
    }

    /**
     * The title extra is used twice, as the action bar title and in tvTitle. The method relies on
     * the views bound during setContentView.
     */
    public void setData() {
        String title = getIntent().getStringExtra("title");
        setTitleName(title, null, false);
        tvTitle.setText(title);
        String content = getIntent().getStringExtra("content");
        tvContent.setText(content);
    }

}
