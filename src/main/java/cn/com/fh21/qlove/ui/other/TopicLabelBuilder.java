/*
 * Rebuilds a container of labels: a prefix chosen by sign, then one clickable label per topic that
 * opens its detail screen through TopicClickListener, all sized to screen width.
 */
package cn.com.fh21.qlove.ui.other;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.fh21.fhtools.util.ScreenUtils;
import cn.com.fh21.qlove.bean.response.TopicListEntity;

import java.util.List;

public class TopicLabelBuilder {

	public static void buildTopicLabels(List<TopicListEntity> topicListEntities, String sign,
	                                       LinearLayout topicContainer, Context context, Typeface dinMediumTypeface) {
		// The context is cast to Activity to read the display width, so a non-Activity context
		// makes the cast throw.
		DisplayMetrics displayMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int width = displayMetrics.widthPixels;
		// Clearing first lets a rebuild replace earlier labels instead of adding to them.
		topicContainer.removeAllViews();
		TextView textView = new TextView(context);
		textView.setTypeface(dinMediumTypeface);
        // "0" and "1" pick their own prefixes; any other sign, null included, falls to the last
        // one.
        if("0".equals(sign)){
            textView.setText("来自");
        }else if("1".equals(sign)){
            textView.setText("来自关注");
        }else{
            textView.setText("来自知识");
        }
		textView.setTextColor(Color.parseColor("#666666"));
		// Integer math scales 28 px on a 720 px-wide screen, e.g. 1080 px wide gives 1080*28/720 =
		// 42 px, which is then converted to sp.
		textView.setTextSize(ScreenUtils.pxToSp(width * 28 / 720, context));
		topicContainer.addView(textView);

		for (int i = 0; i < topicListEntities.size(); i++) {
			TextView topicText = new TextView(context);
			topicText.setTypeface(dinMediumTypeface);
			final TopicListEntity entity = topicListEntities.get(i);
			// Only the first label gets a trailing full-width comma, and only when there is more
			// than one topic.
			if (i == 0 && topicListEntities.size() > 1) {
				topicText.setText(entity.getName() + "，");
			} else {
				topicText.setText(entity.getName());
			}
			topicText.setId(Integer.valueOf(entity.getId()));
			topicText.setTextColor(Color.parseColor("#5a7ba8"));
			topicText.setTextSize(ScreenUtils.pxToSp(width * 28 / 720, context));
			topicContainer.addView(topicText);

			topicText.setOnClickListener(new TopicClickListener(context, entity));

		}
	}
}
