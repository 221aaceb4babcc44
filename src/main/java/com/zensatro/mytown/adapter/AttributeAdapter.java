package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ItemListCategoryBinding;

import java.util.List;

/**
 * 属性选择列表适配器
 * <p>
 * One row per option value, in the list order, with no header rows, so the tapped position indexes
 * the caller's list directly. The rows use the category list's row layout, as both lists sit on
 * the same activity_category screen; an option never opens a further level, so no arrow shows.
 */
public class AttributeAdapter extends BaseAdapter {

    private Context mContext;
    private List<PostBean.ListBean.ResultBean.AttributeValueBean> mDatas;

    public AttributeAdapter(Context context, List<PostBean.ListBean.ResultBean.AttributeValueBean> list) {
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_category, viewGroup, false);
            holder.binding = DataBindingUtil.bind(view);
            holder.binding.arrowTv.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.binding.nameTv.setText(mDatas.get(i).Value);

        return view;
    }

    static class MyViewHolder {
        ItemListCategoryBinding binding;
    }
}
