/*
 * Response to posting a comment: the common fields plus the reply count as text and the list of
 * replies, which stays null if absent.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 发表评论
 */
public class DynamicReplyResponse extends Captchar {

    /**
     * The setter and getter names map this field to the JSON key replay_num.
     */
    private String replay_num;
    private List<Reply> reply;

    public void setReplay_num(String replay_num) {
        this.replay_num = replay_num;
    }

    public void setReply(List<Reply> reply) {
        this.reply = reply;
    }

    public String getReplay_num() {
        return replay_num;
    }

    public List<Reply> getReply() {
        return reply;
    }
}
