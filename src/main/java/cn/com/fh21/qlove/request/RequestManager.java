/*
 * Turns a RequestType and its parameter map into one Volley JacksonRequest and adds it to the
 * queue given at construction. Each case fixes the endpoint from ApiUrls, the class Jackson parses
 * the reply into, and a success and an error listener, each built with this manager.
 * performRequest covers the plain calls, and performRequestWithArgs covers four types whose
 * success listeners also take caller arguments. Both return once the request is queued, so results
 * arrive later through the listeners; listeners such as BalanceSuccessListener post them to the
 * default EventBus. cancel() drops the requests that FHRequestFilter selects.
 */
package cn.com.fh21.qlove.request;

import android.content.Context;

import cn.com.fh21.fhtools.api.ApiUrls;
import cn.com.fh21.qlove.base.bean.Captchar;
import cn.com.fh21.qlove.bean.response.BalanceResponse;
import cn.com.fh21.qlove.bean.response.ChangePwdResponse;
import cn.com.fh21.qlove.bean.response.CheckSendResponse;
import cn.com.fh21.qlove.bean.response.DelReplyResponse;
import cn.com.fh21.qlove.bean.response.DeleteMessageResponse;
import cn.com.fh21.qlove.bean.response.DynamicDeleteResponse;
import cn.com.fh21.qlove.bean.response.DynamicListResponse;
import cn.com.fh21.qlove.bean.response.DynamicPraiseResponse;
import cn.com.fh21.qlove.bean.response.DynamicReplyResponse;
import cn.com.fh21.qlove.bean.response.FansEntity;
import cn.com.fh21.qlove.bean.response.FeedBackResponse;
import cn.com.fh21.qlove.bean.response.FeedBackType;
import cn.com.fh21.qlove.bean.response.FocusTopicResponse;
import cn.com.fh21.qlove.bean.response.FollowListEntity;
import cn.com.fh21.qlove.bean.response.FollowingEntity;
import cn.com.fh21.qlove.bean.response.GetMyReward;
import cn.com.fh21.qlove.bean.response.GetTopPointEntity;
import cn.com.fh21.qlove.bean.response.HistoryFeedBackResponse;
import cn.com.fh21.qlove.bean.response.HomePage;
import cn.com.fh21.qlove.bean.response.LoginResponse;
import cn.com.fh21.qlove.bean.response.MessageDetialResponse;
import cn.com.fh21.qlove.bean.response.MessageListResponse;
import cn.com.fh21.qlove.bean.response.MessagePicSendResponse;
import cn.com.fh21.qlove.bean.response.MessageTextSendResponse;
import cn.com.fh21.qlove.bean.response.PollingResponse;
import cn.com.fh21.qlove.bean.response.PraiseListResponse;
import cn.com.fh21.qlove.bean.response.RegisterResponse;
import cn.com.fh21.qlove.bean.response.ResetPwd;
import cn.com.fh21.qlove.bean.response.RewardResponse;
import cn.com.fh21.qlove.bean.response.SignResponse;
import cn.com.fh21.qlove.bean.response.TopicListResponse;
import cn.com.fh21.qlove.bean.response.TrendsDetailResponse;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.custom.FHRequestFilter;
import com.android.volley.toolbox.JacksonRequest;

import java.util.Map;

/**
 * Keeps no per-request state: every call builds fresh listener objects, so one manager can have
 * many requests in flight at once.
 */
public class RequestManager {


    Context context;

    /**
     * Set only by the constructor; both perform methods dereference it directly, while cancel()
     * checks it for null first.
     */
    private RequestQueue requestQueue;

