/*
 * Shows one post by id, loaded in getData: the author's avatar, name, date and text, a
 * three-column image grid, and the comment list. One input serves both new comments and replies.
 * Tapping the comment entry clears mCommentId for a top-level comment, while the adapter calls
 * sendComment(int) to set mCommentId to the comment being answered. comment() posts with that id
 * and, on success, clears the input and reloads the whole post. The report button opens
 * IdeaActivity with the post id once the login check passes.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.DynamicCommentAdapter;
import com.zensatro.mytown.adapter.DynamicImageAdapter;
import com.zensatro.mytown.bean.BaseBean;
import com.zensatro.mytown.bean.DynamicDetailsBean;
import com.zensatro.mytown.databinding.ActivityDynamicDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;
import com.zensatro.mytown.util.ImageLoaderUtil;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ShareUtil;
import com.zensatro.mytown.util.ToastUtil;
import com.zensatro.mytown.util.ToolsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

/**
 * The adapter calls back through this interface when a comment's reply action is tapped.
 */
public class DynamicDetailsActivity extends BaseAct implements DynamicCommentAdapter.MyCommentListener{

    ActivityDynamicDetailsBinding binding;

    /**
     * mId is the post id from the intent. An empty mCommentId means a top-level comment; otherwise
     * it holds the id of the comment being answered.
     */
    private String mId, mCommentId = "";
    /**
     * Cleared and refilled on each load; adapter positions index into it.
     */
    private List<DynamicDetailsBean.ListBean.CommentBean> mCommentList;

    public static void actionStart(Context context, String id) {
        Intent it = new Intent(context, DynamicDetailsActivity.class);
        it.putExtra("key_id", id);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mId = getIntent().getStringExtra("key_id");
        // Created before getData so the success callback can clear and refill it.
        mCommentList = new ArrayList<>();
        getData();
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dynamic_details);
        binding.includeTitleBar.title.setText("详情");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The title bar's right-hand text becomes the report action.
        binding.includeTitleBar.editTv.setVisibility(View.VISIBLE);
        binding.includeTitleBar.editTv.setText("举报");
        binding.includeTitleBar.editTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes ahead only when ToolsUtils.isLogin returns true.
                if (ToolsUtils.isLogin(DynamicDetailsActivity.this))
                    IdeaActivity.actionStart(DynamicDetailsActivity.this, mId);
            }
        });

        binding.commentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets to a top-level comment so an earlier reply target does not stick.
                mCommentId = "";
                binding.commentEt.setHint("简单的说两句");
                binding.commentEt.requestFocus();
                ToolsUtils.showInput(binding.commentEt);
            }
        });
        binding.sendMsgTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendComment();
            }
        });
        binding.commentEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // The keyboard's search action sends the comment and is consumed; other actions
                // return false and get default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    sendComment();
                    return true;
                }
                return false;
            }
        });
    }

    private void sendComment() {
        String keyword = binding.commentEt.getText().toString().trim();
        // Trimmed text that is empty shows a toast and sends nothing.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.toast("请输入内容");
        } else {
            // The keyboard is hidden before the login check, so it closes even when sending is
            // blocked.
            ToolsUtils.hideInput(binding.commentEt);
            if (ToolsUtils.isLogin(this))
                comment();
        }
    }

    private void getData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("id", mId);
        OkHttpUtils.doPost(this, "common/NewInterface/PostDiscounts", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                DynamicDetailsBean bean = new Gson().fromJson(s, DynamicDetailsBean.class);
                if (bean.status == 1) {
                    ImageLoaderUtil.loadHeadImage(bean.list.userImg, binding.userAvatarIv);
                    binding.nickNameTv.setText(bean.list.nickName);
                    binding.dateTv.setText(bean.list.date);
                    binding.contentTv.setText(bean.list.description);
                    ArrayList<String> selectedPhotos = new ArrayList<>();
                    // Collects the image URLs; imgList must be present in the response, since Gson
                    // leaves a missing array null.
                    for (int i = 0; i < bean.list.imgList.size(); i++) {
                        selectedPhotos.add(bean.list.imgList.get(i).img);
                    }
                    DynamicImageAdapter mDynamicImageAdapter = new DynamicImageAdapter(DynamicDetailsActivity.this, selectedPhotos);
                    // Three vertical columns, with scrolling turned off so the grid does not
                    // scroll by itself.
                    binding.contentImageRv.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    binding.contentImageRv.setAdapter(mDynamicImageAdapter);

                    // The count comes from the list size: 4 comments show "4条评论".
                    binding.countCommentTv.setText(bean.list.comment.size() + "条评论");

                    // Clearing and refilling keeps mCommentList in step with the positions the new
                    // adapter reports.
                    mCommentList.clear();
                    mCommentList.addAll(bean.list.comment);
                    // A fresh adapter and layout manager are built on every load, and the reply
                    // listener is attached afterwards.
                    DynamicCommentAdapter mDynamicCommentAdapter =
                            new DynamicCommentAdapter(DynamicDetailsActivity.this, mCommentList);
                    binding.contentCommentRv.setLayoutManager(new LinearLayoutManager(DynamicDetailsActivity.this) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    binding.contentCommentRv.setAdapter(mDynamicCommentAdapter);
                    mDynamicCommentAdapter.setCommentListener(DynamicDetailsActivity.this);
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }

    private void comment() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", ShareUtil.getStringValue("spf_token"));
        params.put("discountId", mId);
        // The text is read again from the field at send time.
        params.put("description", binding.commentEt.getText().toString().trim());
        // An empty string posts a top-level comment; otherwise this is the id of the comment being
        // answered.
        params.put("commentId", mCommentId);
        OkHttpUtils.doPost(this, "common/NewInterface/PostAddComments", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String s) {
                BaseBean bean = new Gson().fromJson(s, BaseBean.class);
                if (bean.status == 1) {
                    // Clears the input and reloads the whole post to show the new comment;
                    // mCommentId is not reset, so the next send answers the same comment unless
                    // the comment entry is tapped.
                    binding.commentEt.setText("");
                    getData();
                } else {
                    ToastUtil.toast(bean.msg);
                }
            }

            @Override
            public void onFail(Request request, IOException e) {

            }
        }, true);
    }

    /**
     * Position indexes mCommentList. The commentId is sent as a string, for example 57 becomes
     * "57", and the hint becomes "回复:" followed by that commenter's nickname.
     */
    @Override
    public void sendComment(int position) {
        mCommentId = mCommentList.get(position).commentId + "";
        binding.commentEt.requestFocus();
        binding.commentEt.setHint("回复:" + mCommentList.get(position).nickName);
        ToolsUtils.showInput(binding.commentEt);
    }
}
