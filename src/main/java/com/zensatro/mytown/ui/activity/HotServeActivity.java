package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityHotServeBinding;
import com.zensatro.mytown.ui.base.BaseAct;

/**
 * 热门服务
 * Shows an outside mobile web page (traffic fines, coach times, loan calculator, local search)
 * under the title the caller passes in.
 */
public class HotServeActivity extends BaseAct {
    ActivityHotServeBinding binding;

    /**
     * The title goes straight to the title bar and the url is loaded as given.
     */
    public static void actionStart(Context context, String title, String url) {
        Intent it = new Intent(context, HotServeActivity.class);
        it.putExtra("key_title", title);
        it.putExtra("key_url", url);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These pages run their own scripts, and links and redirects have to stay in this web
        // view instead of opening the browser.
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("key_url"));
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hot_serve);
        binding.includeTitleBar.title.setText(getIntent().getStringExtra("key_title"));
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
