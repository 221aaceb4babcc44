/*
 * Shows category names in a grid and, on tap, picks the next screen from the flag given at
 * construction and the item's code. Under flag 1, codes "030" and "017" go straight to
 * HeadlineActivity. Every other case first asks the server whether the category has sub-levels. If
 * it does, CategoryActivity opens. If not, flag 1 opens InfoListActivity and flag 3 opens
 * PostInfoActivity.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.AllClassifyBean;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.databinding.ItemGridAllClassifyBinding;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.HeadlineActivity;
import com.zensatro.mytown.ui.activity.InfoListActivity;
import com.zensatro.mytown.ui.activity.PostInfoActivity;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 所有分类适配器
 */

public class AllClassifyAdapter extends RecyclerView.Adapter<AllClassifyAdapter.MyViewHolder> {

    /**
     * Held by reference to the caller's list; getItemCount and binding both read it directly.
     */
    private List<AllClassifyBean.ListBean> mDatas;
    private Context mContext;
    /**
     * Selects routing: 1 and 3 have their own branches in startListPage and getCategory, and other
     * values take only the shared path.
     */
    private int mFlag;

    public AllClassifyAdapter(Context context, List<AllClassifyBean.ListBean> mList, int flag) {
        mContext = context;
        mDatas = mList;
        mFlag = flag;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_grid_all_classify, null);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so a recycled
                // holder opens the item it now shows.
                startListPage(mDatas.get(holder.getLayoutPosition()).Name,
                        mDatas.get(holder.getLayoutPosition()).Code);
            }
        });

        holder.binding.classifyTv.setText(mDatas.get(position).Name);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemGridAllClassifyBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 点击事件对应跳转
     */
    private void startListPage(String title, String code) {
        // Example: flag 1 with code "030" opens HeadlineActivity with no request, while flag 1
        // with any code outside the pair, or any code under another flag, goes through
        // getCategory.
        if (mFlag == 1) {
            if ("030".equals(code) || "017".equals(code)) {
                HeadlineActivity.actionStart(mContext, code, title);
            } else {
                getCategory(code);
            }
        } else {
            getCategory(code);
        }
    }

    /**
     * 检查是否有二级分类
     */
    private void getCategory(final String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("pa_Id", 0);
        // The cast requires the adapter to be built with an Activity context, or a
        // ClassCastException is thrown on tap.
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostCategory", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                CategoryBean categoryBean = new Gson().fromJson(json, CategoryBean.class);
                if (categoryBean.status == 1) {
                    // With no next level and a flag other than 1 or 3, no screen opens.
                    if (categoryBean.list.isNextLevels) {
                        CategoryActivity.actionStart(mContext, code, 0, 0, mFlag);
                    } else {
                        if (mFlag == 1) {
                            InfoListActivity.actionStart(mContext, null, code, "");
                        } else if (mFlag == 3) {
                            PostInfoActivity.actionStart(mContext, code, null, 0, 0);
                        }
                    }
                } else {
                    // Any status other than 1 shows the server's msg as a toast and opens nothing.
                    ToastUtil.toast(categoryBean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
            }
        }, true);
    }
}
