/*
 * Feeds a home-screen RecyclerView whose position 0 is a header and whose other positions are
 * posts. The header is filled from the first HomeDataBean's list with a banner carousel, a
 * headline area and shortcut buttons. Post rows show the author, the text, an image grid and a
 * favourite toggle. Binding the header stores its binding and banner in fields that the header
 * helpers and start/stop then use, so those helpers only work once the header has been bound.
 * Clicks route to list or detail screens by string codes. Favourite and category actions post to
 * the server through OkHttpUtils and update the UI from the reply.
 */
package com.zensatro.mytown.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dreamlive.upmarqueeview.UPMarqueeView;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.bean.DynamicListBean;
import com.zensatro.mytown.bean.HomeDataBanners;
import com.zensatro.mytown.bean.HomeDataBean;
import com.zensatro.mytown.databinding.ItemDynamicListBinding;
import com.zensatro.mytown.databinding.ItemHomeHeaderBinding;
import com.zensatro.mytown.ui.activity.AllClassifyActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.DynamicDetailsActivity;
import com.zensatro.mytown.ui.activity.GoodsDetailsActivity;
import com.zensatro.mytown.ui.activity.GraphicDetailsActivity;
import com.zensatro.mytown.ui.activity.HeadlineActivity;
import com.zensatro.mytown.ui.activity.HeadlineDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoDetailsActivity;
import com.zensatro.mytown.ui.activity.InfoListActivity;
import com.zensatro.mytown.ui.activity.MoreActivity;
import com.zensatro.mytown.ui.activity.ShopDetailsActivity;
import com.zensatro.mytown.ui.activity.ShopListActivity;
import com.zensatro.mytown.ui.fragment.home.HomeFragment;
import com.zensatro.mytown.util.DisplayUtil;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.ToolsUtils;
import com.zensatro.mytown.view.NetImageHolderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * Multi布局适配器
 */
