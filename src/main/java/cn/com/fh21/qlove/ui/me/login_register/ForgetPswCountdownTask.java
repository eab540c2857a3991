/*
 * Timer task that, on each run, posts message 2 to the activity's CountdownHandler while
 * countdownSeconds is nonzero, and posts message 1 and cancels its own Timer once it reaches 0.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import java.util.Timer;
import java.util.TimerTask;

class ForgetPswCountdownTask extends TimerTask {
  final UserForgetPswActivity activity;
  final UserForgetPswActivity.CountdownHandler handler;
  final Timer timer;

  ForgetPswCountdownTask(UserForgetPswActivity activity, UserForgetPswActivity.CountdownHandler handler, Timer timer) {
    this.activity = activity;
    this.handler = handler;
    this.timer = timer;
  }

  public void run() {
    if (activity.countdownSeconds == 0) {
      handler.sendEmptyMessage(1);
      timer.cancel();
    } else {
      handler.sendEmptyMessage(2);
    }
  }
}
