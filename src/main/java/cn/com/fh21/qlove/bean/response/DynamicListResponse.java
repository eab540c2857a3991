/*
 * Holds one page of user dynamics: a list of DynamicListEntity items, a TopicEntity, and counters
 * kept as strings, all added to the Captchar base. The two record types are static nested classes,
 * so they can be created without an outer DynamicListResponse instance. Each getter returns the
 * stored reference itself, so lists handed out are shared with the caller and are null until their
 * setter runs. No method parses, checks or copies anything; counts such as totalNum and msgNum
 * must be converted by whoever reads them.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 获取用户动态列表
 */
public class DynamicListResponse extends Captchar {

    /**
     * Total count of dynamics as text; parse it before arithmetic, and expect null when it was
     * never set.
     */
    private String totalNum;
    private List<DynamicListEntity> dynamicList;
    /**
     * Message count kept as a string and stored apart from any list, so a page of 10 items says
     * nothing about this value.
     */
    private String msgNum;
    /**
     * Topic details for the page as a single TopicEntity, or null when none was set.
     */
    private TopicEntity topic;
    /**
     * Flag kept as a string rather than a boolean, so callers must compare its text instead of
     * testing it directly.
     */
    private String isClear;

    public String getIsClear() {
        return isClear;
    }

    public void setIsClear(String _isClear) {
        this.isClear = _isClear;
    }

    public String getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(String _msgNum) {
        this.msgNum = _msgNum;
    }

    public TopicEntity getTopic() {
        return topic;
    }

    public void setTopic(TopicEntity _topic) {
        this.topic = _topic;
    }

    public void setTotalNum(String _totalNum) {
        this.totalNum = _totalNum;
    }

    public void setDynamicList(List<DynamicListEntity> _dynamicList) {
        this.dynamicList = _dynamicList;
    }

    public String getTotalNum() {
        return this.totalNum;
    }

    public List<DynamicListEntity> getDynamicList() {
        return this.dynamicList;
    }

    /**
     * Static nested record for one topic; every field, including the counts and the picture, is a
     * string.
     */
    public static class TopicEntity {

        private String id;
        private String name;
        /**
         * Dynamic count for the topic as text; nothing here keeps it in step with the owning
         * response's dynamicList.
         */
        private String dynamic_num;
        private String introduction;
        private String status;
        /**
         * A single string here, unlike DynamicListEntity.pic, which is a list of DynamicPicEntity.
         */
        private String pic;
        private String follow_num;
        /**
         * Follow state held as text; test it by comparing strings, not as a boolean.
         */
        private String isFollow;

        public void setId(String _id) {
            this.id = _id;
        }

        public void setName(String _name) {
            this.name = _name;
        }

        public void setDynamic_num(String _dynamic_num) {
            this.dynamic_num = _dynamic_num;
        }

        public void setIntroduction(String _introduction) {
            this.introduction = _introduction;
        }

        public void setStatus(String _status) {
            this.status = _status;
        }

        public void setPic(String _pic) {
            this.pic = _pic;
        }

        public void setFollow_num(String _follow_num) {
            this.follow_num = _follow_num;
        }

        public void setIsFollow(String _isFollow) {
            this.isFollow = _isFollow;
        }

        public String getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public String getDynamic_num() {
            return this.dynamic_num;
        }

        public String getIntroduction() {
            return this.introduction;
        }

        public String getStatus() {
            return this.status;
        }

        public String getPic() {
            return this.pic;
        }

        public String getFollow_num() {
            return this.follow_num;
        }

        public String getIsFollow() {
            return this.isFollow;
        }
    }

    /**
     * Static nested record for one dynamic: author fields, counters, state flags, and four lists
     * for pictures, topics, replies and praises.
     */
    public static class DynamicListEntity {

