/*
 * Full-screen view of one image URL. Its buttons depend on the request code the screen was started
 * with, which is also passed as key_flag. ImageLoaderUtil shows the image, and Glide loads it a
 * second time as a Bitmap kept in mBitmap, which a long press on the photo can save to the
 * gallery. The delete button ends the screen with RESULT_OK and no data under that request code.
 */
package com.zensatro.mytown.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityImageDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.ImgUtils;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.view.ActionSheetDialog;

/**
 * 图片详情
 */

public class ImageDetailsActivity extends BaseAct {

    ActivityImageDetailsBinding binding;

    private String mUrl; //链接
    private Bitmap mBitmap; //图片
    private int mFlag; //标识 107：添加图纸；108：证件；其他：删除

    /**
     * 启动当前页面
     */
    public static void actionStart(PostInfoActivity context, String data, int requestCode) {
        // Same body as the Activity overload; this one is chosen when the caller's static type is
        // PostInfoActivity. The request code doubles as the flag that picks the buttons.
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putExtra("key_data", data);
        intent.putExtra("key_flag", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    public static void actionStart(Activity context, String data, int requestCode) {
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        intent.putExtra("key_data", data);
        intent.putExtra("key_flag", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    private void setStatusBar() {
        // The translucent status bar is applied only on KitKat and later; older versions keep the
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//透明状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_details);

        binding.title.setText("图片");
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mUrl = getIntent().getStringExtra("key_data");
        setStatusBar();

        mFlag = getIntent().getIntExtra("key_flag", 0);
        // Example: request code 107 shows the instructions link without delete, 108 shows neither,
        // and any other code, including a missing flag read as 0, shows only delete.
        if (mFlag == 107) { //添加图纸
            binding.instructionsTv.setVisibility(View.VISIBLE);
            binding.deleteIv.setVisibility(View.GONE);
        } else if (mFlag == 108) { //添加证件

            binding.instructionsTv.setVisibility(View.GONE);
            binding.deleteIv.setVisibility(View.GONE);
        } else {
            binding.instructionsTv.setVisibility(View.GONE);
            binding.deleteIv.setVisibility(View.VISIBLE);
        }

        ImageLoaderUtil.loadImage(mUrl, binding.photoView);

        // A separate Glide load supplies the Bitmap that saving needs, since ImageLoaderUtil fills
        // the photo view.
        Glide.with(this).load(mUrl).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //保存图片供长按保存使用
                mBitmap = resource;
            }
        });

        binding.deleteIv.setOnClickListener(new View.OnClickListener() { //删除
            @Override
            public void onClick(View view) {
                // No intent data is returned, only RESULT_OK under the original request code.
                setResult(RESULT_OK);
                finish();
            }
        });

        binding.instructionsTv.setOnClickListener(new View.OnClickListener() { //说明
            @Override
            public void onClick(View view) {
                InstructionsActivity.actionStart(ImageDetailsActivity.this);
            }
        });

        binding.photoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                selectDialog();
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });

    }

    private void selectDialog() {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
        actionSheetDialog.builder();
        actionSheetDialog.addSheetItem("保存到相册", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                // The file name is the part after the last '/'. For example, a URL ending in
                // "/pics/a.jpg" gives "a.jpg", and a URL with no '/' is used whole, because
                // lastIndexOf gives -1 and the substring then starts at 0.
                String fileName = mUrl.substring(mUrl.lastIndexOf("/") + 1, mUrl.length());
                // If Glide has not yet delivered the Bitmap, or saving reports failure, no message
                // is shown.
                if (mBitmap != null && ImgUtils.saveImageToGallery(ImageDetailsActivity.this, mBitmap, fileName)) {
                    ToastUtil.toast("保存成功！");
                }
            }
        });
        actionSheetDialog.show();
    }

}
