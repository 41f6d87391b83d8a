/*
 * Connects the game's third-party login and payment calls to the AXEGameSDK singleton. init
 * registers this integration with AndroidBridge under id 28, sets up the SDK and installs the
 * listener. login, logout, openCenter and pay then forward to the SDK with the activity stored by
 * the base class. Results come back through the listener, which tags each one with mThirdId and
 * notifies AndroidBridge.
 */
package com.dalriren.app;

import android.app.Activity;

import com.lanlaria.sdk.bean.Account;
import com.lanlaria.sdk.bean.ParamsBuilder;
import com.lanlaria.sdk.bean.PayParams;
import com.lanlaria.sdk.bean.ScreenOrientation;
import com.lanlaria.sdk.core.AXEGameSDK;
import com.lanlaria.sdk.core.SDKConfig;
import com.lanlaria.sdk.listener.CallbackListener;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class AxeWrapper extends ThirdWrapper {

	/**
	 * Each result is re-posted with runOnGLThread, so AndroidBridge is notified on the Cocos2d-x
	 * GL thread, not on the thread the SDK calls back on.
	 */
	private CallbackListener listener = new CallbackListener() {
		
		@Override
    	public void onLoginResult(final Account account) {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					AndroidBridge.notifyThirdLoginResoult(mThirdId, account.getOpen_id(), account.getUsername(), account.getToken());
				}
			});
        }

		@Override
		public void onLoginCancel() {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					// A cancel is sent as a login result whose open id, name and token are all
					// empty strings.
					AndroidBridge.notifyThirdLoginResoult(mThirdId, "", "", "");
				}
			});
		}

		@Override
		public void onLogout() {
			Cocos2dxHelper.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					AndroidBridge.notifyThirdLogout(mThirdId);
				}
			});
		}

		@Override
		public void onPayResult(int code, String otherParam) {
			// otherParam holds what pay set with otherParam, which is the product id, so the
			// notice names the same pid. Code 1000 reports success, 1001 and 1002 both report
			// failure, and any other code sends no notice at all.
			final String pid = otherParam;
			switch(code) {
			case 1000:
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AndroidBridge.notifyGpPurchaseFinish(true, false, pid, "");
					}
				});
				break;
			case 1001:
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AndroidBridge.notifyGpPurchaseFinish(false, false, pid, "");
					}
				});
				break;
			case 1002:
				Cocos2dxHelper.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						AndroidBridge.notifyGpPurchaseFinish(false, false, pid, "");
					}
				});
				break;
			}
 		}

	};

	@Override
	public boolean init(Activity activity) {
		// super.init must run first because it stores the activity that the other calls pass to
		// the SDK. The id must be set before it is registered and before any callback reads
		// mThirdId.
		super.init(activity);
		setThirdId(28);
		AndroidBridge.registerThirdSocialSystem(mThirdId, "lanlaria");
		AXEGameSDK.getInstance().init(activity);
		AXEGameSDK.getInstance().enableFloatView(true);
		SDKConfig.getInstance().setDebugMode(false);
		SDKConfig.getInstance().setOrientation(ScreenOrientation.LANDSCAPE);
		   // 设置回调接口
        AXEGameSDK.getInstance().setCallbackListener(listener);
		return true;
	}

	@Override
	public void login() {
		AXEGameSDK.getInstance().login(mActivity);
	}

	@Override
	public void logout() {
		AXEGameSDK.getInstance().loginout(mActivity);
	}

	@Override
	public void openCenter() {
		AXEGameSDK.getInstance().userCenter(mActivity);
	}

	@Override
	public void pay(float price, final String pid, final String pName, final String data) {
		// data must be a JSON object holding an int lv and the strings channel, sid, uid, roleId
		// and username. If it fails to parse or a key is missing, the catch reports a failed
		// purchase for pid and no payment is started.
		try {
			JSONObject jso = new JSONObject(data);
			// The cast truncates toward zero, so a price of 6.0 becomes 600.
			PayParams params = new ParamsBuilder()
	        // 设置计费金额，以分为单位
	        .money((int)(price * 100))
	        // 设置在游戏中对应的等级
	        .level(jso.getInt("lv"))
	        // 设置在游戏中的道具ID
	        .productid(pid)
	        // 设置商品名称
	        .productName(pName)
	        // 设置该笔交易的渠道ID
	        .channelid(jso.getString("channel"))
	        .sid(jso.getString("sid"))
	        // 设置该笔交易的用户ID，用于区分游戏内的用户
	        .uid(jso.getString("uid"))
	        .roleId(jso.getString("roleId"))
	        .roleName(jso.getString("username"))
	        // 设置该笔交易的额外参数，该参数会在购买结果回调时返回，可以用来标示该笔交易
	        .otherParam(pid)
	        .build();
			AXEGameSDK.getInstance().pay(mActivity, params);
		} catch (JSONException e) {
			e.printStackTrace();
			AndroidBridge.notifyGpPurchaseFinish(false, false, pid, "");
		}
	}

	@Override
	public void onResume() {
		AXEGameSDK.getInstance().onResume();
	}

	@Override
	public void onPause() {
		AXEGameSDK.getInstance().onPause();
	}

	@Override
	public void onDestroy() {
		AXEGameSDK.getInstance().onDestory();
	}
	
}
