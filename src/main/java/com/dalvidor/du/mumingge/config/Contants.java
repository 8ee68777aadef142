package com.dalvidor.du.mumingge.config;

/**
 * Server addresses. Every URL is SERVICEIP + a path: "/userApi/..." answers JSON, "/page/..." is
 * a web page. The host comes from the system property "mumingge.server".
 */
public class Contants {

    /** Base address, no trailing slash. */
    public static final String SERVICEIP = System.getProperty("mumingge.server", "http://127.0.0.1:8088");

    /** App download page, used as the share link. */
    public static final String IMG = SERVICEIP + "/page/download";

    // ---- app and home ----
    public static final String UPDATEAPP = SERVICEIP + "/userApi/updateApp";
    public static final String BROADCAST_ARTICLE = SERVICEIP + "/userApi/broadcastArticle";

    // ---- articles (专家讲堂) ----
    /** Callers append "?start=&limit=". */
    public static final String ARTICLE = SERVICEIP + "/userApi/article";
    /** Callers append "?artid=". */
    public static final String ARTICLE_DETAIL = SERVICEIP + "/page/articleDetail";
    /** Callers append the artid directly. */
    public static final String ARTICLE_SHARE = SERVICEIP + "/page/articleShare?artid=";

    // ---- lists: poems, idioms, famous people, characters, goods ----
    public static final String FINDBYPOETRY = SERVICEIP + "/userApi/findByPoetry";
    public static final String FINDBYIDIOM = SERVICEIP + "/userApi/findByIdiom";
    /** One %s: the name. */
    public static final String FINDCELEBRITYVIEW = SERVICEIP + "/userApi/findCelebrity?name=%s";
    public static final String FINDBYFIVEELEMENTANDSEX = SERVICEIP + "/userApi/findByFiveElementAndSex";
    public static final String FINDHOMOPHONE = SERVICEIP + "/userApi/findHomophone";
    public static final String SEARCHGOODS = SERVICEIP + "/userApi/searchGoods";
    public static final String SELECTGOODSBYFAVORITESID = SERVICEIP + "/userApi/selectGoodsByFavoritesId";

    // ---- saved names (备选) ----
    public static final String ME_BEI_XUAN = SERVICEIP + "/userApi/meBeiXuan";
    public static final String FINDALTERNATIVE = SERVICEIP + "/userApi/findAlternative";
    public static final String DELETE_NAME = SERVICEIP + "/userApi/deleteName";
    public static final String DELALTERNATIVE = SERVICEIP + "/userApi/delAlternative";
    /** Callers append "?userid=". */
    public static final String SHARE_BEI_NAME = SERVICEIP + "/page/shareBeiName";
    /** Callers append "?userid=&nameID=". */
    public static final String BEIXUAN_NAME_DETAIL = SERVICEIP + "/page/beiXuanNameDetail";

    // ---- user ----
    public static final String MODIFY_FINDUSER = SERVICEIP + "/userApi/findUser";
    public static final String MODIFY_FINDALL = SERVICEIP + "/userApi/findAll";
    public static final String MODIFY_NAME = SERVICEIP + "/userApi/modifyName";
    public static final String MODIFY_NICK_NAME = SERVICEIP + "/userApi/modifyNickName";
    public static final String MODIFY_BIRTHDAY = SERVICEIP + "/userApi/modifyBirthday";
    public static final String MODIFY_QQ = SERVICEIP + "/userApi/modifyQq";
    public static final String MODIFY_HOMEPLACE = SERVICEIP + "/userApi/modifyHomeplace";
    /** Multipart upload: userid, file. */
    public static final String MODIFY_PEROSN_PIC = SERVICEIP + "/userApi/modifyPersonPic";
    public static final String MERGE_PHONENUMBER = SERVICEIP + "/userApi/mergePhoneNumber";
    /** The SMS service's code check (not this backend); from the system property "mumingge.sms". */
    public static final String SMS_VERIFY = System.getProperty("mumingge.sms", "https://webapi.sms.mob.com/sms/verify");
    public static final String UPLOAD_DEVICEUNIQUE = SERVICEIP + "/userApi/uploadDeviceUnique";

