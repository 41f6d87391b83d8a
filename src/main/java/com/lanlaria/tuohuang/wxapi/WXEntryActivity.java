/*
 * Activity in the wxapi package; all behaviour comes from WXCallbackActivity.
 */
package com.lanlaria.tuohuang.wxapi;

import com.lanlaria.sdk.wxapi.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
