/*
 * Pairs one user's profile with a list of DynamicListResponse.DynamicListEntity items, on top of
 * Captchar. The profile is a flat set of string fields in UserInfo, and the list elements are
 * shaped by DynamicListResponse. Setters store the given objects as they are and getters return
 * them unchanged, with no checks.
 */
package cn.com.fh21.qlove.bean.response;

import cn.com.fh21.qlove.base.bean.Captchar;

import java.util.List;

/**
 * 个人主页
 */
public class HomePage extends Captchar {

    private UserInfo userInfo;
    /**
     * Null until set; an empty list and an absent one are different states, so callers that
     * iterate must check for null first.
     */
    private List<DynamicListResponse.DynamicListEntity> dynamicList;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setDynamicList(List<DynamicListResponse.DynamicListEntity> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public List<DynamicListResponse.DynamicListEntity> getDynamicList() {
        return dynamicList;
    }

    /**
     * Every field is a String, age and level included, so numeric use needs parsing:
     * Integer.parseInt("25") gives 25, while an empty string throws NumberFormatException.
     */
    public static class UserInfo {

        private String nickname;
        private String avatar;
        private String level;
        private String city;
        private String constellation;
        private String age;
        private String sex;
        /**
         * Kept as the raw string given to setIsFollow; compare its value with equals, not ==.
         */
        private String isFollow;

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setIsFollow(String isFollow) {
            this.isFollow = isFollow;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLevel() {
            return level;
        }

        public String getCity() {
            return city;
        }

        public String getConstellation() {
            return constellation;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getIsFollow() {
            return isFollow;
        }
    }
}
