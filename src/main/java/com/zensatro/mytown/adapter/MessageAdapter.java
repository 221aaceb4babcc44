/*
 * Shows message entries from InfoListBean as rows with a title, a description and a formatted
 * date. Tapping a row opens InfoDetailsActivity for that entry's Id, passing the code "024".
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListMessageBinding;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.util.DateUtil;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MyViewHolder> {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public MessageAdapter(Context context, List<InfoListBean.ListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_list_message, null);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        holder.binding.titleTv.setText(mDatas.get(position).Title);
        holder.binding.contentTv.setText(mDatas.get(position).Description);
        // AddDate is turned into display text by DateUtil.getDateTime.
        holder.binding.timeTv.setText(DateUtil.getDateTime(mDatas.get(position).AddDate));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so the Id still matches the row if
                // items have moved since it was bound.
                InfoDetailsActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).Id, "024");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemListMessageBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
