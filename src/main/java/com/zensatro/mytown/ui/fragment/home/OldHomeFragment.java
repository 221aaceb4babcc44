/*
 * Builds the app's home screen from a data-bound layout, fixed navigation buttons, two pages of
 * category tiles and six information tabs, then fills banners, ad images, headlines, recommended
 * goods and shops from a server reply. getData posts the stored site id, and its success callback
 * hands the reply to bindingData, which writes into the views. Every ad click goes through one
 * underscore-separated string scheme that adStart routes to a list, detail or shop screen. Data
 * reloads when the fragment is shown again, when the message screen returns, and on resume if the
 * stored site differs from mSiteId.
 */
package com.zensatro.mytown.ui.fragment.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.HomeClassifyPageAdapter;
import com.zensatro.mytown.adapter.HomeGoodAdapter;
import com.zensatro.mytown.adapter.HomeInfoPageAdapter;
import com.zensatro.mytown.adapter.HomeShopAdapter;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.bean.HomeDataBanners;
import com.zensatro.mytown.bean.HomeDataBean;
import com.zensatro.mytown.databinding.FragmentOldHomeBinding;
import com.zensatro.mytown.databinding.HomeClassifyLayout1Binding;
import com.zensatro.mytown.databinding.HomeClassifyLayout2Binding;
import com.zensatro.mytown.databinding.PopupUpdataLayoutBinding;
import com.zensatro.mytown.ui.activity.AllClassifyActivity;
import com.zensatro.mytown.ui.activity.BusActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.GoodsDetailsActivity;
import com.zensatro.mytown.ui.activity.GraphicDetailsActivity;
import com.zensatro.mytown.ui.activity.HeadlineActivity;
import com.zensatro.mytown.ui.activity.HeadlineDetailsActivity;
import com.zensatro.mytown.ui.activity.HotServeActivity;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoListActivity;
import com.zensatro.mytown.ui.activity.MessageActivity;
import com.zensatro.mytown.ui.activity.MoreActivity;
import com.zensatro.mytown.ui.activity.SearchActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.ui.activity.TownListActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.VersionManagementUtil;
import com.zensatro.mytown.view.NetImageHolderView;
import com.zensatro.mytown.view.ObservableScrollView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Serves as its own listener three ways: scroll changes fade the title bar, page changes on the
 * category pager swap the two dot images, and clicks on category tiles map to category codes.
 */
