package com.tencent.RxRetrofitHttp.api;

/** The paths of the app's server endpoints, relative to the base URL (the string resource base_url). */
public final class BaseNetWorkAllApi {
    public static final String APP_LOGIN = "app/user/login";
    public static final String APP_ADD_ADDRESS = "app/address/add";
    public static final String APP_DELETE_ADDRESS = "app/address/delete";
    public static final String APP_GOODSLIST = "app/goods/list";
    public static final String APPLY_GROUP_FREE_JOIN = "app/group/freeJoin";
    public static final String APPLY_GROUP_INFO_MODIFY = "app/group/modify";
    public static final String APPLY_GROUP_PAY_JOIN = "app/group/payJoin";
    public static final String GROUP_PREVIEW_DETAIL = "app/group/preview";
    public static final String GROUP_STATISTICS = "app/group/statistics";
    public static final String GROUP_CREATE_RED_PACK = "app/group/redPack/create";
    public static final String APP_ADDDONGTAI_NEW = "app/dynamic/add";
    public static final String APP_DESTINY_POOL_RELEASE = "app/destinyPool/release";
    public static final String APP_TEXTFEEDEDUCTION = "app/destinyPool/textFeeDeduction";
    public static final String APP_ZONE_DYNAMIC_RELEASE = "app/zone/dynamic/release";
    public static final String APP_GET_AWARD = "app/zone/award";
    public static final String APP_GET_AWARD_INTEGRAL = "app/zone/awardIntegral";
    public static final String APP_WANT_GIFT_RECORD = "app/gift/wantRecord";
    public static final String APP_CIRCLE_DISBAND_CODE = "app/circle/disbandCode";
    public static final String APP_CIRCLE_GUARD_MODIFY = "app/circle/guardModify";
    public static final String APP_CIRCLE_NOTICE_READ = "app/circle/noticeRead";
    public static final String APP_CREATE_UNLOCK_WCHAT = "app/circle/unlockWechat";
    public static final String APP_UNLOCK_WCHAT_STATUS = "app/circle/unlockWechatStatus";
    public static final String APP_GET_CIRCLE_BROWSER = "app/circle/browse";
    public static final String APP_GET_CIRCLE_LIST_RECOMMEND_REFRESH = "app/circle/recommendRefresh";
    public static final String CIRCLE_STATISTICS = "app/circle/statistics";
    public static final String APP_SEARCH_ALL = "app/search/all";
    public static final String APP_USERAUTHSTATUS = "app/user/authStatus";
    public static final String getUserOnLine = "app/user/online";
    public static final String APP_getTgiftQiang = "app/gift/grab";
    public static final String APP_beckoningGift = "app/gift/beckoning";
    public static final String APP_VIP_LIST = "app/vip/list";
    public static final String APP_openVip = "app/vip/open";
    public static final String APP_YOUTH_MODE_STATUS = "app/user/youthModeStatus";
    public static final String HTML_VIP_AGREEMENT = "html/vipAgreement.html";
    public static final String APP_getRechargeAmountList = "app/recharge/amountList";
    public static final String APP_diamondRecharge = "app/recharge/wechat";
    public static final String APP_alipay_diamondRecharge = "app/recharge/alipay";
    public static final String INVITE_BINDING_EMAIL = "app/invite/bindEmail";
    public static final String INVITE_BINDING_USER = "app/invite/bindUser";
    public static final String INVITE_RECORD = "app/invite/record";
    public static final String ONE_KEY_GROUP_DEL = "app/oneKeyHi/group/delete";
    public static final String ONE_KEY_GROUP_SET = "app/oneKeyHi/group/set";
    public static final String ONE_KEY_SEND_ALL = "app/oneKeyHi/sendAll";
    public static final String ONE_KEY_USER_LIST = "app/oneKeyHi/userList";
}