public class HomeDynamicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private HomeFragment mHomeFragment;
    private Context mContext;
    /**
     * Binding of the most recently bound header. It is set in onBindViewHolder and read by
     * bindingData and initBtnListeners, so it is null until the header row is first bound.
     */
    private ItemHomeHeaderBinding binding;
    private List<DynamicListBean.ListBean> mDynamicList;
    private List<HomeDataBean> mHomeList;
    /**
     * Taken from the header binding and null until the header is bound, which is why start and
     * stop check it first.
     */
    private ConvenientBanner mConvenientBanner;
    /**
     * Pages for the headline marquee, rebuilt by setHeadlinesScroll, with up to two titles per
     * page.
     */
    private List<View> mHeadlinesViews = new ArrayList<>();
    private int imageHeight;
    /**
     * View types from getItemViewType: position 0 always gets HEADER_VIEW and every other position
     * gets NORMAL_VIEW.
     */
    private final int HEADER_VIEW = 1;
    private final int NORMAL_VIEW = 2;
    /**
     * Holds the current banner ads. The banner click listener indexes it by page position, so it
     * must stay in the same order as the pages handed to the banner.
     */
    private List<HomeDataBean.ListBean.Code1Bean> mAdvertList = new ArrayList<>();

    /**
     * The context is the fragment's activity at construction time, and the network calls later
     * cast it to Activity. Both lists are stored as passed in, not copied, so later changes the
     * caller makes to them are seen here.
     */
    public HomeDynamicListAdapter(HomeFragment homeFragment,
                                  List<HomeDataBean> homeList, List<DynamicListBean.ListBean> dynamicList) {
        mHomeFragment = homeFragment;
        mContext = homeFragment.getActivity();
        mHomeList = homeList;
        mDynamicList = dynamicList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any view type other than HEADER_VIEW inflates a post row.
        if (viewType == HEADER_VIEW) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_header, parent, false);
            holder = new HeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_dynamic_list, parent, false);
            holder = new NormalViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof HeaderViewHolder) { // 头布局
            HeaderViewHolder hHolder = (HeaderViewHolder) holder;
            binding = hHolder.binding;

            mConvenientBanner = binding.topTitleImage;
            // 按 790x340 的比例计算轮播图高度
            int dispWidth = DisplayUtil.getDisplayWidth(mContext);
            // For example, a 1080-pixel-wide display gives 1080 / 790 * 340 ≈ 464.8, which the int
            // cast truncates to 464.
            imageHeight = (int) (dispWidth / 790.0 * 340.0);
            mConvenientBanner.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, imageHeight));   // 设置其宽高

            // With an empty home list the header keeps only its sized banner: no ads, headlines or
            // button listeners are set.
            if (mHomeList.size() > 0) {
                bindingData(mHomeList.get(0).list);
                initBtnListeners();
            }

        } else if (holder instanceof NormalViewHolder) { //数据展示布局
            final NormalViewHolder nHolder = (NormalViewHolder) holder;

            //点击条目跳转详情
            nHolder.binding.rootLayoutLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the holder's layout position at click time instead of the bound
                    // position, so the tapped entry is opened even after rows shift.
                    DynamicDetailsActivity.actionStart(mContext, mDynamicList.get(holder.getLayoutPosition()).discountId + "");
                }
            });

            //头像
            ImageLoaderUtil.loadHeadImage(mDynamicList.get(position).userImg, nHolder.binding.userAvatarIv);
            //昵称
            nHolder.binding.nickNameTv.setText(mDynamicList.get(position).nickName);
            //发布时间
            nHolder.binding.dateTv.setText(mDynamicList.get(position).date);
            //内容
            nHolder.binding.contentTv.setText(mDynamicList.get(position).description);
            //收藏
            nHolder.binding.collectTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isFavorite is read when the click happens, so the toggle follows the latest
                    // state written by addCollect or deleteCollect. Neither request is sent unless
                    // ToolsUtils.isLogin returns true.
                    if (mDynamicList.get(holder.getLayoutPosition()).isFavorite) {
                        if (ToolsUtils.isLogin(mContext)) {
                            deleteCollect(String.valueOf(mDynamicList.get(holder.getLayoutPosition()).discountId), nHolder.binding.collectTv, holder.getLayoutPosition());
                        }
                    } else {
                        if (ToolsUtils.isLogin(mContext)) {
                            addCollect(String.valueOf(mDynamicList.get(holder.getLayoutPosition()).discountId), nHolder.binding.collectTv, holder.getLayoutPosition());
                        }
                    }
                }
            });

            // 设置图标，是否收藏
            if (mDynamicList.get(holder.getLayoutPosition()).isFavorite) {
                // setCompoundDrawables draws with the drawable's own bounds, so they are first set
                // to its minimum size. Without setBounds the icon would have empty bounds and
                // would not show.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_402);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nHolder.binding.collectTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_40);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                nHolder.binding.collectTv.setCompoundDrawables(drawable, null, null, null);
            }

            // Collects each image URL of the post; an empty imgList gives an empty grid.
            ArrayList<String> selectedPhotos = new ArrayList<>();
            for (int i = 0; i < mDynamicList.get(position).imgList.size(); i++) {
                selectedPhotos.add(mDynamicList.get(position).imgList.get(i).img);
            }
            // Keeps the inner grid from taking focus inside the outer list.
            nHolder.binding.contentImageRv.setFocusable(false);
            // A new adapter and layout manager are made on every bind, so a recycled row does not
            // keep another post's images.
            DynamicImageAdapter mDynamicImageAdapter = new DynamicImageAdapter(mContext, selectedPhotos);
            // Three columns. Vertical scrolling is turned off for the inner grid, so the outer
            // list handles the scrolling.
            nHolder.binding.contentImageRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            nHolder.binding.contentImageRv.setAdapter(mDynamicImageAdapter);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else {
            return NORMAL_VIEW;
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the post list alone. The header takes position 0, and every later
        // position p binds post p.
        return mDynamicList.size();
    }

    /**
     * 数据绑定
     */
    private void bindingData(HomeDataBean.ListBean bean) {
        // 广告图片
        mAdvertList.clear();
        // The ad list is replaced rather than appended to, so binding the header again does not
        // duplicate ads. The banner is only rebuilt when there is at least one ad.
        mAdvertList.addAll(bean.Code1);
        if (bean.Code1.size() > 0) {
            setTopImageAd();
        }

        // 头条
        if (bean.Headlines.size() > 2) {
            // More than two headlines switch to the scrolling marquee with two titles per page.
            // For example, five headlines give three pages, and the last page has one title. Any
            // marquee click opens the headline list with code 017.
            binding.newsItemLayout.setVisibility(View.GONE);
            binding.upview1.setVisibility(View.VISIBLE);
            setHeadlinesScroll(bean);
            binding.upview1.setViews(mHeadlinesViews);
            binding.upview1.setOnItemClickListener(new UPMarqueeView.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    HeadlineActivity.actionStart(mContext, "017", "今日头条");
                }
            });

        } else {
            // Two or fewer headlines use the static layout. Two titles fill both text views, one
            // fills only the first, and none leaves both text views unchanged.
            binding.upview1.setVisibility(View.GONE);
            binding.newsItemLayout.setVisibility(View.VISIBLE);
            if (bean.Headlines.size() > 1) {
                binding.newsItem1Tv.setVisibility(View.VISIBLE);
                binding.newsItem2Tv.setVisibility(View.VISIBLE);
                binding.newsItem1Tv.setText(bean.Headlines.get(0).Title);
                binding.newsItem2Tv.setText(bean.Headlines.get(1).Title);

            } else if (bean.Headlines.size() > 0) {
                binding.newsItem1Tv.setVisibility(View.VISIBLE);
                binding.newsItem1Tv.setText(bean.Headlines.get(0).Title);

            }
        }
    }

    /**
     * 顶部广告图片
     */
    private void setTopImageAd() {
        // Each ad becomes a banner entry that holds only its mobile image path. The pages keep the
        // order of mAdvertList, so the click index lines up with the ad.
        List<HomeDataBanners> mBanners = new ArrayList<>();
        for (int i = 0; i < mAdvertList.size(); i++) {
            HomeDataBanners data = new HomeDataBanners();
            data.setUrl(mAdvertList.get(i).ImgPathMobile);
            mBanners.add(data);
        }
        mConvenientBanner.setPages(new CBViewHolderCreator<NetImageHolderView>() {
            @Override
            public NetImageHolderView createHolder() {
                return new NetImageHolderView();
            }
        }, mBanners)
                //设置指示器样式及位置
                .setPageIndicator(new int[]{R.drawable.dark_dot, R.drawable.white_dot})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        mConvenientBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The ad's Url is split on underscores, and adStart picks the target screen from
                // the parts.
                adStart(mAdvertList.get(position).Url.split("_"));
            }
        });
        // Refreshes the banner so the pages just set are shown.
        mConvenientBanner.notifyDataSetChanged();
    }

    /**
     * 开始轮播(手动控制自动翻页时需要调用)
     */
    public void start(){
        // Does nothing until the header has been bound. After that, pages turn every 3000 ms.
        if(mConvenientBanner != null){
            mConvenientBanner.startTurning(3000);
        }
    }

        /**
     * 停止轮播(手动控制不自动翻页时需要调用)
     */
    public void stop(){
        // Also a no-op before the header is bound.
        if(mConvenientBanner != null){
            mConvenientBanner.stopTurning();
        }
    }

    /**
     * 头条自动上滚
     */
    private void setHeadlinesScroll(HomeDataBean.ListBean bean) {
        // Old pages are dropped first so that repeated binds do not stack duplicates.
        mHeadlinesViews.clear();
        // Steps by two. Each page shows headline i and, if it exists, headline i + 1. When the
        // count is odd, the second row of the last page is hidden.
        for (int i = 0; i < bean.Headlines.size(); i+=2) {
            LinearLayout moreView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_view, null);
            TextView tv1 = moreView.findViewById(R.id.tv1);
            TextView tv2 = moreView.findViewById(R.id.tv2);
            tv1.setText(bean.Headlines.get(i).Title);
            if (bean.Headlines.size() > (i + 1)) {
                tv2.setText(bean.Headlines.get(i+1).Title);
            } else {
                moreView.findViewById(R.id.rl2).setVisibility(View.GONE);
            }
            mHeadlinesViews.add(moreView);
        }
    }

    /**
     * 广告跳转逻辑
     */
    private void adStart(String[] url) {
        // Worked cases: "code_031" splits into two parts and opens the list for 031. A four-part
        // "code_X_Y_123" opens details for X with id 123, and the third part is not used.
        // "shop_55" opens shop 55. Other lengths or prefixes do nothing. A non-numeric id throws
        // NumberFormatException, which the catch only prints.
        try {
            if (url != null && url.length > 1) {
                switch (url[0]) {
                    case "code":
                        if (url.length == 2) {      //分类列表
                            startList(url[1]);
                        } else if (url.length == 4) {     //详情
                            startDetails(url[1], Long.parseLong(url[3]));
                        }
                        break;
                    case "shop":       //店铺
                        ShopDetailsActivity.actionStart(mContext, Long.parseLong(url[1]));
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Four codes open the headline list with a fixed title, five codes open MoreActivity, and any
     * other code opens InfoListActivity with that code and empty strings for its other arguments.
     */
    private void startList(String code) {
        if ("031".equals(code)) { //新闻
            HeadlineActivity.actionStart(mContext, code, "新闻");
        } else if ("032".equals(code)) { //今日特价
            HeadlineActivity.actionStart(mContext, code, "今日特价");
        } else if ("030".equals(code)) { //公益
            HeadlineActivity.actionStart(mContext, code, "公益");
        } else if ("017".equals(code)) { //今日头条
            HeadlineActivity.actionStart(mContext, code, "今日头条");
        } else if ("019".equals(code) || "018".equals(code) || "022".equals(code) || "021".equals(code) || "020".equals(code)) {
            //更多
            MoreActivity.actionStart(mContext);
        } else {
            InfoListActivity.actionStart(mContext, "", code, "");
        }
    }

    /**
     * Four codes share the headline detail screen, and 021 and 023 each have their own screen. Any
     * other code falls back to InfoDetailsActivity with a null third argument.
     */
    private void startDetails(String code, long id) {
        if ("031".equals(code)) {       //新闻
            HeadlineDetailsActivity.actionStart(mContext, id);
        } else if ("032".equals(code)) {        //今日特价
            HeadlineDetailsActivity.actionStart(mContext, id);
        } else if ("030".equals(code)) {        //公益
            HeadlineDetailsActivity.actionStart(mContext, id);
        } else if ("017".equals(code)) {    //今日头条
            HeadlineDetailsActivity.actionStart(mContext, id);
        } else if ("021".equals(code)) {
            GraphicDetailsActivity.actionStart(mContext, id);
        } else if ("023".equals(code)) {
            GoodsDetailsActivity.actionStart(mContext, id, code);
        } else {
            InfoDetailsActivity.actionStart(mContext, id, null);
        }
    }

    /**
     * 二级图标按钮及头条点击事件
     */
    private void initBtnListeners() {
        // Each of the eight shortcut layouts sends its clicks to this adapter's onClick, which
        // maps the view id to a category code.
        binding.recruitmentLayout.setOnClickListener(this);      // 招聘
        binding.chuZuLayout.setOnClickListener(this);            // 出租
        binding.chuShouLayout.setOnClickListener(this);          // 出售
        binding.eShouShiChangLayout.setOnClickListener(this);    // 二手市场
        binding.sunFengCheLayout.setOnClickListener(this);       // 顺风车
        binding.bianMingLayout.setOnClickListener(this);         // 便民
        binding.daTingLayout.setOnClickListener(this);           // 大厅
        binding.genDuoLayout.setOnClickListener(this);           // 更多


        // Both static headline rows open the headline list with code 017, the same target as the
        // marquee.
        binding.newsItem1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadlineActivity.actionStart(mContext, "017", "今日头条");
            }
        });
        binding.newsItem2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HeadlineActivity.actionStart(mContext, "017", "今日头条");
            }
        });

        // These three entries open fixed list screens directly, with no server call.
        binding.dangYueReXiaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopListActivity.actionStart(mContext, "当月热销", "1");
            }
        });
        binding.fuJingChuXiaoRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InfoListActivity.actionStart(mContext, null, "004", "附近促销");
            }
        });
        binding.fuWuZuanQuRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShopListActivity.actionStart(mContext, "服务专区", "2");
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Seven ids call getCategory with a code. The "more" layout skips the server and opens
        // AllClassifyActivity. Ids that are not listed are ignored.
        switch (view.getId()) {
            case R.id.recruitment_layout:      // 招聘
                getCategory("001");
                break;
            case R.id.chu_zu_layout:            // 出租
                getCategory("002");
                break;
            case R.id.chu_shou_layout:          // 出售
                getCategory("021");
                break;
            case R.id.e_shou_shi_chang_layout:    // 二手市场
                getCategory("013");
                break;
            case R.id.sun_feng_che_layout:       // 顺风车
                getCategory("022");
                break;
            case R.id.bian_ming_layout:         // 便民
                getCategory("020");
                break;
            case R.id.da_ting_layout:           // 大厅
                getCategory("019");
                break;
            case R.id.gen_duo_layout:           // 更多

                AllClassifyActivity.actionStart(mContext, 1);
                break;
        }
    }

    /**
     * Posts the code with pa_Id 0. On status 1 it opens CategoryActivity when the category has
     * further levels, and otherwise the info list for that code. Any other status shows the server
     * message. A network failure is ignored, so the tap then has no visible effect.
     */
    private void getCategory(final String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("pa_Id", 0);

        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostCategory", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                CategoryBean bean = new Gson().fromJson(json, CategoryBean.class);
                if (bean.status == 1) {
                    if (bean.list.isNextLevels) {
                        CategoryActivity.actionStart(mContext, code, 0L, 0L, 1);
                    } else {
                        InfoListActivity.actionStart(mContext, null, code, "");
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
     * 加入收藏
     */
    private void addCollect(String id, final TextView collectTv, final int position) {
        // Sends the stored token and the post id. On status 1 the post is marked as favourite and
        // the icon_collect_402 icon is set, so the next click goes to deleteCollect. The position
        // is fixed when the click happens. A failure or a non-1 status leaves isFavorite
        // unchanged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("discountId", id);

        OkHttpUtils.doPost((Activity) mContext, "common/NewInterface/PostAddFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    mDynamicList.get(position).isFavorite = true;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_402);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    collectTv.setCompoundDrawables(drawable, null, null, null);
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
     * 取消收藏
     */
    private void deleteCollect(String id, final TextView collectTv, final int position) {
        // Works like addCollect against another endpoint. The id goes as articleId with type "2".
        // On status 1 the post is marked not favourite and gets the icon_collect_40 icon.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("articleId", id);
        params.put("type", "2");

        OkHttpUtils.doPost((Activity) mContext, "common/APIIndex/PostDeleteFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                BaseBean bean = new Gson().fromJson(json, BaseBean.class);
                if (bean.status == 1) {
                    mDynamicList.get(position).isFavorite = false;
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.icon_collect_40);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    collectTv.setCompoundDrawables(drawable, null, null, null);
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
     * 头部布局
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        ItemHomeHeaderBinding binding;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            // DataBindingUtil.bind attaches the generated binding to the inflated header view,
            // giving typed access to its child views.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * 数据展示布局
     */
    class NormalViewHolder extends RecyclerView.ViewHolder {
        ItemDynamicListBinding binding;

        public NormalViewHolder(View itemView) {
            super(itemView);
            // Same binding step for a post row. onBindViewHolder reads every row view through this
            // field.
            binding = DataBindingUtil.bind(itemView);
        }
    }

}
