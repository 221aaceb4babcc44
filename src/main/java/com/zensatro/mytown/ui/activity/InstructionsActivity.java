/*
 * Shows a usage-instructions page: a title bar whose back button finishes the activity, and a
 * WebView that loads a bundled HTML file from the app's assets.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityInstructionsBinding;
import com.zensatro.mytown.ui.base.BaseAct;

public class InstructionsActivity extends BaseAct {
    ActivityInstructionsBinding binding;

    public static void actionStart(Context context){
        Intent it = new Intent(context,InstructionsActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.webView.loadUrl("file:///android_asset/untitled.html");
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_instructions);
        binding.includeTitleBar.title.setText("使用说明");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
