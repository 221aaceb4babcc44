/*
 * Shows one article's details and lets the user favorite it or dial its phone number. actionStart
 * passes the article id and channel code. onCreate hides the category/date line and button bar for
 * channel "024", then getData posts the id and stored token and, on status 1, bindingData fills
 * the text, extra fields, banner and favorite icon. The collect button sends addCollect or
 * deleteCollect depending on mIsFavorite, and each flips the flag and icon only after the server
 * returns status 1. Tapping the banner opens ImageListActivity with the article's image list.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.InfoDetailsContentAdapter;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.HomeDataBanners;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityInfoDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.DateUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.ToolsUtils;
import com.zensatro.mytown.view.NetImageHolderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class InfoDetailsActivity extends BaseAct {

    ActivityInfoDetailsBinding binding;

    /**
     * Banner pages, one HomeDataBanners per image URL, rebuilt each time bindingData runs with
     * images.
     */
    private List<HomeDataBanners> mBanners;
    /**
     * Seeded from the server in bindingData and flipped only when an add or delete request
     * succeeds, so it decides which request the next collect tap sends.
     */
    private boolean mIsFavorite; // 是否收藏
    /**
     * Holds null until bindingData runs, so the phone button has nothing to dial before the
     * details have loaded.
     */
    private String mPhoneNumber; // 手机号

    /**
     * 启动
     *
     * @param context
     * @param id      文章id
     * @param code    频道编码
     */
    public static void actionStart(Context context, long id, String code) {
        // getData, addCollect and deleteCollect all read "key_id" back as the article id, and
        // onCreate reads "key_channel_id".
        Intent it = new Intent(context, InfoDetailsActivity.class);
        it.putExtra("key_id", id);
        it.putExtra("key_channel_id", code);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 频道024隐藏分类/日期和按钮栏
        if ("024".equals(getIntent().getStringExtra("key_channel_id"))) {
            // Only paramsTv1 is hidden here; bindingData later still sets paramsTv2's visibility
            // from the category name.
            binding.paramsTv1.setVisibility(View.GONE);
            binding.btnLayout.setVisibility(View.GONE);
        }

        // binding is used above, so it must already exist once super.onCreate returns.
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_info_details);

        binding.includeTitleBar.title.setText("详情");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.collectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent unless ToolsUtils.isLogin returns true.
                if (ToolsUtils.isLogin(InfoDetailsActivity.this)) {
                    // The flag changes only in the success callbacks, so a second tap before the
                    // response arrives sends the same request again.
                    if (mIsFavorite) {
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                }
            }
        });
        binding.phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtil.isEmpty(mPhoneNumber, "手机号不存在")) {
                    // ACTION_DIAL only opens the dialer with the number filled in, so no call
                    // permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // A missing extra falls back to id 0. The same lookup is repeated in addCollect and
        // deleteCollect, so all three requests use the same article id.
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));

        OkHttpUtils.doPost(this, "common/APIIndex/PostArticleDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoDetailsBean bean = new Gson().fromJson(json, InfoDetailsBean.class);
                // Status 1 is the success case; any other status only shows the server's msg as a
                // toast and leaves the screen unfilled.
                if (bean.status == 1) {
                    bindingData(bean);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // 请求失败
            }
        });
    }

    private void bindingData(final InfoDetailsBean bean) {
        // 判断是否收藏
        Drawable drawable;
        if (bean.list.IsFavorite) {
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_collect);
        } else {
            drawable = ContextCompat.getDrawable(this, R.drawable.icon_un_collect);
        }
        // setCompoundDrawables draws a drawable at its bounds, so without setBounds the icon would
        // have zero size; the intrinsic minimum size is used.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The icon sits in the top slot, above the button text.
        binding.collectBtn.setCompoundDrawables(null, drawable, null, null);
        mPhoneNumber = bean.list.Phone;
        this.mIsFavorite = bean.list.IsFavorite;

        binding.titleTv.setText(bean.list.Title);

        // With an empty CategoryName, paramsTv1 shows the formatted AddDate and paramsTv2 is
        // hidden. Otherwise paramsTv1 shows the category and paramsTv2 shows the date.
        binding.paramsTv1.setText(TextUtils.isEmpty(bean.list.CategoryName) ? DateUtil.getDateTime(bean.list.AddDate) : bean.list.CategoryName);
        binding.paramsTv2.setVisibility(TextUtils.isEmpty(bean.list.CategoryName) ? View.GONE : View.VISIBLE);
        binding.paramsTv2.setText(DateUtil.getDateTime(bean.list.AddDate));
        binding.describeTv.setText(bean.list.Description);

        // 更多属性
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.contentRecyclerView.setAdapter(new InfoDetailsContentAdapter(this, bean.list.Extendfield));

        // 图片轮播
        if (bean.list.ImgList.size() > 0) {
            binding.convenientBannerLine.setVisibility(View.VISIBLE);
            binding.convenientBanner.setVisibility(View.VISIBLE);
            mBanners = new ArrayList<>();
            // Each ImgUrl is wrapped in a HomeDataBanners so NetImageHolderView can load it as a
            // banner page.
            for (int i = 0; i < bean.list.ImgList.size(); i++) {
                HomeDataBanners data = new HomeDataBanners();
                data.setUrl(bean.list.ImgList.get(i).ImgUrl);
                mBanners.add(data);
            }
            binding.convenientBanner.setPages(
                    new CBViewHolderCreator<NetImageHolderView>() {
                        @Override
                        public NetImageHolderView createHolder() {
                            return new NetImageHolderView();
                        }
                    }, mBanners)
                    //设置指示器
                    .setPageIndicator(new int[]{R.drawable.dark_dot, R.drawable.white_dot})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            binding.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The clicked position is ignored, so every banner page opens the same full
                    // image list, starting from its first image.
                    ImageListActivity.actionStart(InfoDetailsActivity.this, bean.list.ImgList);
                }
            });
            binding.convenientBanner.notifyDataSetChanged(); // 刷新数据
        } else {
            // With no images, both the banner and its separator line are hidden.
            binding.convenientBannerLine.setVisibility(View.GONE);
            binding.convenientBanner.setVisibility(View.GONE);
        }

    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));

        // Sends the same article id and token as getData. On status 1 it marks the article as
        // favorited and swaps in the filled icon.
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    mIsFavorite = true;
                    Drawable drawable = ContextCompat.getDrawable(InfoDetailsActivity.this, R.drawable.icon_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.collectBtn.setCompoundDrawables(null, drawable, null, null);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // 失败
            }
        });
    }

    /**
     * 删除收藏
     */
    private void deleteCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // Unlike addCollect, the delete request also sends "type" = "1".
        params.put("type", "1");

        OkHttpUtils.doPost(this, "common/APIIndex/PostDeleteFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    // The flag and icon change together, only after the server confirms the
                    // delete.
                    mIsFavorite = false;
                    Drawable drawable = ContextCompat.getDrawable(InfoDetailsActivity.this, R.drawable.icon_un_collect);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    binding.collectBtn.setCompoundDrawables(null, drawable, null, null);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                // 失败
            }
        });
    }
}
