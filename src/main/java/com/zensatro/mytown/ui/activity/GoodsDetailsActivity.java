/*
 * Shows the details of one posted item fetched from the server, and lets the viewer favorite it,
 * call or buy from the poster, or, when the viewer posted it, edit or delete it. getData posts the
 * item id and saved token, parses the reply into InfoDetailsBean and hands it to bindingData,
 * which fills the views and caches the name, description, price, first image, phone number,
 * favorite flag and image and field lists. The click handlers set up in init read those cached
 * values later, so they act on the last loaded reply. The channel code extra changes which buttons
 * and edit actions appear, and a successful edit (request 104) triggers getData again.
 */
package com.zensatro.mytown.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import com.zensatro.mytown.databinding.ActivityGoodsDetailsBinding;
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

/**
 * @describe 商品详情
 */

public class GoodsDetailsActivity extends BaseAct {
    ActivityGoodsDetailsBinding binding;
    private List<HomeDataBanners> mBanners;
    private String mPhoneNumber;
    private boolean mIsFavorite;
    /**
     * Channel code from the "key_channel_id" extra; "023" gives a delete-or-edit dialog, "004"
     * hides the buy and phone buttons and edits directly.
     */
    private String mCode;

    private List<InfoDetailsBean.ListBean.ImgListBean> imgList;
    private List<InfoDetailsBean.ListBean.ExtendfieldBean> extList;
    private String goodsName;
    /**
     * Stays "0" if no extended field named "价格" is found.
     */
    private String goodsPrice = "0";
    private String description = "";
    private String imagePath;
    /**
     * Item order matters: the dialog handler treats index 0 as delete and any other index as edit.
     */
    private String[] editGoods= new String[]{"删除商品","编辑商品"};
    private String[] editShop= new String[]{"删除商铺","编辑商铺"};

