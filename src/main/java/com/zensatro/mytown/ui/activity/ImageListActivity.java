/*
 * Shows a list of images full screen as swipeable, zoomable pages. actionStart puts the list into
 * the launching Intent, and onCreate reads it back into mList before getData builds one PhotoView
 * per image and hands them to the ViewPager through an inline PagerAdapter. getData uses binding,
 * so init must have set up the layout by the time super.onCreate returns.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityImageListBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseAct {

    ActivityImageListBinding binding;

    /**
     * Images to show, read once from the "key_data" extra in onCreate and not changed afterwards.
     */
    private List<InfoDetailsBean.ListBean.ImgListBean> mList;

    /**
     * The list is cast to Serializable to travel in the Intent, so the caller must pass a List
     * implementation that is Serializable, such as ArrayList, or the cast throws
     * ClassCastException.
     */
    public static void actionStart(Context context, List<InfoDetailsBean.ListBean.ImgListBean> data) {
        Intent it = new Intent(context, ImageListActivity.class);
        it.putExtra("key_data", (Serializable) data);
        context.startActivity(it);
    }

    /**
     * 设置状态栏透明
     */
    private void setStatusBar() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices keep the
        // normal status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The unchecked cast relies on the same "key_data" key used by actionStart; getData calls
        // mList.size(), so the extra is expected to be present.
        mList = (List<InfoDetailsBean.ListBean.ImgListBean>) getIntent().getSerializableExtra("key_data");

        getData();
    }

    @Override
    protected void init() {
        // getData reads binding.imageViewPager, so this layout must be in place before getData
        // runs.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_list);

        binding.title.setText("图片");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        setStatusBar();
    }

    private void getData() {
        final List<ImageView> viewLayout = new ArrayList<>();
        // Every page view is created and starts loading up front, so 5 image URLs give 5
        // PhotoViews, all loading at once, instead of views built lazily per page.
        for (int i = 0; i < mList.size(); i++) {
            PhotoView imageView = new PhotoView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            ImageLoaderUtil.loadImage(mList.get(i).ImgUrl, imageView);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            viewLayout.add(imageView);
        }

        // 绑定适配器
        binding.imageViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return viewLayout.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view is only detached from the pager and stays in viewLayout, so
                // instantiateItem can add the same instance back when the user swipes back to it.
                container.removeView(viewLayout.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewLayout.get(position));
                return viewLayout.get(position);
            }
        });
    }

}
