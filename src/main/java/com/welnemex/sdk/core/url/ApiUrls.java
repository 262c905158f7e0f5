/*
 * Builds server endpoint addresses as static strings by appending a fixed query or path to one of
 * four host values from IConfig: the API host, the bulletin host, the log host and the UGCoin
 * host. Two query styles appear: a single method=group.action parameter and a ct/ac pair of
 * controller and action. Three term-page getters first look in GameConfig and fall back to a built
 * address only when the configured value is null or empty. Nothing is cached; each getter reads
 * its host when called, so a host change in IConfig affects the next call.
 */
package com.welnemex.sdk.core.url;

import android.text.TextUtils;

import com.welnemex.sdk.frame.IConfig;
import com.welnemex.sdk.frame.info.GameConfig;

/**
 * Holds no state; every member is a static getter, so callers use it without creating an instance.
 */
public class ApiUrls {

    /**
     * 获取翻译
     */
    public static String getTranslateUrl() {
        // The host is concatenated with no separator, so the host value alone decides what comes
        // before the "?".
        return IConfig.getApiHost() + "?ct=Translate&ac=translate";
    }

    /**
     * [公告][游戏攻略]-[获取子菜单]
     */
    public static String getStrategyChildMenuUrl() {
        // Goes to the bulletin host rather than the API host, like the strategy menu,
        // third-recharge and privacy endpoints here.
        return IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyChildMenu";
    }

    /**
     * [用户系统] 初始化帐户信息
     */
    public static String getUserInitUrl() {
        // The method style names group and action in one parameter, here group user and action
        // init.
        return IConfig.getApiHost() + "?method=user.init";
    }

    /**
     * [付款系统]谷歌订阅商品下单
     */
    public static String getSubOrderUrl() {
        return IConfig.getApiHost() + "?method=pay.subOrder";
    }

    /**
     * [基础配置]初始化配置
     */
    public static String getConfigInitUrl() {
        // Unlike most API-host addresses this puts index.php before the query, so the result is
        // host + "index.php?ct=config&ac=init" rather than host + "?...".
        return IConfig.getApiHost() + "index.php?ct=config&ac=init";
    }

    /**
     * 获取订阅用户协议地址，未配置时使用默认地址
     */
    public static String getSubUserServiceTermUrl() {
        // TextUtils.isEmpty covers both null and "", so an unset or blank configured address falls
        // back to the built one; any other configured value is returned as it is.
        String s = GameConfig.getSubUserServiceTerm();
        if (TextUtils.isEmpty(s))
            return IConfig.getApiHost() + "?ct=index&ac=subterms";
        else
            return s;
    }

    /**
     * [广告图片]获取广告图片数据
     */
    public static String getAdvertUrl() {
        // Pins advert_type to "advert"; getAdvertTypeUrl leaves the same parameter open.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert";
    }

