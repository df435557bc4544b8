/*
 * Robolectric tests for the task search screen. Each test sets the platform data and the sample
 * tasks first, then builds the screen with open(). Because setup runs the screen up to resumed,
 * its first load starts right away. The test then drives it through views, the view model or
 * EventBus, and uses settle to wait for the expected ids or visibility.
 */
package com.zaltavia.module_findyr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.umeng.analytics.MobclickAgent;
import com.yj.zbsdk.ZbSdk;
import com.zaltavia.frame.common.event.EventMessage;
import java.nio.file.Paths;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTaskTest extends AppTest {
  ActivityController<SearchTask2Activity> controller;
  SearchTask2Activity screen;

  void open() {
    controller = Robolectric.buildActivity(SearchTask2Activity.class).setup();
    screen = controller.get();
  }

  List<String> ids() {
    return ids(screen.getTaskAdapter());
  }

  int visibility(int id) {
    return screen.findViewById(id).getVisibility();
  }

  @After public void close() {
    // Tests that never call open leave controller null, so nothing is torn down.
    if (controller != null) controller.pause().stop().destroy();  // leaves EventBus
  }

  @Test public void eachResumeLoadsRetryShowsWhenNothingListedAndBackCloses() throws Exception {
    ApiDataHelper.setTasks(null);
    startEmptyPlatform();
    open();
    assertEquals(View.VISIBLE, visibility(R.id.view_init_loading));
    settle(() -> visibility(R.id.btn_retry) == View.VISIBLE);
    assertEquals(View.GONE, visibility(R.id.mRecylerview));
    assertEquals(View.GONE, visibility(R.id.view_init_loading));

    // The retry must reach this new data. It shows three ids, the platform's first page alone, as
    // the sample tasks are still missing.
    startPlatform(Paths.get("stubs/taskplatform/task-platform.json"));
    screen.findViewById(R.id.btn_retry).performClick();
    assertEquals(View.VISIBLE, visibility(R.id.view_init_loading));
    settle(() -> ids().size() == 3);
    assertEquals(View.VISIBLE, visibility(R.id.mRecylerview));
    assertEquals(View.GONE, visibility(R.id.view_init_loading));

    // A pause and resume with no new setup shows the loading view again, so the screen reloads on
    // every resume.
    controller.pause().resume();
    assertEquals(View.VISIBLE, visibility(R.id.view_init_loading));
    settle(() -> visibility(R.id.view_init_loading) == View.GONE);
    screen.findViewById(R.id.iv_back).performClick();
    assertTrue(screen.isFinishing());
  }

  @Test public void tappingHeaderAppliesAndReloadsFromPageOneWithAppliedTaskPinned() throws Exception {
    // With t1 pinned, t1 stands in the header row and is left out of the rows, so page one shows
    // only t2 and t3.
    SearchTask2Activity.Companion.setTaskId("t1");
    open();
    settle(() -> ids().equals(List.of("t2", "t3")));
    screen.getViewModel().loadTaskPage(2);
    settle(() -> ids().size() == 5);
    // Child 0 of the list is the header row, which holds the header views; its first child is the
    // pinned task.
    RecyclerView list = screen.findViewById(R.id.mRecylerview);
    ((ViewGroup) list.getChildAt(0)).getChildAt(0).performClick();
    assertEquals("ewsoushouye_sousuotaskico", MobclickAgent.INSTANCE.getLastEvent());
    settle(() -> ids().equals(List.of("t2", "t3")));
    assertEquals("t1", server.appliedTaskId);
    assertEquals("t1", SearchTask2Activity.Companion.getTaskId());

    startEmptyPlatform();  // the pinned task is gone from the platform
    screen.refreshTaskList();
    // With no platform tasks the first page is also the last, so the sample row follows at once.
    // An item count of 1 is that row alone, so the header row went with the pinned task.
    settle(() -> ids().equals(List.of("sdk")));
    assertEquals(1, list.getAdapter().getItemCount());
  }

  @Test public void applyThatPlatformRefusesMovesNothing() throws Exception {
    SearchTask2Activity.Companion.setTaskId("t1");
    open();
    settle(() -> ids().equals(List.of("t2", "t3")));
    // The platform refuses an unknown task id, so the applied task, the pin and the rows must all
    // stay as they were.
    screen.getViewModel().applyTask(false, "zb", "no-such-task");
    settle();
    assertNull(server.appliedTaskId);
    assertEquals("t1", SearchTask2Activity.Companion.getTaskId());
    assertEquals(List.of("t2", "t3"), ids());
  }

  @Test public void myOrdersDialogEntryOpensSdkOrderListAtItsTab() {
    open();
    screen.findViewById(R.id.tv_my_order).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    // Item 2 must open the SDK order list at tab 2 and also dismiss the dialog.
    shadowOf(dialog).clickOnItem(2);
    assertEquals(Integer.valueOf(2), ZbSdk.getInstance().getOpenedOrderTab());
    assertFalse(dialog.isShowing());
  }

  @Test public void event6010ReloadsListAndOtherCodesDoNot() throws Exception {
    open();
    settle(() -> ids().size() == 3);
    screen.getViewModel().loadTaskPage(2);
    settle(() -> ids().size() == 6);
    // Code 6000 must leave the six rows of two pages alone; only 6010 makes the list start over
    // from page one.
    EventBus.getDefault().post(new EventMessage<>(6000, null));
    settle();
    assertEquals(6, ids().size());
    EventBus.getDefault().post(new EventMessage<>(6010, null));
    settle(() -> ids().size() == 3);
  }
}
