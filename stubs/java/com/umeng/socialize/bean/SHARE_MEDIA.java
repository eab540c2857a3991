/*
 * Stand-in for the umeng social SDK (com.umeng.socialize), which no registry serves: the platforms
 * the app signs in with.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN
}
