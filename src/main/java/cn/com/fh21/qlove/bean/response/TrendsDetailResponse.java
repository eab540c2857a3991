/*
 * Models one dynamic's detail as a tree: a single DynamicDetailEntity holds a user block, the
 * DynamicEntity body with its pictures and topics, and a list of ReplyData, each of which holds
 * its own list of Reply objects. Every setter stores the given object and every getter returns it
 * unchanged, with no checks or copies, so unset parts read null. Counts and flags are strings
 * throughout, so readers must parse them or compare them with equals.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 动态详情
 */
public class TrendsDetailResponse extends Captchar {

    /**
     * Null until setDynamicDetail runs; anything walking the tree must check it before calling
     * getDynamic or getReply.
     */
    private DynamicDetailEntity dynamicDetail;

    public void setDynamicDetail(DynamicDetailEntity dynamicDetail) {
        this.dynamicDetail = dynamicDetail;
    }

    public DynamicDetailEntity getDynamicDetail() {
        return dynamicDetail;
    }

    public static class DynamicDetailEntity {

        /**
         * ispraise and from are raw strings; test them with equals, since == compares references.
         */
        private String ispraise;
        private String from;
        private UserinfoEntity userinfo;
        private DynamicEntity dynamic;
        /**
         * The top level of a two-level reply tree: each ReplyData here may carry further Reply
         * items, and those hold no replies of their own.
         */
        private List<ReplyData> reply;

        public void setIspraise(String ispraise) {
            this.ispraise = ispraise;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setUserinfo(UserinfoEntity userinfo) {
            this.userinfo = userinfo;
        }

        public void setDynamic(DynamicEntity dynamic) {
            this.dynamic = dynamic;
        }

        public void setReply(List<ReplyData> reply) {
            this.reply = reply;
        }

        public String getIspraise() {
            return ispraise;
        }

        public String getFrom() {
            return from;
        }

        public UserinfoEntity getUserinfo() {
            return userinfo;
        }

        public DynamicEntity getDynamic() {
            return dynamic;
        }

        public List<ReplyData> getReply() {
            return reply;
        }

        /**
         * Its counts praise_num, replay_num and reward_num are strings, so arithmetic needs
         * parsing: Integer.parseInt("12") gives 12, while null or "" throws.
         */
        public static class DynamicEntity {

            private String id;
            private String content;
            private String ctime;
            private String praise_num;
            private String replay_num;
            private String reward_num;
            /**
             * DynamicPicEntity is not nested in this file, so it resolves to a class of this
             * package.
             */
            private List<DynamicPicEntity> pic;
            /**
             * No import brings in TopicListResponse.TopicListEntity, so this is the top-level
             * TopicListEntity with only id and name; passing it where the nested topic type is
             * expected will not compile.
             */
            private List<TopicListEntity> topic_list;

            public void setId(String id) {
                this.id = id;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setPraise_num(String praise_num) {
                this.praise_num = praise_num;
            }

            public void setReplay_num(String replay_num) {
                this.replay_num = replay_num;
            }

            public void setReward_num(String reward_num) {
                this.reward_num = reward_num;
            }

            public void setPic(List<DynamicPicEntity> pic) {
                this.pic = pic;
            }

            public void setTopic_list(List<TopicListEntity> topic_list) {
                this.topic_list = topic_list;
            }

            public String getId() {
                return id;
            }

            public String getContent() {
                return content;
            }

            public String getCtime() {
                return ctime;
            }

            public String getPraise_num() {
                return praise_num;
            }

            public String getReplay_num() {
                return replay_num;
            }

            public String getReward_num() {
                return reward_num;
            }

            public List<DynamicPicEntity> getPic() {
                return pic;
            }

            public List<TopicListEntity> getTopic_list() {
                return topic_list;
            }
        }

        /**
         * One top-level reply, given as auid, auid_name, avatar, levelname, content and ctime
         * strings.
         */
        public static class ReplyData {

            private String id;
            private String auid;
            private String auid_name;
            private String avatar;
            private String content;
            private String ctime;
            private String levelname;
            /**
             * Holds top-level Reply objects, which lack avatar, ctime and levelname, so nested
             * replies cannot show those fields.
             */
            private List<Reply> reply;

            public void setId(String id) {
                this.id = id;
            }

            public void setAuid(String auid) {
                this.auid = auid;
            }

            public void setAuid_name(String auid_name) {
                this.auid_name = auid_name;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setCtime(String ctime) {
                this.ctime = ctime;
            }

            public void setLevelname(String levelname) {
                this.levelname = levelname;
            }

            public void setReply(List<Reply> reply) {
                this.reply = reply;
            }

            public String getId() {
                return id;
            }

            public String getAuid() {
                return auid;
            }

            public String getAuid_name() {
                return auid_name;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getContent() {
                return content;
            }

            public String getCtime() {
                return ctime;
            }

            public String getLevelname() {
                return levelname;
            }

            public List<Reply> getReply() {
                return reply;
            }
        }

        /**
         * The user block at the detail's top level, kept apart from the names stored on each
         * ReplyData, so changing one does not change the other.
         */
        public static class UserinfoEntity {

            private String uid;
            private String nickname;
            private String avatar;
            private String levelname;

            public void setUid(String uid) {
                this.uid = uid;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setLevelname(String levelname) {
                this.levelname = levelname;
            }

            public String getUid() {
                return uid;
            }

            public String getNickname() {
                return nickname;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getLevelname() {
                return levelname;
            }
        }
    }
}
