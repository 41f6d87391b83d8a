/*
 * Pay entry activity whose behaviour is likewise inherited from WXCallbackActivity.
 */
package com.lanlaria.tuohuang.wxapi;

import com.lanlaria.sdk.wxapi.WXCallbackActivity;

public class WXPayEntryActivity extends WXCallbackActivity {
}