    public static void actionStart(Context context, long articleId, String channel_id) {
        Intent it = new Intent(context, GoodsDetailsActivity.class);
        it.putExtra("key_id", articleId);
        it.putExtra("key_channel_id", channel_id);
        context.startActivity(it);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; the result comes
     * back through the caller's onActivityResult with this requestCode.
     */
    public static void actionStart(Context context, long articleId, String channel_id, int requestCode) {
        Intent it = new Intent(context, GoodsDetailsActivity.class);
        it.putExtra("key_id", articleId);
        it.putExtra("key_channel_id", channel_id);
        ((Activity) context).startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_goods_details);
        binding.includeTitleBar.title.setText("详情");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mCode = getIntent().getStringExtra("key_channel_id");

        extList = new ArrayList<>();
        imgList = new ArrayList<>();

        // For channel "004" these buttons are hidden here, and bindingData only shows the phone
        // button when the code is not "004".
        if ("004".equals(mCode)) {
            binding.buyBtn.setVisibility(View.GONE);
            binding.phoneBtn.setVisibility(View.GONE);
        }

        binding.includeTitleBar.collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens unless ToolsUtils.isLogin returns true; mIsFavorite picks the
                // request, so the toggle follows the last confirmed server state.
                if (ToolsUtils.isLogin(GoodsDetailsActivity.this)) {
                    if (mIsFavorite) {
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                }
            }
        });

        binding.includeTitleBar.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is only built for "023", so its ternary yields editGoods; "004" skips
                // the dialog and opens the editor at once.
                if ("023".equals(mCode)) {
                    new AlertDialog.Builder(GoodsDetailsActivity.this)
                            .setItems( "023".equals(mCode) ? editGoods : editShop, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    if (which == 0) {
                                        deleteGoods();
                                    } else {
                                        // Request code 104 is the one onActivityResult checks
                                        // before reloading.
                                        PostInfoActivity.actionStart(GoodsDetailsActivity.this, mCode, getIntent().getLongExtra("key_id",0),
                                                goodsName, description, extList, imgList, 104);
                                    }
                                }
                            }).show();
                } else if ("004".equals(mCode)) {
                    PostInfoActivity.actionStart(GoodsDetailsActivity.this, mCode, getIntent().getLongExtra("key_id",0),
                            goodsName, description, extList, imgList, 104);
                }
            }
        });

        binding.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order comes first; BuyActivity then turns to the shop's payment codes, since
                // the order is not paid online.
                BuyActivity.actionStart(GoodsDetailsActivity.this, getIntent().getLongExtra("key_id", 0), imagePath, goodsName, goodsPrice);
            }
        });

        binding.phoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is dialed only when TextUtil.isEmpty reports it as non-empty; the
                // string is the message that goes with an empty result.
                if (!TextUtil.isEmpty(mPhoneNumber, "手机号不存在")) {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call itself.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }


    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        // A missing "key_id" extra sends articleId 0.
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticleDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoDetailsBean bean = new Gson().fromJson(json, InfoDetailsBean.class);
                // A status of 1 means success; any other value only shows the server's msg and
                // leaves the views unchanged.
                if (bean.status == 1) {
                    bindingData(bean);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void bindingData(final InfoDetailsBean bean) {
        if (bean.list.IsFavorite) {
            binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_collect_goods);
        } else {
            binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_un_collect_goods);
        }

        // The phone button is hidden for the viewer's own post and for channel "004"; favorites
        // and edit swap visibility on the same IsUserAdd flag, so only one of them shows.
        binding.phoneBtn.setVisibility(bean.list.IsUserAdd || "004".equals(mCode) ? View.GONE:View.VISIBLE);
        binding.includeTitleBar.collectIv.setVisibility(bean.list.IsUserAdd ? View.GONE:View.VISIBLE);
        binding.includeTitleBar.editTv.setVisibility(bean.list.IsUserAdd ? View.VISIBLE:View.GONE);

        goodsName = bean.list.Title;
        description = bean.list.Description;
        // Takes the first field named "价格" as the price; e.g. fields [颜色=红, 价格=25] give goodsPrice
        // "25". With no match goodsPrice keeps its current value.
        if(bean.list.Extendfield!=null && bean.list.Extendfield.size()>0){
            for (int i = 0; i < bean.list.Extendfield.size(); i++) {
                if("价格".equals(bean.list.Extendfield.get(i).Name)){
                    goodsPrice = bean.list.Extendfield.get(i).ValueString;
                    break;
                }
            }
        }

        // Cached for the phone button, which reads it at click time.
        mPhoneNumber = bean.list.Phone;
        // Keeps the collect click handler in step with the server's favorite state.
        mIsFavorite = bean.list.IsFavorite;
        binding.titleTv.setText(bean.list.Title);

        // imgList and extList are cleared before refilling because getData runs again after an
        // edit; without clearing, the lists passed to PostInfoActivity would hold duplicates. A
        // null ImgList or Extendfield leaves its list empty.
        imgList.clear();
        if (bean.list.ImgList != null) {
            imgList.addAll(bean.list.ImgList);
        }

        extList.clear();
        if (bean.list.Extendfield != null) {
            extList.addAll(bean.list.Extendfield);
        }


        // With an empty CategoryName the date moves into paramsTv1 and paramsTv2 is hidden;
        // otherwise paramsTv1 shows the category and paramsTv2 the date, so the date appears once
        // in both cases.
        binding.paramsTv1.setText(TextUtils.isEmpty(bean.list.CategoryName) ? DateUtil.getDateTime(bean.list.AddDate) : bean.list.CategoryName);
        binding.paramsTv2.setVisibility(TextUtils.isEmpty(bean.list.CategoryName) ? View.GONE : View.VISIBLE);
        binding.paramsTv2.setText(DateUtil.getDateTime(bean.list.AddDate));
        binding.describeTv.setText(bean.list.Description);
        // The layout manager turns off the list's own vertical scrolling.
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // The adapter gets the reply's Extendfield list directly, not the extList copy.
        binding.contentRecyclerView.setAdapter(new InfoDetailsContentAdapter(this, bean.list.Extendfield));


        if (bean.list.ImgList.size() > 0) {
            // The first image becomes the picture sent to BuyActivity; with no images imagePath
            // keeps its current value.
            imagePath = bean.list.ImgList.get(0).ImgUrl;
            binding.convenientBannerLine.setVisibility(View.VISIBLE);
            binding.convenientBanner.setVisibility(View.VISIBLE);
            // One banner entry is built for each image URL, in ImgList order.
            mBanners = new ArrayList<>();
            for (int i = 0; i < bean.list.ImgList.size(); i++) {
                HomeDataBanners data = new HomeDataBanners();
                data.setUrl(bean.list.ImgList.get(i).ImgUrl);
                mBanners.add(data);
            }
            binding.convenientBanner.setPages(new CBViewHolderCreator<NetImageHolderView>() {

                @Override
                public NetImageHolderView createHolder() {
                    return new NetImageHolderView();
                }
            }, mBanners).setPageIndicator(new int[]{R.drawable.dark_dot, R.drawable.white_dot})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            binding.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Any banner page opens the full image list; the tapped position is not passed
                    // on.
                    ImageListActivity.actionStart(GoodsDetailsActivity.this, bean.list.ImgList);
                }
            });

            // Refreshes the banner after its pages were set, which also matters when a reload
            // replaces them.
            binding.convenientBanner.notifyDataSetChanged();
        } else {
            // Without images both the banner and its line are hidden.
            binding.convenientBannerLine.setVisibility(View.GONE);
            binding.convenientBanner.setVisibility(View.GONE);
        }
    }

    private void addCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    // The flag and icon change only after the server confirms, so a refused
                    // request leaves the old state showing.
                    mIsFavorite = true;
                    binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_collect_goods);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void deleteCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // Unlike addCollect, removal also sends type "1".
        params.put("type", "1");

        OkHttpUtils.doPost(this, "common/APIIndex/PostDeleteFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    // Reverses addCollect, so the next tap on the icon adds the favorite again.
                    mIsFavorite = false;
                    binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_un_collect_goods);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void deleteGoods() {
        HashMap<String, Object> params = new HashMap<>();
        // Deletion sends only the item id under the key "id", with no token.
        params.put("id", getIntent().getLongExtra("key_id", 0));
        OkHttpUtils.doPost(this, "common/APIIndex/PostDelete", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    ToastUtil.toast("删除成功！");
                    // RESULT_OK reaches a caller that opened this screen through the requestCode
                    // overload of actionStart, before this screen finishes.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor opened with 104 reloads the item; bindingData
        // then clears and refills the cached lists.
        if (requestCode == 104 && resultCode == RESULT_OK) {
            getData();
        }

    }
}
