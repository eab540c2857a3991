/*
 * Handles each parsed polling reply. On errno "0" it copies the server's link URLs, settings and
 * badge counts into the "sp_qlove" preferences through one editor, plus profile fields when the
 * user is logged in. It posts badge and sound events on the default EventBus, saves the editor,
 * and then forces logout if the reply marks the account blocked. Errno "10103" and "10104" show a
 * message and send the logout broadcast without saving anything. Any other errno is ignored.
 */
package cn.com.fh21.qlove.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import cn.com.fh21.fhtools.util.Prefs;
import cn.com.fh21.qlove.R;
import cn.com.fh21.qlove.bean.response.DyNumForBadge;
import cn.com.fh21.qlove.bean.response.MsgForBadge;
import cn.com.fh21.qlove.bean.response.MsgNeedPlaySound;
import cn.com.fh21.qlove.bean.response.PollingResponse;

import com.android.volley.Response;

import de.greenrobot.event.EventBus;

/**
 * The owning service is used only to reach its context for preferences, toasts and broadcasts.
 */
class PollingResponseListener implements Response.Listener<PollingResponse> {

    final PollingService service;

    PollingResponseListener(PollingService service) {
        this.service = service;
    }


    @Override
    public void onResponse(PollingResponse response) {
        handleResponse(response);
    }

