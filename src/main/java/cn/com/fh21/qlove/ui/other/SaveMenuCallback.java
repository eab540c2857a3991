/*
 * Answers a long-press on a pager image with a cancelable action sheet that has a single 保存 item.
 * Choosing that item runs SaveResultListener, which saves the current page's image.
 */
package cn.com.fh21.qlove.ui.other;

import java.util.ArrayList;

import cn.com.fh21.fhtools.views.ActionSheetDialog;

class SaveMenuCallback implements ImageDetailFragment.OnImageLongClickListener {
        final ImagePagerActivity.ImagePagerAdapter adapter;

        SaveMenuCallback(ImagePagerActivity.ImagePagerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onLongClick() {
            ArrayList<String> list = new ArrayList<String>();
            list.add("保存");
            new ActionSheetDialog(adapter.activity)
                    .builder().setCancelable(true).setItems(list,new SaveResultListener(this)).show();

        }
    }
