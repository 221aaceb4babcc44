/*
 * Lists a fixed set of bus route names and opens BusDetailsActivity for the tapped row. The row
 * position itself is passed as the flag, and BusDetailsActivity turns that index into a route
 * image. Reordering or adding names in busArr therefore needs a matching change to the switch in
 * BusDetailsActivity.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityBusBinding;
import com.zensatro.mytown.ui.base.BaseAct;

public class BusActivity extends BaseAct {
    ActivityBusBinding binding;
    /**
     * The order here sets the flag each entry sends. Index 0 is the overall diagram, and the later
     * indexes do not equal route numbers because the names skip one.
     */
    private String[] busArr = {"公交路线总示意图", "公交1路", "公交2路","公交3路","公交5路","公交6路"};

    public static void actionStart(Context context) {
        Intent it = new Intent(context, BusActivity.class);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bus);
        binding.includeTitleBar.title.setText("公交");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        binding.listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return busArr.length;
            }

            @Override
            public Object getItem(int i) {
                return busArr[i];
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                // A new row is inflated on every call, and the passed-in recycled view is not
                // reused. The row text comes from busArr at the same index.
                View convertView = LayoutInflater.from(BusActivity.this).inflate(R.layout.item_list_bus, null);
                TextView nameTv = convertView.findViewById(R.id.name_tv);
                nameTv.setText(busArr[i]);
                return convertView;
            }
        });

        binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list position i, from 0 to 5, becomes the key_flag that BusDetailsActivity
                // switches on.
                BusDetailsActivity.actionStart(BusActivity.this, i);
            }
        });
    }
}
