/*
 * Click handler that opens SendTrendsActivity only when the level stored in Prefs is at least
 * dynamicLevel; otherwise it shows a toast chosen by the stored sex value.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.ui.trends.sendtrends.SendTrendsActivity;

class SendTrendsGateListener implements View.OnClickListener {
    final PersonalDynamicFragment owner;

    SendTrendsGateListener(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String sex = Prefs.getString(owner.context, "sex", "");
        String level = Prefs.getString(owner.context, "level", "");
        String dynamicLevel = Prefs.getString(owner.context, "dynamicLevel", "");
        // Both values are parsed as integers, e.g. level "3" against dynamicLevel "5" blocks the
        // screen; a missing key yields the "" default, and parseInt then throws
        // NumberFormatException.
        if (Integer.parseInt(level) < Integer.parseInt(dynamicLevel)) {
            // sex "1" and "2" pick the B and G messages; any other value shows nothing.
            if ("1".equals(sex)) {
                Toast.makeText(owner.context, R.string.grades_not_enough_obtained_B, Toast.LENGTH_SHORT).show();
            } else if ("2".equals(sex)) {
                Toast.makeText(owner.context, R.string.grades_not_enough_obtained_G, Toast.LENGTH_SHORT).show();
            }
        } else {
            Intent intent = new Intent(owner.context, SendTrendsActivity.class);
            owner.startActivity(intent);
        }
    }
}
