package cn.com.fh21.qlove.ui.me.personal_website.fans;

/**
 * Must run after layout, because top and height read zero before it. For example, top 1200 and
 * height 100 give 1100.
 */
class OffsetComputeTask implements Runnable {
    final PersonalDynamicFragment owner;

    OffsetComputeTask(PersonalDynamicFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Offset used later when scrolling the list to a position above the comment input.
        owner.pageIndex = owner.commentInputLayout.getTop() - owner.commentInputLayout.getHeight();
    }
}
