/*
 * Shows one article's details, lets the user favorite or unfavorite it, and lets them post
 * comments or replies. onCreate reads the article id and calls getData. A successful response goes
 * to bindingData, which fills the title, meta line, content list, image banner and comment list.
 * The favorite toggle reads and updates mIsFavorite. Tapping the comment bar sets mCommentId to ""
 * for a top-level comment, while the adapter's sendComment(int) callback sets it to the tapped
 * comment's id for a reply. comment() posts mCommentId with the text and, on success, re-runs
 * getData so the whole page is rebuilt.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.DynamicCommentAdapter;
import com.zensatro.mytown.adapter.InfoDetailsContentAdapter;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.DynamicDetailsBean;
import com.zensatro.mytown.bean.HomeDataBanners;
import com.zensatro.mytown.bean.InfoDetailsBean;
import com.zensatro.mytown.databinding.ActivityInquiryDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.DateUtil;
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
 * Implements DynamicCommentAdapter.MyCommentListener so the comment list can report which row was
 * tapped for a reply.
 */
public class InquiryDetailsActivity extends BaseAct implements DynamicCommentAdapter.MyCommentListener{
    ActivityInquiryDetailsBinding binding;
    /**
     * Article id read from the "key_id" extra; it is sent as articleId for details and favorites,
     * and as discountId when commenting.
     */
    private String mId;
    /**
     * Current favorite state. It stays false until getData's response is bound, and changes only
     * after the server returns status 1 for an add or a delete.
     */
    private boolean mIsFavorite;
    private List<HomeDataBanners> mBanners = new ArrayList<>();
    /**
     * Comments converted to the adapter's bean type. The adapter is given this same list, so a
     * position reported by sendComment(int) indexes it directly.
     */
    private List<DynamicDetailsBean.ListBean.CommentBean> mCommentList;
    /**
     * Id of the comment being replied to, or "" for a top-level comment; comment() sends it as
     * commentId.
     */
    private String mCommentId = "";

