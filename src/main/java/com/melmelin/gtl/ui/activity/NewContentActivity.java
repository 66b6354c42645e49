package com.melmelin.gtl.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melmelin.gtl.R;
import com.melmelin.gtl.base.BaseActionBarActivity;
import com.melmelin.gtl.unti.alluntils.StringUtils;

/**
 * 资讯详情: one news, note or F10 entry of a stock. Reads "title", "time" and "content"; the
 * content is the entry's url field, opened in the page when it is an address and shown as
 * text otherwise.
 */
public class NewContentActivity extends BaseActionBarActivity {
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvContent;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_content);
        setTitleName("资讯详情", null, false);
        tvTitle = (TextView) findViewById(R.id.tv_new_content_title);
        tvTime = (TextView) findViewById(R.id.tv_new_content_time);
        tvContent = (TextView) findViewById(R.id.tv_new_content_text);
        webView = (WebView) findViewById(R.id.wv_new_content);

        String title = getIntent().getStringExtra("title");
        String time = getIntent().getStringExtra("time");
        String content = getIntent().getStringExtra("content");
        tvTitle.setText(title);
        tvTime.setText(time);
        // Null or empty content hides the page and shows the placeholder text.
        if (StringUtils.isEmpty(content)) {
            webView.setVisibility(View.GONE);
            tvContent.setText("暂无内容");
        } else if (content.startsWith("http://") || content.startsWith("https://")) {
            tvContent.setVisibility(View.GONE);
            webView.loadUrl(content);
        } else {
            webView.setVisibility(View.GONE);
            // The text is read as HTML, so basic tags are rendered and plain line breaks collapse
            // into spaces.
            tvContent.setText(Html.fromHtml(content));
        }
    }
}
