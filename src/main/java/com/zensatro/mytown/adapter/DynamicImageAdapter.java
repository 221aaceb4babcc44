package com.zensatro.mytown.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.ArrayList;

/**
 * 动态图片适配器
 * <p>
 * The image grid of one dynamic (three columns in every caller), one square cell per image URL.
 * No row layout exists for these cells, so each one is built in code.
 */
public class DynamicImageAdapter extends RecyclerView.Adapter<DynamicImageAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> mDatas;

    public DynamicImageAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Measured with the width spec for both sides, so each cell is as tall as its column is
        // wide.
        ImageView imageView = new ImageView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtil.dip2px(mContext, 2);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        return new MyViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Reloaded on every bind because recycled holders still show the previous image.
        ImageLoaderUtil.loadImage(mDatas.get(position), holder.image);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView;
        }
    }
}
