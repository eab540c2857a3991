/*
 * Collects the full HTTP endpoint addresses the app calls, grouped by host: passport for login,
 * registration, captcha, user data and passwords; social for dynamics, replies, letters, topics,
 * sign and rewards; widget for follows, feedback and reports; wallet for balance; plus single
 * entries on the ask, cms and m hosts. Each constant is a complete address. The first block is
 * final. From UPLOAD_IMAGE_URL on, the fields are plain static, so any code can point them at
 * another address at run time, and every later reader sees the changed value.
 */
package cn.com.fh21.fhtools.api;

public class ApiUrls {
    public static final String LOGIN_URL = "http://passport.dev.sample.example/app/login";
    public static final String LOGOUT_URL = "http://passport.dev.sample.example/app/loginout";
    public static final String CHECK_REG_URL = "http://passport.dev.sample.example/app/checkreg";
    public static final String SEND_CAPTCHA_URL = "http://passport.dev.sample.example/app/sendcaptchar";
    public static final String CHECK_CAPTCHA_URL = "http://passport.dev.sample.example/app/checkcaptchar";
    /**
     * CHECK_UPDATE_URL sits among the passport entries but points at the social host.
     */
    public static final String CHECK_UPDATE_URL = "http://social.dev.sample.example/app/checkupdate";
    public static final String BIND_USER_LOGIN_URL = "http://passport.dev.sample.example/app/binduserlogin";
    public static final String RESET_PWD_URL = "http://passport.dev.sample.example/app/resetpwd";
    /**
     * UPDATE_PWD_URL and PASSPORT_UPDATE_PWD_URL hold the same address in two separate fields, and
     * PASSPORT_UPDATE_PWD_URL can be reassigned. Changing one leaves the other untouched.
     */
    public static final String UPDATE_PWD_URL = "http://passport.dev.sample.example/app/updatepwd";
    public static final String PERFECT_USER_DATA_URL = "http://passport.dev.sample.example/app/perfectuserdata";
    public static final String UPLOAD_HEADER_PIC_URL = "http://passport.dev.sample.example/app/uploadheaderpic";

    public static final String DYNAMIC_LIST_URL = "http://social.dev.sample.example/app/dynamiclist";
    public static final String DYNAMIC_DETAIL_URL = "http://social.dev.sample.example/app/dynamicDetail";
    public static final String DYNAMIC_PRAISE_URL = "http://social.dev.sample.example/app/dynamicpraise";
    public static final String INSERT_REPLY_URL = "http://social.dev.sample.example/app/insertreplay";
    public static final String PLETTER_LIST_URL = "http://social.dev.sample.example/app/pletterlist";
    public static final String PLETTER_DETAIL_URL = "http://social.dev.sample.example/app/pletterdetail";
    public static final String TOPIC_LIST_URL = "http://social.dev.sample.example/app/topiclist";
    public static final String HANDLE_USER_TOPIC_URL = "http://social.dev.sample.example/app/handleusertopic";
    /**
     * This is the only address on the ask host. It and every field after it are not final.
     */
    public static String UPLOAD_IMAGE_URL = "http://ask.dev.sample.example/app/uploadimage";
    public static String PUBLISH_DYNAMIC_URL = "http://social.dev.sample.example/app/publishdynamic";

    public static String ADD_FEEDBACK_URL = "http://widget.dev.sample.example/app/addxingqufeedback";
    public static String GET_FEEDBACK_URL = "http://widget.dev.sample.example/app/getxingqufeedback";
    public static String SEND_PLETTER_URL = "http://social.dev.sample.example/app/sendpletter";
    public static String HOMEPAGE_URL = "http://social.dev.sample.example/app/homepage";

    public static String RELATION_FOLLOW_URL = "http://widget.dev.sample.example/app/relationfollow";
    public static String RELATION_UNFOLLOW_URL = "http://widget.dev.sample.example/app/relationunfollow";
    public static String FOLLOW_LIST_URL = "http://widget.dev.sample.example/app/followlist";
    public static String FANS_LIST_URL = "http://widget.dev.sample.example/app/fanslist";

    public static String POLING_URL = "http://social.dev.sample.example/app/poling";
    public static String DEL_PLETTER_URL = "http://social.dev.sample.example/app/delpletter";
    public static String PRAISE_LIST_URL = "http://social.dev.sample.example/app/praiselist";
    public static String GET_FEEDBACK_TYPE_URL = "http://social.dev.sample.example/app/getfeedbacktype";
    public static String INSERT_REPORT_URL = "http://widget.dev.sample.example/app/insertreport";
    /**
     * This is the only cms entry, and it lives under /knowledge/ rather than /app/.
     */
    public static String KNOWLEDGE_URL = "http://cms.dev.sample.example/knowledge/default";
    public static String PASSPORT_UPDATE_PWD_URL = "http://passport.dev.sample.example/app/updatepwd";
    public static String DELETE_DYNAMIC_URL = "http://social.dev.sample.example/app/deletedynamic";

    /**
     * The address ends in "?v=", so any value appended to this string becomes the v query
     * parameter.
     */
    public static String ABOUT_XINGQU_URL = "http://m.dev.sample.example/help/xingqu/about?v=";
    public static String SIGN_URL = "http://social.dev.sample.example/app/sign";
    public static String GET_TOP_POINTS_URL = "http://social.dev.sample.example/app/gettoppoints";
    public static String DEL_REPLY_URL = "http://social.dev.sample.example/app/delreply";

    public static String GET_DYNAMIC_REWARD_URL = "http://social.dev.sample.example/app/getdynamicreward";
    /**
     * GET_BALANCE_URL and WALLET_BALANCE_URL are the same wallet address held in two fields.
     */
    public static String GET_BALANCE_URL = "http://wallet.dev.sample.example/app/getbalance";
    public static String CREATE_REWARD_URL = "http://social.dev.sample.example/app/createreward";
    public static String BALANCE_PAY_URL = "http://social.dev.sample.example/app/balancepay";
    public static String WALLET_BALANCE_URL = "http://wallet.dev.sample.example/app/getbalance";
    public static String GET_MY_REWARD_URL = "http://social.dev.sample.example/app/getmyreward";
    public static String CHECK_SEND_URL = "http://social.dev.sample.example/app/checksend";
}
