/*
 * Shows an article's images in a swipeable pager of zoomable views, with a scrollable description
 * laid over them. actionStart launches it with an article id in the intent, and onCreate then
 * calls getData, which posts that id with the stored token. It parses the JSON reply into
 * InfoDetailsBean and, when status is 1, passes it to bindingData. bindingData builds one
 * PhotoView per image, hands them to the ViewPager through an adapter over that fixed list, and
 * sets the description text. Tapping any image toggles the description through the shared isShow
 * flag.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityGraphicDetailsBinding;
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

public class GraphicDetailsActivity extends BaseAct {

    ActivityGraphicDetailsBinding binding;

    private int[] attr = {R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310
            , R.drawable.icon_daohang_750_310, R.drawable.icon_daohang_750_310};

    private String[] text = {"1/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "2/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "3/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "4/8   这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述", "5/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "6/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "7/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述", "8/8   这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述" +
            "这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述这是一点文字描述"};

    /**
     *是否显示文本信息
     */
    private boolean isShow = true;

    /**
     * The id goes under "key_id", the same key getData reads back with getLongExtra.
     */
    public static void actionStart(Context context, long id) {
        Intent it = new Intent(context, GraphicDetailsActivity.class);
        it.putExtra("key_id", id);
        context.startActivity(it);
    }

    private void setStatusBar() {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getData();
    }

    @Override
    protected void init() {
        // DataBindingUtil both inflates the layout as the content view and returns the generated
        // binding that every later step reads views from.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_graphic_details);

        binding.title.setText("图文详情");

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GraphicDetailsActivity.this.finish();
            }
        });
        setStatusBar();

        //设置内容可滚动
        binding.contentTv.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void  getData(){
        HashMap<String,Object> params = new HashMap<>();
        // If the extra is missing, getLongExtra falls back to 0, so articleId 0 is sent.
        params.put("articleId",getIntent().getLongExtra("key_id",0));
        params.put("token",ShareUtil.getStringValue("spf_token"));

        OkHttpUtils.doPost(GraphicDetailsActivity.this, "common/APIIndex/PostArticleDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoDetailsBean bean = new Gson().fromJson(json,InfoDetailsBean.class);
                // A status of 1 means success; any other value shows the server's msg as a toast
                // and leaves the pager empty.
                if(bean.status == 1){
                    bindingData(bean);
                }else{
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    private void bindingData(InfoDetailsBean bean){

        /**
         * 添加图片
         */
        List<ImageView> viewLayout = new ArrayList<>();
        // Builds one PhotoView per ImgList entry, so three image URLs give three pages; an empty
        // list gives a pager with no pages.
        for (int i =0;i< bean.list.ImgList.size();i++) {
            PhotoView imageView = new PhotoView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageLoaderUtil.loadImage(bean.list.ImgList.get(i).ImgUrl, imageView);
            // CENTER_INSIDE scales each image down to fit the page without cropping, and never
            // enlarges a smaller image.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Flips between GONE and VISIBLE, so each tap on any page reverses the
                    // previous tap.
                    if (isShow) {
                        isShow = false;
                        binding.contentTv.setVisibility(View.GONE);
                    } else {
                        isShow = true;
                        binding.contentTv.setVisibility(View.VISIBLE);
                    }
                }
            });
            viewLayout.add(imageView);
        }

        // The adapter does not create views on demand. It adds and removes the same prebuilt views
        // from viewLayout by position.
        binding.imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewLayout.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Because instantiateItem returns the view itself as the page key, a plain
                // identity check is enough to match a page to its view.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the view without discarding it, so instantiateItem can add the same
                // instance back when the user swipes to this page again.
                container.removeView(viewLayout.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewLayout.get(position));
                return viewLayout.get(position);
            }

        });


        // The description is set once for the whole article and does not change with the page.
        binding.contentTv.setText(bean.list.Description);
        binding.imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //切换页面时文本滚回顶部
                binding.contentTv.scrollTo(0, 0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
