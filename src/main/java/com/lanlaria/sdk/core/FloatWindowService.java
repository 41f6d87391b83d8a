/*
 * A bound service that inflates the float view once in onCreate and adds it to the window manager
 * only on the first show. Clients bind, get the service through MyBinder, set a listener, then
 * call show, hide and destroy; taps on the icon go to the listener's onUserCenter. The added flag
 * is the state those calls share: show adds the view once, hide only changes visibility, and
 * destroy removes the view so that a later show adds it again.
 */
package com.lanlaria.sdk.core;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanlaria.sdk.util.NameConfig;

/**
 * 悬浮框: a small button in a window of its own that opens the user centre when tapped.
 */
public class FloatWindowService extends Service {

	public interface OnFloatViewMenuListener {
		void onUserCenter();
	}

	public class MyBinder extends Binder {
		public FloatWindowService getService() {
			return FloatWindowService.this;
		}
	}

	private final MyBinder binder = new MyBinder();
	private WindowManager windowManager;
	private View floatView;
	/**
	 * True while floatView is attached to the window manager; it keeps addView and removeView from
	 * running twice.
	 */
	private boolean added;
	private OnFloatViewMenuListener menuListener;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
		floatView = LayoutInflater.from(this).inflate(NameConfig.getLayoutResources(this, "axe_layout_widget_float_view"), null);
		// The listener is read at tap time, so one set after onCreate still takes effect; a tap
		// with no listener is ignored.
		floatView.findViewById(NameConfig.getIdResources(this, "axe_fl_float_view_icon")).setOnClickListener(v -> {
			if (menuListener != null) {
				menuListener.onUserCenter();
			}
		});
	}

	public void setMenuListener(OnFloatViewMenuListener menuListener) {
		this.menuListener = menuListener;
	}

	/**
	 * A hidden view stays added, so both checks are needed.
	 */
	public boolean isShow() {
		return added && floatView.getVisibility() == View.VISIBLE;
	}

	public void show() {
		if (!added) {
			// The window wraps the view's own size, never takes focus, so keys and touches outside
			// it still reach the game, and is translucent.
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_PHONE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			windowManager.addView(floatView, params);
			added = true;
		}
		floatView.setVisibility(View.VISIBLE);
	}

	public void hide() {
		// The view stays attached; only destroy detaches it.
		floatView.setVisibility(View.GONE);
	}

	public void destroy() {
		if (added) {
			windowManager.removeView(floatView);
			added = false;
		}
	}
}
