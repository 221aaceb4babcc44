/*
 * Shows a list of InfoListBean entries in two row layouts. getItemViewType picks the image layout
 * when an entry has a non-empty ImgUrl and the text layout otherwise, and onCreateViewHolder
 * inflates the matching holder for that type. onBindViewHolder fills in the title, then either a
 * distance or a formatted date depending on the flag given to the constructor, then up to four
 * extension fields. A tap on a row opens one of three detail screens, chosen by the code string
 * and keyed by the entry's Id.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.ItemListInfoImageBinding;
import com.zensatro.mytown.databinding.ItemListInfoTextBinding;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.ui.activity.InquiryDetailsActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.util.DateUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.util.List;

public class InfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<InfoListBean.ListBean> mDatas;
    /**
     * Chooses the screen a tap opens: "004" and "019" each have their own screen, and any other
     * value, null included, goes to InfoDetailsActivity.
     */
    private String mCode;
    /**
     * When 1, rows show the entry's Stance as a distance; any other value shows its AddDate as a
     * date instead.
     */
    private int mFlag;

    public InfoAdapter(Context context, List<InfoListBean.ListBean> list, int flag, String code) {
        mContext = context;
        mDatas = list;
        mFlag = flag;
        mCode = code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares against the enum ordinal returned by getItemViewType, so image rows get
        // ViewHolderImage and every other type gets ViewHolderText.
        return viewType == ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() ?
                new ViewHolderImage(LayoutInflater.from(mContext).inflate(R.layout.item_list_info_image, null)) :
                new ViewHolderText(LayoutInflater.from(mContext).inflate(R.layout.item_list_info_text, null));
    }

    @Override
    public int getItemViewType(int position) {
        // TextUtils.isEmpty treats both null and "" as empty, so an entry with either kind of
        // ImgUrl becomes a text row.
        return !TextUtils.isEmpty(mDatas.get(position).ImgUrl) ? ITEM_TYPE.ITEM_TYPE_IMAGE.ordinal() : ITEM_TYPE.ITEM_TYPE_TEXT.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final InfoListBean.ListBean bean = mDatas.get(position);
        if (holder instanceof ViewHolderImage) {
            final ViewHolderImage imageHolder = (ViewHolderImage) holder;
            ImageLoaderUtil.loadImage(bean.ImgUrl, imageHolder.imageBinding.image);
            imageHolder.imageBinding.titleTv.setText(bean.Title);
            // Example: with flag 1, a Stance of 3 shows "3km", and a negative Stance hides the
            // field. Visibility is set on every bind in both branches because holders are
            // recycled, and a field hidden for one entry must show again for the next.
            if (mFlag == 1) {
                imageHolder.imageBinding.timeTv.setText(bean.Stance + "km");
                imageHolder.imageBinding.timeTv.setVisibility(bean.Stance < 0 ? View.GONE : View.VISIBLE);
            } else {
                imageHolder.imageBinding.timeTv.setVisibility(View.VISIBLE);
                imageHolder.imageBinding.timeTv.setText(DateUtil.getDateTime(bean.AddDate));
            }
            TextView[] paramsArr = {imageHolder.imageBinding.paramsTv1, imageHolder.imageBinding.paramsTv2,
                    imageHolder.imageBinding.paramsTv3, imageHolder.imageBinding.paramsTv4};
            // All four slots are hidden first, so a recycled holder shows none of the previous
            // entry's fields.
            for (int i = 0; i < paramsArr.length; i++) {
                paramsArr[i].setVisibility(View.GONE);
            }
            // Shows at most four fields. With six Extendfield entries only the first four appear
            // as "Name: ValueString"; with two, slots three and four stay hidden. Extendfield must
            // be non-null, since size() is called on it.
            for (int i = 0; i < bean.Extendfield.size() && i < paramsArr.length; i++) {
                paramsArr[i].setVisibility(View.VISIBLE);
                paramsArr[i].setText(bean.Extendfield.get(i).Name + ": " + bean.Extendfield.get(i).ValueString);
            }
            imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("004".equals(mCode)) {
                        // The position is read from getLayoutPosition when the click happens, not
                        // from the bound position, so the Id belongs to the row now shown.
                        ShopDetailsActivity.actionStart(mContext, mDatas.get(imageHolder.getLayoutPosition()).Id);
                    } else if ("019".equals(mCode)) {
                        // InquiryDetailsActivity takes the Id as text, so it is turned into a
                        // String by concatenation.
                        InquiryDetailsActivity.actionStart(mContext, mDatas.get(imageHolder.getLayoutPosition()).Id + "");
                    } else {
                        InfoDetailsActivity.actionStart(mContext, mDatas.get(imageHolder.getLayoutPosition()).Id, null);
                    }
                }
            });
        } else if (holder instanceof ViewHolderText) {
            // Same steps as the image branch, without loading an image.
            final ViewHolderText textHolder = (ViewHolderText) holder;
            textHolder.textBinding.titleTv.setText(bean.Title);
            if (mFlag == 1) {
                textHolder.textBinding.timeTv.setText(bean.Stance + "km");
                textHolder.textBinding.timeTv.setVisibility(bean.Stance < 0 ? View.GONE : View.VISIBLE);
            } else {
                textHolder.textBinding.timeTv.setVisibility(View.VISIBLE);
                textHolder.textBinding.timeTv.setText(DateUtil.getDateTime(bean.AddDate));
            }
            TextView[] paramsArr = {textHolder.textBinding.paramsTv1, textHolder.textBinding.paramsTv2,
                    textHolder.textBinding.paramsTv3, textHolder.textBinding.paramsTv4};
            for (int i = 0; i < paramsArr.length; i++) {
                paramsArr[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < bean.Extendfield.size() && i < paramsArr.length; i++) {
                paramsArr[i].setVisibility(View.VISIBLE);
                paramsArr[i].setText(bean.Extendfield.get(i).Name + ": " + bean.Extendfield.get(i).ValueString);
            }
            textHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("004".equals(mCode)) {
                        ShopDetailsActivity.actionStart(mContext, mDatas.get(textHolder.getLayoutPosition()).Id);
                    } else if ("019".equals(mCode)) {
                        InquiryDetailsActivity.actionStart(mContext, mDatas.get(textHolder.getLayoutPosition()).Id + "");
                    } else {
                        InfoDetailsActivity.actionStart(mContext, mDatas.get(textHolder.getLayoutPosition()).Id, null);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class ViewHolderText extends RecyclerView.ViewHolder {
        ItemListInfoTextBinding textBinding;

        public ViewHolderText(View itemView) {
            super(itemView);
            textBinding = DataBindingUtil.bind(itemView);
        }
    }

    class ViewHolderImage extends RecyclerView.ViewHolder {
        ItemListInfoImageBinding imageBinding;

        public ViewHolderImage(View itemView) {
            super(itemView);
            imageBinding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Only the ordinals are used, as RecyclerView view types; the two adapter methods both read
     * them from this enum, so they stay in step.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_IMAGE,
        ITEM_TYPE_TEXT
    }

}
