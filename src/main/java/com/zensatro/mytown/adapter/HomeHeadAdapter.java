/*
 * Supplies a ListView of headlines, showing the title, the formatted add date and an optional
 * image for at most the first five entries of the given list. Rows are reused through a holder
 * kept in each view's tag.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListHeadlineBinding;
import com.zensatro.mytown.util.DateUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

/**
 * 热门头条
 */
public class HomeHeadAdapter extends BaseAdapter {

    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public HomeHeadAdapter(Context context, List<InfoListBean.ListBean> mList) {
        this.mContext = context;
        this.mDatas = mList;
    }

    @Override
    public int getCount() {
        // Caps the row count at five: a list of eight shows five rows, and a list of three shows
        // three.
        return mDatas.size() <= 5 ? mDatas.size() : 5;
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
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_headline, viewGroup, false);

            holder.binding = DataBindingUtil.bind(view);
            // Keeping the holder as the view's tag lets a recycled row skip inflation and binding.
            view.setTag(holder);

        } else {
            holder = (MyViewHolder) view.getTag();
        }

        holder.binding.titleTv.setText(mDatas.get(i).Title);
        holder.binding.timeTv.setText(DateUtil.getDateTime(mDatas.get(i).AddDate));
        // Visibility is set in both branches because a reused row may still be hidden from an
        // earlier item that had no image. A null or empty ImgUrl hides the image.
        if(TextUtils.isEmpty(mDatas.get(i).ImgUrl)) {
            holder.binding.image.setVisibility(View.GONE);
        } else {
            holder.binding.image.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(mDatas.get(i).ImgUrl, holder.binding.image);
        }

        return view;
    }

    static class MyViewHolder {
        ItemListHeadlineBinding binding;
    }
}
