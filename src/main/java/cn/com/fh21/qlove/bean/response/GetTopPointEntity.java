/*
 * Ranking result: one UserInfoEntity plus two lists that both use MaleRetEntity, added to the
 * Captchar base. Values pass through setters and getters unchanged, so each field is null until
 * set and lists are shared by reference.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 打赏排行榜
 */
public class GetTopPointEntity extends Captchar {

    /**
     * A single entry with its own rank and integral, held apart from the two ranked lists.
     */
    private UserInfoEntity userInfo;
    private List<MaleRetEntity> maleRet;
    /**
     * Reuses MaleRetEntity as the element type, so both lists carry the same fields.
     */
    private List<MaleRetEntity> femaleRet;

    public void setUserInfo(UserInfoEntity userInfo) {
        this.userInfo = userInfo;
    }

    public void setMaleRet(List<MaleRetEntity> maleRet) {
        this.maleRet = maleRet;
    }

    public void setFemaleRet(List<MaleRetEntity> femaleRet) {
        this.femaleRet = femaleRet;
    }

    public UserInfoEntity getUserInfo() {
        return this.userInfo;
    }

    public List<MaleRetEntity> getMaleRet() {
        return this.maleRet;
    }

    public List<MaleRetEntity> getFemaleRet() {
        return this.femaleRet;
    }

    /**
     * All five fields are strings, including uid, rank and integral.
     */
    public static class UserInfoEntity {

        private String uid;
        private String nickname;
        private String integral;
        private String avatar;
        /**
         * Rank as text; ordering by it requires parsing, since "10" sorts before "9" as a string.
         */
        private String rank;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setRank(String rank) {
            this.rank = rank;
        }

        public String getUid() {
            return this.uid;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getIntegral() {
            return this.integral;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public String getRank() {
            return this.rank;
        }
    }

    /**
     * Row type for both ranked lists; uid is an int here but a String in UserInfoEntity, so
     * matching the two needs a conversion.
     */
    public static class MaleRetEntity {

        /**
         * Reads 0 when never set, which cannot be told apart from a uid of 0.
         */
        private int uid;
        private String nickname;
        private String level;
        /**
         * integral and fansNum are text, so sorting or summing them needs parsing first.
         */
        private String integral;
        private String avatar;
        private String fansNum;

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setFansNum(String fansNum) {
            this.fansNum = fansNum;
        }

        public int getUid() {
            return this.uid;
        }

        public String getNickname() {
            return this.nickname;
        }

        public String getLevel() {
            return this.level;
        }

        public String getIntegral() {
            return this.integral;
        }

        public String getAvatar() {
            return this.avatar;
        }

        public String getFansNum() {
            return this.fansNum;
        }
    }
}
