/*
 * Robolectric tests for the home task list. Each test launches the app with its launch intent,
 * takes the first fragment as the home list and waits until its view model has published task
 * info. The tests then page through the refresh layout or the view model, pin and apply for tasks,
 * and press buttons. They check the adapter's ids, the row views, the footer text and which
 * screens were started.
 */
package com.zaltavia.module_findyr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yj.zbsdk.ZbSdk;
import com.yj.zbsdk.module.zb.ZB_SearchActivity;
import com.zaltavia.module_findyr.fragment.ASOOnlyDetailsActivity;
import com.zaltavia.module_findyr.fragment.ASOOnlyMainFragment;
import com.zaltavia.module_invitation.InvitationNewActivity;
import com.zaltavia.utils.sp.SPUtils;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TaskHomeTest extends AppTest {
  MainActivity activity;
  ASOOnlyMainFragment home;

  /** Starts the app from its launch intent and waits for the first page. */
  void start() throws InterruptedException {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    activity = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
    // The cast takes fragment 0 as the home list and fails if the activity adds another fragment
    // first.
    home = (ASOOnlyMainFragment) activity.getSupportFragmentManager().getFragments().get(0);
    settle(() -> home.getViewModel().getTaskInfoEvent().getValue() != null);
  }

  List<String> ids() {
    return ids(home.getAdapter());
  }

  View list() {
    return activity.findViewById(R.id.mRecyclerView);
  }

  @Test public void startShowsFirstPageOfPlatformTasks() throws Exception {
    start();
    assertEquals(List.of("t1", "t2", "t3"), ids());
    assertEquals(View.VISIBLE, list().getVisibility());
    assertTrue(SPUtils.getInstance().getBoolean("key_zb_is_vip"));
    // With nothing pinned there is no header row, so child 0 is the first task, t1.
    View row = ((RecyclerView) list()).getChildAt(0);
    assertEquals("搜索 旅行日记", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    // The signed-in user is VIP, as the saved flag shows, so the VIP price shows and the plain
    // price is hidden.
    assertEquals(View.VISIBLE, row.findViewById(R.id.ll_vip_price).getVisibility());
    assertEquals(View.GONE, row.findViewById(R.id.ll_price).getVisibility());
  }

  @Test public void loadMoreRunsToLastPageThenSdkTasksAndRefreshStartsOver() throws Exception {
    start();
    SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
    refresh.autoLoadMore();
    settle(() -> ids().size() == 6);
    // Page two holds t4 and t5. The page size is three, as page one shows, so five tasks make two
    // pages: (5 + 3 - 1) / 3 = 2. Page two is therefore the last, and the sample row follows.
    assertEquals(List.of("t1", "t2", "t3", "t4", "t5", "sdk"), ids());
    TextView footer = ((View) refresh.getRefreshFooter()).findViewById(R.id.srl_classics_title);
    String noMoreData = activity.getString(R.string.srl_footer_nothing);
    assertEquals(noMoreData, footer.getText().toString());
    refresh.autoLoadMore();
    settle();
    // A load-more past the last page leaves the page at 2, and the refresh then resets both the
    // page and the footer's text.
    assertEquals(2, home.getViewModel().getCurrentPage());
    refresh.autoRefresh();
    settle(() -> ids().size() == 3);
    assertTrue(!footer.getText().toString().equals(noMoreData));
  }

  @Test public void failedOrEmptySdkKeepsListAndHidesItOnlyWhenEmpty() throws Exception {
    ApiDataHelper.setTasks(null);
    start();
    home.getViewModel().loadTaskPage(2);
    // Without sample tasks the last page adds no sample row, leaving five platform rows, and the
    // list must stay shown.
    settle(() -> ids().size() == 5);
    // The second settle lets work that follows the list change run before visibility is read.
    settle();
    assertEquals(View.VISIBLE, list().getVisibility());

    ApiDataHelper.setTasks(new ArrayList<>());
    startEmptyPlatform();
    home.refreshData();
    settle(() -> ids().isEmpty());
    settle();
    // Only when both sources are empty is the list hidden.
    assertEquals(View.GONE, list().getVisibility());
  }

  @Test public void pinnedTaskStandsAsHeaderAndOpensDetails() throws Exception {
    ASOOnlyMainFragment.Companion.setTaskId("t2");
    start();
    assertEquals(List.of("t1", "t3"), ids());
    // The pinned task's view is the first child of the header row. It shows the task-in-progress
    // mark and neither price.
    View header = ((ViewGroup) ((RecyclerView) list()).getChildAt(0)).getChildAt(0);
    assertEquals("搜索 记账本", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
    assertEquals(View.VISIBLE, header.findViewById(R.id.tvTaskIng).getVisibility());
    assertEquals(View.GONE, header.findViewById(R.id.ll_price).getVisibility());
    assertEquals(View.GONE, header.findViewById(R.id.ll_vip_price).getVisibility());

    header.performClick();
    Intent details = shadowOf(activity).getNextStartedActivity();
    assertEquals(ASOOnlyDetailsActivity.class.getName(), details.getComponent().getClassName());
    Activity screen = Robolectric.buildActivity(ASOOnlyDetailsActivity.class, details).setup().get();
    // A matching title shows that the started intent carries the pinned task.
    assertEquals("搜索 记账本", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());

    home.getViewModel().applyTask(false, "zb", "t3");
    // Applying for t3 moves the pin: t3 goes to the header and t2 returns to the rows.
    settle(() -> ids().equals(List.of("t1", "t2")));
    assertEquals("t3", ASOOnlyMainFragment.Companion.getTaskId());

    startEmptyPlatform();  // the pinned task is gone from the platform
    home.refreshData();
    settle(() -> ids().equals(List.of("sdk")));
    // An item count of 1 is the sample row alone, so the header row went with the vanished pinned
    // task.
    assertEquals(1, ((RecyclerView) list()).getAdapter().getItemCount());
  }

  @Test public void sampleTasksAnsweringAfterTheViewIsGoneDoNotCrash() throws Exception {
    start();
    home.loadTaskList();
    activity.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
    settle();
    assertEquals(List.of("t1", "t2", "t3", "sdk"), ids());
  }

  @Test public void buttonsOpenSearchOrdersSearchTasksAndInvitation() throws Exception {
    start();
    activity.findViewById(R.id.btnSearch).performClick();
    assertEquals(ZB_SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.btnMyOrder).performClick();
    assertEquals(Integer.valueOf(0), ZbSdk.getInstance().getOpenedOrderTab());
    activity.findViewById(R.id.iv_search).performClick();
    // These screens are started through the application context, so their intents are found on the
    // application's shadow, not the activity's.
    assertEquals(SearchTask2Activity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.iv_league).performClick();
    assertEquals(InvitationNewActivity.class.getName(), shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
  }
}