    // ---- VIP and payment ----
    public static final String USERACTIVATIONCDKEY = SERVICEIP + "/userApi/userActivationCdkey";
    /** Callers append "?userid=". */
    public static final String PayLog = SERVICEIP + "/page/payLog";
    public static final String FINDISVIP = SERVICEIP + "/userApi/findIsVip";
    public static final String VIP_RESULT = SERVICEIP + "/userApi/vipResult";
    public static final String USERBUYVIP = SERVICEIP + "/userApi/userBuyVip";
    public static final String TOPUP = SERVICEIP + "/userApi/topUp";
    /** WeChat order for a VIP package: userid, ids. */
    public static final String VIP_ORDER_WX = SERVICEIP + "/userApi/vipOrderWx";
    /** Alipay order for a VIP package: userid, ids. */
    public static final String VIP_ORDER_ZFB = SERVICEIP + "/userApi/vipOrderZfb";
    /** WeChat order for expert naming: userid, zjid, money, type, content. */
    public static final String NAME_ORDER_WX = SERVICEIP + "/userApi/nameOrderWx";
    /** Alipay order for expert naming: userid, zjid, money, type, content. */
    public static final String NAME_ORDER_ZFB = SERVICEIP + "/userApi/nameOrderZfb";
    public static final String FINDVIPDETAILS = SERVICEIP + "/page/findVipDetails";
    /** Callers append the userid directly. */
    public static final String MAKE_VIP = SERVICEIP + "/page/makeVip?userid=";
    public static final String SHARE = SERVICEIP + "/userApi/share";
    public static final String SHARE_SUCCESS = SERVICEIP + "/userApi/shareSuccess";
    public static final String QIAN_DAO = SERVICEIP + "/userApi/qianDao";

    // ---- 测姻缘: four %s, name, date, yinli, sex ----
    public static final String TESTMARRIAGE = SERVICEIP + "/page/testMarriage?name=%s&date=%s&yinli=%s&sex=%s";
    public static final String TESTMARRIAGEVIP = SERVICEIP + "/page/testMarriageVip?name=%s&date=%s&yinli=%s&sex=%s";

    // ---- naming ----
    public static final String RI_LI = SERVICEIP + "/userApi/riLi";
    /** POST answers JSON; GET with the query is the result page. */
    public static final String VIP_NAME_RESULT = SERVICEIP + "/userApi/vipNameResult";
    public static final String NAME_RESULT = SERVICEIP + "/page/nameResult";
    public static final String NAME_RESULT_SHARE = SERVICEIP + "/page/nameResultShare";
    public static final String MIAN_FEI = SERVICEIP + "/page/mianFei";
    /** POST answers JSON; GET with the query is the result page. */
    public static final String NAME_COMPANY = SERVICEIP + "/userApi/nameCompany";
    /** POST answers JSON; GET with the query is the result page. */
    public static final String TONG_SHENG_YUAN = SERVICEIP + "/userApi/tongShengYuan";
    /** Callers append the userid directly. */
    public static final String ZHUAN_JIA = SERVICEIP + "/page/zhuanJia?userid=";
    public static final String ZHUAN_JIA_BAO_NAME_NOZJID = SERVICEIP + "/page/zhuanJiaBaoName";
    /** Callers append the zjid directly. */
    public static final String ZHUAN_JIA_GONG_NAME = SERVICEIP + "/page/zhuanJiaGongName?zjid=";
    /** Callers append "?userid=". */
    public static final String WMQM = SERVICEIP + "/page/wmqm";
    /** Callers append "?userid=". */
    public static final String ZHIWEN = SERVICEIP + "/page/zhiwen";

    // ---- other pages ----
    public static final String FINDLITTLEHELPER = SERVICEIP + "/page/findLittleHelper";
    public static final String USERROUTES = SERVICEIP + "/page/userRoutes";
    public static final String USERAGREEMENT = SERVICEIP + "/page/userAgreement";
    public static final String KEFU = SERVICEIP + "/page/kefu";
    /** Callers append "?userid=". */
    public static final String LUCK = SERVICEIP + "/page/luck";
    public static final String GUANZHU = SERVICEIP + "/page/guanzhu";
    /** Callers append "?userid=". */
    public static final String FEEDBACK = SERVICEIP + "/page/feedback";
}
