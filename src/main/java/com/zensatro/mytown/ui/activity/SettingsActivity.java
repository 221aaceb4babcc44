/*
 * Lets a signed-in user edit their nickname and avatar. On creation it loads the current name and
 * avatar from the server using the stored token. Picking a photo encodes it, shows it in the
 * avatar view and uploads it right away, and a status-1 reply stores the server path in
 * mUserImagePath. Saving posts the name first. Only when that succeeds does the screen either
 * finish with RESULT_OK or, if an uploaded path is held, post the photo and finish once that post
 * succeeds. The calling fragment therefore gets RESULT_OK only after each request the save needs
 * has passed.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zensatro.mytown.BaseApp;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.UploadImgBean;
import com.zensatro.mytown.bean.UserInfoBean;
import com.zensatro.mytown.databinding.ActivitySettingsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.BitmapUtils;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.TextUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;

import okhttp3.Request;

public class SettingsActivity extends BaseAct {

    ActivitySettingsBinding binding;
    /**
     * Holds the encoded picked image that uploadImg sends, as a single entry.
     */
    private List<String> photoPath;
    /**
     * Server path returned by the upload. While it is null or empty, a save leaves the avatar
     * unchanged.
     */
    private String mUserImagePath;

    /**
     * Started for a result so the calling fragment's onActivityResult receives RESULT_OK after a
     * successful save. The request code is chosen by the caller.
     */
    public static void actionStart(Fragment fragment, int requestCode) {
        Intent it = new Intent(fragment.getActivity(), SettingsActivity.class);
        fragment.startActivityForResult(it, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because the reply writes into views that must already be
        // bound.
        getUserInfo();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        binding.includeTitleBar.title.setText("设置");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.headLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limited to one photo. The choice comes back through onActivityResult with
                // PhotoPicker's request code.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .start(SettingsActivity.this);
            }
        });
        binding.saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtil.isEmpty(binding.nameTv.getText().toString().trim(), "用户名不能为空")) {
                    editUserInfo();
                }
            }
        });
    }

    private void uploadImg() {
        OkHttpUtils.uploadImg(this, "common/PublicOperation/UploadPicMobile", photoPath, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                UploadImgBean bean = new Gson().fromJson(result, UploadImgBean.class);
                if (bean.status == 1) {
                    // Only a status-1 reply records the path. Until that reply arrives, a save
                    // updates the name alone.
                    mUserImagePath = bean.list;
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    public void updatePhoto() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("token", ShareUtil.getStringValue("spf_token"));
        parmas.put("photo", mUserImagePath);
        OkHttpUtils.doPost(this, "common/APIIndex/UpdateUserPhoto", parmas, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                // This is the last step of a save that carried a new avatar, so on this path the
                // screen finishes here with RESULT_OK.
                if (bean.status == 1) {
                    ToastUtil.toast("修改成功！");
                    setResult(RESULT_OK);
                    SettingsActivity.this.finish();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    public void editUserInfo() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("Token", ShareUtil.getStringValue("spf_token"));
        parmas.put("name", binding.nameTv.getText().toString().trim());
        parmas.put("phone", null);
        OkHttpUtils.doPost(this, "common/APIIndex/PostEditUser", parmas, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.status == 1) {
                    // With no uploaded path the save is complete. Otherwise updatePhoto runs next
                    // and decides the outcome, so the photo is sent only after the name change
                    // succeeds.
                    if (TextUtils.isEmpty(mUserImagePath)) {
                        ToastUtil.toast("修改成功！");
                        setResult(RESULT_OK);
                        SettingsActivity.this.finish();
                    } else {
                        updatePhoto();
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        });
    }

    public void getUserInfo() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost(this, "common/APIIndex/PostUser", parmas, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                UserInfoBean bean = new Gson().fromJson(result, UserInfoBean.class);
                if (bean.status == 1) {
                    // Glide is given the application instance, so the load is not tied to this
                    // activity. The default head image is shown if the URL fails to load.
                    Glide.with(BaseApp.getsInstance()).load(bean.list.Imgage).error(R.drawable.tuxiang_110).into(binding.ivHead);
                    binding.nameTv.setText(bean.list.UserNick);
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
        // A new list is created on every result, so an earlier pick never carries over into the
        // next upload.
        photoPath = new ArrayList<>();
        if (resultCode == RESULT_OK) {
            if (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE) {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                    photoPath.clear();
                    // Decodes the first selected file with 480 and 640 as size arguments.
                    // BitmapUtils' string form of that bitmap becomes the only entry that
                    // uploadImg sends.
                    Bitmap bitmap = BitmapUtils.decodeSampledBitmapFromFd(photos.get(0), 480, 640);
                    photoPath.add(BitmapUtils.BitmapToString(bitmap));
                }
                Uri uri = Uri.fromFile(new File(photos.get(0)));
                // The preview and the upload happen only when the picker library reports that the
                // view's context can still take an image load. Otherwise the picked photo is
                // neither shown nor uploaded.
                boolean canLoadImage = AndroidLifecycleUtils.canLoadImage(binding.ivHead.getContext());
                if (canLoadImage) {
                    Glide.with(this)
                            .load(uri)
                            .centerCrop()
                            .into(binding.ivHead);
                    uploadImg();
                }
            }
        }
    }
}
