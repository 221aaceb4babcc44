package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.databinding.ItemListCategoryBinding;

import java.util.List;

/**
 * 分类列表适配器
 * <p>
 * One row per category of the current level; the arrow shows on rows that open a further level.
 */
public class CategoryAdapter extends BaseAdapter {

    private Context mContext;
    private List<CategoryBean.ListBean.ResultBean> mDatas;

    public CategoryAdapter(Context context, List<CategoryBean.ListBean.ResultBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int i) {
        return mDatas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // Reuses a recycled row's binding from its tag and only inflates when there is no row to
        // reuse.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_category, viewGroup, false);
            holder.binding = DataBindingUtil.bind(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.binding.nameTv.setText(mDatas.get(i).categoryName);
        // Set in both branches, because a recycled row may come from a category of the other kind.
        if (mDatas.get(i).isNextLevel) {
            holder.binding.arrowTv.setVisibility(View.VISIBLE);
        } else {
            holder.binding.arrowTv.setVisibility(View.GONE);
        }

        return view;
    }

    static class MyViewHolder {
        ItemListCategoryBinding binding;
    }
}
