/*
 * ListView adapter for a shop's products, showing image, title, price and, when AppPrice is set,
 * an app price line with the regular price struck through. Rows are recycled through a holder kept
 * in the view's tag, so each branch of getView undoes what the other one sets.
 */
package com.zensatro.mytown.bean;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensatro.mytown.R;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

/**
 * 商品列表Adapter
 */

public class GoodsListAdapter extends BaseAdapter {
    private List<ShopBean.ListBean.ProductsBean> mDatas;
    private Context mContext;

    public GoodsListAdapter(Context context, List<ShopBean.ListBean.ProductsBean> list) {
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
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        if (view == null) {
            holder = new MyViewHolder();
            // Inflating with a null parent drops the layout root's own layout params; the ListView
            // gives default ones when it adds the row.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_goods_item, null);
            holder.image = view.findViewById(R.id.image_iv);
            holder.name = view.findViewById(R.id.name_tv);
            holder.price = view.findViewById(R.id.price_tv);
            holder.appPrice = view.findViewById(R.id.app_price_tv);
            // Image height is half of the screen width less 10dp and is set only once, when the
            // row is created. With 1080 px and 10dp = 30 px this gives (1080 - 30) / 2 = 525 px.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 10)) / 2);
            holder.image.setLayoutParams(params);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        ImageLoaderUtil.loadImage(mDatas.get(i).ImgUrl, holder.image);
        holder.name.setText(mDatas.get(i).Title);
        // Price is a String appended after ￥, so a null Price shows as ￥null.
        holder.price.setText("￥" + mDatas.get(i).Price);
        if (!TextUtils.isEmpty(mDatas.get(i).AppPrice)) {
            holder.appPrice.setVisibility(View.VISIBLE);
            holder.appPrice.setText("App优惠价:￥" + mDatas.get(i).AppPrice);
            holder.price.getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, so this line sets anti-aliasing and
            // strike-through together and crosses out the regular price.
            holder.price.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // A recycled row may still carry the strike-through, so all flags are cleared,
            // anti-aliasing included.
            holder.price.getPaint().setFlags(0);
            holder.appPrice.setVisibility(View.GONE);
            holder.appPrice.setText("");
        }
        return view;
    }

    static class MyViewHolder {
        ImageView image;
        TextView name, price, appPrice;
    }
}
