package com.zensatro.mytown.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.mytown.bean.HomeDataBean;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

/**
 * 每日推荐适配器
 * <p>
 * Grid cells of the home page's daily recommendations: the image with its title below. The caller
 * handles taps through the grid's item click listener, reading the same list by position. No row
 * layout exists for these cells, so each one is built in code.
 */
public class HomeGoodAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeDataBean.ListBean.Code3Bean> mDatas;

    public HomeGoodAdapter(Context context, List<HomeDataBean.ListBean.Code3Bean> list) {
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
            LinearLayout layout = new LinearLayout(mContext);
            layout.setOrientation(LinearLayout.VERTICAL);
            int padding = DisplayUtil.dip2px(mContext, 3);
            layout.setPadding(padding, padding, padding, padding);

            // Square image: measured with the width spec for both sides, so it is as tall as the
            // grid's column is wide.
            holder.image = new ImageView(mContext) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(holder.image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            holder.title = new TextView(mContext);
            holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            holder.title.setTextColor(Color.parseColor("#333333"));
            holder.title.setGravity(Gravity.CENTER);
            holder.title.setSingleLine(true);
            holder.title.setEllipsize(TextUtils.TruncateAt.END);
            holder.title.setPadding(0, padding, 0, 0);
            layout.addView(holder.title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            view = layout;
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }

        // Reloaded on every call, because a recycled cell still shows the previous image.
        ImageLoaderUtil.loadImage(mDatas.get(i).ImgPathMobile, holder.image);
        holder.title.setText(mDatas.get(i).Title);

        return view;
    }

    static class MyViewHolder {
        ImageView image;
        TextView title;
    }
}
