/*
 * Runnable that scrolls the owner's list so that position sits pageIndex pixels from the top,
 * using the offset that OffsetComputeTask stores.
 */
package cn.com.fh21.qlove.ui.me.personal_website.fans;

class ScrollToPositionTask implements Runnable {
    final PersonalDynamicFragment owner;
    final int position;

    ScrollToPositionTask(PersonalDynamicFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.listView.setSelectionFromTop(position, owner.pageIndex);
    }
}
