/*
 * One user in a follow or fan list, filled from JSON through the setters; every field is kept as a
 * string. Unlike the response beans it has no common fields and no ignoreUnknown annotation, so
 * the mapper's own setting decides what happens to unknown keys.
 */
package cn.com.fh21.qlove.bean.response;

/**
 * 关注/粉丝列表中的一个用户
 */
public class FansListEntity {

    private String uid;
    private String nickname;
    private String avatar;
    private String sex;
    /**
     * Age is text, so parse it before comparing or sorting.
     */
    private String age;
    private String city;
    private String constellation;
    private String mutual;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConstellation(String constellation) {
        this.constellation = constellation;
    }

    public void setMutual(String mutual) {
        this.mutual = mutual;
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

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getMutual() {
        return mutual;
    }
}
