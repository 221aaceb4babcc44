/*
 * Lists the extension fields of a detail entry as label and value rows. A field whose Code is
 * "alipay", or "weixin" with a non-empty value, is shown as an image loaded from the server prefix
 * plus its ValueString, and tapping that image opens a full view of it. Every other field shows
 * its value as plain text.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ItemInfoDetailsContentBinding;
import com.zensatro.mytown.ui.activity.ImageDetailsActivity;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;

import java.util.List;

public class InfoDetailsContentAdapter extends RecyclerView.Adapter<InfoDetailsContentAdapter.MyViewHolder> {
    private Context mContext;
    private List<InfoDetailsBean.ListBean.ExtendfieldBean> mDatas;

    public InfoDetailsContentAdapter(Context context, List<InfoDetailsBean.ListBean.ExtendfieldBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_info_details_content, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.binding.tipsTv.setText(mDatas.get(position).Name + "：");
        holder.binding.contentTv.setText(mDatas.get(position).ValueString);
        // Because of how the condition groups, an "alipay" field takes the image path even when
        // its ValueString is empty, while a "weixin" field needs a value. Example: Code "weixin"
        // with an empty value falls to the text branch.
        if ("alipay".equals(mDatas.get(position).Code) ||
                ("weixin".equals(mDatas.get(position).Code) && !TextUtils.isEmpty(mDatas.get(position).ValueString))) {
            // Both branches set visibility and clickability, because a holder can be recycled
            // between image rows and text rows.
            holder.binding.contentTv.setVisibility(View.GONE);
            holder.binding.image.setVisibility(View.VISIBLE);
            holder.binding.tipsTv.setText(mDatas.get(position).Name + "(点击可查看)：");
            ImageLoaderUtil.loadImage(OkHttpUtils.SERVER + mDatas.get(position).ValueString, holder.binding.image);
            holder.binding.image.setClickable(true);
        } else {
            holder.binding.contentTv.setVisibility(View.VISIBLE);
            holder.binding.image.setVisibility(View.GONE);
            holder.binding.image.setClickable(false);
            holder.binding.tipsTv.setText(mDatas.get(position).Name + "：");
            holder.binding.contentTv.setText(mDatas.get(position).ValueString);
        }
        // The listener is attached on every row, but the image is visible and clickable only in
        // the image branch. The context must be an Activity for the cast in the handler.
        holder.binding.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageDetailsActivity.actionStart((Activity) mContext, OkHttpUtils.SERVER + mDatas.get(holder.getLayoutPosition()).ValueString, 107);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ItemInfoDetailsContentBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
