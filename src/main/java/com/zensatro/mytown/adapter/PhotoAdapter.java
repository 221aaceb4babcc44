package com.zensatro.mytown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zensatro.mytown.util.DisplayUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择图片适配器
 * <p>
 * Grid of the newly picked photos (local file paths) followed by one "add photo" cell while fewer
 * than {@link #MAX} photos are picked. The add cell is drawn by the adapter only, nothing is
 * inserted into the list, which the caller shares and counts. Taps are handled by the caller,
 * which asks {@link #getItemViewType(int)} whether the add cell was hit. No row layout exists for
 * these cells, so each one is built in code.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.MyViewHolder> {

    /**
     * View type of the "add photo" cell.
     */
    public final static int TYPE_ADD = 1;
    /**
     * View type of a picked photo.
     */
    public final static int TYPE_PHOTO = 2;
    /**
     * Most photos one post takes; at this count the add cell is no longer shown.
     */
    public final static int MAX = 5;

    private Context mContext;
    private ArrayList<String> mDatas;

    public PhotoAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        if (viewType == TYPE_ADD) {
            // Measured with the width spec for both sides, so the cell is square like the photos.
            TextView addView = new TextView(mContext) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            addView.setText("+");
            addView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            addView.setTextColor(Color.parseColor("#999999"));
            addView.setGravity(Gravity.CENTER);
            addView.setBackgroundColor(Color.parseColor("#EEEEEE"));
            itemView = addView;
        } else {
            ImageView imageView = new ImageView(mContext) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            itemView = imageView;
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        int margin = DisplayUtil.dip2px(mContext, 2);
        params.setMargins(margin, margin, margin, margin);
        itemView.setLayoutParams(params);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_PHOTO) {
            // The paths are local files from the picker, so they are loaded as files.
            Glide.with(mContext)
                    .load(new File(mDatas.get(position)))
                    .centerCrop()
                    .into((ImageView) holder.itemView);
        }
    }

    @Override
    public int getItemCount() {
        // One more than the photos for the add cell, until MAX photos are picked: 2 photos give
        // 3 cells, 5 photos give 5.
        int count = mDatas.size() + 1;
        if (count > MAX) {
            count = MAX;
        }
        return count;
    }

    /**
     * @return {@link #TYPE_ADD} (1) for the cell after the last photo while fewer than MAX are
     * picked, {@link #TYPE_PHOTO} otherwise
     */
    @Override
    public int getItemViewType(int position) {
        return (position == mDatas.size() && position != MAX) ? TYPE_ADD : TYPE_PHOTO;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
