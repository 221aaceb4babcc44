/*
 * Lets the user pick one attribute value from a list the caller passes in, and returns the choice
 * as the activity result. The list arrives as a Serializable intent extra and is shown through
 * AttributeAdapter. Tapping row i returns the Value and AttributeId of element i with RESULT_OK
 * and closes the screen. The back button closes it without setting a result, so the caller gets
 * Android's default RESULT_CANCELED.
 */
package com.zensatro.mytown.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.AttributeAdapter;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ActivityCategoryBinding;
import com.zensatro.mytown.ui.base.BaseAct;

import java.io.Serializable;
import java.util.List;

public class AttributeActivity extends BaseAct implements AdapterView.OnItemClickListener {

    ActivityCategoryBinding binding;

    /**
     * context must be an Activity, because the cast throws ClassCastException otherwise. data must
     * also be Serializable at runtime, such as an ArrayList, or the cast to Serializable fails.
     */
    public static void actionStart(Context context, List<PostBean.ListBean.ResultBean.AttributeValueBean> data, String title, int requestCode) {
        Intent it = new Intent(context, AttributeActivity.class);
        it.putExtra("key_data", (Serializable) data);
        it.putExtra("key_title", title);
        ((Activity) context).startActivityForResult(it, requestCode);
    }

    /**
     * The request is started from the fragment, so the result comes back to the fragment's
     * onActivityResult with the same requestCode.
     */
    public static void actionStart(Fragment fragment, List<PostBean.ListBean.ResultBean.AttributeValueBean> data, String title, int requestCode) {
        Intent it = new Intent(fragment.getActivity(), AttributeActivity.class);
        it.putExtra("key_data", (Serializable) data);
        it.putExtra("key_title", title);
        fragment.startActivityForResult(it, requestCode);
    }

    /**
     * This is the list the adapter shows, so a clicked row's position indexes it directly.
     */
    private List<PostBean.ListBean.ResultBean.AttributeValueBean> mDatas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category);
        binding.includeTitleBar.title.setText(getIntent().getStringExtra("key_title"));
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This is an unchecked cast; if the extra is missing it is null and the adapter receives
        // null.
        mDatas = (List<PostBean.ListBean.ResultBean.AttributeValueBean>) getIntent().getSerializableExtra("key_data");
        binding.listView.setAdapter(new AttributeAdapter(this, mDatas));
        binding.listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Callers read the result through the extras key_attribute_value and key_attribute_id.
        Intent data = new Intent();
        data.putExtra("key_attribute_value", mDatas.get(i).Value);
        data.putExtra("key_attribute_id", mDatas.get(i).AttributeId);
        // setResult has to come before finish, or the caller would not receive the chosen value.
        setResult(RESULT_OK, data);
        finish();
    }
}
