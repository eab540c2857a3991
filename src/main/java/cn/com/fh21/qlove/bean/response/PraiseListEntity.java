/*
 * Holds one entry of a praise list: uid, nickname, level, level name, a ctime value and an avatar.
 * Each is a String with a plain getter and setter. The class has no base class and no checks, so
 * any field left unset reads back as null.
 */
package cn.com.fh21.qlove.bean.response;

public class PraiseListEntity {
    private String uid;
    private String nickname;
    private String level;
    private String levelname;
    /**
     * Time kept as text, with no format imposed.
     */
    private String ctime;
    private String avatar;

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLevelname(String levelname) {
        this.levelname = levelname;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getLevel() {
        return level;
    }

    public String getLevelname() {
        return levelname;
    }

    public String getCtime() {
        return ctime;
    }

    public String getAvatar() {
        return avatar;
    }
}
