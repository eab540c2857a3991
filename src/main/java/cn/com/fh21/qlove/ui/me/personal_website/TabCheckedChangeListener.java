/*
 * Reacts to a check on one of the four tab radio buttons of PersonalWebsiteActivity. The checked
 * tab's text turns btn_light and the other three turn black. The activity's lineView slides from
 * the stored underlineOffset to that tab's offset, and showTab gets the tab's index: trends 0,
 * follow 1, fans 2, reward 3. underlineOffset is the state carried between calls, so each slide
 * starts where the last one ended.
 */
package cn.com.fh21.qlove.ui.me.personal_website;

import android.widget.CompoundButton;

import cn.com.fh21.fhtools.util.AnimUtils;
import cn.com.fh21.qlove.R;

class TabCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final PersonalWebsiteActivity activity;

    TabCheckedChangeListener(PersonalWebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Offsets are measured from the trends tab, which sits at 0. For example, trends at left 0
        // and follow at left 180 give followOffset = 180. They are read on each change, so they use the
        // laid-out positions.
        final int followOffset = activity.followRadio.getLeft() - activity.trendsRadio.getLeft();
        final int fansOffset = activity.fansRadio.getLeft() - activity.trendsRadio.getLeft();
        final int rewardOffset = activity.rewardRadio.getLeft() - activity.trendsRadio.getLeft();
        // Unchecked events do nothing, so when one tab replaces another only the newly checked
        // button drives the colours, the slide and showTab.
        if (isChecked) {
            // Buttons are matched by identity against the activity's four fields; any other button
            // gets no handling.
            if (buttonView == activity.fansRadio) {
                activity.fansRadio.setTextColor(activity.getResources().getColor(R.color.btn_light));
                activity.followRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.trendsRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.rewardRadio.setTextColor(activity.getResources().getColor(R.color.black));
                // Example: with the underline under follow at 180 and fans at 360, the line slides
                // from 180 to 360 and underlineOffset becomes 360.
                AnimUtils.slideOutHorizontal(activity.lineView, activity.underlineOffset, fansOffset, 1);
                // underlineOffset is updated after the slide so the next slide starts from here.
                activity.underlineOffset = fansOffset;
                activity.showTab(2);
            } else if (buttonView == activity.followRadio) {
                activity.followRadio.setTextColor(activity.getResources().getColor(R.color.btn_light));
                activity.fansRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.trendsRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.rewardRadio.setTextColor(activity.getResources().getColor(R.color.black));
                AnimUtils.slideOutHorizontal(activity.lineView, activity.underlineOffset, followOffset, 1);
                activity.underlineOffset = followOffset;
                activity.showTab(1);
            } else if (buttonView == activity.trendsRadio) {
                activity.trendsRadio.setTextColor(activity.getResources().getColor(R.color.btn_light));
                activity.fansRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.followRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.rewardRadio.setTextColor(activity.getResources().getColor(R.color.black));
                // Trends is the origin of all offsets, so its target is the literal 0 rather than
                // a computed difference.
                AnimUtils.slideOutHorizontal(activity.lineView, activity.underlineOffset, 0, 1);
                activity.underlineOffset = 0;
                activity.showTab(0);
            } else if (buttonView == activity.rewardRadio) {
                activity.rewardRadio.setTextColor(activity.getResources().getColor(R.color.btn_light));
                activity.trendsRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.fansRadio.setTextColor(activity.getResources().getColor(R.color.black));
                activity.followRadio.setTextColor(activity.getResources().getColor(R.color.black));
                AnimUtils.slideOutHorizontal(activity.lineView, activity.underlineOffset, rewardOffset, 1);
                activity.underlineOffset = rewardOffset;
                // Each branch passes its own fixed index, so adding a tab means adding a new
                // branch, a new offset and a new index here.
                activity.showTab(3);
            }
        }
    }
}
