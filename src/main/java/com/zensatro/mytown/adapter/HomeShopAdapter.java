/*
 * Binds a RecyclerView list of shops, each row showing a title and an image, and opens the shop
 * details screen with the tapped row's Id. The list is held by reference: its size drives
 * getItemCount, and it is read again when a row is clicked.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.HomeDataBean;
import com.zensatro.mytown.databinding.ItemHomeShopBinding;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class HomeShopAdapter extends RecyclerView.Adapter<HomeShopAdapter.MyViewHolder> {
    private Context mContext;
    private List<HomeDataBean.ListBean.ShopBean> mDatas;

    public HomeShopAdapter(Context context, List<HomeDataBean.ListBean.ShopBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_shop, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.binding.name.setText(mDatas.get(position).Title);
        ImageLoaderUtil.loadImage(mDatas.get(position).ImgUrl, holder.binding.image);
        // A new listener replaces the old one on each bind. It reads getLayoutPosition at click
        // time, so the Id comes from the row's current place in the list rather than from the
        // position captured at bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailsActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).Id);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemHomeShopBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Data binding attaches to the inflated row once per holder; onBindViewHolder only
            // fills its fields.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
