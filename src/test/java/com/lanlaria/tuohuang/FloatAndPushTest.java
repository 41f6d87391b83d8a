/*
 * Drives the floating button and the local push through Robolectric. The first test pauses and
 * resumes the game before and after a guest login, because the button shows only for a logged-in
 * player. It then clicks the button to reach the user centre and ends the game to remove it. The
 * second test checks that the app started the push service, then drives its start commands on the
 * main looper's clock and reads the one notification it posts.
 */
package com.lanlaria.tuohuang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.dalriren.app.dfoo.app.LoacalServicePush;
import com.lanlaria.sdk.ui.AXEUserCenterActivity;
import com.lanlaria.sdk.util.NameConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

public class FloatAndPushTest extends GameTestBase {

	/** The floating button among the windows on the screen, or null. */
	private View floatButton() {
		// The float service's window manager is shadowed, so getViews lists the windows added on
		// screen; the window that holds the icon id carries the button.
		ShadowWindowManagerImpl windowManager = Shadow.extract(floatService.getSystemService(Context.WINDOW_SERVICE));
		for (View window : windowManager.getViews()) {
			View icon = window.findViewById(NameConfig.getIdResources(app, "axe_fl_float_view_icon"));
			if (icon != null) {
				return icon;
			}
		}
		return null;
	}

	@Test
	public void floatingButtonShowsAfterLoginOnResumeOpensTheCentreAndHidesOnPause() throws Exception {
		// Before login, resuming the game must not show the button.
		game.pause().resume();
		assertFalse(floatService.isShow());
		loginAsGuest();
		game.pause().resume();
		assertTrue(floatService.isShow());
		floatButton().performClick();
		// Idling runs whatever the click posted before the next started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		opened(AXEUserCenterActivity.class);
		game.pause();
		assertFalse(floatService.isShow());
		// Ending the game takes the button's window away, so no window holds the icon any more.
		game.stop().destroy();
		assertNull(floatButton());
	}

	@Test
	public void theGameStartsThePushWhichPostsOneNotificationThatOpensTheGame() {
		assertTrue(shadowOf(app).getAllStartedServices().stream().anyMatch(started -> LoacalServicePush.ACTION.equals(started.getAction())));
		// Robolectric only records that the app started the service, so a service is built here
		// and its commands are sent one by one.
		ServiceController<LoacalServicePush> push = Robolectric.buildService(LoacalServicePush.class).create();
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The first start comes at 0 s and a second at 4 s. By 9.99 s there is still no
		// notification, and ten seconds more bring exactly one, so a repeated start does not add a
		// second.
		push.startCommand(0, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		push.startCommand(0, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5990));
		assertEquals(0, shadowOf(notifications).size());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, shadowOf(notifications).size());
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertTrue(notification.icon != 0);
		// contentIntent is a PendingIntent; the intent saved in it must name AppActivity, so
		// tapping the notification reopens the game.
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
	}
}
