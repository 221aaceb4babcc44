/*
 * Binds a RecyclerView of an article's images, one per row, each stretched to the row width with a
 * height derived from the screen width. It only displays them; rows have no click handling.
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
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ItemListHeadlineImageBinding;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.MyViewHolder> {
    private Context mContext;
    private List<InfoDetailsBean.ListBean.ImgListBean> mDatas;

    public ImageListAdapter(Context context, List<InfoDetailsBean.ListBean.ImgListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_headline_image, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The height keeps a 305:195 shape over the display width less 20 dp, multiplying before
        // dividing: a 1060 px width gives 1060 * 195 / 305 = 677 px. The width is MATCH_PARENT, so
        // only the height uses this figure.
        int width = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 20);
        int height = width * 195 / 305;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        holder.binding.image.setLayoutParams(layoutParams);
        ImageLoaderUtil.loadImage(mDatas.get(position).ImgUrl, holder.binding.image);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemListHeadlineImageBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
