package com.zensatro.mytown.ui.fragment.home;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeHeadAdapter;
import com.zensatro.mytown.adapter.HomeImageAdapter;
import com.zensatro.mytown.adapter.HomeTextAdapter;
import com.zensatro.mytown.adapter.HomeVideoAdapter;
import com.zensatro.mytown.bean.InfoListBean;
import com.zensatro.mytown.databinding.FragmentInformationBinding;
import com.zensatro.mytown.ui.activity.GraphicDetailsActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * One page of the information pager on the old home screen: the first five items of its tab
 * (0 推荐, 1 视频, 2 图片, 3 段子, 4 小说, 5 游戏), sent as the request "type". The page sits in a
 * scroll view, so the list is laid out at its full height, which getmHeight hands to the pager.
 */
public class InformationFragment extends BaseFra {

    FragmentInformationBinding binding;
    /**
     * The home page holding the pager; its getmCurrent tells whether this page is on show.
     */
    private OldHomeFragment mParent;
    private List<InfoListBean.ListBean> mList;
    private BaseAdapter mAdapter;
    /**
     * -1 until the items have arrived and been measured.
     */
    private int mHeight = -1;

    public static Fragment newInstance(OldHomeFragment parent, int type) {
        InformationFragment fragment = new InformationFragment();
        fragment.mParent = parent;
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The measured height of this page in pixels, or -1 while it is not known.
     */
    public int getmHeight() {
        return mHeight;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        if (binding == null || binding.getRoot() == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_information, container, false);
            initData();
            getData();
        } else {
            ViewGroup parent = (ViewGroup) binding.getRoot().getParent();
            if (parent != null) {
                parent.removeView(binding.getRoot());
            }
        }
        return binding.getRoot();
    }

    private void initData() {
        mList = new ArrayList<>();
        switch (getArguments().getInt("key_type")) {
            case 0:     //推荐
                mAdapter = new HomeHeadAdapter(context, mList);
                break;
            case 1:     //视频
                mAdapter = new HomeVideoAdapter(context, mList);
                break;
            case 2:     //图片
            case 5:     //游戏
                mAdapter = new HomeImageAdapter(context, mList);
                // Like the full picture list, a tap opens the pictures of that item.
                binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        GraphicDetailsActivity.actionStart(context, mList.get(i).Id);
                    }
                });
                break;
            default:    //段子 小说
                mAdapter = new HomeTextAdapter(context, mList);
                break;
        }
        binding.listView.setAdapter(mAdapter);
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("type", getArguments().getInt("key_type"));
        // Only page 1 is asked for; the adapters show at most five of its items.
        params.put("page", 1);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostMoreList", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                InfoListBean bean = new Gson().fromJson(json, InfoListBean.class);
                if (bean.status == 1) {
                    mList.clear();
                    mList.addAll(bean.list);
                    mAdapter.notifyDataSetChanged();
                    measureHeight();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, false);
    }

    /**
     * A list inside a scroll view only measures its first row, so the rows are measured one by
     * one at the screen width and the list is given their total height (dividers included). When
     * this page is the one on show, the pager takes the new height at once; otherwise OldHome
     * reads it through getmHeight when the page is selected.
     */
    private void measureHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(DisplayUtil.getDisplayWidth(context), View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View item = mAdapter.getView(i, null, binding.listView);
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight();
        }
        if (mAdapter.getCount() > 1) {
            height += binding.listView.getDividerHeight() * (mAdapter.getCount() - 1);
        }
        binding.listView.getLayoutParams().height = height;
        binding.listView.requestLayout();

        binding.getRoot().measure(widthSpec, heightSpec);
        mHeight = binding.getRoot().getMeasuredHeight();
        if (mParent.getmCurrent() == getArguments().getInt("key_type")) {
            mParent.getBinding().listViewpager.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, mHeight));
        }
    }
}