    /**
     * Both references are kept as given, so managers that share one RequestQueue also share what
     * cancel() acts on.
     */
    public RequestManager(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /**
     * Builds and queues exactly one request for the type, or none if the type has no case here.
     * Cases that pass Request.Method.POST send a POST, and the rest use the JacksonRequest
     * constructor without a method argument; params goes to the request unchanged. For example,
     * performRequest(BANLANCE, p) queues a BalanceResponse request to WALLET_BALANCE_URL: on
     * success BalanceSuccessListener posts the parsed BalanceResponse, and on failure
     * BalanceErrorListener posts the VolleyError.
     */
    public void performRequest(RequestType type, Map<String, String> params) {
        switch (type) {
            case LOGIN:
                requestQueue.add(new JacksonRequest<LoginResponse>(Request.Method.POST, ApiUrls.LOGIN_URL, LoginResponse.class, params, new LoginListener(this), new MessageDetailErrorListener(this)));
                break;
            case LOGINOUT:
                requestQueue.add(new JacksonRequest<Captchar>(Request.Method.POST, ApiUrls.LOGOUT_URL, Captchar.class, params, new CaptcharIgnoreListener(this), new FollowListIgnoringErrorListener(this)));
                break;
            case REGISTER:
                requestQueue.add(new JacksonRequest<RegisterResponse>(Request.Method.POST, ApiUrls.CHECK_REG_URL, RegisterResponse.class, params, new RegisterListener(this), new RegisterErrorListener2(this)));
                break;
            case GET_VERIFY_CODE:
                // VerifyCodeSuccessListener posts the whole Captchar, unlike INSERTREPORT, which
                // posts only a Boolean derived from errno.
                requestQueue.add(new JacksonRequest<Captchar>(Request.Method.POST, ApiUrls.SEND_CAPTCHA_URL, Captchar.class, params, new VerifyCodeSuccessListener(this), new VerifyCodeErrorListener(this)));
                break;
            case CHECKCAPTCHAR:
                // The captcha check parses into FollowingEntity, the same response class as FOLLOW
                // and UNFOLLOW; the three differ by URL and listeners.
                requestQueue.add(new JacksonRequest<FollowingEntity>(Request.Method.POST, ApiUrls.CHECK_CAPTCHA_URL, FollowingEntity.class,params,new FollowingListener(this),new VolleyErrorForwarder7(this)));
                break;
            case PERFACT_USER_DATA:
                requestQueue.add(new JacksonRequest<Captchar>(Request.Method.POST,ApiUrls.PERFECT_USER_DATA_URL, Captchar.class, params, new CaptchaListener(this), new VolleyErrorForwarder8(this)));
                break;
            case FORGET_PSW:
                requestQueue.add(new JacksonRequest<ResetPwd>(Request.Method.POST, ApiUrls.RESET_PWD_URL, ResetPwd.class, params, new ResetPwdListener(this), new VolleyErrorForwarder9(this)));
                break;

            // DYNAMICLIST begins the cases built with the method-less JacksonRequest constructor;
            // the POST cases below still name Request.Method.POST explicitly.
            case DYNAMICLIST:
                requestQueue.add(new JacksonRequest<DynamicListResponse>(ApiUrls.DYNAMIC_LIST_URL, DynamicListResponse.class, params, new DynamicListListener(this), new VolleyErrorForwarder10(this)));
                break;
            case DYNAMICDETAIL:
                requestQueue.add(new JacksonRequest<TrendsDetailResponse>(ApiUrls.DYNAMIC_DETAIL_URL,TrendsDetailResponse.class,params,new TrendsDetailListener(this),new MessageListErrorListener(this)));
                break;
            case MESSAGELIST:
                requestQueue.add(new JacksonRequest<MessageListResponse>(ApiUrls.PLETTER_LIST_URL,MessageListResponse.class,params,new MessageListListener(this),new TopicListErrorListener(this)));
                break;
            case MESSAGEDETIAL:
                requestQueue.add(new JacksonRequest<MessageDetialResponse>(ApiUrls.PLETTER_DETAIL_URL, MessageDetialResponse.class, params, new MessageDetailListener(this), new TopicErrorListener(this)));
                break;
            case TOPICLIST:
                requestQueue.add(new JacksonRequest<TopicListResponse>(ApiUrls.TOPIC_LIST_URL, TopicListResponse.class, params, new TopicListListener(this), new FeedBackErrorListener(this)));
                break;
            case SENDTRENDS:
                // Publishing a dynamic is a POST parsed into Captchar, the same bean used by
                // GET_VERIFY_CODE, INSERTREPORT and the logout call.
                requestQueue.add(new JacksonRequest<Captchar>(Request.Method.POST, ApiUrls.PUBLISH_DYNAMIC_URL, Captchar.class, params, new CaptcharListener(this), new SendTrendsErrorListener(this)));
                break;
            case FEEDBACK:
                requestQueue.add(new JacksonRequest<FeedBackResponse>(Request.Method.POST,ApiUrls.ADD_FEEDBACK_URL,FeedBackResponse.class,params,new FeedBackListener(this),new HistoryFeedBackErrorListener(this)));
                break;
            case HISTORYFEEDBACK:
                requestQueue.add(new JacksonRequest<HistoryFeedBackResponse>(ApiUrls.GET_FEEDBACK_URL,HistoryFeedBackResponse.class,params,new HistoryFeedBackListener(this),new CaptchaErrorListener(this)));
                break;
            // SENDMESSAGE and SENDPICMESSAGE both post to SEND_PLETTER_URL; the type chosen
            // decides whether the reply is parsed as MessageTextSendResponse or
            // MessagePicSendResponse.
            case SENDMESSAGE:
                requestQueue.add(new JacksonRequest<MessageTextSendResponse>(Request.Method.POST,ApiUrls.SEND_PLETTER_URL,MessageTextSendResponse.class,params,new MessageTextSendListener(this),new MessageTextSendErrorListener(this)));
                break;
            case HOMEPAGE:
                requestQueue.add(new JacksonRequest<HomePage>(ApiUrls.HOMEPAGE_URL,HomePage.class,params,new HomePageListener(this),new HomePageErrorListener(this)));
                break;
            case FOLLOW:
                requestQueue.add(new JacksonRequest<FollowingEntity>(Request.Method.POST,ApiUrls.RELATION_FOLLOW_URL,FollowingEntity.class,params,new FollowResponseListener(this),new FollowErrorListener(this)));
                break;
            case UNFOLLOW:
                requestQueue.add(new JacksonRequest<FollowingEntity>(Request.Method.POST,ApiUrls.RELATION_UNFOLLOW_URL,FollowingEntity.class,params,new UnfollowResponseListener(this),new UnfollowBusyErrorListener(this)));
                break;
            case FOLLOWLIST:
                requestQueue.add(new JacksonRequest<FollowListEntity>(ApiUrls.FOLLOW_LIST_URL,FollowListEntity.class,params,new FollowListResponseListener(this),new FollowListErrorListener(this)));
                break;
            case FANSLIST:
                requestQueue.add(new JacksonRequest<FansEntity>(ApiUrls.FANS_LIST_URL, FansEntity.class,params,new FansResponseListener(this),new FansErrorListener(this)));
                break;
            case SENDPICMESSAGE:
                requestQueue.add(new JacksonRequest<MessagePicSendResponse>(Request.Method.POST,ApiUrls.SEND_PLETTER_URL,MessagePicSendResponse.class,params,new MessagePicSendListener(this),new MessagePicSendErrorListener(this)));
                break;
            case ME:
                requestQueue.add(new JacksonRequest<PollingResponse>(ApiUrls.POLING_URL,PollingResponse.class,params,new PollingListener(this),new PollingErrorListener(this)));
                break;
            case DELETEMESSAGE:
                requestQueue.add(new JacksonRequest<DeleteMessageResponse>(ApiUrls.DEL_PLETTER_URL,DeleteMessageResponse.class,params,new DeleteMessageListener(this),new DeleteMessageErrorListener(this)));
                break;
            case PRAISELIST:
                requestQueue.add(new JacksonRequest<PraiseListResponse>(ApiUrls.PRAISE_LIST_URL,PraiseListResponse.class,params,new PraiseListListener(this),new RegisterErrorListener(this)));
                break;
            // FOCUSTOPIC, DYNAMICREPLY and DYNAMICPRAISE also appear in performRequestWithArgs
            // with the same URL and response class but different listeners; through this method
            // their listeners get no caller arguments.
            case FOCUSTOPIC:
                requestQueue.add(new JacksonRequest<FocusTopicResponse>(Request.Method.POST,ApiUrls.HANDLE_USER_TOPIC_URL,FocusTopicResponse.class,params,new FocusTopicListener(this),new FocusTopicErrorListener(this)));
                break;
            case DYNAMICREPLY:
                requestQueue.add(new JacksonRequest<DynamicReplyResponse>(Request.Method.POST,ApiUrls.INSERT_REPLY_URL,DynamicReplyResponse.class,params,new DynamicReplyListener(this),new DynamicReplyErrorListener(this)));
                break;
            // Here DynamicPraiseSuccessListener simply posts the parsed DynamicPraiseResponse,
            // whereas the args variant hands caller arguments to DynamicPraiseListener.
            case DYNAMICPRAISE:
                requestQueue.add(new JacksonRequest<DynamicPraiseResponse>(ApiUrls.DYNAMIC_PRAISE_URL,DynamicPraiseResponse.class,params,new DynamicPraiseSuccessListener(this),new DynamicPraiseErrorListener(this)));
                break;
            case FEEDBACKTYPE:
                requestQueue.add(new JacksonRequest<FeedBackType>(ApiUrls.GET_FEEDBACK_TYPE_URL,FeedBackType.class,params,new FeedBackTypeSuccessListener(this),new FeedBackTypeErrorListener(this)));
                break;
            // CaptcharResultListener turns the reply into a Boolean event that is true only when
            // errno is "0", so report subscribers take Boolean, not Captchar.
            case INSERTREPORT:
                requestQueue.add(new JacksonRequest<Captchar>(Request.Method.POST,ApiUrls.INSERT_REPORT_URL,Captchar.class,params,new CaptcharResultListener(this),new InsertReportErrorListener(this)));
                break;
            case CHANGEPASSWORD:
                requestQueue.add(new JacksonRequest<ChangePwdResponse>(Request.Method.POST,ApiUrls.PASSPORT_UPDATE_PWD_URL,ChangePwdResponse.class,params,new ChangePwdSuccessListener(this),new ChangePwdErrorListener(this)));
                break;
            case SIGN:
                requestQueue.add(new JacksonRequest<SignResponse>(ApiUrls.SIGN_URL,SignResponse.class,params,new SignSuccessListener(this),new SignErrorListener(this)));
                break;
            case REPLYDEL:
                requestQueue.add(new JacksonRequest<DelReplyResponse>(Request.Method.POST,ApiUrls.DEL_REPLY_URL,DelReplyResponse.class,params,new ReplyDelSuccessListener(this),new ReplyDelErrorListener(this)));
                break;
            case GETTOPPOITN:
                requestQueue.add(new JacksonRequest<GetTopPointEntity>(ApiUrls.GET_TOP_POINTS_URL,GetTopPointEntity.class,params,new TopPointSuccessListener(this),new TopPointErrorListener(this)));
                break;
            case REWARDLIST:
                requestQueue.add(new JacksonRequest<RewardResponse>(ApiUrls.GET_DYNAMIC_REWARD_URL,RewardResponse.class,params,new RewardListSuccessListener(this),new RewardListErrorListener(this)));
                break;
            case BANLANCE:
                requestQueue.add(new JacksonRequest<BalanceResponse>(ApiUrls.WALLET_BALANCE_URL,BalanceResponse.class,params,new BalanceSuccessListener(this),new BalanceErrorListener(this)));
                break;
            case MYREWARD:
                requestQueue.add(new JacksonRequest<GetMyReward>(ApiUrls.GET_MY_REWARD_URL,GetMyReward.class,params,new MyRewardSuccessListener(this),new VolleyErrorForwarder1(this)));
                break;
            case CHECKSEND:
                requestQueue.add(new JacksonRequest<CheckSendResponse>(ApiUrls.CHECK_SEND_URL,CheckSendResponse.class,params,new CheckSendListener(this),new VolleyErrorForwarder2(this)));
                break;
            // Any type without a case falls through quietly. DYNAMICDEL, for example, is handled
            // only by performRequestWithArgs, so performRequest(DYNAMICDEL, p) queues nothing.
            default:
                break;
        }
    }

    /**
     * Variant for the four types whose success listener needs caller context. args is passed
     * untouched to the listener constructor, and nothing here checks its length or element types,
     * so an empty or mismatched args only shows up inside the listener. Any other type, such as
     * LOGIN, queues nothing.
     */
    public void performRequestWithArgs(RequestType type, Map<String, String> params,Object ...args) {
        switch (type) {
            case FOCUSTOPIC:
                // This is the only listener that also receives params, so it sees the submitted
                // parameters alongside args.
                FocusTopicListener2 listener = new FocusTopicListener2(this, params, args);
                requestQueue.add(new JacksonRequest<FocusTopicResponse>(Request.Method.POST, ApiUrls.HANDLE_USER_TOPIC_URL, FocusTopicResponse.class, params, listener, new VolleyErrorForwarder5(this)));
                break;
            case DYNAMICREPLY:
                requestQueue.add(new JacksonRequest<DynamicReplyResponse>(Request.Method.POST,ApiUrls.INSERT_REPLY_URL,DynamicReplyResponse.class,params,new DynamicReplyListener2(this,args),new VolleyErrorForwarder4(this)));
                break;
            case DYNAMICPRAISE:
                requestQueue.add(new JacksonRequest<DynamicPraiseResponse>(ApiUrls.DYNAMIC_PRAISE_URL,DynamicPraiseResponse.class,params,new DynamicPraiseListener(this,args),new VolleyErrorForwarder3(this)));
                break;
            // Deleting a dynamic is reachable only through this method, as a POST to
            // DELETE_DYNAMIC_URL.
            case DYNAMICDEL:
                requestQueue.add(new JacksonRequest<DynamicDeleteResponse>(Request.Method.POST,ApiUrls.DELETE_DYNAMIC_URL,DynamicDeleteResponse.class,params,new DynamicDeleteListener(this,args),new VolleyErrorForwarder6(this)));
                break;
            default:
                break;
        }
    }

    /**
     * Cancels every request in the queue that FHRequestFilter accepts, including requests added by
     * other managers sharing the queue. Volley does not deliver responses for cancelled requests,
     * so their listeners and the EventBus posts they make do not fire. A null queue makes this a
     * no-op.
     */
    public void cancel(){
        if(requestQueue != null){
            requestQueue.cancelAll(new FHRequestFilter());
        }
    }
}
