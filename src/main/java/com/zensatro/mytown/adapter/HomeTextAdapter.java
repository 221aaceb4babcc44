/*
 * Shows up to five text items, each with a title, a description and two counters, and lets a tap
 * on either counter post a vote to the server. getView resets the counters, fills them from the
 * item's Extendfield entries and attaches click handlers. like and tread send the request through
 * OkHttpUtils. On a success status they raise the matching counter in the shared list in place and
 * call notifyDataSetChanged so that getView redraws it. mContext must be an Activity, since both
 * requests cast it.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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

public class HomeTextAdapter extends BaseAdapter {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;

    public HomeTextAdapter(Context context, List<InfoListBean.ListBean> list) {
        mContext = context;
        mDatas = list;
    }

    @Override
    public int getCount() {
        // At most five rows: 8 items give 5, 3 give 3, and none give 0.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyViewHolder holder = null;
        if (convertView == null) {
            holder = new MyViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_text, parent, false);
            holder.binding = DataBindingUtil.bind(convertView);
            convertView.setTag(holder);
        } else
            holder = (MyViewHolder) convertView.getTag();
        holder.binding.titleTv.setText(mDatas.get(position).Title);
        holder.binding.contentTv.setText(mDatas.get(position).Description);
        // Counters live in Extendfield entries matched by Name; without a matching entry the
        // counter shows 0, not what the recycled row last held.
        holder.binding.zanTv.setText("0");
        holder.binding.caiTv.setText("0");
        if (mDatas.get(position).Extendfield != null) {
            // Each entry is matched by Name. If two entries share a Name, the later one's
            // ValueString is what the counter shows.
            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                if ("点赞".equals(mDatas.get(position).Extendfield.get(i).Name))
                    holder.binding.zanTv.setText(mDatas.get(position).Extendfield.get(i).ValueString);
                else if ("吐槽".equals(mDatas.get(position).Extendfield.get(i).Name))
                    holder.binding.caiTv.setText(mDatas.get(position).Extendfield.get(i).ValueString);
            }
        }
        // The listener is replaced on every bind and captures this call's position, so a recycled
        // row votes for the item it now shows.
        holder.binding.zanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                like(mDatas.get(position).Id, position);
            }
        });
        holder.binding.caiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tread(mDatas.get(position).Id, position);
            }
        });
        return convertView;
    }

    //点赞
    private void like(long id, final int position) {
        // The params carry the stored token, the item Id and thumbs "1". tread posts to the same
        // endpoint with "0", so that flag alone tells the two votes apart.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("Id", id);
        params.put("thumbs", "1");
        // The cast requires mContext to be an Activity; any other Context throws
        // ClassCastException here. onFail does nothing, so after a failed request the counter
        // stays as shown.
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostThumbsUp", params, new OkHttpUtils._CallBack() {
            @Override
            public void onFail(Request request, IOException e) {

            }

            @Override
            public void onSuccess(String body) {
                BaseBean bean = new Gson().fromJson(body, BaseBean.class);
                // Only status 1 updates the counter; any other status shows the server's msg as a
                // toast.
                if (bean.status == 1) {
                    try {
                        if (mDatas.get(position).Extendfield != null) {
                            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                                if ("点赞".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                                    // ValueString must be a decimal integer, so "12" becomes "13".
                                    // A non-numeric value throws, the catch prints it, and
                                    // notifyDataSetChanged is skipped, so the row keeps its old
                                    // value.
                                    int num = Integer.parseInt(mDatas.get(position).Extendfield.get(i).ValueString);
                                    mDatas.get(position).Extendfield.get(i).ValueString = String.valueOf((num + 1));
                                }
                            }
                        }
                        // The count was changed in the shared list, so redrawing the rows is what
                        // makes the new value appear. With no matching entry nothing changes, but
                        // the rows still redraw.
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }
        });
    }

    //吐槽
    private void tread(long id, final int position) {
        // Same flow as like, with thumbs "0"; on success it raises the caiTv counter's entry
        // instead.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("Id", id);
        params.put("thumbs", "0");
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostThumbsUp", params, new OkHttpUtils._CallBack() {
            @Override
            public void onFail(Request request, IOException e) {

            }

            @Override
            public void onSuccess(String body) {
                BaseBean bean = new Gson().fromJson(body, BaseBean.class);
                if (bean.status == 1) {
                    try {
                        if (mDatas.get(position).Extendfield != null) {
                            for (int i = 0; i < mDatas.get(position).Extendfield.size(); i++) {
                                if ("吐槽".equals(mDatas.get(position).Extendfield.get(i).Name)) {
                                    int num = Integer.parseInt(mDatas.get(position).Extendfield.get(i).ValueString);
                                    mDatas.get(position).Extendfield.get(i).ValueString = String.valueOf((num + 1));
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
        });
    }

    static class MyViewHolder {
        ItemListTextBinding binding;
    }
}
