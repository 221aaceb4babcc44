/*
 * Drives the user center screen: a header with avatar and nickname, a column of entries that each
 * open another screen, and a logout button. The binding is inflated once and kept, and initUI uses
 * the stored token to decide whether to fetch the profile and show logout. getUserInfo fills the
 * header and the shop flag that the shop entry reads later, so that entry opens shop details only
 * after a successful fetch has reported a shop. Logout posts the stored user id and, on success,
 * wipes the four stored session values and opens the login screen.
 */
package com.zensatro.mytown.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.IsAddShopBean;
import com.zensatro.mytown.bean.UserInfoBean;
import com.zensatro.mytown.databinding.FragmentCenterBinding;
import com.zensatro.mytown.ui.activity.AboutUsActivity;
import com.zensatro.mytown.ui.activity.ChangePasswordActivity;
import com.zensatro.mytown.ui.activity.IdeaActivity;
import com.zensatro.mytown.ui.activity.LoginActivity;
import com.zensatro.mytown.ui.activity.MyCollectActivity;
import com.zensatro.mytown.ui.activity.MyReleaseActivity;
import com.zensatro.mytown.ui.activity.PostDynamicActivity;
import com.zensatro.mytown.ui.activity.SettingsActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CenterFragment extends BaseFra {

    /**
     * Kept across view destruction so that onCreateView can return the same inflated tree instead
     * of building it again.
     */
    FragmentCenterBinding binding;
    /**
     * Written only by a successful profile response; until then it is false and the shop entry
     * shows a toast.
     */
    private boolean mIsShops;

    /**
     * The profile is refreshed each time the fragment becomes visible through show/hide. The first
     * display does not pass through here, so onCreateView loads it once when the view is built.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initUI();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh binding gets its listeners wired here. A reused root may still sit in its old
        // container, and addView throws IllegalStateException for a view that already has a
        // parent, so the root is detached before it is returned.
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_center, container, false);
            initClickListener();
            initUI();
        } else {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so this screen's analytics
        // span runs from resume to pause.
        MobclickAgent.onPageStart("CenterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CenterFragment");
    }

    /**
     * An empty or null token skips the request and only hides logout, so header text that is
     * already shown is not cleared.
     */
    private void initUI() {
        String token = ShareUtil.getStringValue("spf_token");
        if (!TextUtils.isEmpty(token)) {
            getUserInfo();
            binding.logoutBtn.setVisibility(View.VISIBLE);
        }else {
            binding.logoutBtn.setVisibility(View.GONE);
        }
    }

    private void initClickListener() {
        binding.loginTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The token is read at tap time, not at setup, so after a login elsewhere this tap
                // does nothing.
                String token = ShareUtil.getStringValue("spf_token");
                if (TextUtils.isEmpty(token)) {
                    LoginActivity.actionStart(context, 2, 0);
                }
            }
        });
        //发布动态
        binding.releaseDynamicTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDynamicActivity.actionStart(context);
            }
        });
        //我的发布
        binding.myReleaseTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyReleaseActivity.actionStart(context);
            }
        });
        //我的店铺
        binding.myShopTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the flag cached by the last profile response and makes no request on tap,
                // unlike isAddShop, which asks the server each time.
                if (mIsShops) {
                    ShopDetailsActivity.actionStart(context, 0L);
                }else {
                    ToastUtil.toast("未添加店铺");
                }
            }
        });
        //我的收藏
        binding.myCollectTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCollectActivity.actionStart(context);
            }
        });
        //我的密码
        binding.myPasswordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChangePasswordActivity.actionStart(context);
            }
        });
        //关于我们
        binding.aboutUsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutUsActivity.actionStart(context, "关于我们", "025");
            }
        });
        //意见反馈
        binding.ideaBackTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IdeaActivity.actionStart(context, null);
            }
        });
        //联系我们
        binding.contactMyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用intent启动拨打电话
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10000000000"));
                // The intent built just above uses ACTION_DIAL, which only opens the dialer with
                // the number filled in; the user still has to press call, so no call permission is
                // needed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        //设置
        binding.settingsIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing the fragment rather than the context routes the result back to this
                // fragment's onActivityResult under request code 101.
                SettingsActivity.actionStart(CenterFragment.this, 101);
            }
        });

        binding.logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
    }

    /**
     * Sends the stored token, and the cast requires the host context to be an Activity. On a
     * network failure the empty onFail runs and the header keeps its previous content.
     */
    public void getUserInfo() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("token", ShareUtil.getStringValue("spf_token"));
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostUser", parmas, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                UserInfoBean bean = gson.fromJson(json, UserInfoBean.class);
                // Status 1 marks success; any other status shows the server's msg text instead.
                if (bean.status == 1) {
                    mIsShops = bean.list.IsShops;
                    // Glide loads the avatar URL into the header image and shows the bundled
                    // default avatar if loading fails.
                    Glide.with(context).load(bean.list.Imgage)
                            .error(R.drawable.icon_huiyuantouxiang_155)
                            .into(binding.headImage);
                    binding.loginTv.setText(bean.list.UserNick);
                }else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request requestt, IOException e) {

            }
        }, false);
    }

    /**
     * Asks the server at call time whether the user has a shop, sending the token and a fixed
     * code. In this response list is a boolean: true opens shop details with id 0L, and false
     * shows the same toast as the cached-flag path.
     */
    public void isAddShop() {
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("token", ShareUtil.getStringValue("spf_token"));
        parmas.put("code", "004");
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostIsShop", parmas, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                IsAddShopBean bean = gson.fromJson(json, IsAddShopBean.class);
                if (bean.status == 1) {
                    if (bean.list) {
                        ShopDetailsActivity.actionStart(context, 0L);
                    }else{
                        ToastUtil.toast("未添加店铺");
                    }
                }else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request requestt, IOException e) {

            }
        });
    }

    /**
     * Identifies the user by the stored user id rather than the token. Local session values are
     * cleared only after the server returns status 1, so a failed or rejected logout leaves the
     * device signed in.
     */
    private void logout() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", ShareUtil.getStringValue("spf_user_id"));
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostLogout", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    // Setting each key to null drops the token, id, nickname and avatar, so the
                    // next initUI sees an empty token and hides logout.
                    ShareUtil.setValue("spf_token", null);
                    ShareUtil.setValue("spf_user_id", null);
                    ShareUtil.setValue("spf_user_nick", null);
                    ShareUtil.setValue("spf_user_image", null);
                    LoginActivity.actionStart(context, 2, 102);
                }else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request requestt, IOException e) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the settings screen started with 101 triggers a reload; other
        // results leave the header as it is.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            getUserInfo();
        }
    }
}