    /**
     * Starts this screen for the given article id, passed under "key_id", the key onCreate reads
     * back.
     */
    public static void actionStart(Context context,String id){
        Intent it = new Intent(context,InquiryDetailsActivity.class);
        it.putExtra("key_id",id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("key_id");
        mCommentList = new ArrayList<>();
        // The fetch starts as soon as the id is known, and its response is applied through
        // bindingData.
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_inquiry_details);
        binding.includeTitleBar.title.setText("详情");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.includeTitleBar.collectIv.setVisibility(View.VISIBLE);
        binding.includeTitleBar.collectIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//收藏操作
                // Does nothing unless isLogin passes; mIsFavorite decides whether the tap removes
                // or adds the favorite.
                if(ToolsUtils.isLogin(InquiryDetailsActivity.this)){
                    if(mIsFavorite){
                        deleteCollect();
                    } else {
                        addCollect();
                    }
                }
            }
        });
        //点击评论
        binding.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing mCommentId makes the next send a top-level comment instead of a reply
                // left over from an earlier sendComment(int).
                mCommentId = "";
                binding.commentEt.setHint("简单的说两句");
                binding.commentEt.requestFocus();
                ToolsUtils.showInput(binding.commentEt);
            }
        });
        //发表留言
        binding.sendMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment();
            }
        });
        binding.commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean handled = false;
                // Treats the keyboard's search action as send and returns true to consume it; any
                // other action returns false and keeps the default handling.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    sendComment();
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    public void sendComment(int position) {
        // Called by the comment adapter with a row position. It stores that comment's id as text
        // so comment() sends a reply, and it puts the nickname in the hint, "回复:" followed by the
        // name.
        mCommentId = mCommentList.get(position).commentId + "";
        binding.commentEt.requestFocus();
        binding.commentEt.setHint("回复:" + mCommentList.get(position).nickName);
        ToolsUtils.showInput(binding.commentEt);
    }

    /**
     * Trimmed empty text only shows a toast. Otherwise the keyboard is hidden and the post goes
     * out only if isLogin passes.
     */
    private void sendComment() {
        String keyword = binding.commentEt.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.toast("请输入内容");
            return;
        }
        ToolsUtils.hideInput(binding.commentEt);
        if(ToolsUtils.isLogin(InquiryDetailsActivity.this)){
            comment();
        }
    }


    /**
     * 获取数据
     */
    private void getData(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("articleId",mId);
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // Status 1 means success; any other status shows the server's msg. onFail is empty, so a
        // network error leaves the page as it was and shows no message.
        OkHttpUtils.doPost(this, "common/APIIndex/PostArticleDetails", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                InfoDetailsBean bean = new Gson().fromJson(result,InfoDetailsBean.class);
                if(bean.status == 1){
                    bindingData(bean);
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
     * 绑定数据
     */
    private void bindingData(InfoDetailsBean bean){
        // Sets the icon and mIsFavorite together so the toggle's next action matches what is
        // shown.
        if(bean.list.IsFavorite){
            binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_collect);
        } else {
            binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_un_collect);
        }
        mIsFavorite = bean.list.IsFavorite;
        binding.titleTv.setText(bean.list.Title);
        // With a category name, paramsTv1 shows the category and paramsTv2 the date. With an empty
        // name, paramsTv1 shows the date and paramsTv2 is hidden, so the date never appears twice.
        // For example, CategoryName "" puts the date in paramsTv1 and sets paramsTv2 to GONE.
        binding.paramsTv1.setText(TextUtils.isEmpty(bean.list.CategoryName)?
                DateUtil.getDateTime(bean.list.AddDate):bean.list.CategoryName);
        binding.paramsTv2.setVisibility(TextUtils.isEmpty(bean.list.CategoryName)?View.GONE:View.VISIBLE);
        binding.paramsTv2.setText(DateUtil.getDateTime(bean.list.AddDate));
        binding.describeTv.setText(bean.list.Description);
        //绑定内容
        binding.contentRecyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.contentRecyclerView.setAdapter(new InfoDetailsContentAdapter(this,bean.list.Extendfield));
        //绑定图片
        if(bean.list.ImgList.size() > 0){
            binding.convenientBannerLine.setVisibility(View.VISIBLE);
            binding.convenientBanner.setVisibility(View.VISIBLE);
            // Cleared first because bindingData runs again after each successful comment; without
            // this the banner would repeat every image.
            mBanners.clear();
            for (int i = 0; i < bean.list.ImgList.size(); i++) {
                HomeDataBanners data = new HomeDataBanners();
                data.setUrl(bean.list.ImgList.get(i).ImgUrl);
                mBanners.add(data);
            }
            binding.convenientBanner.setPages(new CBViewHolderCreator<NetImageHolderView>() {
                @Override
                public NetImageHolderView createHolder() {
                    return new NetImageHolderView();
                }
            }, mBanners)
                    .setPageIndicator(new int[]{R.drawable.dark_dot, R.drawable.white_dot})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
            // Any page tap opens the full ImgList; the tapped position is not passed on.
            binding.convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    ImageListActivity.actionStart(InquiryDetailsActivity.this,bean.list.ImgList);
                }
            });
            // Tells the banner that mBanners changed, which matters on a rebind after the list was
            // refilled.
            binding.convenientBanner.notifyDataSetChanged();
        } else {
            binding.convenientBannerLine.setVisibility(View.GONE);
            binding.convenientBanner.setVisibility(View.GONE);
        }
        //绑定评论
        binding.countCommentTv.setText(bean.list.Comment.size() + "条评论");
        // Cleared before refilling for the same reason as mBanners. Each response comment is then
        // copied field by field into the adapter's CommentBean type.
        mCommentList.clear();
        for (int i = 0; i < bean.list.Comment.size(); i++) {
            DynamicDetailsBean.ListBean.CommentBean comment = new DynamicDetailsBean.ListBean.CommentBean();
            comment.nickName = bean.list.Comment.get(i).nickName;
            comment.commentId = bean.list.Comment.get(i).commentId;
            comment.createTime = bean.list.Comment.get(i).createTime;
            comment.description = bean.list.Comment.get(i).description;
            comment.replyName = bean.list.Comment.get(i).replyName;
            comment.userImg = bean.list.Comment.get(i).userImg;
            mCommentList.add(comment);
        }
        // A new adapter is built on each bind. Registering this activity as its listener sends
        // reply taps to sendComment(int).
        DynamicCommentAdapter mDynamicCommentAdapter = new DynamicCommentAdapter(this, mCommentList);
        binding.contentCommentRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        binding.contentCommentRv.setAdapter(mDynamicCommentAdapter);
        mDynamicCommentAdapter.setCommentListener(this);
    }

    /**
     * 添加收藏
     */
    private void addCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", mId);
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // On status 1 this marks the article as a favorite and switches to the filled icon;
        // otherwise it shows msg. A network failure changes nothing.
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.status == 1) {
                    mIsFavorite = true;
                    binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_collect);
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
     * 删除收藏
     */
    private void deleteCollect() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("articleId", mId);
        params.put("token", ShareUtil.getStringValue("spf_token"));
        // Also sends type "1" with the article id. On status 1 it clears mIsFavorite and shows the
        // empty icon.
        params.put("type","1");
        OkHttpUtils.doPost(this, "common/APIIndex/PostDeleteFavoriteProduct", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.status == 1) {
                    mIsFavorite = false;
                    binding.includeTitleBar.collectIv.setImageResource(R.drawable.icon_un_collect);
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
     * 评论
     */
    private void comment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("discountId", mId);
        // The text is read from the field again at post time, trimmed the same way sendComment
        // checked it.
        params.put("description", binding.commentEt.getText().toString().trim());
        // Empty for a top-level comment and a comment id for a reply; it is not reset here after
        // sending.
        params.put("commentId",mCommentId);
        OkHttpUtils.doPost(this, "common/APIIndex/PostAddComments", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String result) {
                BaseBean bean = new Gson().fromJson(result, BaseBean.class);
                if (bean.status == 1) {
                    // Clears the input and reloads the whole article so the new comment and the
                    // count come from the server's data.
                    binding.commentEt.setText("");
                    getData();//成功后重新获取数据
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {
            }
        }, true);
    }

}
