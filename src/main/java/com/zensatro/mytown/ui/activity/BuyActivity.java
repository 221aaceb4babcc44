/*
 * Order form for buying one goods item. It shows the image, name and unit price from the intent
 * and lets the user set a quantity with the plus and minus buttons or by typing. Every change to
 * the quantity text goes through the text watcher, which updates the count label and the total
 * from the price string. Submitting checks the receiver, phone, address and quantity. It then
 * posts the order and, with the returned order id, posts a payment request; success closes the
 * screen. A failed payment call falls back to showing the stored payment code images.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.CreateOrderBean;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityBuyBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

public class BuyActivity extends BaseAct {

    ActivityBuyBinding binding;
    private String imagePath;
    private String goodsName;
    /**
     * goodsPrice stays a string and is parsed again as a BigDecimal on each recalculation, which
     * keeps its decimal places.
     */
    private String goodsPrice;

    /**
     * The price is the text of the goods' price field, e.g. "9.9"; the total is worked out from it.
     */
    public static void actionStart(Context context, long id, String path, String name, String price) {
        Intent it = new Intent(context, BuyActivity.class);
        it.putExtra("key_id", id);
        it.putExtra("key_path", path);
        it.putExtra("key_name", name);
        it.putExtra("key_price", price);
        context.startActivity(it);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_buy);
        binding.includeTitleBar.title.setText("立即购买");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        imagePath = getIntent().getStringExtra("key_path");
        goodsName = getIntent().getStringExtra("key_name");
        goodsPrice = getIntent().getStringExtra("key_price");
        // WeChat is the payment option selected when the screen opens.
        binding.weixinRb.setChecked(true);
        binding.addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // An empty field is left untouched. A non-numeric value makes parseInt throw,
                    // which the catch swallows, so the count does not change.
                    if (!TextUtils.isEmpty(binding.numberEt.getText().toString().trim())) {
                        int number = Integer.parseInt(binding.numberEt.getText().toString().trim());
                        number = number + 1;
                        // Setting the text also fires the text watcher, which updates the total;
                        // for example "2" becomes "3" and the total becomes price × 3.
                        binding.numberEt.setText(number + "");
                        binding.numberTv.setText("x" + number);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        binding.subBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (!TextUtils.isEmpty(binding.numberEt.getText().toString().trim())) {
                        int number = Integer.parseInt(binding.numberEt.getText().toString().trim());
                        // The count never goes below 1 this way: at 1 it stays 1, though the text
                        // is still rewritten.
                        if (number > 1)
                            number = number - 1;
                        binding.numberEt.setText(number + "");
                        binding.numberTv.setText("x" + number);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.numberEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the field counts as 0, so the label shows "x0" and the total becomes 0
                // times the price.
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    calculatePrice(charSequence.toString());
                } else {
                    calculatePrice("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        binding.succeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first empty field, so only one message
                // is shown per tap.
                if (TextUtil.isEmpty(binding.peopleEt.getText().toString().trim(), "收货人不能为空"))
                    return;
                if (TextUtil.isEmpty(binding.phoneEt.getText().toString().trim(), "联系电话不能为空"))
                    return;
                if (TextUtil.isEmpty(binding.addressEt.getText().toString().trim(), "收货地址不能为空"))
                    return;
                // Emptiness is checked first; the parsed value must then be at least 1.
                if (TextUtil.isEmpty(binding.numberEt.getText().toString().trim(), "购买数量不能小于1"))
                    return;
                // Input that is not an integer (or too long for one) counts as 0 and is refused.
                int number;
                try {
                    number = Integer.parseInt(binding.numberEt.getText().toString().trim());
                } catch (NumberFormatException e) {
                    number = 0;
                }
                if (number > 0) {
                    commitOrder();
                } else {
                    ToastUtil.toast("购买数量不能小于1");
                }
            }
        });

        // Until the quantity text changes, the total shows the unit price alone.
        ImageLoaderUtil.loadImage(imagePath, binding.imageIv);
        binding.nameTv.setText(goodsName);
        binding.priceTv.setText("￥" + goodsPrice);
        binding.paymentMoneyTv.setText(goodsPrice + "元");
    }

    private void commitOrder() {
        HashMap<String, Object> params = new HashMap<>();
        // The token comes from shared preferences. articleId falls back to 0 if the extra is
        // missing.
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("articleId", getIntent().getLongExtra("key_id", 0));
        // The quantity is sent as the trimmed text that the submit handler has already checked is
        // a positive integer.
        params.put("number", binding.numberEt.getText().toString().trim());
        params.put("address", binding.addressEt.getText().toString().trim());
        params.put("phone", binding.phoneEt.getText().toString().trim());
        params.put("regionFullName", "");
        params.put("ShipTo", binding.peopleEt.getText().toString().trim());
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddOrder", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                CreateOrderBean bean = new Gson().fromJson(json, CreateOrderBean.class);
                if (bean.status == 1) {
                    // A successful order leads straight to payment with the order id the server
                    // returns.
                    Pay(bean.list.orderIds);
                } else
                    ToastUtil.toast(bean.msg);
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void Pay(long orderId) {
        HashMap<String, Object> params = new HashMap<>();
        // Only the order id is sent; the amount is not part of the request.
        params.put("orderId", orderId);
        OkHttpUtils.doPost(this, "common/APIIndex/PostPayStr", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                // Status 1 shows the success toast and closes the screen; any other status shows
                // the server message and leaves the form open.
                if (bean.status == 1) {
                    ToastUtil.toast("支付成功！");
                    finish();
                } else
                    ToastUtil.toast(bean.msg);
            }

            @Override
            public void onFail(Request request, IOException e) {
                // Not paid (OkHttpUtils has shown the answer): the order is paid to the shop
                // through its payment codes instead.
                showPayCode();
            }
        });
    }

    /**
     * Shows the payment codes of the shop last opened (its ShopDetailsActivity stores them), one
     * image each; with neither code present the user is told to phone the seller instead.
     */
    private void showPayCode() {
        // WeChat's code is added first and Alipay's second, so that is the order the images appear
        // in.
        List<InfoDetailsBean.ListBean.ImgListBean> mList = new ArrayList<>();
        if(!TextUtils.isEmpty(ShareUtil.getStringValue("spf_weixin_code"))){
            InfoDetailsBean.ListBean.ImgListBean imgAdd = new InfoDetailsBean.ListBean.ImgListBean();
            imgAdd.ImgUrl = ShareUtil.getStringValue("spf_weixin_code");
            mList.add(imgAdd);
        }
        if(!TextUtils.isEmpty(ShareUtil.getStringValue("spf_alipay_code"))){
            InfoDetailsBean.ListBean.ImgListBean imgAdd = new InfoDetailsBean.ListBean.ImgListBean();
            imgAdd.ImgUrl = ShareUtil.getStringValue("spf_alipay_code");
            mList.add(imgAdd);
        }
        // If neither code is stored, the list is empty and only the message is shown.
        if(mList.size()<=0){
            ToastUtil.toast("请电话联系店主购买!");
        }else {
            PayImageListActivity.actionStart(BuyActivity.this, mList);
        }
    }

    /**
     * Decimal math gives, for example, price "12" with count 3 producing "36元" and "9.90" with
     * count 2 producing "19.80元"; on any parse failure the total stays unchanged.
     */
    private void calculatePrice(String goodsNumber) {
        try {
            // The price is parsed before the count, so a bad or null price also leaves the "x"
            // count label unchanged.
            BigDecimal price = new BigDecimal(goodsPrice);
            int number = Integer.parseInt(goodsNumber);
            binding.numberTv.setText("x" + number);
            // Multiplying by the integer keeps the price's scale, and toPlainString avoids
            // exponent notation.
            binding.paymentMoneyTv.setText(price.multiply(new BigDecimal(number)).toPlainString() + "元");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
