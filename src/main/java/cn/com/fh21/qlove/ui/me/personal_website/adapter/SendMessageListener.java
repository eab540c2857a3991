/*
 * Click handler for the send button on a fan row. After ClickUtils filters out fast repeat clicks,
 * it compares the user's saved level with the saved pletterLevel. If the level is lower, it shows
 * a toast picked by the saved sex; otherwise it opens MessageDetailActivity for this fan.
 */
package cn.com.fh21.qlove.ui.me.personal_website.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.ClickUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.FansListEntity;
import cn.com.fh21.qlove.ui.me.message.MessageDetailActivity;

class SendMessageListener implements View.OnClickListener {
    final FansListAdapter adapter;
    final FansListEntity fan;

    SendMessageListener(FansListAdapter adapter, FansListEntity fan) {
        this.adapter = adapter;
        this.fan = fan;
    }

    @Override
    public void onClick(View v) {
        if (!ClickUtils.isFastClick()) {
            // 判断等级
            String pletterLevel = Prefs.getString(adapter.context, "pletterLevel",
                    "0");
            String level = Prefs.getString(adapter.context, "level", "0");
            String sex = Prefs.getString(adapter.context, "sex", "");
            // Levels are stored as strings that default to "0", so with nothing saved, 0 < 0 is
            // false and messaging is allowed. A non-numeric value skips the level check.
            boolean levelTooLow;
            try {
                levelTooLow = Integer.parseInt(level) < Integer.parseInt(pletterLevel);
            } catch (NumberFormatException e) {
                levelTooLow = false;
            }
            // Example: level "2" and pletterLevel "3" give 2 < 3, so no chat opens.
            if (levelTooLow) {
                // Sex "1" gets the _B message and "2" gets the _G message; any other value,
                // including the default empty string, shows nothing.
                if ("1".equals(sex)) {
                    Toast.makeText(adapter.context,
                            R.string.grades_not_enough_obtained_B,
                            Toast.LENGTH_SHORT).show();
                } else {
                    if ("2".equals(sex)) {
                        Toast.makeText(adapter.context,
                                R.string.grades_not_enough_obtained_G,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // The fan's uid goes in the showuid extra and its nickname in sendname, and the
                // activity is started from the adapter's context.
                adapter.context.startActivity(new Intent(adapter.context,
                        MessageDetailActivity.class).putExtra("showuid", fan.getUid()
                ).putExtra("sendname", fan.getNickname()));
            }
        }
    }
}