    /**
     * Fields are read from response with no null check on it, so callers must pass a non-null
     * reply.
     */
    public void handleResponse(PollingResponse response) {
        if ("0".equals(response.getErrno())) {
            // Every put below is staged on this single editor and reaches storage only at the one
            // apply() call further down.
            SharedPreferences.Editor sharedPreferences = service.context.getSharedPreferences("sp_qlove",
                    Context.MODE_PRIVATE).edit();
            // Empty or null values are written as "", so after a saved reply each of these keys
            // exists and an old value is overwritten rather than kept.
            sharedPreferences.putString("aboutXqUrl",
                    TextUtils.isEmpty(response.getAboutXqUrl()) ? "" : response.getAboutXqUrl());
            sharedPreferences.putString("integralUrl",
                    TextUtils.isEmpty(response.getIntegralUrl()) ? "" : response.getIntegralUrl());
            sharedPreferences.putString("askUrl",
                    TextUtils.isEmpty(response.getAskUrl()) ? "" : response.getAskUrl());
            sharedPreferences.putString("knowledgeUrl",
                    TextUtils.isEmpty(response.getKnowledgeUrl()) ? "" : response.getKnowledgeUrl());
            sharedPreferences.putString("askQuestionUrl",
                    TextUtils.isEmpty(response.getAskQuestionUrl()) ? "" : response.getAskQuestionUrl());
            sharedPreferences.putString("agreementUrl",
                    TextUtils.isEmpty(response.getAgreementUrl()) ? "" : response.getAgreementUrl());
            sharedPreferences.putString("pletterLevel",
                    TextUtils.isEmpty(response.getPletterLevel()) ? "" : response.getPletterLevel());
            // dynamicLevel is the only setting here that falls back to "100" instead of "" when
            // the reply leaves it empty.
            sharedPreferences.putString("dynamicLevel",
                    TextUtils.isEmpty(response.getDynamicLevel()) ? "100" : response.getDynamicLevel());
            sharedPreferences.putString("pollingTime",
                    TextUtils.isEmpty(response.getPollingTime()) ? "" : response.getPollingTime());
            sharedPreferences.putString("isAudit",
                    TextUtils.isEmpty(response.getIsAudit()) ? "" : response.getIsAudit());
            sharedPreferences.putString("newDyNum", TextUtils.isEmpty(response.getDyNewNum()) ? "" : response.getDyNewNum());
            sharedPreferences.putString("guideXqUrl", TextUtils.isEmpty(response.getGuideXqUrl()) ? "" : response.getGuideXqUrl());
            // The dynamic badge falls back to "0" when the count is empty, while the message badge
            // below falls back to "". The event is posted before apply(), so subscribers can't
            // count on newDyNum already being stored.
            EventBus.getDefault().post(new DyNumForBadge(TextUtils.isEmpty(response.getDyNewNum()) ? "0" : response.getDyNewNum()));
            // Profile fields are refreshed only while the login flag is set; a poll made while
            // logged out leaves the stored profile as it was.
            if (Prefs.getBoolean(service.context, "isLogin", false)) {
                sharedPreferences.putString("header_auditing", TextUtils.isEmpty(response.getUserInfo().getHeader_auditing()) ? "" : response.getUserInfo().getHeader_auditing());
                sharedPreferences.putString("backend_nickname", TextUtils.isEmpty(response.getUserInfo().getBackend_nickname()) ? "" : response.getUserInfo().getBackend_nickname());
                sharedPreferences.putString("sex", TextUtils.isEmpty(response.getUserInfo().getSex()) ? "" : response.getUserInfo().getSex());
                sharedPreferences.putString("age", TextUtils.isEmpty(response.getUserInfo().getAge()) ? "" : response.getUserInfo().getAge());
                sharedPreferences.putString("default_avatar", TextUtils.isEmpty(response.getUserInfo().getDefault_avatar()) ? "" : response.getUserInfo().getDefault_avatar());
                sharedPreferences.putString("constellation", TextUtils.isEmpty(response.getUserInfo().getConstellation()) ? "" : response.getUserInfo().getConstellation());
                sharedPreferences.putString("level", TextUtils.isEmpty(response.getUserInfo().getLevel()) ? "" : response.getUserInfo().getLevel());
                sharedPreferences.putString("levelName", TextUtils.isEmpty(response.getUserInfo().getLevelName()) ? "" : response.getUserInfo().getLevelName());
                sharedPreferences.putString("integral", TextUtils.isEmpty(response.getUserInfo().getIntegral()) ? "" : response.getUserInfo().getIntegral());
            }

            sharedPreferences.putString("msgNum", TextUtils.isEmpty(response.getMsgNum()) ? "" : response.getMsgNum());
            // This is posted before the numeric checks below, so subscribers get the count even
            // when those checks later throw.
            EventBus.getDefault().post(new MsgForBadge(TextUtils
                    .isEmpty(response.getMsgNum()) ? "" : response.getMsgNum()));  //将新消息数量发送出去
            // Non-empty msgNum and maxMsgId must be numeric. Otherwise Integer.valueOf throws before
            // apply(), and none of this reply's edits are saved.
            if (!TextUtils.isEmpty(response.getMsgNum()) && Integer.valueOf(response.getMsgNum()) > 0) {
                // A sound is requested only for an id newer than the cached one. Example: msgNum
                // "3", maxMsgId "57", cached "50": 57 > 50, so "57" is staged and a sound event is
                // posted. A later reply that again carries "57" gives 57 > 57 false, so the sound
                // is not repeated.
                if (!TextUtils.isEmpty(response.getMaxMsgId()) && Integer.valueOf(response.getMaxMsgId()) > Integer.valueOf(Prefs.getString(service.context, "maxMsgId", "0"))) {  //新消息id大于消息缓存id则播放提示声音
                    sharedPreferences.putString("maxMsgId", TextUtils.isEmpty(response.getMaxMsgId()) ? "" : response.getMaxMsgId());
                    EventBus.getDefault().post(new MsgNeedPlaySound(true));  //将播放声音状态为true发送出去
                }
            }

            // apply() writes asynchronously. It runs before the blocked check, so this reply's
            // data is kept even when the user is logged out just after.
            sharedPreferences.apply();

            // The toast text comes from the reply itself. The broadcast uses the same
            // "cn.com.qlove.logout" action as the error branches below.
            if ("1".equals(response.getIsBlocked())) { //用户已被封号
                Toast.makeText(service.context,response.getBlockedStr(),Toast.LENGTH_SHORT).show(); //弹出Toast提示用户
                Intent intent = new Intent();
                intent.setAction("cn.com.qlove.logout");  //发送退出广播
                service.context.sendBroadcast(intent);
            }

        } else if ("10103".equals(response.getErrno())) {
            // Errno 10103 leaves preferences untouched; it only notifies the user and broadcasts
            // logout.
            Toast.makeText(service.context, R.string.user_unlogin, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("cn.com.qlove.logout");
            service.context.sendBroadcast(intent);

        } else if ("10104".equals(response.getErrno())) {
            // Same logout path as 10103, but with the deleted-user message.
            Toast.makeText(service.context, R.string.user_del, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("cn.com.qlove.logout");
            service.context.sendBroadcast(intent);
        }

    }
}
