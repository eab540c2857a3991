/*
 * Timer task that UserRegisterActivity schedules once a second: while totalTime is nonzero it
 * posts message 2, whose handling counts down; at 0 it posts message 1 and cancels its Timer.
 */
package cn.com.fh21.qlove.ui.me.login_register;

import java.util.Timer;
import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
  final UserRegisterActivity activity;
  final UserRegisterActivity.CountdownHandler handler;
  final Timer timer;

  RegisterCountdownTask(UserRegisterActivity activity2, UserRegisterActivity.CountdownHandler handler, Timer timer) {
    this.activity = activity2;
    this.handler = handler;
    this.timer = timer;
  }

  public void run() {
    if (activity.totalTime == 0) {
      handler.sendEmptyMessage(1);
      timer.cancel();
    } else {
      handler.sendEmptyMessage(2);
    }
  }
}
