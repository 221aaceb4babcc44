package com.zensatro.mytown.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.ui.activity.ImageListActivity;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态图片适配器
 * <p>
 * The image grid of one dynamic (three columns in every caller), one square cell per image URL.
 * Tapping a cell opens all the images of the dynamic in the full-screen image pager. No row layout
 * exists for these cells, so each one is built in code.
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image pager takes the image beans of a details page, so the URLs are wrapped
                // in them in the same order.
                List<InfoDetailsBean.ListBean.ImgListBean> list = new ArrayList<>();
                for (int i = 0; i < mDatas.size(); i++) {
                    InfoDetailsBean.ListBean.ImgListBean bean = new InfoDetailsBean.ListBean.ImgListBean();
                    bean.ImgUrl = mDatas.get(i);
                    list.add(bean);
                }
                ImageListActivity.actionStart(mContext, list);
            }
        });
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
