/*
 * Lets the user pick a town. init() (run from BaseAct.onCreate) sets the layout and the default
 * row, initData then wires the list to mList, and getData fills mList from PostTown. A tap sends
 * the town's CityId to PostSite; only when that succeeds does saveTown store the returned site id
 * with the town's name and close the screen. The default row skips the lookup and calls saveTown
 * directly.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.SiteBean;
import com.zensatro.mytown.bean.TownBean;
import com.zensatro.mytown.databinding.ActivityTownListBinding;
import com.zensatro.mytown.databinding.ItemListTownBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 选择城镇
 * Lists the towns; picking one stores its site id under spf_site and its name under spf_address,
 * which every site-bound request and the home address text read. The default row puts back the
 * values those readers fall back to ("0" and "睢宁县").
 */
public class TownListActivity extends BaseAct {
    ActivityTownListBinding binding;
    /**
     * Shared by TownAdapter and the tap handler; it changes only when a town load succeeds, so row
     * positions and list indexes stay in step.
     */
    private List<TownBean.ListBean> mList;
    private TownAdapter mAdapter;

    public static void actionStart(Context context) {
        Intent it = new Intent(context, TownListActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData needs binding.listView, which exists only because init() already ran inside
        // super.onCreate.
        initData();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_town_list);
        binding.includeTitleBar.title.setText("选择城镇");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.defaultAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTown("0", "睢宁县");
            }
        });
    }

    private void initData() {
        mList = new ArrayList<>();
        mAdapter = new TownAdapter();
        binding.listView.setAdapter(mAdapter);
        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list has no header views, so the tap position is also the index into mList.
                getSite(mList.get(i));
            }
        });
    }

    private void getData() {
        // The town list takes no parameters, so the body is an empty object.
        HashMap<String, Object> params = new HashMap<>();
        OkHttpUtils.doPost(this, "common/APIIndex/PostTown", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                TownBean bean = new Gson().fromJson(json, TownBean.class);
                if (bean.status == 1) {
                    // Clearing first keeps the rows equal to the latest response rather than
                    // adding to earlier ones.
                    mList.clear();
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }

    /**
     * Asks for the site id of the tapped town; nothing is stored until it arrives, so a failed
     * request leaves the old town in place.
     */
    private void getSite(final TownBean.ListBean town) {
        HashMap<String, Object> params = new HashMap<>();
        // The tapped town is captured, so the name saved after the reply belongs to the row that
        // was tapped.
        params.put("cityId", town.CityId);
        OkHttpUtils.doPost(this, "common/APIIndex/PostSite", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                SiteBean bean = new Gson().fromJson(json, SiteBean.class);
                if (bean.status == 1) {
                    // The readers take spf_site as a String, so the long is stored as its text.
                    saveTown(String.valueOf(bean.list), town.CityName);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }

    private void saveTown(String site, String address) {
        ShareUtil.setValue("spf_site", site);
        ShareUtil.setValue("spf_address", address);
        // Both paths end here. A caller that opened this screen for a result gets RESULT_OK only
        // after the two values are stored.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * One row per town, showing its name.
     */
    private class TownAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Rows have no stable id of their own, so the position is used.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ItemListTownBinding itemBinding;
            // A new row is inflated and bound once, and its binding is kept in the tag. Recycled
            // rows reuse that binding and only get the new name.
            if (view == null) {
                view = LayoutInflater.from(TownListActivity.this).inflate(R.layout.item_list_town, viewGroup, false);
                itemBinding = DataBindingUtil.bind(view);
                view.setTag(itemBinding);
            } else {
                itemBinding = (ItemListTownBinding) view.getTag();
            }
            itemBinding.nameTv.setText(mList.get(i).CityName);
            return view;
        }
    }
}
