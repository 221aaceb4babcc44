/*
 * Lists items of one channel, optionally narrowed by category, through an InfoListFragment, and
 * adds a filter popup built from the channel's searchable fields. init sets the title from the
 * channel code, adds the fragment and preloads the fields with getFilterContent(0). Tapping the
 * filter icon shows the popup if the fields loaded, or fetches them with flag 1 so the popup opens
 * once they arrive. Confirming the popup packs the row values into one string for
 * fragment.setSearch. onActivityResult writes picker results back into the adapter rows and
 * category choices into the fragment.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.FilterContentAdapter;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ActivityInfoListBinding;
import com.zensatro.mytown.databinding.PopupSearchLayoutBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.ui.fragment.home.InfoListFragment;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.view.SupportPopupWindow;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class InfoListActivity extends BaseAct {

    ActivityInfoListBinding binding;
    /**
     * Inflated once in init and reused each time the popup opens, so keywords and row values typed
     * earlier are still there on the next opening.
     */
    PopupSearchLayoutBinding popupBinding;

    /**
     * Set to true after the first successful field fetch and never cleared; the filter icon checks
     * it to decide between showing the popup and fetching the fields.
     */
    private boolean isLoadSucceed;
    private InfoListFragment fragment;
    private FilterContentAdapter mAdapter;
    /**
     * The same list instance backs mAdapter and is refilled in place by getFilterContent, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    private List<PostBean.ListBean.ResultBean> mList;

    public static void actionStart(Context context, String title, String code, String category_id) {
        Intent it = new Intent(context, InfoListActivity.class);
        it.putExtra("key_title", title);
        it.putExtra("key_channel_id", code);
        it.putExtra("key_category_id", category_id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_info_list);

        // The title comes only from the channel code; the "key_title" extra set by actionStart is
        // not read here.
        binding.includeTitleBar.title.setText(getmTitle());
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_shaixuan);
        binding.includeTitleBar.collectIv.setVisibility(View.VISIBLE);
        binding.includeTitleBar.collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isLoadSucceed) {
                    showPopupWindow(view);
                } else {
                    getFilterContent(1);
                }
            }
        });

        // 获取PopupWindow中的binding
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_search_layout, null);
        // The content view is bound once, so popupBinding and its adapter exist before the first
        // fetch result arrives.
        popupBinding = DataBindingUtil.bind(contentView);
        initContentList();
        // Flag 0 loads the fields quietly in the background, without opening the popup.
        getFilterContent(0);

        // 新建fragment
        if ("附近促销".equals(getIntent().getStringExtra("key_category_id"))) {
            fragment = (InfoListFragment) InfoListFragment.newInstance(getIntent().getStringExtra("key_channel_id"), "", 1);
        } else {
            fragment = (InfoListFragment) InfoListFragment.newInstance(getIntent().getStringExtra("key_channel_id"), getIntent().getStringExtra("key_category_id"), 2);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.fragment_layout, fragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, accepting that this transaction may be lost on restore.
        ft.commitAllowingStateLoss();
    }

    /**
     * 初始化内容列表的数据
     */
    private void initContentList() {
        mList = new ArrayList<>();
        mAdapter = new FilterContentAdapter(this, null, mList);
        popupBinding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        popupBinding.contentRecyclerView.setAdapter(mAdapter);
    }

    /**
     * 获取筛选内容
     */
    private void getFilterContent(final int flag) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", getIntent().getStringExtra("key_channel_id"));

        OkHttpUtils.doPost(this, "common/APIIndex/PostChannel_field", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                PostBean bean = new Gson().fromJson(json, PostBean.class);
                if (bean.status == 1) {
                    isLoadSucceed = true;
                    // The rows are replaced rather than appended, so a refetch never duplicates
                    // fields.
                    mList.clear();
                    mList.addAll(bean.list.Result);
                    mAdapter.notifyDataSetChanged();
                    if (flag == 1) {
                        showPopupWindow(binding.includeTitleBar.collectIv);
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // 失败
            }
        });
    }

    private void showPopupWindow(View view) {
        // 创建弹窗
        final SupportPopupWindow popupWindow = new SupportPopupWindow(popupBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 设置点击空白处PopupWindow消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);

        popupBinding.succeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rows are joined as Code/Value for text fields and Code/min|max for range
                // fields, each followed by a comma; rows with nothing entered are skipped. For
                // example, row A (search, Value "x") and row B (range, min "1", max empty) give
                // "A/x,B/1|,".
                String mControlType = "";
                for (int i = 0; i < mAdapter.getMDatas().size(); i++) {
                    PostBean.ListBean.ResultBean bean = mAdapter.getMDatas().get(i);
                    // 字符串查找类型
                    if (bean.IsSerarch) {
                        // 判断查找内容是否存在
                        if (!TextUtils.isEmpty(bean.Value)) {
                            mControlType = mControlType + bean.Code + "/" + bean.Value + ",";
                        }
                    } else {
                        // 判断是否区间查找
                        if (bean.IsBetweenSearch) {
                            String minValue = "";
                            String maxValue = "";
                            if (!TextUtils.isEmpty(bean.minValue)) {
                                minValue = bean.minValue;
                            }
                            if (!TextUtils.isEmpty(bean.maxValue)) {
                                maxValue = bean.maxValue;
                            }
                            if (!TextUtils.isEmpty(bean.minValue) || !TextUtils.isEmpty(bean.maxValue)) {
                                mControlType = mControlType + bean.Code + "/" + minValue + "|" + maxValue + ",";
                            }
                        }
                    }
                }
                // Drops the trailing comma, so "A/x,B/1|," becomes "A/x,B/1|". With no rows
                // filled, the string stays "" and is passed through unchanged.
                if (mControlType.length() > 1) {
                    mControlType = mControlType.substring(0, (mControlType.length() - 1));
                }
                fragment.setSearch(mControlType);
                fragment.setTitle(popupBinding.keywordEt.getText().toString().trim());
                popupWindow.dismiss();
                Log.e("InfoListActivityFilter", mControlType);
            }
        });
        popupBinding.selectClassifyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("key_category_id"))) {
                    ToastUtil.toast("暂无分类");
                } else {
                    // The chosen category comes back in onActivityResult under
                    // CategoryActivity.mRequestCode.
                    CategoryActivity.actionStart(InfoListActivity.this, getIntent().getStringExtra("key_channel_id"), 0L, 0L, 4);
                }
            }
        });
        popupBinding.clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing resets the keyword, the category label, the fragment's category and
                // every row's values. It does not call setSearch, so the fragment keeps its
                // previous filter until confirm is pressed.
                popupBinding.keywordEt.setText("");
                popupBinding.selectClassifyTv.setText("");
                fragment.setCategoryId("");
                for (int i = 0; i < mAdapter.getMDatas().size(); i++) {
                    mAdapter.getMDatas().get(i).Value = null;
                    mAdapter.getMDatas().get(i).minValue = null;
                    mAdapter.getMDatas().get(i).maxValue = null;
                }
                mAdapter.notifyDataSetChanged();
            }
        });
        popupBinding.shadeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
        // 在view下方显示
        popupWindow.showAsDropDown(view);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getmRequestCode serves both as the request code and as the index of the row to update,
        // so a picker launched from row 3 must return with request code 3.
        if (requestCode == mAdapter.getmRequestCode() && resultCode == RESULT_OK && data != null) {
            // Only Value and Id are written back; the row's minValue and maxValue are left as they
            // were.
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Value = data.getStringExtra("key_attribute_value");
            mAdapter.getMDatas().get(mAdapter.getmRequestCode()).Id = data.getLongExtra("key_attribute_id", 0);
            mAdapter.notifyDataSetChanged();
        } else if (requestCode == CategoryActivity.mRequestCode && resultCode == RESULT_OK && data != null) {
            // 返回分类，赋值
            fragment.setCategoryId(data.getStringExtra("key_category_id"));
            popupBinding.selectClassifyTv.setText(data.getStringExtra("key_name"));
        }
    }

    private String getmTitle() {
        String title;
        // switch on a String throws NullPointerException when the value is null, so
        // "key_channel_id" is expected to be set. For example, "002" gives "出租", and any unlisted
        // code falls back to "列表".
        switch (getIntent().getStringExtra("key_channel_id")) {
            case "001":
                title = "招聘";
                break;
            case "002":
                title = "出租";
                break;
            case "004":
                title = "附近促销";
                break;
            case "013":
                title = "二手市场";
                break;
            case "019":
                title = "打听";
                break;
            case "020":
                title = "便民";
                break;
            case "021":
                title = "出售";
                break;
            case "022":
                title = "顺风车";
                break;
            default:
                title = "列表";
                break;
        }
        return title;
    }

}
