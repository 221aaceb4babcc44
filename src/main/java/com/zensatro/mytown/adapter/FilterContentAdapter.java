/*
 * Renders a list of filter criteria, giving each row one of four looks from its bean's flags: a
 * free-text field, a select field that opens an attribute picker, a min/max range pair, or no
 * field at all. Text typed into the fields is trimmed and written back into the beans of the list
 * the caller passed in, so after editing the caller reads the filter values from that same list
 * through getMDatas. Tapping a select field records the row's position as the request code,
 * readable through getmRequestCode, and starts the picker from the fragment if one was given, else
 * from the context.
 */
package com.zensatro.mytown.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zensatro.mytown.R;
import com.zensatro.mytown.bean.PostBean;
import com.zensatro.mytown.databinding.ItemFilterContentBinding;
import com.zensatro.mytown.ui.activity.AttributeActivity;
import com.zensatro.mytown.ui.fragment.nearby.NearbyFragment;

import java.util.List;

public class FilterContentAdapter extends RecyclerView.Adapter<FilterContentAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference, not copied, so the text watchers below change the caller's own list
     * elements in place.
     */
    private List<PostBean.ListBean.ResultBean> mDatas;
    /**
     * Position of the last select row tapped; stays 0 until a tap happens.
     */
    private int mRequestCode;
    private NearbyFragment mFragment;

    /**
     * fragment may be null, in which case the picker is started from context instead.
     */
    public FilterContentAdapter(Context context, NearbyFragment fragment, List<PostBean.ListBean.ResultBean> mList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDatas = mList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_filter_content, parent, false);
        return new MyViewHolder(itemView);
    }

    /**
     * Returns the very list given to the constructor, with any edits already applied to its beans.
     */
    public List<PostBean.ListBean.ResultBean> getMDatas(){
        return mDatas;
    }

    /**
     * A result handler can map a picked value back to its row with this; tapping the select field
     * in row 3 sets it to 3.
     */
    public int getmRequestCode() {
        return mRequestCode;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PostBean.ListBean.ResultBean bean = mDatas.get(position);
        // IsSerarch is checked first, so a row with both flags set gets the input or select look,
        // never the range pair.
        if (bean.IsSerarch) {
            holder.binding.scopeLy.setVisibility(View.GONE);
            // Any other ControlType, null included, falls through to the select look; the
            // constant-first equals call cannot throw on null.
            if ("input".equals(bean.ControlType)) {
                holder.binding.inputLy.setVisibility(View.VISIBLE);
                holder.binding.selectLy.setVisibility(View.GONE);
                holder.binding.inputTv.setText(bean.Name);
                // The prompt is a fixed prefix followed by the criterion's name.
                holder.binding.inputEt.setHint("请输入" + bean.Name);
                holder.binding.inputEt.setText(bean.Value);
                holder.binding.inputEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The bean is looked up by the holder's current position at edit time, not
                        // the bean captured at bind time, so a reused holder writes into the row
                        // it now shows.
                        PostBean.ListBean.ResultBean bean = mDatas.get(holder.getLayoutPosition());
                        bean.Value = s.toString().trim();
                    }
                });
            } else {
                holder.binding.selectLy.setVisibility(View.VISIBLE);
                holder.binding.inputLy.setVisibility(View.GONE);
                holder.binding.selectTipsTv.setText(bean.Name);
                holder.binding.selectContentTv.setHint("请选择" + bean.Name);
                holder.binding.selectContentTv.setText(bean.Value);
                holder.binding.selectContentTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the clicked position doubles as the request code for the attribute picker
                        mRequestCode = holder.getLayoutPosition();
                        if(mFragment == null) {
                            // Both branches pass the tapped row's attribute values, its name and
                            // the row position as the request code.
                            AttributeActivity.actionStart(mContext, mDatas.get(holder.getLayoutPosition()).attribute_value, mDatas.get(holder.getLayoutPosition()).Name, mRequestCode);
                        }else{
                            AttributeActivity.actionStart(mFragment, mDatas.get(holder.getLayoutPosition()).attribute_value, mDatas.get(holder.getLayoutPosition()).Name, mRequestCode);
                        }
                    }
                });
            }
        } else {
            // A range row keeps two separate values, minValue and maxValue, each filled by its own
            // watcher.
            if(bean.IsBetweenSearch) {
                holder.binding.inputLy.setVisibility(View.GONE);
                holder.binding.selectLy.setVisibility(View.GONE);
                holder.binding.scopeLy.setVisibility(View.VISIBLE);
                holder.binding.scopeTv.setText(bean.Name);
                holder.binding.scopeMinEt.setText(bean.minValue);
                holder.binding.scopeMaxEt.setText(bean.maxValue);
                holder.binding.scopeMinEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        PostBean.ListBean.ResultBean bean = mDatas.get(holder.getLayoutPosition());
                        // An empty field stores an empty string, not null.
                        bean.minValue = s.toString().trim();
                    }
                });

                holder.binding.scopeMaxEt.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        PostBean.ListBean.ResultBean bean = mDatas.get(holder.getLayoutPosition());
                        bean.maxValue = s.toString().trim();
                    }
                });
            }else{
                // Rows with neither flag hide every layout, so they take up a row but show no
                // field.
                holder.binding.inputLy.setVisibility(View.GONE);
                holder.binding.selectLy.setVisibility(View.GONE);
                holder.binding.scopeLy.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ItemFilterContentBinding binding;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Binds the inflated row to its generated binding class so the fields above can be
            // reached by name.
            binding = DataBindingUtil.bind(itemView);
        }
    }
}
