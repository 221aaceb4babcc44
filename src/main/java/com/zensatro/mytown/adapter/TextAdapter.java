/*
 * Shows a list of InfoListBean.ListBean items as text rows with a title, a description and two
 * counters taken from each item's Extendfield entries named 点赞 and 吐槽. Tapping a counter sends the
 * item's Id to the PostThumbsUp endpoint through OkHttpUtils, with thumbs "1" from like and "0"
 * from tread. When the reply has status 1, the matching ValueString in the shared list goes up by
 * one and every row is rebound, so onBindViewHolder shows the new count. Any other status toasts
 * the server's msg.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListTextBinding;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 文字Adapter
 */

public class TextAdapter extends RecyclerView.Adapter<TextAdapter.MyViewHolder> {

    /**
     * The caller's list itself, not a copy: rows, counter taps and vote replies all index into it
     * by position, so a change made outside must be followed by a notify call.
     */
    private List<InfoListBean.ListBean> mDatas;
    /**
     * Must be an Activity, because like and tread cast it to one for OkHttpUtils.doPost; any other
     * Context makes a counter tap throw ClassCastException.
     */
    private Context mContext;

    public TextAdapter(Context context, List<InfoListBean.ListBean> mList) {
        mContext = context;
        mDatas = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the row root's layout params but leaves
        // attaching the row to the RecyclerView.
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_list_text, parent, false);
        return new MyViewHolder(holder);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Items with no Extendfield or no matching name show 0, not the counts of a recycled
        // holder.
        holder.binding.titleTv.setText(mDatas.get(position).Title);
        holder.binding.contentTv.setText(mDatas.get(position).Description);
        holder.binding.zanTv.setText("0");
        holder.binding.caiTv.setText("0");
        if (mDatas.get(position).Extendfield != null) {
            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                // Entries are matched by Name and any other entry is ignored; if two entries share
                // a name, the later one's value is shown.
                if ("点赞".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                    holder.binding.zanTv.setText(mDatas.get(position).Extendfield.get(i).ValueString);
                } else if ("吐槽".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                    holder.binding.caiTv.setText(mDatas.get(position).Extendfield.get(i).ValueString);
                }
            }
        }
        // The id and the count to update both come from the holder's current layout position.
        holder.binding.zanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reading the position at click time, rather than keeping the bind position, keeps
                // the tap on the row's current item after other rows move.
                like(mDatas.get(holder.getLayoutPosition()).Id, holder.getLayoutPosition());
            }
        });
        holder.binding.caiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tread(mDatas.get(holder.getLayoutPosition()).Id, holder.getLayoutPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemListTextBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Posts a like for the item Id. Position is read again when the reply arrives, so the count
     * raised is that of whatever item sits at that index by then.
     */
    private void like(long id, int position) {
        HashMap<String, Object> params = new HashMap<>();
        // The token is read from shared preferences under spf_token on each call.
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("Id", id);
        params.put("thumbs", "1");
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostThumbsUp", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                // Only status 1 counts as success; any other value shows the server's msg and
                // leaves the local count as it is.
                if (bean.status == 1) {
                    try {
                        if (mDatas.get(position).Extendfield != null) {
                            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                                if ("点赞".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                                    // ValueString must hold an int, so "7" becomes "8". A null or
                                    // non-numeric value throws NumberFormatException, which the
                                    // catch below logs, and nothing changes on screen.
                                    int num = Integer.parseInt(mDatas.get(position).Extendfield.get(i).ValueString);
                                    mDatas.get(position).Extendfield.get(i).ValueString = String.valueOf(num + 1);
                                }
                            }
                        }
                        // Rebinds all rows, not just one; the changed row picks up its new count
                        // in onBindViewHolder.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    /**
     * Same flow as like but with thumbs "0"; on success it raises the 吐槽 entry instead of the 点赞
     * one.
     */
    private void tread(long id, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("Id", id);
        params.put("thumbs", "0");
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostThumbsUp", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    try {
                        if (mDatas.get(position).Extendfield != null) {
                            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                                if ("吐槽".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                                    // Same parse rule as in like: a missing or non-numeric value
                                    // is logged by the catch and the shown count stays.
                                    int num = Integer.parseInt(mDatas.get(position).Extendfield.get(i).ValueString);
                                    mDatas.get(position).Extendfield.get(i).ValueString = String.valueOf(num + 1);
                                }
                            }
                        }
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }
}
