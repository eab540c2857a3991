/*
 * Builds the parameter maps sent with API requests, all in one HashMap owned by the builder. Each
 * build method puts its own keys into that map and then calls addCommonParams. That call adds the
 * salt key, app version, market channel, a token signed over the keys present so far, and the app
 * id, and returns the same map object. The build methods never clear the map, so a caller reusing
 * one builder must call reset() between requests. Otherwise earlier keys, including the previous
 * token and appid, stay in the map and are signed into the next token.
 */
package cn.com.fh21.fhtools.api;

import android.content.Context;
import android.text.TextUtils;

import cn.com.fh21.fhtools.config.AppConfig;
import cn.com.fh21.fhtools.util.AppInfoUtils;
import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.fhtools.util.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class RequestBuilder {

    /**
     * Every build method fills and returns this one map. Callers receive the object itself, so any
     * change they make to it carries into the builder's next build.
     */
    private Map<String, String> params;
    /**
     * The context is used to read the stored salt key and the app version name when common params
     * are added.
     */
    private Context context;

    public RequestBuilder(Context context) {
        params = new HashMap<String, String>();
        this.context = context;
    }

    /*
     * Reset a request builder
     */
    public void reset() {
        // Emptying the shared map makes the next build start with only its own keys. Without it,
        // keys such as an old page or uid carry over into the next request.
        params.clear();
    }

    /*
     * Adds the common params; the token is signed over the params present at that point.
     */
    public Map<String, String> addCommonParams(Map<String, String> params) {
        // This writes into whatever map is passed in, which need not be the builder's own, and
        // returns that same map. The stored salt key is read with "0" passed as the fallback
        // value.
        params.put("saltkey", Prefs.getString(context, "saltkey", "0"));
        params.put("version", AppInfoUtils.getVersionName(context));
        params.put("market", AppConfig.channelKey);
        // Because signing happens after saltkey, version and market but before appid, the token
        // covers the request keys plus those three, and not appid. Moving the appid line above
        // this one would change the signed set.
        params.put("token", SignUtils.signParams(params));
        params.put("appid", AppConfig.appDirName);
        return params;
    }

    public Map<String, String> buildLoginParams(String mobile, String passwd,
                                                String mac) {
        params.put("username", mobile);
        params.put("passwd", passwd);
        // "rember" is always sent as "1"; this method gives callers no way to change it.
        params.put("rember", "1");
        params.put("mac", mac);
        params = this.addCommonParams(params);
        return params;
    }


    public Map<String, String> buildUserParams(String uid, String mac) {
        params.put("uid", uid);
        params.put("mac", mac);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildThirdPartyLoginParams(String thirdPartyUid,
                                                          String source, String device_token) {
        params.put("third_uid", thirdPartyUid);
        params.put("source", source);
        params.put("device_token", device_token);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildResetPwdParams(String mobile,
                                                   String captcha, String password, String mac) {
        params.put("mobile", mobile);
        params.put("captchar", captcha);
        params.put("password", password);
        params.put("mac", mac);
        params = this.addCommonParams(params);
        return params;
    }


    public Map<String, String> buildProfileParams(String sex, String nick,
                                                  String tagsStr, String photoId) {
        params.put("sex", sex);
        params.put("nickname", nick);
        // TextUtils.isEmpty is true for both null and "", so such a tagsStr or photoId leaves
        // topic_id or third_img out of the request and out of the token. For example, ("1", "Ann",
        // null, "") sends only sex and nickname plus the common params.
        if (!TextUtils.isEmpty(tagsStr)) {
            params.put("topic_id", tagsStr);
        }
        if (!TextUtils.isEmpty(photoId)) {
            params.put("third_img", photoId);
        }

        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDetailedProfileParams(String sex, String age,
                                                          String nick, String conste, String photoId) {
        params.put("sex", sex);
        // age and constellation are optional in the same way. sex and nickname are always put,
        // even when null, since HashMap accepts null values.
        if (!TextUtils.isEmpty(age)) {
            params.put("age", age);
        }
        if (!TextUtils.isEmpty(conste)) {
            params.put("constellation", conste);
        }
        params.put("nickname", nick);
        if (!TextUtils.isEmpty(photoId)) {
            params.put("third_img", photoId);
        }

        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildCheckUpdateParams(String uploaded,
                                                      String is_update) {
        params.put("uploaded", uploaded);
        params.put("is_update", is_update);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildPasswordLoginParams(String mobile, String passwd) {
        params.put("mobile", mobile);
        params.put("passwd", passwd);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDynamicPraiseParams(String dyid, String uid, String type) {
        params.put("dyid", dyid);
        params.put("uid", uid);
        params.put("type", type);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDeleteReplyParams(String dyid, String reply_id) {
        params.put("dyid", dyid);
        // The reply id goes under "replay_id" here but under "reply_id" in buildInsertReplyParams.
        // Keys are matched by exact string, so each method must keep its own spelling.
        params.put("replay_id", reply_id);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDynamicListParams(String dyid, String is_latest, String type) {
        params.put("dyid", dyid);
        params.put("type", type);
        // is_latest is sent under the key "neednewreplay", the same key buildInsertReplyParams
        // uses.
        params.put("neednewreplay", is_latest);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildInsertReplyParams(String uid, String content, String dyid,
                                                      String touid, String replayId, String is_latest) {
        params.put("dyid", dyid);
        // The uid argument is sent under "duid".
        params.put("duid", uid);
        params.put("content", content);
        params.put("touid", touid);
        params.put("reply_id", replayId);
        params.put("neednewreplay", is_latest);
        params = this.addCommonParams(params);
        return params;
    }


    public Map<String, String> buildPageParams(String page) {
        params.put("page", page);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildCheckCaptchaParams(String mobile, String type, String capth) {
        params.put("mobile", mobile);
        params.put("captcharType", type);
        params.put("captchar", capth);
        params = this.addCommonParams(params);
        return params;
    }


    public Map<String, String> buildSendCaptchaParams(String mobile, String type) {
        params.put("mobile", mobile);
        params.put("captcharType", type);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildCertificateParams(String type) {
        params.put("certificateType", type);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildOperateParams(String uid, String id, String operate) {
        // uid goes out as "touid" and id as "pid".
        params.put("touid", uid);
        params.put("pid", id);
        params.put("operate", operate);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildTopicStatusParams(String tid, String uid, String operate) {
        params.put("topicid", tid);
        params.put("uid", uid);
        // operate is sent under "status" here, unlike buildOperateParams, which sends it under
        // "operate".
        params.put("status", operate);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildPublishParams(String img, String body, String tagsStr) {
        // Unlike buildProfileParams, this always puts topic_id, even when tagsStr is null or
        // empty.
        params.put("topic_id", tagsStr);
        params.put("content", body);
        params.put("image", img);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildTopicActionParams(String type, String upNum, String topic) {
        params.put("action", type);
        // upNum is sent under "ctime".
        params.put("ctime", upNum);
        params.put("topic_id", topic);
        params = this.addCommonParams(params);
        return params;
    }


    public Map<String, String> buildContentParams(String content) {
        params.put("content", content);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildTypeParams(String type) {
        params.put("type", type);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildPagedParams(String page, String limit) {
        params.put("page", page);
        params.put("limit", limit);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildToUidParams(String toUid) {
        params.put("touid", toUid);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildSendLetterParams(String uid, String msg) {
        params.put("touid", uid);
        params.put("content", msg);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildSendLetterWithPicParams(String uid, String msg, String imgId) {
        params.put("touid", uid);
        params.put("content", msg);
        // imgId goes out under the key "pic".
        params.put("pic", imgId);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildUserActionParams(String uid, String action, String upnum) {
        params.put("uid", uid);
        params.put("action", action);
        // upnum is sent under "ctime", matching buildTopicActionParams.
        params.put("ctime", upnum);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildUserPageParams(String userId, String curPage,
                                                   String pageSize) {
        params.put("uid", userId);
        params.put("page", curPage);
        // The page size key here is "pageSize", whereas buildPagedParams uses "limit".
        params.put("pageSize", pageSize);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildFollowParams(String uid, String fid) {
        params.put("uid", uid);
        params.put("fuid", fid);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildFollowListParams(String uid, String page) {
        params.put("uid", uid);
        params.put("page", page);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildSourceParams(String from) {
        params.put("source", from);
        params = this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDetailParams(String id) {
        params.put("id", id);
        params = this.addCommonParams(params);
        return params;
    }
    public Map<String, String> buildPraiseListParams(String dyid, String ctime, String pageSize) {
        params.put("dyid", dyid);
        // The ctime argument is sent under "praise_id".
        params.put("praise_id", ctime);
        params.put("pageSize", pageSize);
        params = this.addCommonParams(params);
        return params;
    }
    public Map<String, String> buildDynamicActionParams(String uid, String dyid, String action) {
        params.put("dyid", dyid);
        params.put("uid", uid);
        // The action argument is sent under "type".
        params.put("type", action);
        params= this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildChangePasswordParams(String oldPassword, String newPassword, String reNewPassword) {
        params.put("oldpasswd", oldPassword);
        params.put("newpasswd", newPassword);
        params.put("repasswd", reNewPassword);
        params= this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildDeleteParams(String id) {
        params.put("id", id);
        params= this.addCommonParams(params);
        return params;
    }
    public Map<String, String> buildBaseParams(){
       // This adds only the common params on top of whatever keys the map already holds;
       // buildDefaultParams does exactly the same.
       params=this.addCommonParams(params);
       return params;
   }

    public Map<String, String> buildDefaultParams() {
        params= this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildRewardParams(String id, String rewardId) {
        params.put("id", id);
        params.put("reward_id", rewardId);
        params= this.addCommonParams(params);
        return params;
    }

    public Map<String, String> buildRewardPaymentParams(String uid, String type, String fee, String thirdId) {
        // uid goes out as "receive_uid". fee and thirdId are passed through as given strings, with
        // no checks.
        params.put("receive_uid", uid);
        params.put("type", type);
        params.put("fee", fee);
        params.put("third_id", thirdId);
        params= this.addCommonParams(params);
        return params;
    }
}
