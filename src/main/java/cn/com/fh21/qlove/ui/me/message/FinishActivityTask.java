/*
 * Runnable that finishes the given MessageDetailActivity when it runs, so closing the screen can
 * be scheduled as a task.
 */
package cn.com.fh21.qlove.ui.me.message;

class FinishActivityTask implements Runnable {

    final MessageDetailActivity outer;

    FinishActivityTask(MessageDetailActivity activity) {
        outer = activity;
    }

    @Override
    public void run() {
        outer.finish();
    }
}
