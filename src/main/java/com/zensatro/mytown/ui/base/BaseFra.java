package com.zensatro.mytown.ui.base;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of every tab and list page. context is the host Activity, set on attach so that it is
 * ready before onCreateView.
 */
public class BaseFra extends Fragment {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
}
