/*
 * Flips a material floating action button between line-morphing states 0 and 1 on each click;
 * clicks from any other view type are ignored.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import com.rey.material.widget.FloatingActionButton;

class FabToggleListener implements View.OnClickListener {
    final MaterialTestActivity activity;

    FabToggleListener(MaterialTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof FloatingActionButton) {
            FloatingActionButton fab = (FloatingActionButton) v;
            // (state + 1) % 2 maps 0 to 1 and 1 to 0.
            fab.setLineMorphingState((fab.getLineMorphingState() + 1) % 2, true);
        }
    }
}
