package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.PhotoAdapter;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.UploadImgBean;
import com.zensatro.mytown.databinding.ActivityPostDynamicBinding;
import com.zensatro.mytown.listener.RecyclerItemClickListener;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.BitmapUtils;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.ToolsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Request;

/**
 * 发布动态
 * A text with up to five photos. The photos are uploaded first and the dynamic is then created
 * with the paths the upload returned; without photos it is created at once.
 */
public class PostDynamicActivity extends BaseAct {
    ActivityPostDynamicBinding binding;
    /**
     * Local paths of the picked photos, shared with mPhotoAdapter; imagepathUrls holds the scaled
     * copies that are uploaded, in the same order, and onActivityResult rebuilds both together.
     */
    private ArrayList<String> selectedPhotos = new ArrayList<>();
    private List<String> imagepathUrls = new ArrayList<>();
    private PhotoAdapter mPhotoAdapter;

    public static void actionStart(Context context) {
        Intent it = new Intent(context, PostDynamicActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImgList();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_post_dynamic);
        binding.includeTitleBar.title.setText("发布动态");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title bar's edit slot is the publish button here.
        binding.includeTitleBar.editTv.setVisibility(View.VISIBLE);
        binding.includeTitleBar.editTv.setText("发布");
        binding.includeTitleBar.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtil.isEmpty(binding.contentEt.getText().toString().trim(), "请输入动态内容")) {
                    return;
                }
                // Only a logged-in user can post, so nothing is uploaded before that is known.
                if (!ToolsUtils.isLogin(PostDynamicActivity.this)) {
                    return;
                }
                if (imagepathUrls.size() > 0) {
                    uploadImg();
                } else {
                    postDynamic("");
                }
            }
        });
    }

    /**
     * 图片列表
     */
    private void initImgList() {
        mPhotoAdapter = new PhotoAdapter(this, selectedPhotos);
        binding.recyclerViewPhoto.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.recyclerViewPhoto.setAdapter(mPhotoAdapter);
        binding.recyclerViewPhoto.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // view type 1 is the "add photo" cell, which shows only while fewer than 5 are
                // picked
                if (mPhotoAdapter.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    PhotoPicker.builder()
                            .setPhotoCount(PhotoAdapter.MAX)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotos)
                            .start(PostDynamicActivity.this);
                } else {
                    // The photos the user keeps in the preview come back through
                    // onActivityResult.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos)
                            .setCurrentItem(position)
                            .start(PostDynamicActivity.this);
                }
            }
        }));
    }

    /**
     * The returned list is the comma-joined server paths of the photos, sent on as imgList.
     */
    private void uploadImg() {
        OkHttpUtils.uploadImg(this, "common/PublicOperation/UploadPicMobile", imagepathUrls, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                UploadImgBean bean = new Gson().fromJson(json, UploadImgBean.class);
                if (bean.status == 1) {
                    postDynamic(bean.list);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    /**
     * @param imgList 图片路径, "" without photos
     */
    private void postDynamic(String imgList) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("description", binding.contentEt.getText().toString().trim());
        params.put("imgList", imgList);
        OkHttpUtils.doPost(this, "common/NewInterface/PostAddDiscount", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    ToastUtil.toast("发布成功！");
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
        // Picker and preview both hand back the whole selection, which replaces the old one, so
        // photos dropped in the preview leave the post too.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            if (photos != null) {
                selectedPhotos.clear();
                imagepathUrls.clear();
                Bitmap bitmap;
                for (int i = 0; i < photos.size(); i++) {
                    bitmap = BitmapUtils.decodeSampledBitmapFromFd(photos.get(i), 480, 640);
                    imagepathUrls.add(BitmapUtils.BitmapToString(bitmap));
                }
                selectedPhotos.addAll(photos);
            }
            mPhotoAdapter.notifyDataSetChanged();
        }
    }
}
