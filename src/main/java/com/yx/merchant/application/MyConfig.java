/*
 * Holds app-wide static settings: mutable string fields filled in at runtime, API version labels,
 * and server addresses chosen while the class is initialising.
 */
package com.yx.merchant.application;

public class MyConfig {

    /**
     * These start as empty strings and are meant to be assigned at runtime.
     */
    public static String code="";
    public static String openid="";
    public static String nickname="";
    public static String unionid="";
    public static String headimgurl="";

    public static final int EVENTBUS_WX_LOGIN = 3333;
    public static final String API_VERSION = "1.0";
    public static final String API_VERSION_1_1 = "1.1";
    public static final String API_VERSION_1_2="1.2";
    public static final String API_VERSION_1_3="1.3";
    public static final String API_VERSION_1_4="1.4";
    public static boolean isRelease;//是否是正式服
    public static boolean isReleaseDebug;//正式版是否调试模式
    public static String BetaHeadUrl = "http://203.0.113.10:5563/";//测试版地址头部
    public static String ReleaseHeadUrl = "http://203.0.113.20:8200/";//正式版地址头部
    /**
     * Computed once at class load: a set "merchant.api.url" system property wins; otherwise,
     * because isReleaseDebug is still false then, the release head is used.
     */
    public static String HttpHead = System.getProperty("merchant.api.url", isReleaseDebug?BetaHeadUrl:ReleaseHeadUrl);//地址头部可由设置 merchant.api.url 指定

    /**
     * Also fixed at class load; isRelease defaults to false, so the second URL is used unless that
     * flag is changed in this initialiser.
     */
    public static final String OSSCALLBACK_URL = isRelease
            ? "https://devapi.backend.example/user/v1/utils/image-callback"
            : "https://uploadapi.backend.example/user/v1/utils/image-callback";
    public static String LogUrl = "https://uploadapi.backend.example/user/v1/site/" ;// 接口上传日志


}