    /**
     * [用户系统]引荐码注册
     */
    public static String getCitationRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.citationRegister";
    }

    /**
     * [广告]获取广告信息，需拼接广告类型
     */
    public static String getAdvertTypeUrl() {
        // Ends with an empty advert_type value that the caller completes; for example, appending
        // "advert_channel" gives the same string as getAdvertChannelUrl.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=";
    }


    /**
     * [用户系统] 三方谷歌号或者苹果号绑定游客
     */
    public static String getThirdConnectGuestBundUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestBund";
    }

    /**
     * google sdk操作日志接口
     */
    public static String getGoogleSdkLogUrl() {
        // Shares ct=Sdklog with getCleanLogDataUrl; only the ac value differs.
        return IConfig.getApiHost() + "?ct=Sdklog&ac=google";
    }

    /**
     * [用户系统]判断是否能对外使用谷歌号/苹果号登录
     */
    public static String getThirdConnectGuestStateUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestState";
    }

    /**
     * [报错日志]录屏日志
     */
    public static String getRecordScreenLogUrl() {
        return IConfig.getApiHost() + "?ct=RecordScreen&ac=record_android_log";
    }

    /**
     * [用户系统] 三方谷歌号或者苹果号解绑定游客
     */
    public static String getThirdConnectGuestUnbundUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestUnbund";
    }

    /**
     * 点击VIP任务日志
     */
    public static String getRoleClickVipTaskUrl() {
        // Log endpoints such as this one go to the log host, not the API host.
        return IConfig.getApiLogHost() + "?ct=user&ac=role_click_vip_task";
    }

    /**
     * [用户系统]根据引荐码登录
     */
    public static String getCitationLoginUrl() {
        return IConfig.getApiHost() + "?method=user.citationLogin";
    }


    /**
     * [日志]角色钻石日志
     */
    public static String getRoleDiamondUrl() {
        // Another log-host endpoint, in the ct=role group rather than ct=user.
        return IConfig.getApiLogHost() + "?ct=role&ac=diamond";
    }


    /**
     * [用户系统] 三方谷歌号或者苹果号登录
     */
    public static String getThirdConnectGuestLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdConnectGuestLoign";
    }


    /**
     * 付费卡任务日志
     */
    public static String getRolePayCardTaskUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=role_pay_card_task";
    }

    /**
     * [付款系统, 普通游戏]获取付款列表
     */
    @Deprecated
    public static String getPayListUrl() {
        // Uses the ct=pay group, like getPaySpecialListUrl and getProductDataUrl, with a different
        // action.
        return IConfig.getApiHost() + "?ct=pay&ac=pay_list";
    }

    /**
     * [配置]获取guibin配置信息
     */
    public static String getGuibinConfigUrl() {
        return IConfig.getApiHost() + "?ct=Config&ac=guibin";
    }

    /**
     * [用户系统] 三方帐号绑定游客
     */
    public static String getThirdBindGuestUrl() {
        return IConfig.getApiHost() + "?method=user.thirdBindGuest";
    }

    /**
     * VIP任务日志
     */
    public static String getRoleVipTaskUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=role_vip_task";
    }

    /**
     * [三方登录接口]三方登录
     */
    public static String getThirdLoginUrl() {
        return IConfig.getApiHost() + "?method=user.thirdLogin";
    }

    /**
     * [用户系统]接口地址前缀，需拼接方法名
     */
    public static String getUserUrl() {
        // A prefix only: appending an action name completes it, e.g. "login" gives host +
        // "?method=user.login", the same string getLoginUrl returns.
        return IConfig.getApiHost() + "?method=user.";
    }

    /**
     * [三方充值]获取礼包码
     */
    public static String getThirdRechargeCodeUrl() {
        // Bulletin host, together with the other thirdRecharge list and image endpoints below.
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getCode";
    }

    /**
     * [在线日志接口]安卓在线日志
     */
    public static String getOnlineUrl() {
        // Sent to the log host under ct=UserOnline.
        return IConfig.getApiLogHost() + "?ct=UserOnline&ac=android_online";
    }


    /**
     * [三方充值]获取充值图片
     */
    public static String getThirdRechargeImgUrl() {
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getImg";
    }

    /**
     * [用户系统]登录，含初始化帐户信息
     */
    public static String getLoginUrl() {
        return IConfig.getApiHost() + "?method=user.login";
    }

    /**
     * [三方充值]获取充值列表
     */
    public static String getThirdRechargeListUrl() {
        return IConfig.getBulletinHost() + "?method=thirdRecharge.getList";
    }

    /**
     * 点击登录日志
     */
    public static String getClickLoginUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=click_login";
    }

    /**
     * [付款系统]获取特殊礼包列表
     */
    public static String getPaySpecialListUrl() {
        return IConfig.getApiHost() + "?ct=pay&ac=pay_special_list";
    }


    /**
     * [报错日志]登录报错日志
     */
    public static String getLoginErrorLogUrl() {
        // Like getPayErrorLogUrl, this error log uses the explicit index.php path under ct=app.
        return IConfig.getApiHost() + "index.php?ct=app&ac=login_error_log";
    }

    /**
     * 获取UGCoin服务条款的地址，未配置时使用默认地址
     */
    public static String getUgCoinServiceTermUrl() {
        String s = GameConfig.getUGCoinServiceTerm();
        if (TextUtils.isEmpty(s))
            return IConfig.getUGCoinHost() + "?ct=terms";
        else
            return s;
    }

    /**
     * [消息推送]回调通知 token 信息
     */
    public static String getPushCallbackTokenUrl() {
        // Shares ct=push with getPushTokenUrl; callback_token and token are separate actions.
        return IConfig.getApiHost() + "?ct=push&ac=callback_token";
    }

    /**
     * [用户系统]通过UID登录
     */
    public static String getLoginUidUrl() {
        return IConfig.getApiHost() + "?method=user.loginUID";
    }


    /**
     * [付款系统]谷歌支付验证
     */
    public static String getPayCallbackUrl() {
        return IConfig.getApiHost() + "?method=pay.callback";
    }

    /**
     * 获取游戏服务条款地址，未配置时使用默认地址
     */
    public static String getUserServiceTermUrl() {
        String s = GameConfig.getUserServiceTerm();
        // Same fallback rule as the other term getters, but the default adds the index.php path
        // with ct=index&ac=terms.
        if (TextUtils.isEmpty(s))
            return IConfig.getApiHost() + "index.php?ct=index&ac=terms";
        else
            return s;
    }

    /**
     * [数据日志]谷歌支付记录初始日志接口
     */
    public static String getGooglePayLogUrl() {
        // One of three ct=paylog actions, with getGoogleOrderLogUrl and getGoogleSubLogUrl, which
        // differ only in the ac value.
        return IConfig.getApiHost() + "?ct=paylog&ac=google";
    }

    /**
     * 获取商品信息
     */
    public static String getProductDataUrl() {
        // getProductDataUrl, getProductInfoUrl and getPayProductInfoUrl reach three different
        // endpoints despite similar names, so callers must pick by address, not by name.
        return IConfig.getApiHost() + "?ct=pay&ac=getProductData";
    }

    /**
     * 支付取消日志
     */
    public static String getPayCancelUrl() {
        return IConfig.getApiLogHost() + "?ct=user&ac=pay_cancel";
    }

    /**
     * [支付系统]获取谷歌支付订阅商品
     */
    public static String getSubGoogleProductUrl() {
        // A script path with no query, unlike the method and ct/ac endpoints.
        return IConfig.getApiHost() + "sub/google/product.php";
    }


    /**
     * [报错日志]支付报错日志
     */
    public static String getPayErrorLogUrl() {
        return IConfig.getApiHost() + "index.php?ct=app&ac=pay_error_log";
    }

    /**
     * [数据日志]谷歌支付记录订单日志接口
     */
    public static String getGoogleOrderLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_order";
    }

    /**
     * [付款系统]谷歌付款验证-订阅商品
     */
    public static String getSubPayCallbackUrl() {
        // Method style, paired with getPayCallbackUrl; the two differ only in the action name.
        return IConfig.getApiHost() + "?method=pay.subCallback";
    }

    /**
     * [数据日志]谷歌订阅商品购买情况日志接口
     */
    public static String getGoogleSubLogUrl() {
        return IConfig.getApiHost() + "?ct=paylog&ac=google_sub";
    }

    /**
     * [用户系统]绑定手机号
     */
    public static String getBindPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.bindPhone";
    }

    /**
     * [用户系统]绑定登录（游客登录转正）
     */
    public static String getBindLoginUrl() {
        return IConfig.getApiHost() + "?method=user.bindLogin";
    }

    /**
     * [用户系统]手机号登录
     */
    public static String getLoginPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.loginPhone";
    }

    /**
     * [用户系统]删除注销帐号
     */
    public static String getDelAccountUrl() {
        return IConfig.getApiHost() + "?method=user.delAccount";
    }

    /**
     * [用户系统]手机短信验证码登录
     */
    public static String getLoginPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.loginPhoneSMS";
    }

    /**
     * [用户系统]激活帐号
     */
    public static String getActiveUrl() {
        return IConfig.getApiHost() + "?method=user.active";
    }

    /**
     * [用户系统] 手机登录发送验证码
     */
    public static String getSendLoginPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendLoginPhoneSMS";
    }

    /**
     * [用户系统]游客登录
     */
    public static String getAppGuestUrl() {
        return IConfig.getApiHost() + "?method=user.appGuest";
    }

    /**
     * [用户系统]绑定手机号发送验证码
     */
    public static String getSendCodeBindPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeBindPhone";
    }

    /**
     * [用户系统]根据token登录
     */
    public static String getTokenLoginUrl() {
        return IConfig.getApiHost() + "?method=user.tokenLogin";
    }

    /**
     * [付款系统]下单
     */
    public static String getOrderUrl() {
        return IConfig.getApiHost() + "?method=pay.order";
    }

    /**
     * [发送找回密码短信接口]找回密码短信接口。
     */
    public static String getSendBackPhonePasswordSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendBackPhonePasswordSMS";
    }

    /**
     * 意见反馈
     */
    public static String getFeedbackUrl() {
        return IConfig.getApiHost() + "?ct=problem&ac=feedback";
    }

    /**
     * [用户系统]修改邮箱帐号
     */
    public static String getChangeMailUrl() {
        return IConfig.getApiHost() + "?method=user.changeMail";
    }

    /**
     * [基础配置] 获取商品信息
     */
    public static String getProductInfoUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getProductInfo";
    }

    /**
     * [用户系统]修改手机号
     */
    public static String getChangePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.changePhone";
    }

    /**
     * [消息推送]反馈通知 token 信息
     */
    public static String getPushTokenUrl() {
        return IConfig.getApiHost() + "?ct=push&ac=token";
    }

    /**
     * [用户系统]校验邮件验证码
     */
    public static String getCheckMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkMailCode";
    }

    /**
     * [付款系统]获取订单信息
     */
    public static String getOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getOrderInfo";
    }

    /**
     * [用户系统]修改密码
     */
    public static String getEditPasswordUrl() {
        return IConfig.getApiHost() + "?method=user.editPassword";
    }

    /**
     * [付款系统]获取商品信息
     */
    public static String getPayProductInfoUrl() {
        // The method value has two dots, pay.product.getProductInfo, so the group part here is
        // pay.product.
        return IConfig.getApiHost() + "?method=pay.product.getProductInfo";
    }

    /**
     * [用户系统]验证手机验证码
     */
    public static String getCheckPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkPhoneCode";
    }

    /**
     * [付款系统]获取谷歌支付订阅订单信息
     */
    public static String getSubOrderInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.getSubOrderInfo";
    }

    /**
     * [用户系统] 发送手机修改密码
     */
    public static String getSendPhoneEditPasswordUrl() {
        // The action part is written with underscores and must be sent exactly so, as with
        // send_code_phone, send_bind_safemail and send_code_mail.
        return IConfig.getApiHost() + "?method=user.send_phone_edit_password";
    }

    /**
     * [付款系统]获取订阅商品
     */
    public static String getSubProductInfoUrl() {
        return IConfig.getApiHost() + "?method=pay.product.getSubProductInfo";
    }

    /**
     * [用户系统]发送验证码
     */
    public static String getSendCodePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.send_code_phone";
    }

    /**
     * [刷新token]刷新token
     */
    public static String getRefreshTokenUrl() {
        // Uses the ct/ac style under ct=index, the same group as the default subscription terms
        // page.
        return IConfig.getApiHost() + "?ct=index&ac=refreshToken";
    }

    /**
     * [用户系统]发送邮件
     */
    public static String getSendMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendMail";
    }

    /**
     * [用户系统]注册
     */
    public static String getRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.register";
    }

    /**
     * [用户系统]安全手机-校验验证码
     */
    public static String getCheckSecurityPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkCodeSecurityPhone";
    }

    /**
     * [用户系统] 发送绑定安全邮箱
     */
    public static String getSendBindSafeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_bind_safemail";
    }

    /**
     * [用户系统]安全邮箱-校验验证码
     */
    public static String getSendCheckSecurityMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.sendCheckCodeSecurityMail";
    }

    /**
     * [用户系统]发送验证码
     */
    public static String getSendCodeMailUrl() {
        return IConfig.getApiHost() + "?method=user.send_code_mail";
    }

    /**
     * [用户系统]验证找回密码短信验证码
     */
    public static String getCheckBackPhoneCodeUrl() {
        return IConfig.getApiHost() + "?method=user.checkBackPhoneCode";
    }

    /**
     * [用户系统]找回密码-发送验证码
     */
    public static String getSendBackPhoneSmsUrl() {
        return IConfig.getApiHost() + "?method=user.sendBackPhoneSMS";
    }

    /**
     * [数据日志]清理日志数据
     */
    public static String getCleanLogDataUrl() {
        // Shares ct=Sdklog with getGoogleSdkLogUrl.
        return IConfig.getApiHost() + "?ct=Sdklog&ac=cleanLogData";
    }

    /**
     * [用户系统]修改手机号发送验证码
     */
    public static String getSendCodeChangePhoneUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeChangePhone";
    }

    /**
     * [广告事件追踪]安装事件追踪
     */
    public static String getEventInstallUrl() {
        // Shares ct=AdjustConfig with getEventTokenUrl; only the ac value differs.
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_install";
    }

    /**
     * [用户系统]更改邮箱-发送邮箱验证码
     */
    public static String getSendCodeChangeMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeChangeMail";
    }

    /**
     * [用户欧盟隐私]欧盟协议初始化
     */
    public static String getEuropePrivacyInitUrl() {
        // Goes to the bulletin host, not the API host.
        return IConfig.getBulletinHost() + "?method=europePrivacy.init";
    }

    /**
     * [用户系统]发送邮件验证码
     */
    public static String getSendMailCodeUrl() {
        return IConfig.getApiHost() + "?method=user.sendMailCode";
    }

    /**
     * [广告事件追踪]事件追踪token
     */
    public static String getEventTokenUrl() {
        return IConfig.getApiHost() + "?ct=AdjustConfig&ac=event_token";
    }

    /**
     * [用户系统]安全手机-发送验证码
     */
    public static String getSendCodeSecurityPhoneUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeSecurityPhone";
    }

    /**
     * [广告]广告渠道接口
     */
    public static String getAdvertChannelUrl() {
        // Equals getAdvertTypeUrl with "advert_channel" appended.
        return IConfig.getApiHost() + "?ct=advert&ac=advert&advert_type=advert_channel";
    }

    /**
     * [用户系统]安全邮箱-发送验证码
     */
    public static String getSendCodeSecurityMailUrl() {
        return IConfig.getApiHost() + "?method=user.sendCodeSecurityMail";
    }

    /**
     * [广告]获取退出弹出广告资源
     */
    public static String getExitResourcesUrl() {
        // Uses ct=appAdvert, a different group from the ct=advert endpoints above.
        return IConfig.getApiHost() + "?ct=appAdvert&ac=getExitResources";
    }

    /**
     * [系统配置]获取初始化时间配置
     */
    public static String getInitTimeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=initTime";
    }

    /**
     * [系统配置]获取登录方式配置
     */
    public static String getLoginTypeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=loginType";
    }

    /**
     * 获取游戏下载链接
     */
    public static String getGameDownloadUrl() {
        // Carries a fixed share_type=native parameter and the explicit index.php path.
        return IConfig.getApiHost() + "index.php?ct=game&ac=download&share_type=native";
    }

    /**
     * [系统配置]获取游戏公告列表
     */
    public static String getNoticeUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=notice";
    }

    /**
     * [用户系统]绑定注册
     */
    public static String getBindRegisterUrl() {
        return IConfig.getApiHost() + "?method=user.bindRegister";
    }

    /**
     * [系统配置]获取三方链接地址
     */
    public static String getThirdUrl() {
        return IConfig.getApiHost() + "?ct=config&ac=getThirdUrl";
    }

    /**
     * [公告][游戏攻略]-[获取菜单]
     */
    public static String getStrategyMenuUrl() {
        // Bulletin host, matching getStrategyChildMenuUrl, which names the child-menu action of
        // the same gameStrategy group.
        return IConfig.getBulletinHost() + "?method=gameStrategy.getStrategyMenu";
    }
}
