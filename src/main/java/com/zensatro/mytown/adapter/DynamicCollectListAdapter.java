/*
 * Binds rows of favourited posts: avatar, nickname, date, text, a favourite toggle and a nested
 * three-column image grid. Tapping the row opens DynamicDetailsActivity with the item's
 * discountId. Tapping the favourite label, for a logged-in user, sends an add or delete request
 * chosen by the item's isFavorite flag. When the reply has status 1, the callback flips isFavorite
 * in the list and swaps the label's left drawable, so the model and icon agree without a rebind.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.DynamicCollectListBean;
import com.zensatro.mytown.databinding.ItemDynamicListBinding;
import com.zensatro.mytown.ui.activity.DynamicDetailsActivity;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.ToolsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class DynamicCollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller by reference; the favourite callbacks write isFavorite back into
     * these elements.
     */
    private List<DynamicCollectListBean.ListBean> mDynamicList;
    private Context mContext;

    /**
     * The context must be an Activity, because addCollect and deleteCollect cast it for
     * OkHttpUtils.doPost.
     */
    public DynamicCollectListAdapter(Context mContext, List<DynamicCollectListBean.ListBean> mList) {
        this.mContext = mContext;
        this.mDynamicList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false applies the RecyclerView's layout params without attaching the
        // row twice.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_list, parent, false);
        return new NormalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final NormalViewHolder nHolder = (NormalViewHolder) holder;
        nHolder.binding.rootLayoutLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so a recycled row opens the post it now
                // shows; appending "" turns the id into a String.
                DynamicDetailsActivity.actionStart(mContext,
                        mDynamicList.get(holder.getLayoutPosition()).discountId + "");
            }
        });
        ImageLoaderUtil.loadHeadImage(mDynamicList.get(position).userImg, nHolder.binding.userAvatarIv);
        nHolder.binding.nickNameTv.setText(mDynamicList.get(position).nickName);
        nHolder.binding.dateTv.setText(mDynamicList.get(position).date);
        nHolder.binding.contentTv.setText(mDynamicList.get(position).description);
        nHolder.binding.collectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the model flag, not the icon: true calls deleteCollect, false calls
                // addCollect. ToolsUtils.isLogin gates both, so a tap while logged out sends no
                // request.
                if (mDynamicList.get(holder.getLayoutPosition()).isFavorite) {
                    if (ToolsUtils.isLogin(mContext)) {
                        deleteCollect(mDynamicList.get(holder.getLayoutPosition()).discountId + "", nHolder.binding.collectTv, holder.getLayoutPosition());
                    }
                } else {
                    if (ToolsUtils.isLogin(mContext)) {
                        addCollect(mDynamicList.get(holder.getLayoutPosition()).discountId + "", nHolder.binding.collectTv, holder.getLayoutPosition());
                    }
                }
            }
        });

        // The icon is set from the model on every bind, so a recycled row never keeps the previous
        // row's icon.
        if (mDynamicList.get(position).isFavorite) {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_402);
            // setCompoundDrawables draws using the bounds already on the drawable, so they are set
            // here to its minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nHolder.binding.collectTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_40);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            nHolder.binding.collectTv.setCompoundDrawables(drawable, null, null, null);
        }

        // Flattens imgList into a list of image strings; for example, four entries give four
        // strings, which the three-span grid lays out as rows of three and one.
        ArrayList<String> selectedPhotos = new ArrayList<>();
        for (int i = 0; i < mDynamicList.get(position).imgList.size(); i++) {
            selectedPhotos.add(mDynamicList.get(position).imgList.get(i).img);
        }
        // Keeps the nested grid from taking focus when the row is bound.
        nHolder.binding.contentImageRv.setFocusable(false);
        DynamicImageAdapter mDynamicImageAdapter = new DynamicImageAdapter(mContext, selectedPhotos);
        // Vertical scrolling is switched off, so the grid sizes to its content and vertical drags
        // are left to the outer list.
        StaggeredGridLayoutManager mLayoutManager =new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // A fresh adapter and layout manager are set on each bind, so the inner grid always shows
        // this row's images.
        nHolder.binding.contentImageRv.setLayoutManager(mLayoutManager);
        nHolder.binding.contentImageRv.setAdapter(mDynamicImageAdapter);
    }

    @Override
    public int getItemCount() {
        return mDynamicList.size();
    }


    class NormalViewHolder extends RecyclerView.ViewHolder {
        ItemDynamicListBinding binding;

        public NormalViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Posts the stored token and the discountId. The position and label passed in are the ones
     * read at tap time. With status 1, the item becomes a favourite and gets the filled icon;
     * other statuses show a toast, and a network failure leaves both unchanged.
     */
    private void addCollect(String id, final TextView collectTv, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("discountId", id);

        OkHttpUtils.doPost((Activity) mContext, "common/NewInterface/PostAddFavoriteProduct",
                params, new OkHttpUtils._CallBack() {
                    @Override
                    public void onSuccess(String json) {
                        BaseBean collectBean = new Gson().fromJson(json, BaseBean.class);
                        if (collectBean.status == 1) {
                            // Updating the model here means the next bind of this row keeps the
                            // new state.
                            mDynamicList.get(position).isFavorite = true;
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_402);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectTv.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            ToastUtil.toast(collectBean.msg);
                        }
                    }

                    @Override
                    public void onFail(Request request, IOException e) {
                    }
                });
    }

    /**
     * Mirrors addCollect, but sends the id under articleId together with type "2" to the delete
     * endpoint.
     */
    private void deleteCollect(String id, final TextView collectTv, final int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("articleId", id);
        params.put("type", "2");
        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostDeleteFavoriteProduct",
                params, new OkHttpUtils._CallBack() {
                    @Override
                    public void onSuccess(String json) {
                        BaseBean collectBean = new Gson().fromJson(json, BaseBean.class);
                        if (collectBean.status == 1) {
                            // Clears the flag and restores the outline icon, so the next tap takes
                            // the add branch.
                            mDynamicList.get(position).isFavorite = false;
                            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_40);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            collectTv.setCompoundDrawables(drawable, null, null, null);
                        } else {
                            ToastUtil.toast(collectBean.msg);
                        }
                    }

                    @Override
                    public void onFail(Request request, IOException e) {
                    }
                });
    }
}
