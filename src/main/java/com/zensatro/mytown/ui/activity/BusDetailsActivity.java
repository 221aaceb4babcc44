/*
 * Shows one bundled bus image, chosen by the integer flag from BusActivity's list position, under
 * a fixed title. No network call is made; getData only picks a drawable.
 */
package com.zensatro.mytown.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zensatro.mytown.R;
import com.zensatro.mytown.databinding.ActivityBusDetailsBinding;
import com.zensatro.mytown.ui.base.BaseAct;

public class BusDetailsActivity extends BaseAct {

    ActivityBusDetailsBinding binding;

    /**
     * flag follows BusActivity's row order: 0 is the overall diagram and 1 to 5 are the route rows
     * in list order.
     */
    public static void actionStart(Context context, int flag) {
        Intent it = new Intent(context, BusDetailsActivity.class);
        it.putExtra("key_flag", flag); // 0~5  0  代表 总示意图
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bus_details);
        binding.includeTitleBar.title.setText("公交详情");
        binding.includeTitleBar.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        getData();
    }

    private void getData() {
        // A missing extra defaults to 0 and shows the overall diagram. A flag outside 0 to 5
        // matches no case and leaves the image unset.
        switch (getIntent().getIntExtra("key_flag", 0)) {
            case 0:
                binding.image.setImageResource(R.drawable.icon_total_diagram);
                break;
            case 1:
                binding.image.setImageResource(R.drawable.xc_gj_1);
                break;
            case 2:
                binding.image.setImageResource(R.drawable.xc_gj_2);
                break;
            case 3:
                binding.image.setImageResource(R.drawable.xc_gj_3);
                break;
            // Cases 4 and 5 load the _5 and _6 images because the index follows the list order in
            // BusActivity, not the route number.
            case 4:
                binding.image.setImageResource(R.drawable.xc_gj_5);
                break;
            case 5:
                binding.image.setImageResource(R.drawable.xc_gj_6);
                break;
        }
    }
}
