/*
 * Supplies a grid of nine category tiles, each an icon and a label taken from two parallel arrays
 * at the same index. getCount reads the icon array, so the title array must keep the same length
 * and order.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zensatro.mytown.R;

public class ReleaseClassifyAdapter extends BaseAdapter{
    private int[] mIcon = {R.drawable.icon_shangpu_93,R.drawable.icon_zhaoping_93,R.drawable.icon_chuzu_93,
            R.drawable.icon_chushou_93,R.drawable.icon_ershoushichang_93,R.drawable.icon_sunfengche_93,
            R.drawable.icon_bianming_93,R.drawable.icon_dating_93,R.drawable.icon_genduo_93};
    private String[] mTitle = {"商铺","招聘","出租","出售","二手市场","顺风车","便民","打听","更多"};
    private Context mContext;

    public ReleaseClassifyAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mIcon.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the drawable resource id, boxed as an Integer, and not the label.
        return mIcon[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call; convertView is not reused.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_grid_release_classify,null);
        ImageView iconIv = itemView.findViewById(R.id.icon_iv);
        TextView nameTv = itemView.findViewById(R.id.name_tv);
        iconIv.setImageResource(mIcon[position]);
        nameTv.setText(mTitle[position]);

        return itemView;
    }
}