public class OldHomeFragment extends BaseFra implements ObservableScrollView.ScrollViewListener, ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Assigned in onCreateView and used by every callback and the network reply, so nothing here
     * may run before the view has been created.
     */
    FragmentOldHomeBinding binding;

    //当前选中的资讯页
    private int mCurrent;
    /**
     * The size of this list decides how many InformationFragment pages initPageList creates, and
     * each title's index is the index that page receives.
     */
    private List<String> mTitleList = Arrays.asList("推荐", "视频", "图片", "段子", "小说", "游戏");
    /**
     * Filled once in initPageList; the tab listener casts its entries back to InformationFragment,
     * so only that type may be added.
     */
    private List<Fragment> mFragmentList = new ArrayList<Fragment>();

    /**
     * Keeps the last positive Total from the server; it is saved as the seen count when the
     * message area is tapped, which hides the badge until the server total changes.
     */
    private int mMessageTotal = 0;
    /** The site whose header getData asked for last. */
    private String mSiteId;

    /**
     * Gives other code the layout binding; it returns null until onCreateView has run.
     */
    public FragmentOldHomeBinding getBinding() {
        return binding;
    }

    /**
     * Index of the information tab last selected on listViewpager; it stays 0 until the user
     * changes tabs.
     */
    public int getmCurrent() {
        return mCurrent;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public OldHomeFragment() {

    }

    /**
     * Only becoming visible triggers a reload; hiding the fragment leaves the views and data as
     * they are.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getData();
        }
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is created before getData, because the reply callback writes straight into
        // these views.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_old_home, container, false);
        //初始化定位信息
        binding.addressTv.setText(ShareUtil.getStringValue("spf_address", "睢宁县"));
        getData();
        // This sets imageHeight, which onScrollChanged divides by, so it has to run before the
        // user can scroll.
        initTopBarListeners();
        initBtnListeners();
        initClassifyPage();
        initPageList();
        return binding.getRoot();
    }

    private void initBtnListeners() {
        binding.addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TownListActivity.actionStart(context);
            }
        });

        binding.messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current total as already seen; bindingData compares the next total
                // with this value to decide whether the badge shows, and request code 103 makes
                // onActivityResult reload on return.
                ShareUtil.setValue("spf_message_total", String.valueOf(mMessageTotal));
                MessageActivity.actionStart(OldHomeFragment.this, 103);
            }
        });

        binding.searchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SearchActivity.actionStart(context);
            }
        });

        binding.lockMoreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MoreActivity.actionStart(context);
            }
        });

        // Both static headline rows open the same headline list, whichever title they happen to
        // show.
        binding.newsItem1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadlineActivity.actionStart(context, "017", "今日头条");
            }
        });

        binding.newsItem2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadlineActivity.actionStart(context, "017", "今日头条");
            }
        });

        // This is only the default action; bindingData replaces it with an ad click when Code4 has
        // at least two entries.
        binding.hotLiftIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadlineActivity.actionStart(context, "030", "公益");
            }
        });
        binding.busTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BusActivity.actionStart(context);
            }
        });
        //车辆违章查询
        binding.violationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each service entry opens a fixed web page inside HotServeActivity under a short
                // title.
                HotServeActivity.actionStart(context, "查违章",
                        "http://weizhang.58.com/m/view?channelid=22&appsource=22&platform=1");
            }
        });
        //长途汽车班次
        binding.longDistanceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotServeActivity.actionStart(context, "长途",
                        "http://www.cnsn.gov.cn/szfml/cyskb/201401/d6243286a9784e04b5b46630d5928bb5.shtml");
            }
        });
        //房贷计算
        binding.houseLoanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotServeActivity.actionStart(context, "房贷",
                        "http://m.moerlong.com/jsq/grdk/");
            }
        });
        //周边快查
        binding.rimTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HotServeActivity.actionStart(context, "周边快查",
                        "http://wap.bytravel.cn/view/index2889.html");
            }
        });

    }

    //布局的最大高度
    private int imageHeight;

    /**
     * Gives the banner a 790:340 aspect ratio of the screen width, e.g. a 1080 px wide screen
     * gives 1080 / 790 * 340 = 464.8, truncated to 464 px.
     */
    private void initTopBarListeners() {
        //初始化title布局
        int dispWidth = DisplayUtil.getDisplayWidth(context);
        // This height also marks the scroll distance over which the title bar becomes fully
        // opaque.
        imageHeight = (int) (dispWidth / 790.0 * 340.0);
        LinearLayout.LayoutParams lp0 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageHeight);
        binding.topTitleImage.setLayoutParams(lp0);
        binding.observableScrollView.setScrollViewListener(this);
    }

    /**
     * Only the alpha changes while the colour channels stay fixed: at or above the top the bar is
     * transparent, past imageHeight it is opaque, and in between alpha grows linearly, e.g. y =
     * 232 with imageHeight 464 gives scale 0.5 and alpha 127.
     */
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (y <= 0) {   //设置标题的背景颜色
            binding.titleBarLayout.setBackgroundColor(Color.argb(0, 255, 140, 51));
        } else if (y > 0 && y <= imageHeight) { //滑动距离小于banner图的高度时，背景透明度渐变
            float scale = (float) y / imageHeight;
            float alpha = (255 * scale);
            binding.titleBarLayout.setBackgroundColor(Color.argb((int) alpha, 255, 140, 51));
        } else {
            binding.titleBarLayout.setBackgroundColor(Color.argb(255, 255, 140, 51));
        }
    }

    /**
     * Inflates two tile pages with no parent and binds each one so its tiles all report to this
     * fragment's onClick, then sets the pager's height by hand before attaching the adapter.
     */
    private void initClassifyPage() {
        List<View> mClassifyList = new ArrayList<>();

        LinearLayout layout1 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_classify_layout1, null);
        mClassifyList.add(layout1);
        LinearLayout layout2 = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.home_classify_layout2, null);
        mClassifyList.add(layout2);

        HomeClassifyLayout1Binding binding1 = DataBindingUtil.bind(layout1);
        HomeClassifyLayout2Binding binding2 = DataBindingUtil.bind(layout2);
        //布局1
        binding1.recruitmentLayout.setOnClickListener(this);
        binding1.rentOutLayout.setOnClickListener(this);
        binding1.takeOutLayout.setOnClickListener(this);
        binding1.housekeepingLayout.setOnClickListener(this);
        binding1.secondCarLayout.setOnClickListener(this);
        binding1.shopLayout.setOnClickListener(this);
        binding1.fitmentLayout.setOnClickListener(this);
        binding1.beautyLayout.setOnClickListener(this);
        binding1.rideSharingLayout.setOnClickListener(this);
        binding1.automobileServiceLayout.setOnClickListener(this);
        //布局2
        binding2.localCuisineLayout.setOnClickListener(this);
        binding2.logisticsLayout.setOnClickListener(this);
        binding2.joinInvestmentLayout.setOnClickListener(this);
        binding2.financialCreditLayout.setOnClickListener(this);
        binding2.letLayout.setOnClickListener(this);
        binding2.weddingLayout.setOnClickListener(this);
        binding2.educationLayout.setOnClickListener(this);
        binding2.friendLayout.setOnClickListener(this);
        binding2.petLayout.setOnClickListener(this);
        binding2.moreLayout.setOnClickListener(this);

        // A zero spec in both directions is MeasureSpec.UNSPECIFIED, so the first page reports its
        // natural height; the pager is then fixed at that height plus 10 dp, and both pages show
        // inside it.
        layout1.measure(0, 0);
        //重新设置高
        binding.classifyViewPager.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, layout1.getMeasuredHeight() + DisplayUtil.dip2px(context, 10)));

        binding.classifyViewPager.setAdapter(new HomeClassifyPageAdapter(mClassifyList));
        binding.classifyViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Only two dots exist, so position 0 highlights the first dot and any other position
     * highlights the second.
     */
    @Override
    public void onPageSelected(int position) {
        if (position == 0) {
            binding.dot1.setImageResource(R.drawable.icon_guendongjian_142);
            binding.dot2.setImageResource(R.drawable.icon_guendongjian_14);
        } else {
            binding.dot1.setImageResource(R.drawable.icon_guendongjian_14);
            binding.dot2.setImageResource(R.drawable.icon_guendongjian_142);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates one InformationFragment per title, passing this fragment and the index, and hosts
     * them through the child fragment manager so the pages belong to this fragment; the tab layout
     * then takes its tabs and titles from the adapter.
     */
    private void initPageList() {
        for (int i = 0; i < mTitleList.size(); i++) {
            Fragment mFragment = InformationFragment.newInstance(this, i);
            mFragmentList.add(mFragment);
        }
        HomeInfoPageAdapter mAdapter = new HomeInfoPageAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        binding.listViewpager.setAdapter(mAdapter);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        binding.tabLayout.setupWithViewPager(binding.listViewpager);
        binding.tabLayout.setTabsFromPagerAdapter(mAdapter);

        binding.listViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records the selected tab, then resizes the pager to the height that page
                // reports; a value of -1 leaves the current height unchanged.
                mCurrent = position;
                if (((InformationFragment) mFragmentList.get(position)).getmHeight() != -1) {
                    binding.listViewpager.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, ((InformationFragment) mFragmentList.get(position)).getmHeight()));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reads the stored site id into mSiteId before the request is sent, so onResume compares
     * against the site last asked for rather than the last one answered. The context is cast to
     * Activity, so the host must be one, and a failed request is ignored, leaving the views with
     * their previous content.
     */
    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        mSiteId = ShareUtil.getStringValue("spf_site", "0");
        params.put("siteId", mSiteId);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostAdimages", params,
                new OkHttpUtils._CallBack() {
                    @Override
                    public void onSuccess(String json) {
                        HomeDataBean bean = new Gson().fromJson(json, HomeDataBean.class);
                        // Status 1 means the list can be bound; any other status only shows the
                        // server's message.
                        if (bean.status == 1) {
                            bindingData(bean.list);

                            // The update dialog opens only when comparing the server's AppVersion
                            // with the installed version yields 1.
                            if (VersionManagementUtil.VersionComparison(
                                    bean.list.AppVersion, VersionManagementUtil.getVersion(context)) == 1) {
                                //弹出提示
                                showPopupWindow(bean.list.IsUpdate);
                            }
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
     * Shows the unread badge only when Total is positive and differs from the count saved as seen,
     * e.g. Total 5 with a stored "5" hides it, while a stored "3" shows "5". A zero Total always
     * hides it.
     */
    private void bindingData(final HomeDataBean.ListBean bean) {
        if (bean.Total > 0) {
            mMessageTotal = bean.Total;
            if (String.valueOf(bean.Total).equals(ShareUtil.getStringValue("spf_message_total"))) {
                binding.indicatorTv.setVisibility(View.GONE);
            } else {
                binding.indicatorTv.setVisibility(View.VISIBLE);
                binding.indicatorTv.setText(String.valueOf(bean.Total));
            }
        } else {
            binding.indicatorTv.setVisibility(View.GONE);
        }
        //轮播图片
        if (bean.Code1.size() > 0) {
            // The banner is rebuilt only for a non-empty Code1, so an empty list leaves the
            // previous pages showing.
            setTopImageAd(bean.Code1);
        }
        //中部图片
        if (bean.Code2.size() > 1) {
            // The two middle images need at least two entries. Their height follows a 690:240
            // ratio of the width minus 24 dp, plus 3 dp, e.g. 1000 px of width at 3x density gives
            // 1000 / 690 * 240 + 9 = 356.8, so 356 px.
            int displayWidth = DisplayUtil.getDisplayWidth(context) - DisplayUtil.dip2px(context, 24);
            int imgHeight = (int) (displayWidth / 690.0 * 240.0 + DisplayUtil.dip2px(context, 3));
            binding.verticalImage1.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight));
            binding.verticalImage2.setLayoutParams(
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight));
            //加载图片
            ImageLoaderUtil.loadImage(bean.Code2.get(0).ImgPathMobile, binding.verticalImage1);
            ImageLoaderUtil.loadImage(bean.Code2.get(1).ImgPathMobile, binding.verticalImage2);
            //点击事件
            binding.verticalImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each ad's Url is split on underscores into the parts that adStart expects.
                    adStart(bean.Code2.get(0).Url.split("_"));
                }
            });
            binding.verticalImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adStart(bean.Code2.get(1).Url.split("_"));
                }
            });
        }
        //今日头条
        if (bean.Headlines.size() > 2) {
            // More than two headlines go to the rolling marquee, which shows two per view; with
            // fewer, the static rows show them instead.
            binding.newsItemLayout.setVisibility(View.GONE);
            binding.upview1.setVisibility(View.VISIBLE);
            //添加滚动的头条
            setHeadlinesScroll(bean);
            // setHeadlinesScroll has just rebuilt mHeadlinesViews, so the marquee receives only
            // this reply's headlines.
            binding.upview1.setViews(mHeadlinesViews);
            //设置监听
            binding.upview1.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    HeadlineActivity.actionStart(context, "017", "今日头条");
                }
            });

        } else {
            binding.upview1.setVisibility(View.GONE);
            binding.newsItemLayout.setVisibility(View.VISIBLE);
            // A row without a headline is hidden, so no earlier headline stays on show.
            if (bean.Headlines.size() > 1) {
                binding.newsItem1Tv.setVisibility(View.VISIBLE);
                binding.newsItem2Tv.setVisibility(View.VISIBLE);
                binding.newsItem1Tv.setText(bean.Headlines.get(0).Title);
                binding.newsItem2Tv.setText(bean.Headlines.get(1).Title);
            } else if (bean.Headlines.size() > 0) {
                binding.newsItem1Tv.setVisibility(View.VISIBLE);
                binding.newsItem2Tv.setVisibility(View.GONE);
                binding.newsItem1Tv.setText(bean.Headlines.get(0).Title);
            } else {
                binding.newsItem1Tv.setVisibility(View.GONE);
                binding.newsItem2Tv.setVisibility(View.GONE);
            }
        }

        //每日推荐
        binding.homeGoodGridView.setAdapter(new HomeGoodAdapter(context, bean.Code3));
        // The click position indexes into Code3, the same list the adapter was given, so each grid
        // cell opens its own ad.
        binding.homeGoodGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adStart(bean.Code3.get(position).Url.split("_"));
            }
        });

        //图片
        int displayWidth = DisplayUtil.getDisplayWidth(context) - DisplayUtil.dip2px(context, 24);
        // The shop image follows a 710:238 ratio of the same reduced width, and its height is set
        // even when Code4 holds no image for it.
        int imgHeight = (int) (displayWidth / 710.0 * 238.0);
        binding.shopIconImage.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, imgHeight));
        if (bean.Code4.size() > 0) {
            ImageLoaderUtil.loadImage(bean.Code4.get(0).ImgPathMobile, binding.shopIconImage);
            binding.shopIconImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adStart(bean.Code4.get(0).Url.split("_"));
                }
            });
        }
        //商家列表
        binding.shopRecyclerView.setLayoutManager(
                new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The shop list scrolls horizontally and is given a new adapter on every reload.
        binding.shopRecyclerView.setAdapter(new HomeShopAdapter(context, bean.Shop));
        if (bean.Code4.size() > 1) {
            ImageLoaderUtil.loadImage(bean.Code4.get(1).ImgPathMobile, binding.hotLiftIv);
            binding.hotLiftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adStart(bean.Code4.get(1).Url.split("_"));
                }
            });
        }
        //广告图片
        int hotHeight = (int) (displayWidth / 710.0 * 238.0);
        // The lower ad image uses the same ratio and width as the shop image, so both end up the
        // same height.
        binding.hotLiftIv.setLayoutParams(
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, hotHeight));

    }

    /* 头条数据源 */
    private List<String> mHeadlinesDatas = new ArrayList<>();
    private List<View> mHeadlinesViews = new ArrayList<>();

    /**
     * Pairs headlines two per marquee view; an odd last headline hides the second row, e.g. 5
     * headlines give views for (0,1), (2,3) and (4). Clearing first keeps views from earlier
     * reloads from piling up.
     */
    private void setHeadlinesScroll(HomeDataBean.ListBean bean) {
        // 设置循环滚动的View组合
        mHeadlinesViews.clear();
        for (int i = 0; i < bean.Headlines.size(); i += 2) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.item_view, null);
            TextView tv1 = moreView.findViewById(R.id.tv1);
            TextView tv2 = moreView.findViewById(R.id.tv2);
            tv1.setText(bean.Headlines.get(i).Title);
            if (bean.Headlines.size() > i + 1) {
                tv2.setText(bean.Headlines.get(i + 1).Title);
            } else {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }

            mHeadlinesViews.add(moreView);
        }
    }

    /**
     * Copies each image path into a banner entry in the same order, so the clicked banner position
     * indexes straight back into the source list for its Url. Auto-turning is started in onResume,
     * not here.
     */
    private void setTopImageAd(final List<HomeDataBean.ListBean.Code1Bean> imgPathMobile) {
        List<HomeDataBanners> mBanners = new ArrayList<>();
        for (int i = 0; i < imgPathMobile.size(); i++) {
            HomeDataBanners data = new HomeDataBanners();
            data.setUrl(imgPathMobile.get(i).ImgPathMobile);
            mBanners.add(data);
        }
        binding.topTitleImage.setPages(new CBViewHolderCreator<NetImageHolderView>() {
            @Override
            public NetImageHolderView createHolder() {
                return new NetImageHolderView();
            }
        }, mBanners).setPageIndicator(new int[]{R.drawable.dark_dot, R.drawable.white_dot})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        binding.topTitleImage.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                adStart(imgPathMobile.get(position).Url.split("_"));
            }
        });

        // Refreshes the banner so that the newly set pages are shown.
        binding.topTitleImage.notifyDataSetChanged();
    }

    /**
     * 点击Url的标准为  code_031 列表页面（两级）
     * code_031_id_23 详细页面
     * shop_23 商铺首页
     *
     * @param url
     */
    private void adStart(String[] url) {
        // Needs at least two parts. "code_031" has two parts and goes to startList,
        // "code_031_id_23" has four and calls startDetails("031", 23) while ignoring the third
        // part, and "shop_23" opens shop 23. A "code" link of three or more than four parts does
        // nothing, and a failed number parse is caught, so a malformed link only prints a stack
        // trace.
        try {
            if (url != null && url.length > 1) {
                switch (url[0]) {
                    case "code":
                        if (url.length == 2) {
                            startList(url[1]);
                        } else if (url.length == 4) {
                            startDetails(url[1], Long.parseLong(url[3]));
                        }
                        break;
                    case "shop":    //店铺首页
                        ShopDetailsActivity.actionStart(context, Long.parseLong(url[1]));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A few codes open the headline list under a fixed title, a group of codes opens MoreActivity,
     * and any other code opens the generic information list with empty strings for the other
     * arguments.
     */
    private void startList(String code) {
        if ("031".equals(code)) {    //新闻资讯（一级）
            HeadlineActivity.actionStart(context, code, "新闻");
        } else if ("032".equals(code)) {    //今日特价
            HeadlineActivity.actionStart(context, code, "今日特价");
        } else if ("030".equals(code)) {    //公益活动
            HeadlineActivity.actionStart(context, code, "公益");
        } else if ("017".equals(code)) {    //今日头条
            HeadlineActivity.actionStart(context, code, "今日头条");
        } else if ("019".equals(code) || "018".equals(code) ||
                "022".equals(code) || "021".equals(code) ||
                "020".equals(code)) {
            MoreActivity.actionStart(context);
        } else {
            InfoListActivity.actionStart(context, "", code, "");
        }
    }

    /**
     * Four codes share the headline detail screen, "021" opens the graphic detail and "023" the
     * goods detail, which also receives the code; any other code falls back to the generic detail
     * screen with a null third argument.
     */
    private void startDetails(String code, long id) {
        if ("031".equals(code)) {    //新闻资讯（一级）
            HeadlineDetailsActivity.actionStart(context, id);
        } else if ("032".equals(code)) {    //今日特价
            HeadlineDetailsActivity.actionStart(context, id);
        } else if ("030".equals(code)) {    //公益活动
            HeadlineDetailsActivity.actionStart(context, id);
        } else if ("017".equals(code)) {    //今日头条
            HeadlineDetailsActivity.actionStart(context, id);
        } else if ("021".equals(code)) {     //图片详情
            GraphicDetailsActivity.actionStart(context, id);
        } else if ("023".equals(code)) {     //商品详情
            GoodsDetailsActivity.actionStart(context, id, code);
        } else {
            InfoDetailsActivity.actionStart(context, id, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause, so each resume is paired with a pause.
        MobclickAgent.onPageStart("HomeFragment");
        // TownListActivity writes the chosen town on its way back, so it is read again here.
        binding.addressTv.setText(ShareUtil.getStringValue("spf_address", "睢宁县"));
        // A town picked meanwhile is another site, whose header is loaded again.
        if (!ShareUtil.getStringValue("spf_site", "0").equals(mSiteId)) {
            getData();
        }
        // The banner advances every 3000 ms while the fragment is resumed; onPause stops it.
        binding.topTitleImage.startTurning(3000);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HomeFragment");
        binding.topTitleImage.stopTurning();
    }

    //获取分类
    private void getCategory(final String code) {
        // Asks the server for the category under this code with pa_Id 0. If the reply has further
        // levels it opens the category screen, otherwise it opens the information list directly; a
        // failed request does nothing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("pa_Id", 0);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostCategory", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                CategoryBean bean = new Gson().fromJson(json, CategoryBean.class);
                if (bean.status == 1) {
                    if (bean.list.isNextLevels) {
                        CategoryActivity.actionStart(context, code, 0, 0, 1);
                    } else {
                        InfoListActivity.actionStart(context, null, code, "");
                    }
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, false);
    }

    @Override
    public void onClick(View view) {
        // Each tile on the two category pages sends a fixed code to getCategory, and the last tile
        // opens the full category screen instead; any other view id is ignored.
        switch (view.getId()) {
            case R.id.recruitment_layout:   //招聘
                getCategory("001");
                break;
            case R.id.rent_out_layout:      //房屋出租
                getCategory("002");
                break;
            case R.id.take_out_layout:      //外卖/团购
                getCategory("028");
                break;
            case R.id.housekeeping_layout:  //家政
                getCategory("003");
                break;
            case R.id.second_car_layout:    //二手车
                getCategory("013");
                break;
            case R.id.shop_layout:          //门面转让
                getCategory("004");
                break;
            case R.id.fitment_layout:       //装修装饰
                getCategory("005");
                break;
            case R.id.beauty_layout:        //美容保健
                getCategory("007");
                break;
            case R.id.ride_sharing_layout://拼车(专车/公交)
                getCategory("012");
                break;
            case R.id.automobile_service_layout:    //汽车服务
                getCategory("016");
                break;
            case R.id.local_cuisine_layout: //本地吃喝
                getCategory("029");
                break;
            case R.id.logistics_layout:     //物流配送
                getCategory("011");
                break;
            case R.id.join_investment_layout://加盟|投资
                getCategory("014");
                break;
            case R.id.financial_credit_layout://财经|融资
                getCategory("015");
                break;
            case R.id.let_layout:      //房屋求租
                getCategory("006");
                break;
            case R.id.wedding_layout:      //婚嫁服务
                getCategory("008");
                break;
            case R.id.education_layout:     //教育培训
                getCategory("009");
                break;
            case R.id.friend_layout:        //交友
                getCategory("010");
                break;
            case R.id.pet_layout:
                getCategory("027");
                break;
            case R.id.more_layout: //全部分类（更多）
                AllClassifyActivity.actionStart(context, 1);
                break;
            default:
                break;
        }
    }

    /**
     * An IsUpdate of 1 forces the update: the cancel button and its divider are hidden and the
     * dialog can't be cancelled, so the update button is the only way out. A value that can't be
     * parsed stays 0 and leaves the dialog optional.
     */
    private void showPopupWindow(final String IsUpdate) {
        int mIsUpdate = 0;
        try {
            mIsUpdate = Integer.parseInt(IsUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.popup_updata_layout, null);
        PopupUpdataLayoutBinding popupBinding = DataBindingUtil.bind(contentView);
        //点击外部并不能让其消失
        builder.setCancelable(false);
        //是否是强制更新
        popupBinding.cancelBtn.setVisibility(mIsUpdate == 1 ? View.GONE : View.VISIBLE);
        popupBinding.divLine.setVisibility(mIsUpdate == 1 ? View.GONE : View.VISIBLE);
        //将布局设置给Dialog
        builder.setView(contentView);
        // show() creates and displays the dialog in one step; the returned Dialog is what the
        // cancel button dismisses.
        final Dialog dialog = builder.show();
        popupBinding.cancelBtn.setOnClickListener(new View.OnClickListener() {//取消按钮事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        popupBinding.updataBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开应用下载页面
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.zensatro.mytown");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // The update button opens the download page through ACTION_VIEW without dismissing
                // the dialog, so the dialog is still there when the user comes back.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 103 is the request code used when the message screen was opened, so returning from it
        // reloads the data and refreshes the unread badge.
        if (requestCode == 103) {
            getData();
        }
    }

}
