/*
 * Supplies up to five rows to a list widget, each showing an item's image and title from a list
 * held by reference. getView inflates a row only when no recycled view is given, binds it through
 * data binding, sizes the image once when the row is created, and stores the binding in the view's
 * tag so later calls reuse it. Image and title are bound again on every call.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListImageBinding;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class HomeImageAdapter extends BaseAdapter {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public HomeImageAdapter(Context context, List<InfoListBean.ListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public int getCount() {
        // Caps the row count at five: a list of 8 gives 5, a list of 3 gives 3, and an empty list
        // gives 0. Positions passed to getItem and getView therefore stay below 5.
        return mDatas.size() <= 5 ? mDatas.size() : 5;
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_image, parent, false);
            holder.binding = DataBindingUtil.bind(convertView);
            // The image is the display width less 20 dp, which the 10 dp left and right margins
            // below take up. Its height is 9/16 of that, dividing first: a 1060 px width gives
            // 1060 / 16 = 66, then 66 * 9 = 594 px.
            int width = DisplayUtil.getDisplayWidth(mContext) - DisplayUtil.dip2px(mContext, 20);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width / 16 * 9);
            layoutParams.setMargins(DisplayUtil.dip2px(mContext, 10), DisplayUtil.dip2px(mContext, 5), DisplayUtil.dip2px(mContext, 10), 0);
            holder.binding.image.setLayoutParams(layoutParams);
            convertView.setTag(holder);
        } else
            holder = (MyViewHolder) convertView.getTag();
        // Bound on every call, recycled views included, so a reused row never keeps the previous
        // item's image or title.
        ImageLoaderUtil.loadImage(mDatas.get(position).ImgUrl, holder.binding.image);
        holder.binding.contentTv.setText(mDatas.get(position).Title);
        return convertView;
    }

    static class MyViewHolder {
        ItemListImageBinding binding;
    }
}
