/*
 * Holds the fixed base hosts and page addresses the app uses for its remote calls and web pages,
 * all as public static strings. Derived addresses are built by appending a path to a host
 * constant, so each host is written once. The final strings are compile-time constants, so the
 * Java compiler copies their values into every class that reads them, and changing one means
 * rebuilding those classes as well. None of these constants reads the mutable release flag, so
 * changing that flag at runtime changes no address here.
 */
package com.zaltavia.frame.api.config;

public class API {
    /**
     * 是否是正式环境
     */
    public static boolean isHostUrlRelease = true;
    /**
     * 极速api网关
     */
    public static final String URL_BOX_JISU_HOST = "https://api.jisuapi.com";
    /**
     * 主域名
     */
    public static final String URL_NEWS_HOST = "http://news.api.mealhub.example";
    /**
     * This is the base for the two agreement pages below; URL_REGISTRATION_PROTOCOL, for example,
     * is this host followed by /protocolRegistration.
     */
    public static final String URL_HOST = "http://food.api.mealhub.example";
    /**
     * 注册协议
     */
    public static final String URL_REGISTRATION_PROTOCOL = URL_HOST + "/protocolRegistration";
    /**
     * 使用协议
     */
    public static final String URL_TERMS_FOR_USAGE = URL_HOST + "/termsOfUse";

    /**
     * 主域名
     */
    public static final String URL_MXLEMON_HOST = "https://www.sitehost.example";
    /**
     * URL_FINE_FOOD below holds this same string as its own literal, so the two stay equal only if
     * both are edited together.
     */
    public static final String URL_VIDEO_HOST = "https://video.clipstream.example";
    /**
     * 星座详情
     */
    public static final String URL_CONSTELLATION_DAYASTRO = "https://xw.qq.com/api/getdata/key?key=dayastro";
    /**
     * 优选美食观看视频
     */
    public static final String URL_FINE_FOOD = "https://video.clipstream.example";
    public static final String URL_YOUWAN_HOST = "https://yuwanapi.xinliangxiang.com";
    /**
     * 老黄历
     */
    public static final String URL_ALMANAC_TODAY_INFO = "http://v.juhe.cn/laohuangli";

    /***********************************推广赚************************************/
    public static final String URL_HOST_1 = "http://user.api.portal.example";
    public final static String URL_HOST_GAME = "http://game.api.clipstream.example";
    /**
     * Unlike the other hosts, this one ends with a slash, so a path appended to it should not
     * start with one, or the result will contain a double slash.
     */
    public final static String URL_HOST_IMG = "http://jmupload.portal.example/";
    /**
     * The page addresses below are this host plus a short path; MY1_URL, for example, ends in
     * /my1, and INVITATION_URL is the bare host itself.
     */
    public static final String WEB_URL = "http://user.portal.example";
    public static final String MY1_URL = WEB_URL + "/my1";
    public static final String WITHDRAW_URL = WEB_URL + "/withdraw";
    public static final String WITHDRAWLOGS_URL = WEB_URL + "/withdrawLogs";
    public static final String ABOUT_US_URL = WEB_URL + "/au";
    public static final String INVITATION_URL = WEB_URL;
    public static final String INVITATION_NEW_URL = WEB_URL + "/invite";
    public static final String USERAGREEMENT_URL = WEB_URL + "/userAgreement";
    public static final String PRIVACYPOLICY_URL = WEB_URL + "/privacyPolicy";
    public static final String DEBRIS_URL = WEB_URL + "/gp";
    public static final String MY2_URL = WEB_URL + "/my2";
    public static final String MSG1_URL = WEB_URL + "/msg1";
    public static final String MSG2_URL = WEB_URL + "/msg2";
    public static final String WITHDRAW2_URL = WEB_URL + "/withdraw2";
     /**************************************************************************************************** 搜集信息 ***************************************************************************************************************/
    public static final String WITHDRAW3_URL = WEB_URL + "/withdraw3";
    public static final String WITHDRAW4_URL = WEB_URL + "/withdraw4";
    public static final String WITHDRAW5_URL = WEB_URL + "/withdraw5";
    public static final String WITHDRAW6_URL = WEB_URL + "/withdraw6";
    /**
     * ACC_URL, CARD_URL and CIRCLE_URL are written out in full rather than built from WEB_URL, so
     * changing WEB_URL leaves them as they are.
     */
    public static final String ACC_URL = "http://zhongbao.user.portal.example/acc?a=1";
    public static final String CARD_URL = "http://user.portal.example/ci";
    public static final String CIRCLE_URL = "http://user.portal.example/circle";
    public static final String ARTICLE_URL = WEB_URL + "/article";

    /***************************************中暴***************************************/

    public static final String URL_HOST_ZB = "http://zhongbao.user.api.portal.example";
    public static final String ZB_HOST_IMG_ZB = "http://zhongbao.resource.portal.example";
    /**
     * Most pages built from this host already carry a query string such as ?a=1, so extra
     * parameters must be joined with an ampersand rather than a question mark; MYTASK_URL, for
     * example, already carries both id=3 and a=1.
     */
    public static final String ZB_WEB_URL = "http://zhongbao.user.portal.example";
    public static final String MARGIN_URL = ZB_WEB_URL + "/margin?a=1";
    public static final String RZ_URL = ZB_WEB_URL + "/rn?a=1";
    public static final String MYTASK_URL = ZB_WEB_URL + "/tm?id=3&a=1";
    public static final String PUBLISH_URL = ZB_WEB_URL + "/publish?a=1";
    public static final String PUBRULE_URL = ZB_WEB_URL + "/pubRule?a=1";
    public static final String SHARE_URL = ZB_WEB_URL + "/download";
    public static final String SERVER_URL = ZB_WEB_URL + "/qa";
    public static final String WAITREVIEW_URL = ZB_WEB_URL + "/waitReview?id=1&a=1";
    public static final String APPEAL_URL = ZB_WEB_URL + "/appeal?id=0&a=1";
    public static final String WAITREVIEWTASK_URL = ZB_WEB_URL + "/waitReviewTask?a=1";//待审核

}
