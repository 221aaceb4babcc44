package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ItemGridAllClassifyBinding;

import java.util.List;

/**
 * 更多分类弹窗适配器
 * <p>
 * Grid of the tab titles in the "more" popup; cell i shows mDatas.get(i), so a tapped position is
 * also the page index of the caller's ViewPager. The cells use the classify grid cell of the
 * all-classify page.
 */
public class MoreClassifyAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mDatas;

    public MoreClassifyAdapter(Context context, List<String> list) {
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
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_all_classify, viewGroup, false);
            holder.binding = DataBindingUtil.bind(view);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.binding.classifyTv.setText(mDatas.get(i));

        return view;
    }

    static class MyViewHolder {
        ItemGridAllClassifyBinding binding;
    }
}