        private String id;
        private String uid;
        private String type;
        private String ctime;
        private String content;
        /**
         * praise_num, replay_num and report_num are strings; a praise_num of "3" need not match
         * the size of praise_list, since no code links them.
         */
        private String praise_num;
        private String replay_num;
        private String report_num;
        private String nickname;
        private String level;
        private String avatar;
        private String op_uid;
        /**
         * Praise state as text, read the same way as isFollow on TopicEntity.
         */
        private String isPraise;
        private String from;
        private String source;
        private String status;
        private String third_id;
        private String grade;
        /**
         * Extra URL field whose getter and setter are declared first; it is stored and returned
         * unchanged.
         */
        private String knowledgeDetailUrl;

        public String getKnowledgeDetailUrl() {
            return knowledgeDetailUrl;
        }

        public void setKnowledgeDetailUrl(String _knowledgeDetailUrl) {
            this.knowledgeDetailUrl = _knowledgeDetailUrl;
        }

        public String getOp_uid() {
            return op_uid;
        }

        public void setOp_uid(String _op_uid) {
            this.op_uid = _op_uid;
        }

        public String getGrade() {
            return this.grade;
        }

        public void setGrade(String _grade) {
            this.grade = _grade;
        }

        public String getIsPraise() {
            return isPraise;
        }

        public void setIsPraise(String _isPraise) {
            this.isPraise = _isPraise;
        }

        public String getFrom() {
            return from;
        }

        public void setFrom(String _from) {
            this.from = _from;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String _source) {
            this.source = _source;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String _status) {
            this.status = _status;
        }

        public String getThird_id() {
            return third_id;
        }

        public void setThird_id(String _third_id) {
            this.third_id = _third_id;
        }

        /**
         * Pictures of the dynamic as DynamicPicEntity items; null until setPic runs, and getPic
         * returns this same list.
         */
        private List<DynamicPicEntity> pic;

        private List<TopicListEntity> topic_list;

        /**
         * Replies stored as Reply objects, a type distinct from the other entity lists here.
         */
        private List<Reply> replay_list;

        /**
         * Praise entries share the PraiseListEntity type with DynamicPraiseResponse.praise.
         */
        private List<PraiseListEntity> praise_list;

        public void setId(String _id) {
            this.id = _id;
        }

        public void setUid(String _uid) {
            this.uid = _uid;
        }

        public void setType(String _type) {
            this.type = _type;
        }

        public void setCtime(String _ctime) {
            this.ctime = _ctime;
        }

        public void setContent(String _content) {
            this.content = _content;
        }

        public void setPraise_num(String _praise_num) {
            this.praise_num = _praise_num;
        }

        public void setReplay_num(String _replay_num) {
            this.replay_num = _replay_num;
        }

        public void setReport_num(String _report_num) {
            this.report_num = _report_num;
        }

        public void setNickname(String _nickname) {
            this.nickname = _nickname;
        }

        public void setLevel(String _level) {
            this.level = _level;
        }

        public void setAvatar(String _avatar) {
            this.avatar = _avatar;
        }

        public void setPic(List<DynamicPicEntity> _pic) {
            this.pic = _pic;
        }

        public void setTopic_list(List<TopicListEntity> _topic_list) {
            this.topic_list = _topic_list;
        }

        public void setPraise_list(List<PraiseListEntity> _praise_list) {
            this.praise_list = _praise_list;
        }

        /**
         * Replaces the reply list reference without copying, so later changes to the caller's list
         * show through getReplay_list.
         */
        public void setReplay_list(List<Reply> _replay_list) {
            this.replay_list = _replay_list;
        }

        public String getId() {
            return this.id;
        }

        public String getUid() {
            return this.uid;
        }

        public String getType() {
            return this.type;
        }

        public String getCtime() {
            return this.ctime;
        }

        public String getContent() {
            return this.content;
        }

        public String getPraise_num() {
            return this.praise_num;
        }

        public String getReplay_num() {
            return this.replay_num;
        }

        public String getReport_num() {
            return this.report_num;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getLevel() {
            return this.level;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public List<DynamicPicEntity> getPic() {
            return this.pic;
        }

        public List<TopicListEntity> getTopic_list() {
            return this.topic_list;
        }

        public List<PraiseListEntity> getPraise_list() {
            return this.praise_list;
        }

        public List<Reply> getReplay_list() {
            return this.replay_list;
        }
    }

    private class Topic {}

}
