/*
 * Carries a list of feedback types, each an id and a display name, alongside whatever Captchar
 * holds.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 举报类型
 */
public class FeedBackType extends Captchar {

    /**
     * Stays null until setFeedbackType is called; the getter hands back the very list that was
     * set, not a copy.
     */
    private List<FeedbackTypeEntity> feedbackType;

    public void setFeedbackType(List<FeedbackTypeEntity> feedbackType) {
        this.feedbackType = feedbackType;
    }

    public List<FeedbackTypeEntity> getFeedbackType() {
        return feedbackType;
    }

    public static class FeedbackTypeEntity {

        private String id;
        private String name;

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
