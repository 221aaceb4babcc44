/*
 * Shows comments with avatar, nickname, time and text, adding a reply prefix when the comment
 * names a reply target. A tap hands the row's current position to the listener set through
 * setCommentListener, so the caller can act on that comment.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.DynamicDetailsBean;
import com.zensatro.mytown.databinding.ItemDynamicCommentBinding;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

/**
 * 评论列表适配器
 */

public class DynamicCommentAdapter extends RecyclerView.Adapter<DynamicCommentAdapter.MyViewHolder> {

    private List<DynamicDetailsBean.ListBean.CommentBean> mDatas;
    private Context mContext;
    /**
     * Optional: while it is null, row taps do nothing.
     */
    private MyCommentListener commentListener;

    public void setCommentListener(MyCommentListener commentListener) {
        this.commentListener = commentListener;
    }

    /**
     * Receives the adapter position of the tapped comment; the caller looks the comment up in the
     * same list it gave this adapter.
     */
    public interface MyCommentListener {
        void sendComment(int position);
    }

    public DynamicCommentAdapter(Context context, List<DynamicDetailsBean.ListBean.CommentBean> mList) {
        mContext = context;
        mDatas = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_comment, null);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ImageLoaderUtil.loadHeadImage(mDatas.get(position).userImg, holder.binding.userAvatarIv);

        holder.binding.nickNameTv.setText(mDatas.get(position).nickName);
        holder.binding.dateTv.setText(mDatas.get(position).createTime);
        // Example: replyName "A" with description "ok" shows "回复 A：ok"; a null or empty replyName
        // shows just "ok".
        if (TextUtils.isEmpty(mDatas.get(position).replyName)) {
            holder.binding.contentTv.setText(mDatas.get(position).description);
        } else {
            holder.binding.contentTv.setText("回复 " + mDatas.get(position).replyName + "：" + mDatas.get(position).description);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentListener != null) {
                    // The position is read at click time so the reported index matches the comment
                    // the row shows now.
                    commentListener.sendComment(holder.getLayoutPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemDynamicCommentBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
