/*
 * Shows a category list fetched from the server for a channel code and parent id, and lets the
 * user drill down through nested levels. A row with deeper levels reopens this same screen for
 * that row, while a leaf row acts on the flag passed in: 3 opens PostInfoActivity, 1 opens
 * InfoListActivity, and 4 returns the chosen id and name as the result. When the server reports no
 * further levels, flag 3 or 1 goes straight to the next screen and this one closes. Nested screens
 * are started with request code 1001, and onActivityResult passes any OK result up and finishes,
 * so a result unwinds the whole chain.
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

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.CategoryAdapter;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.databinding.ActivityCategoryBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class CategoryActivity extends BaseAct {

    /**
     * Set in init; the response callback and the list listeners write to it, so they rely on it
     * already being set.
     */
    ActivityCategoryBinding binding;

    /**
     * Picks what a leaf tap does: only 1, 3 and 4 are handled, so the default 0 or any other value
     * makes a leaf tap do nothing.
     */
    private int mFlag = 0;
    /**
     * Shared by every screen this class starts for a result and matched again in onActivityResult.
     */
    public static final int mRequestCode = 1001;
    /**
     * Rows of the current level; the same list goes to the adapter and is indexed by click
     * position.
     */
    private List<CategoryBean.ListBean.ResultBean> mDatas;

    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException; the
     * result arrives in that activity's onActivityResult.
     */
    public static void actionStart(Context context, String channelId, long paId, long shopId, int flag) {
        Intent it = new Intent(context, CategoryActivity.class);
        it.putExtra("key_channel_id", channelId);
        it.putExtra("key_pa_Id", paId);
        it.putExtra("key_shop_id", shopId);
        it.putExtra("key_flag", flag);
        ((Activity) context).startActivityForResult(it, mRequestCode);
    }

    /**
     * The result goes to the fragment's onActivityResult with request code 1001.
     */
    public static void actionStart(Fragment fragment, String channelId, long paId, long shopId, int flag) {
        Intent it = new Intent(fragment.getActivity(), CategoryActivity.class);
        it.putExtra("key_channel_id", channelId);
        it.putExtra("key_pa_Id", paId);
        it.putExtra("key_shop_id", shopId);
        it.putExtra("key_flag", flag);
        fragment.startActivityForResult(it, mRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the request so the callbacks already see the flag.
        mFlag = getIntent().getIntExtra("key_flag", 0);
        getCategory();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category);
        binding.includeTitleBar.title.setText("分类");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void getCategory() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", getIntent().getStringExtra("key_channel_id"));
        // Missing extra falls back to 0.
        params.put("pa_Id", getIntent().getLongExtra("key_pa_Id", 0));
        OkHttpUtils.doPost(this, "common/APIIndex/PostCategory", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                final CategoryBean bean = new Gson().fromJson(s, CategoryBean.class);
                if (bean.status == 1) {
                    // When there are no next levels the list is never filled, and only flags 3 and
                    // 1 move on.
                    if (bean.list.isNextLevels) {
                        mDatas = bean.list.result;
                        binding.listView.setAdapter(new CategoryAdapter(CategoryActivity.this, mDatas));
                        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                // Index i serves both mDatas and bean.list.result, which are the
                                // same list.
                                if (mDatas.get(i).isNextLevel) {
                                    // Drills down: same channel and shop, the tapped categoryId
                                    // becomes the new parent, and the flag is carried on; this
                                    // level stays open to relay the result.
                                    CategoryActivity.actionStart(CategoryActivity.this,
                                            getIntent().getStringExtra("key_channel_id"), bean.list.result.get(i).categoryId,
                                            getIntent().getLongExtra("key_shop_id", 0), mFlag);
                                } else {
                                    if (mFlag == 3) {
                                        // Started with mRequestCode so an OK result from it
                                        // reaches onActivityResult and unwinds the chain.
                                        PostInfoActivity.actionStart(CategoryActivity.this,
                                                getIntent().getStringExtra("key_channel_id"),
                                                bean.list.result.get(i).categoryId + "",
                                                getIntent().getLongExtra("key_shop_id", 0), mRequestCode);
                                    } else if (mFlag == 1) {
                                        // Opens the list screen and keeps this one open; no result
                                        // is expected back.
                                        InfoListActivity.actionStart(CategoryActivity.this, "", getIntent().getStringExtra("key_channel_id"),
                                                bean.list.result.get(i).categoryId + "");
                                    } else if (mFlag == 4) {
                                        // The id goes back as a string, for example 12 becomes
                                        // "12", together with the category name.
                                        Intent data = new Intent();
                                        data.putExtra("key_category_id", bean.list.result.get(i).categoryId + "");
                                        data.putExtra("key_name", bean.list.result.get(i).categoryName);
                                        setResult(RESULT_OK, data);
                                        finish();
                                    }
                                }
                            }
                        });
                    } else {
                        if (mFlag == 3) {
                            // No subcategory exists, so a null category is passed and this screen
                            // closes.
                            PostInfoActivity.actionStart(CategoryActivity.this,
                                    getIntent().getStringExtra("key_channel_id"), null,
                                    getIntent().getLongExtra("key_shop_id", 0), mRequestCode);
                            finish();
                        } else if (mFlag == 1) {
                            // An empty string stands in for the category here.
                            InfoListActivity.actionStart(CategoryActivity.this, "", getIntent().getStringExtra("key_channel_id"), "");
                            finish();
                        }
                    }
                } else {
                    // Any status other than 1 shows the server's message and leaves the list
                    // empty.
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from a child started with 1001 is passed up unchanged and this level
        // closes; other results leave this level open.
        if (requestCode == mRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
