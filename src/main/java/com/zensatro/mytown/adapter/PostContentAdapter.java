/*
 * Builds an editable form from PostBean result fields, one row per field, chosen by ControlType.
 * An "input" row shows a text box whose typed text is written back into the field's Value. A
 * "button" row shows an image slot that opens a one-photo picker or a full view of the image. Any
 * other type shows a select row that opens AttributeActivity with the field's attribute_value.
 * Before a picker or screen starts, the tapped row's position is stored in mRequestCode, so the
 * result can be written to the right field. getMDatas returns the same list the rows edit.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ItemListPostContentBinding;
import com.zensatro.mytown.ui.activity.AttributeActivity;
import com.zensatro.mytown.ui.activity.ImageDetailsActivity;
import com.zensatro.mytown.ui.activity.PostInfoActivity;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;

import java.util.List;

import me.iwf.photopicker.PhotoPicker;

public class PostContentAdapter extends RecyclerView.Adapter<PostContentAdapter.MyViewHolder> {
    private Context mContext;
    private List<PostBean.ListBean.ResultBean> mDatas;
    /**
     * Stays -2 until a button or select row is tapped; after that it holds the layout position of
     * the last such row tapped.
     */
    private int mRequestCode = -2;
    private OnImgItemClickListener onImgItemClickListener;

    public PostContentAdapter(Context context, List<PostBean.ListBean.ResultBean> data) {
        mContext = context;
        mDatas = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View holder = LayoutInflater.from(mContext).inflate(R.layout.item_list_post_content, null);
        return new MyViewHolder(holder);
    }

    public List<PostBean.ListBean.ResultBean> getMDatas() {
        return mDatas;
    }

    public int getmRequestCode() {
        return mRequestCode;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PostBean.ListBean.ResultBean bean = mDatas.get(position);
        if ("input".equals(bean.ControlType)) {
            // DataType "1" allows decimal numbers, "2" allows whole numbers only, and anything
            // else allows plain text; both numeric types add a numbers-only note to the hint.
            if ("1".equals(bean.DataType)) {
                holder.binding.contentEt.setHint("请输入" + bean.Name + "(只能输入数字)");
                holder.binding.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            } else if ("2".equals(bean.DataType)) {
                holder.binding.contentEt.setHint("请输入" + bean.Name + "(只能输入数字)");
                holder.binding.contentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                holder.binding.contentEt.setHint("请输入" + bean.Name);
                holder.binding.contentEt.setInputType(InputType.TYPE_CLASS_TEXT);
            }
            // The required marker shows unless IsNull is true; INVISIBLE keeps its space in the
            // layout.
            holder.binding.etIsNull.setVisibility(bean.IsNull ? View.INVISIBLE : View.VISIBLE);
            holder.binding.etLayout.setVisibility(View.VISIBLE);
            holder.binding.tvLayout.setVisibility(View.GONE);
            holder.binding.contentTv.setVisibility(View.VISIBLE);
            holder.binding.etTips.setText(bean.Name);
            // The stored value is set before this bind's watcher is attached, so filling it in
            // does not trigger that watcher.
            holder.binding.contentEt.setText(bean.Value);
            holder.binding.contentEt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the trimmed text into the field at the holder's current position, so
                    // getMDatas returns what was typed, without leading or trailing spaces.
                    mDatas.get(holder.getLayoutPosition()).Value = s.toString().trim();
                }
            });
        } else if ("button".equals(bean.ControlType)) {
            // An empty Value shows the "add" prompt and no image. Otherwise Value is a relative
            // image path, loaded with the host prefix.
            if (TextUtils.isEmpty(mDatas.get(holder.getLayoutPosition()).Value)) {
                holder.binding.contentTv.setVisibility(View.VISIBLE);
                holder.binding.imageIv.setVisibility(View.GONE);
            } else {
                holder.binding.contentTv.setVisibility(View.GONE);
                holder.binding.imageIv.setVisibility(View.VISIBLE);
                ImageLoaderUtil.loadImage(OkHttpUtils.SERVER + mDatas.get(holder.getLayoutPosition()).Value, holder.binding.imageIv);
            }
            holder.binding.tvIsNull.setVisibility(bean.IsNull ? View.INVISIBLE : View.VISIBLE);
            holder.binding.etLayout.setVisibility(View.GONE);
            holder.binding.tvLayout.setVisibility(View.VISIBLE);
            holder.binding.tvTips.setText(bean.Name);
            holder.binding.contentTv.setHint("请添加" + bean.Name);
            holder.binding.contentTv.setText(bean.Value);
            // A holder that showed a select row before must not open the attribute picker.
            holder.itemView.setOnClickListener(null);

            // Opens the picker for one photo, with the camera option and no preview. The context
            // must be a PostInfoActivity; the row position is handed to it first, and the picked
            // photo is returned to it.
            holder.binding.contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRequestCode = holder.getLayoutPosition();
                    ((PostInfoActivity) mContext).setmRequestCode(mRequestCode);
                    PhotoPicker.builder()
                            .setPhotoCount(1)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(null)
                            .start((PostInfoActivity) mContext);
                }
            });
            // Tapping a shown image opens it in a full view, and the row position is recorded
            // first here too.
            holder.binding.imageIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRequestCode = holder.getLayoutPosition();
                    ((PostInfoActivity) mContext).setmRequestCode(mRequestCode);
                    ImageDetailsActivity.actionStart((PostInfoActivity) mContext, OkHttpUtils.SERVER + mDatas.get(holder.getLayoutPosition()).Value, 105);
                }
            });
        } else {
            // Each view's visibility is set again because this holder may last have shown an input
            // row or an image row.
            holder.binding.tvIsNull.setVisibility(bean.IsNull ? View.INVISIBLE : View.VISIBLE);
            holder.binding.etLayout.setVisibility(View.GONE);
            holder.binding.tvLayout.setVisibility(View.VISIBLE);
            holder.binding.contentTv.setVisibility(View.VISIBLE);
            holder.binding.tvTips.setText(bean.Name);
            holder.binding.contentTv.setHint("请选择" + bean.Name);
            holder.binding.contentTv.setText(bean.Value);
            // A holder that showed an image row before drops its image and its photo-picker tap,
            // so a tap on the value reaches the row.
            holder.binding.imageIv.setVisibility(View.GONE);
            holder.binding.contentTv.setOnClickListener(null);
            holder.binding.contentTv.setClickable(false);
            // The whole row reacts to a tap. The position is stored here and also passed to
            // AttributeActivity, so the chosen value can be matched to its field.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRequestCode = holder.getLayoutPosition();
                    AttributeActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).attribute_value, mDatas.get(holder.getLayoutPosition()).Name, mRequestCode);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    public void setOnImgItemClickListener(OnImgItemClickListener onImgItemClickListener) {
        this.onImgItemClickListener = onImgItemClickListener;
    }


    public interface OnImgItemClickListener {
        void OnItemClick(int position, MyViewHolder holder);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ItemListPostContentBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
