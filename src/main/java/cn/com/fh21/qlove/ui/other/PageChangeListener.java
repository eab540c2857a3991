/*
 * Keeps ImagePagerActivity's per-page state in step with the pager; scroll callbacks are ignored.
 * Each selection refreshes the position indicator and recomputes the image URL, cached file, file
 * name and save path that SaveResultListener later reads.
 */
package cn.com.fh21.qlove.ui.other;

import android.support.v4.view.ViewPager;

import cn.com.fh21.fhtools.util.FileStorage;
import cn.com.fh21.qlove.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    PageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1,
                  int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions are zero-based, so the third of five pages shows 3 and 5.
        activity.indicatorText = activity.getString(R.string.viewpager_indicator, arg0 + 1,
                activity.pager.getAdapter().getCount());
        activity.indicator.setText(activity.indicatorText);

        activity.imageUrl = activity.picEntities.get(arg0).getImgurl();
        activity.cachedFile = ImageLoader.getInstance()
                .getDiskCache().get(activity.imageUrl);

        try {
            // The name keeps the leading slash and drops the extension: ".../p/a1.png" gives
            // "/a1". The call throws when there is no slash, no dot, or a last dot before the last
            // slash.
            activity.imageName = activity.imageUrl.substring(
                    activity.imageUrl.lastIndexOf("/"),
                    activity.imageUrl.lastIndexOf("."));
        } catch (StringIndexOutOfBoundsException e) {
            // The failing url is written to a timestamped file, and imageName takes the timestamp.
            long currentTime = System.currentTimeMillis();
            activity.imageName = "/" + currentTime;
            String currenttime = activity.dateFormat.format(new Date());
            String logFileName = "imageException" + "-" + currenttime
                    + "-" + currentTime + ".txt";
            String content = activity.imageUrl;
            FileStorage.saveText(activity, logFileName,
                    content, 3);
        }

        // The leading slash of imageName separates it from saveDirectory, so "/a1" gives a path
        // ending in "/a1.jpg".
        activity.targetPath = activity.saveDirectory + activity.imageName + ".jpg";
    }
}
