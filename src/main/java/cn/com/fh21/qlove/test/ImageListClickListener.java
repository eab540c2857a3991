/*
 * Click handler that builds a local list of two ImageName entries. Each entry is constructed with
 * the same address passed as both of its arguments.
 */
package cn.com.fh21.qlove.test;

import android.view.View;

import cn.com.fh21.qlove.bean.response.ImageName;

import java.util.ArrayList;
import java.util.List;

class ImageListClickListener implements View.OnClickListener {
    final TestActivity activity;

    ImageListClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<ImageName> list = new ArrayList<>();
        list.add(new ImageName("http://pic2.ooopic.com/edittext_default/edittext_pass/51/25b1OOOPIC19.jpg","http://pic2.ooopic.com/edittext_default/edittext_pass/51/25b1OOOPIC19.jpg"));
        list.add(new ImageName("http://pic14.nipic.com/20110522/7411759_164157418126_2.jpg","http://pic14.nipic.com/20110522/7411759_164157418126_2.jpg"));
    }
}
