/*
 * Feedback history result adding an int totalNum and a list of FeedbackEntity records to the
 * Captchar base; the list is returned as stored and is null until set.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 历史反馈列表
 */
public class HistoryFeedBackResponse extends Captchar {

    private int totalNum;

    private List<FeedbackEntity> feedback;

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setFeedback(List<FeedbackEntity> feedback) {
        this.feedback = feedback;
    }

    public int getTotalNum() {
        return this.totalNum;
    }

    public List<FeedbackEntity> getFeedback() {
        return this.feedback;
    }

    /**
     * Static nested record of three strings, content, time and replay, none of them parsed or
     * checked.
     */
    public static class FeedbackEntity {

        private String content;
        /**
         * Time stays as text, so ordering entries by it needs parsing.
         */
        private String time;
        private String replay;

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setReplay(String replay) {
            this.replay = replay;
        }

        public String getContent() {
            return this.content;
        }

        public String getTime() {
            return this.time;
        }

        public String getReplay() {
            return this.replay;
        }
    }
}
