/*
 * Shows a list of headline items, each with its title, its add date formatted through DateUtil and
 * an image when one is given. Tapping a row opens the details screen for that item's Id. The list
 * is held by reference, so the row count always follows its current size.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListHeadlineBinding;
import com.zensatro.mytown.ui.activity.HeadlineDetailsActivity;
import com.zensatro.mytown.util.DateUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class HeadlineAdapter extends RecyclerView.Adapter<HeadlineAdapter.MyViewHolder>{

    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public HeadlineAdapter(Context context, List<InfoListBean.ListBean> mList){
        this.mContext = context;
        this.mDatas = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_headline, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.binding.titleTv.setText(mDatas.get(position).Title);
        holder.binding.timeTv.setText(DateUtil.getDateTime(mDatas.get(position).AddDate));
        // The Id is read at tap time through the holder's layout position, so a recycled holder
        // opens the item it is showing now, not the one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeadlineDetailsActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).Id);
            }
        });
        // An empty or null ImgUrl hides the image; VISIBLE must be set again in the other branch
        // because a recycled holder may still carry a hidden image from an earlier row.
        if(TextUtils.isEmpty(mDatas.get(position).ImgUrl)){
            holder.binding.image.setVisibility(View.GONE);
        }else{
            holder.binding.image.setVisibility(View.VISIBLE);
            ImageLoaderUtil.loadImage(mDatas.get(position).ImgUrl,holder.binding.image);
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set once per holder and reused on every bind.
         */
        ItemListHeadlineBinding binding;
        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
