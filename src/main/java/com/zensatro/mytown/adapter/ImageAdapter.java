/*
 * Binds a RecyclerView list of image articles, each row showing an image and a title, and opens
 * the graphic details screen with the tapped item's Id. Unlike HomeImageAdapter, it shows every
 * item and sets the image size on each bind instead of once per row.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListImageBinding;
import com.zensatro.mytown.ui.activity.GraphicDetailsActivity;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public ImageAdapter(Context context, List<InfoListBean.ListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // The image is the display width less 20 dp and 9/16 as tall, dividing first: a 1060 px
        // width gives a height of 594 px. The 10 dp side margins take up the 20 dp.
        int width = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 20);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 16 * 9);
        layoutParams.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0);
        holder.binding.image.setLayoutParams(layoutParams);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getLayoutPosition is read at click time, so the Id matches the row's current
                // place even if the list shifted after binding.
                GraphicDetailsActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).Id);
            }
        });
        ImageLoaderUtil.loadImage(mDatas.get(position).ImgUrl, holder.binding.image);
        holder.binding.contentTv.setText(mDatas.get(position).Title);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemListImageBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
