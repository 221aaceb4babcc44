/*
 * Shows a grid of channel tiles and sends each tap either to a category lookup for that tile's
 * channel code or, for tiles past the coded ones, to the all-channels screen. The lookup posts the
 * code and, on a status-1 reply, opens the category picker or the post form depending on whether
 * the channel has sub-levels; any other status shows the server's message. Both the request and
 * the screens it opens use the fragment's context, which getCategory casts to Activity.
 */
package com.zensatro.mytown.ui.fragment.release;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.zensatro.mytown.R;
import com.zensatro.mytown.adapter.ReleaseClassifyAdapter;
import com.zensatro.mytown.bean.CategoryBean;
import com.zensatro.mytown.databinding.FragmentReleaseBinding;
import com.zensatro.mytown.ui.activity.AllClassifyActivity;
import com.zensatro.mytown.ui.activity.CategoryActivity;
import com.zensatro.mytown.ui.activity.PostInfoActivity;
import com.zensatro.mytown.ui.base.BaseFra;
import com.zensatro.mytown.util.OkHttpUtils;
import com.zensatro.mytown.util.ToastUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * 发布: the posting tab. Each tile of ReleaseClassifyAdapter starts posting in its channel; the
 * last one, 更多, lists every channel for posting.
 */
public class ReleaseFragment extends BaseFra {

    FragmentReleaseBinding binding;
    /**
     * Channel codes in the order of ReleaseClassifyAdapter's tiles; the 更多 tile has none.
     */
    private String[] mCodes = {"004", "001", "002", "021", "013", "022", "020", "019"};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated anew each time onCreateView runs, so the grid, its adapter and its
        // click listener are rebuilt whenever the view is recreated.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_release, container, false);
        binding.gridView.setAdapter(new ReleaseClassifyAdapter(context));
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions 0 to 7 index mCodes; position 8 and above, the 更多 tile, opens the
                // channel list instead of a lookup.
                if (position < mCodes.length) {
                    getCategory(mCodes[position]);
                } else {
                    AllClassifyActivity.actionStart(context, 3);
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * A channel with sub-levels picks its category first (flag 3 = post); otherwise the post form
     * opens straight away.
     */
    private void getCategory(final String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("pa_Id", 0);
        OkHttpUtils.doPost((Activity) context, "common/APIIndex/PostCategory", params, new OkHttpUtils._CallBack() {
            @Override
            public void onSuccess(String json) {
                CategoryBean categoryBean = new Gson().fromJson(json, CategoryBean.class);
                if (categoryBean.status == 1) {
                    // The reply's list field is read as one object carrying isNextLevels, and the
                    // tapped code is passed unchanged to whichever screen opens.
                    if (categoryBean.list.isNextLevels) {
                        CategoryActivity.actionStart(context, code, 0, 0, 3);
                    } else {
                        // With no sub-levels the form gets null and two zeros after the code.
                        PostInfoActivity.actionStart(context, code, null, 0, 0);
                    }
                } else {
                    ToastUtil.toast(categoryBean.msg);
                }
            }

            // A failed lookup opens nothing and shows no message; tapping the tile again retries.
            @Override
            public void onFail(Request request, IOException e) {
            }
        }, true);
    }
}
