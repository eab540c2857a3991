/*
 * Click handler for BaseFragment's progress overlay; its empty onClick makes the overlay take taps
 * meant for views beneath.
 */
package cn.com.fh21.qlove.base.fragment;

import android.view.View;

class FragmentProgressClickListener implements View.OnClickListener {
    final BaseFragment fragment;

    FragmentProgressClickListener(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
