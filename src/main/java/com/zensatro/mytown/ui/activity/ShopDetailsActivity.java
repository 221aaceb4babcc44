package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.GoodsListAdapter;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.bean.ShopBean;
import com.zensatro.mytown.databinding.ActivityShopDetailsBinding;
import com.zensatro.mytown.databinding.ItemShopActionBinding;
import com.zensatro.mytown.databinding.ItemShopHearderBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * 店铺首页
 * One shop with its products in a two-column grid, newest first or by price. Id 0 asks the server
 * for the caller's own shop. The owner also gets a row to add a product or edit the shop.
 */
public class ShopDetailsActivity extends BaseAct {
    ActivityShopDetailsBinding binding;
    ItemShopHearderBinding headerBinding;
    ItemShopActionBinding actionBinding;
    private GoodsListAdapter mAdapter;
    private List<ShopBean.ListBean.ProductsBean> mList;
    /**
     * "1" newest first, "2" by price; sent as the "sort" of every load.
     */
    private String mSort = "1";
    /**
     * The shop's own id from the last load; the extra may be 0 (my shop), so adding a product and
     * editing the shop use this one.
     */
    private long mShopId;

    /**
     * The id is read back as "key_id"; 0 opens the shop of the logged-in user.
     */
    public static void actionStart(Context context, long id) {
        Intent it = new Intent(context, ShopDetailsActivity.class);
        it.putExtra("key_id", id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        // A flag left by an earlier edit elsewhere is already covered by this first load.
        ShareUtil.setValue("spf_edit_shop", null);
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // PostInfoActivity sets this after saving an edit, of the shop or of one of its products
        // (through GoodsDetailsActivity), so the grid and header are loaded again on the way back.
        if ("boo_true".equals(ShareUtil.getStringValue("spf_edit_shop"))) {
            ShareUtil.setValue("spf_edit_shop", null);
            getData();
        }
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_shop_details);
        binding.includeTitleBar.title.setText("店铺");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initData() {
        // The shop's picture, name and description, then the owner's actions, both above the
        // products; the action row stays hidden until a load says the viewer owns the shop.
        View header = LayoutInflater.from(this).inflate(R.layout.item_shop_hearder, null);
        headerBinding = DataBindingUtil.bind(header);
        binding.gridView.addHeaderView(header);
        View action = LayoutInflater.from(this).inflate(R.layout.item_shop_action, null);
        actionBinding = DataBindingUtil.bind(action);
        action.setVisibility(View.GONE);
        binding.gridView.addHeaderView(action);

        mList = new ArrayList<>();
        mAdapter = new GoodsListAdapter(this, mList);
        binding.gridView.setAdapter(mAdapter);
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position counts the header cells too, so the product is taken from the grid
                // rather than from mList. GoodsDetailsActivity answers RESULT_OK after a delete.
                ShopBean.ListBean.ProductsBean bean = (ShopBean.ListBean.ProductsBean) adapterView.getItemAtPosition(i);
                GoodsDetailsActivity.actionStart(ShopDetailsActivity.this, bean.Id, "023", 106);
            }
        });

        binding.newBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSort("1");
            }
        });
        binding.priceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSort("2");
            }
        });
        binding.newBtn.setTextColor(Color.rgb(255, 140, 51));

        actionBinding.addGoodsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flag 3 ends in PostInfoActivity, which sends the shop id as the new product's
                // parent.
                CategoryActivity.actionStart(ShopDetailsActivity.this, "023", 0, mShopId, 3);
            }
        });
        actionBinding.editShopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editShop();
            }
        });

        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
    }

    /**
     * Marks the chosen sort button and loads the products again in that order.
     */
    private void setSort(String sort) {
        mSort = sort;
        binding.newBtn.setTextColor("1".equals(sort) ? Color.rgb(255, 140, 51) : Color.rgb(51, 51, 51));
        binding.priceBtn.setTextColor("2".equals(sort) ? Color.rgb(255, 140, 51) : Color.rgb(51, 51, 51));
        getData();
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("id", getIntent().getLongExtra("key_id", 0));
        params.put("sort", mSort);
        OkHttpUtils.doPost(this, "common/APIIndex/PostShopDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                binding.swipeRefreshLayout.setRefreshing(false);
                ShopBean bean = new Gson().fromJson(json, ShopBean.class);
                if (bean.status == 1) {
                    bindingData(bean.list);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
                binding.swipeRefreshLayout.setRefreshing(false);
            }
        }, true);
    }

    private void bindingData(ShopBean.ListBean bean) {
        mShopId = bean.Id;
        binding.includeTitleBar.title.setText(bean.Title);
        ImageLoaderUtil.loadImage(bean.ImgUrl, headerBinding.imageIv);
        headerBinding.titleTv.setText(bean.Title);
        headerBinding.describeTv.setText(bean.Description);
        actionBinding.getRoot().setVisibility(bean.IsUserAdd ? View.VISIBLE : View.GONE);

        // GoodsDetailsActivity's buy button shows these payment codes as they are stored, while
        // the shop gives them relative to the server, so the server address goes in front. An
        // empty one is stored empty, which there means "phone the owner".
        ShareUtil.setValue("spf_weixin_code", TextUtils.isEmpty(bean.Weixin) ? "" : OkHttpUtils.SERVER + bean.Weixin);
        ShareUtil.setValue("spf_alipay_code", TextUtils.isEmpty(bean.Alipay) ? "" : OkHttpUtils.SERVER + bean.Alipay);

        mList.clear();
        mList.addAll(bean.Products);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The shop is the owner's channel "004" article; its fields and pictures are fetched first,
     * because the edit form fills itself from them. A saved edit sets spf_edit_shop, which
     * onResume picks up.
     */
    private void editShop() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", mShopId);
        params.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticleDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoDetailsBean bean = new Gson().fromJson(json, InfoDetailsBean.class);
                if (bean.status == 1) {
                    PostInfoActivity.actionStart(ShopDetailsActivity.this, "004", mShopId, bean.list.Title,
                            bean.list.Description, bean.list.Extendfield, bean.list.ImgList, 104);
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
        // 106: a product was deleted in GoodsDetailsActivity. CategoryActivity's code: it closes as
        // it opens the goods form, so its answer (a cancel) comes when the owner leaves the form,
        // after a product may have been added. Edits come back through spf_edit_shop in onResume
        // instead, so they are not loaded twice.
        if ((resultCode == RESULT_OK && requestCode == 106) || requestCode == CategoryActivity.mRequestCode) {
            getData();
        }
    }
}
