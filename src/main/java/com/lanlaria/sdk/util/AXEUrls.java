/*
 * Builds the SDK's full server endpoint URLs as constants: each is a host, then the /v1/default/
 * path, then the endpoint name. The host is chosen once, when the class loads.
 */
package com.lanlaria.sdk.util;

import com.lanlaria.sdk.core.SDKConfig;

public class AXEUrls {

    /**
     * Computed once at class load, so a debug mode set on SDKConfig later changes no URL. getHost
     * can read the host constants below because they are compile-time constants.
     */
    private static final String DOMAIN_URL = getHost() + "/v1/default/";

    public final static String RELEASE_HOST = "https://sdk.gamesdk.example";
    public final static String DEBUG_HOST   = "http://203.0.113.10";

    private static String getHost() {
        // A run on this machine names the SDK's server in the system property axe.host.
        return System.getProperty("axe.host", SDKConfig.getInstance().isDebugMode() ? DEBUG_HOST : RELEASE_HOST);
    }

    /**
     * Each endpoint appends its name as written to DOMAIN_URL; for example, LoginUserName becomes
     * host + /v1/default/LoginUserName.
     */
    public static final String LoginUserName = DOMAIN_URL + "LoginUserName";
    public static final String SendCode = DOMAIN_URL + "SendCode";
    public static final String LoginPhone = DOMAIN_URL + "LoginPhone";
    public static final String LoginGuest = DOMAIN_URL + "LoginGuest";
    public static final String register = DOMAIN_URL + "register";
    public static final String ForgetPwd = DOMAIN_URL + "ForgetPwd";
    public static final String WxPay = DOMAIN_URL + "WxPay";
    public static final String OrderAliPay = DOMAIN_URL + "OrderAliPay";
    public static final String ChangePwd = DOMAIN_URL + "ChangePwd";
    public static final String LoginThird = DOMAIN_URL + "LoginThird";
    public static final String BindAccount = DOMAIN_URL + "BindAccount";
    public static final String Personal = DOMAIN_URL + "Personal";
    public static final String CheckCertification = DOMAIN_URL + "CheckCertification";
    public static final String Certification = DOMAIN_URL + "Certification";
    public static final String BindPhone = DOMAIN_URL + "BindPhone";
    public static final String CheckToken = DOMAIN_URL + "CheckToken";
}
