/*
 * Shows a swipeable set of zoomable images passed in through the Intent, and lets a long press
 * save the current one to the gallery. actionStart puts the list under "key_data", and onCreate
 * reads it back. getData then builds one PhotoView per image and loads it for display, while
 * separately fetching the same URL as a Bitmap into mBitmap at the same index. A PagerAdapter
 * serves those prebuilt views, and a page listener keeps mPosition on the visible page. The save
 * action in selectDialog uses mPosition to pick both the URL for the file name and the cached
 * bitmap.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.github.chrisbanes.photoview.PhotoView;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityPayImageListBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.ImgUtils;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.view.ActionSheetDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 查看图片列表：付费
 *
 */
public class PayImageListActivity extends BaseAct {
    ActivityPayImageListBinding binding;
    /**
     * Filled in onCreate. Its order sets the page order and the indexes of mBitmap.
     */
    private List<InfoDetailsBean.ListBean.ImgListBean> mList;
    /**
     * Index of the visible page. It stays 0 until a page is selected, which matches the first page
     * shown.
     */
    private int mPosition;
    /**
     * One slot per image, each filled when its Glide load finishes. A slot stays null until then.
     */
    private Bitmap[] mBitmap;
    public static void actionStart(Context context, List<InfoDetailsBean.ListBean.ImgListBean> data) {
        Intent it = new Intent(context, PayImageListActivity.class);
        // The cast throws if the list doesn't implement Serializable; an ArrayList passes.
        it.putExtra("key_data", (Serializable) data);
        context.startActivity(it);
    }

    private void setStatusBar() {
        // The translucent status flag exists from KitKat (API 19) on, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before getData, which sizes its views and bitmap array from mList.
        mList = (List<InfoDetailsBean.ListBean.ImgListBean>) getIntent().getSerializableExtra("key_data");
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_pay_image_list);
        binding.title.setText("图片");
        setStatusBar();

        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.instructionsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InstructionsActivity.actionStart(PayImageListActivity.this);
            }
        });
    }

    private void getData() {
        final List<ImageView> viewLayout = new ArrayList<>();
        // Sized before the loop so each asynchronous callback can write its own index. An empty
        // list gives zero pages.
        mBitmap = new Bitmap[mList.size()];
        for (int i = 0; i < mList.size(); i++) {
            final PhotoView imageView = new PhotoView(this);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            ImageLoaderUtil.loadImage(mList.get(i).ImgUrl, imageView);
            // Copied to a final local so the callback stores into this image's slot rather than
            // using the loop's later value.
            final int position = i;
            // A second load of the same URL, kept as a Bitmap for saving and separate from the
            // view's display load.
            Glide.with(this)
                    .load(mList.get(i).ImgUrl)
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            //缓存位图，供保存到相册使用
                            mBitmap[position] = resource;
                        }
                    });
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Returning true consumes the long press, so nothing else handles it.
                    selectDialog();
                    return true;
                }
            });
            viewLayout.add(imageView);
        }

        binding.imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One page per view built above, so one page per image.
                return viewLayout.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the key, so matching is by identity.
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes only the view from the container. It stays in viewLayout and is added
                // again when the page returns.
                container.removeView(viewLayout.get(position));

            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewLayout.get(position));
                return viewLayout.get(position);
            }
        });

        binding.imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Recorded so the save action targets the page on screen.
                mPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void selectDialog() {
        ActionSheetDialog mActionSheetDialog = new ActionSheetDialog(this);
        mActionSheetDialog.builder();
        mActionSheetDialog.addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        String url = mList.get(mPosition).ImgUrl;
                        // Takes the text after the last slash, so "img/a.jpg" gives "a.jpg". With
                        // no slash, lastIndexOf returns -1 and the whole URL is used.
                        String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
                        // Saving waits for the cached bitmap; if Glide hasn't delivered it yet,
                        // the tap does nothing.
                        if (mBitmap != null && mBitmap[mPosition] != null) {
                            // The toast shows only when saveImageToGallery returns true.
                            if (ImgUtils.saveImageToGallery(PayImageListActivity.this, mBitmap[mPosition], fileName))
                                ToastUtil.toast("保存成功！");
                        }
                    }
                });
        mActionSheetDialog.show();
    }
}
