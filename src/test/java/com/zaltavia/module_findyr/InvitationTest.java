/*
 * Opens the invitation screen the way a user would, by tapping the league icon on the task home
 * and replaying the intent it started. The tests then check what the page's web view loaded and
 * registered. They also drive the bridge directly, letting settle run the work it posts to the UI
 * thread.
 */
package com.zaltavia.module_findyr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import com.zaltavia.module_invitation.InvitationNewActivity;
import com.zaltavia.module_invitation.bridge.InviteJsBridge;
import com.zaltavia.view.webview.X5WebView;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

public class InvitationTest extends AppTest {
  /**
   * %s is where an optional download_link field goes; an empty string leaves it out.
   */
  static final String INVITATION = "{\"busData\":{\"my_code\":\"AB12\",\"has_parent\":false,\"invitation_content\":"
      + "{\"logo\":null,\"title\":\"邀请好友\",\"remind\":\"\",\"content\":\"一起做任务\"%s}}}";
  ActivityController<InvitationNewActivity> controller;
  ShadowWebView page;

  /** Opens the invitation screen by its route from the task home's league icon. */
  @Before public void openFromTaskHome() {
    MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
    home.findViewById(R.id.iv_league).performClick();
    // The tap starts the screen from the application context, so the intent is found on the
    // application's shadow.
    Intent route = shadowOf(home.getApplication()).getNextStartedActivity();
    controller = Robolectric.buildActivity(InvitationNewActivity.class, route).setup();
    X5WebView webView = controller.get().findViewById(R.id.webView);
    // The shadow is taken from the view that X5WebView wraps, an android.webkit.WebView under
    // Robolectric.
    page = shadowOf((android.webkit.WebView) webView.getView());
  }

  @Test public void pageLoadsWithBridgeAndLaterResumesRunInitInvite() {
    assertEquals("https://user.invite-host.example/invite", page.getLastLoadedUrl());
    assertEquals(InviteJsBridge.class, page.getJavascriptInterface("jrcpsecret").getClass());
    for (String dir : new String[] {"app_appcache", "app_databases", "app_geolocation"})
      assertEquals(dir, true, new File(controller.get().getApplicationInfo().dataDir, dir).isDirectory());
    // A later resume must call initInvite on the page.
    controller.pause().resume();
    assertEquals("javascript:initInvite()", page.getLastLoadedUrl());
  }

  @Test public void bridgeCopiesCodeAndSharesInvitationWithDownloadLinkWhenGiven() throws Exception {
    InviteJsBridge bridge = (InviteJsBridge) page.getJavascriptInterface("jrcpsecret");
    // Called from the test thread as a page would call it; the clipboard and chooser change only
    // after settle runs the posted work.
    bridge.shareInvitation(String.format(INVITATION, ",\"download_link\":\"http://dl.example/app\""));
    settle();
    ClipboardManager clipboard = (ClipboardManager) controller.get().getSystemService(Context.CLIPBOARD_SERVICE);
    assertEquals("AB12", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    assertEquals("邀请好友", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("邀请好友", send.getStringExtra(Intent.EXTRA_SUBJECT));
    assertEquals("一起做任务\nhttp://dl.example/app", send.getStringExtra(Intent.EXTRA_TEXT));

    // The same invitation without download_link: only the content is shared.
    bridge.shareInvitation(String.format(INVITATION, ""));
    settle();
    send = shadowOf(controller.get()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("一起做任务", send.getStringExtra(Intent.EXTRA_TEXT));
  }
}
