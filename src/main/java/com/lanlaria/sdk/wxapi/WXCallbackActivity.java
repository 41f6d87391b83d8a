/*
 * Receives WeChat SDK results and forwards them as broadcasts. onCreate and onNewIntent hand the
 * incoming intent to IWXAPI.handleIntent, which calls back onResp. onResp turns a payment or
 * login-authorization result into a broadcast carrying its error code, then closes the activity.
 */
package com.lanlaria.sdk.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanlaria.sdk.core.SDKApi;
import com.lanlaria.sdk.util.LogUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String wxAppid = SDKApi.getmWeiXinAppId();
        LogUtil.e("==wxAppid= " + wxAppid);
        // Kept in a field because onNewIntent reuses this instance for later intents.
        api = WXAPIFactory.createWXAPI(this, wxAppid, false);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the latest intent rather than the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Intent intent = new Intent("com.lanlaria.sdk.action.wxpay");
            intent.putExtra("code", resp.errCode);
            sendBroadcast(intent);
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            String code = "";
            // Only a successful authorization is cast to SendAuth.Resp to read its code; on an
            // error or a cancel, the authcode extra stays an empty string.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp sp = (SendAuth.Resp) resp;
                code = sp.code;
            }
            Intent intent = new Intent("com.lanlaria.sdk.action.wxauth");
            intent.putExtra("code", resp.errCode);
            intent.putExtra("authcode", code);
            intent.setPackage(getPackageName());
            sendBroadcast(intent);
        }
        // Finishes after any response, including types that send no broadcast.
        finish();
    }
}
