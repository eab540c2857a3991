/*
 * Turns each received broadcast into one server poll. It polls only when a PollingService instance
 * exists and reports running, the network is available, and the top task's package is
 * cn.com.fh21.qlove.
 */
package cn.com.fh21.qlove.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.fh21.fhtools.util.NetworkUtils;
import cn.com.fh21.fhtools.util.TaskUtils;
import cn.com.fh21.qlove.service.PollingService;

public class PollingBroadCast extends BroadcastReceiver {
	// 调用轮询请求数据
	@Override
	public void onReceive(Context context, Intent intent) {

		if (PollingService.instance != null && PollingService.instance.isRunning()) {
			if (!NetworkUtils.isNetworkAvailable(context)) {
         return;
       }
			// A null package name also skips the poll.
			String pkg = TaskUtils.getTopPackageName(context);
			if (pkg != null && pkg.equals("cn.com.fh21.qlove")) {
				PollingService.instance.pollServer();
			}
		}
	}
}
