package cn.com.fh21.qlove.request;

/**
 * Constants carry no explicit codes, so inserting or reordering one shifts ordinal() of every
 * later constant; some have no comment to state their meaning.
 */
public enum RequestType {
    REGISTER,//注册
    LOGIN,//登录
    LOGINOUT,//退出登录
    GET_VERIFY_CODE,//注册获取验证码
    PERFACT_USER_DATA,//完善用户资料
    HEADER_UPDATE,
    FORGET_PSW,//忘记密码
    DYNAMICLIST,//动态列表
    DYNAMICDETAIL,//动态详情
    MESSAGELIST,//消息列表
    DYNAMICPRAISE,//点赞
    DYNAMICREPLY,//回复
    MESSAGEDETIAL,//私聊列表
    TOPICLIST,//话题列表
    FOCUSTOPIC,//话题关注
    FEEDBACK,//新的反馈
    HISTORYFEEDBACK,//历史反馈列表
    SENDMESSAGE,//发送消息
    SENDPICMESSAGE,//发送图片消息
    SENDTRENDS,   //发动态
    FOLLOW,//关注
    UNFOLLOW,//取消关注
    FOLLOWLIST,//关注列表
    FANSLIST,//粉丝列表
    POLING,//轮询消息数目
    ME,//我的信息
    DELETEMESSAGE,//删除消息
    HOMEPAGE,//首页
    PRAISELIST,//点赞列表
    FEEDBACKTYPE,//反馈类型
    CHANGEPASSWORD, //修改密码
    INSERTREPORT,//举报
    DYNAMICDEL,
    CHECKCAPTCHAR,//验证验证码
    VERSIONUPDATE,//版本更新
    GETTOPPOITN, //获取置顶
    REPLYDEL,//删除回复
    BANLANCE,//账户余额
    REWARDLIST,//奖励列表
    MYREWARD,//我的奖品

    CHECKSEND,

    SIGN //签到
}
