/*
 * Before each test, starts a TaskPlatformServer on the sample file and saves its URL as the
 * platform host. It also gives the SDK helper one sample task and clears the screens' static task
 * ids. settle drives the main looper while real time passes, so callbacks from OkHttp's threads
 * and posted UI work both complete.
 */
package com.zaltavia.module_findyr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.zaltavia.frame.api.bean.ZbASOTaskInfoData;
import com.zaltavia.module_findyr.fragment.ASOOnlyMainFragment;
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeZbASOViewModel;
import com.zaltavia.utils.sp.SPUtils;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import taskplatform.TaskPlatformServer;

/** Each test runs the app against its own stand-in task platform with the sample data. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
  /**
   * One non-VIP user with id 1, no tasks and a page size of 3.
   */
  static final String EMPTY_PLATFORM = "{\"pageSize\":3,\"users\":[{\"id\":1,\"vip\":false}],\"tasks\":[]}";
  TaskPlatformServer server;

  @Before public void startPlatform() throws Exception {
    startPlatform(Paths.get("stubs/taskplatform/task-platform.json"));
    ApiDataHelper.setTasks(Collections.singletonList(
        new ClientSampleTaskData("", "试玩 消消乐", "试玩", "应用宝", "剩余 99 份", "0.50")));
    ASOOnlyMainFragment.Companion.setTaskId("");  // statics outlive a test
    SearchTask2Activity.Companion.setTaskId("");
  }

  void startPlatform(Path data) throws Exception {
    // A test may switch data midway; the old server stops first.
    if (server != null) server.stop();
    server = new TaskPlatformServer(data);
    // HomeZbASOViewModel reads this key on every request, so calls from here on reach the new
    // server.
    SPUtils.getInstance().put(HomeZbASOViewModel.KEY_HOST_ZB, server.url());
  }

  void startEmptyPlatform() throws Exception {
    Path data = Files.createTempFile("platform", ".json");
    Files.write(data, EMPTY_PLATFORM.getBytes());
    startPlatform(data);
  }

  @After public void stopPlatform() {
    server.stop();
  }

  /** The ids of the platform's tasks that the list holds, "sdk" for each SDK sample task. */
  static List<String> ids(BaseQuickAdapter<Object, ?> adapter) {
    List<String> ids = new ArrayList<>();
    // Two platform tasks a and b followed by one sample task give [a, b, sdk].
    for (Object item : adapter.getData())
      ids.add(item instanceof ZbASOTaskInfoData.Data ? ((ZbASOTaskInfoData.Data) item).getId() : "sdk");
    return ids;
  }

  /** Runs the main looper, while the platform answers on OkHttp's threads, until done holds. */
  static void settle(BooleanSupplier done) throws InterruptedException {
    // Up to 300 rounds, each sleeping 10 ms for OkHttp's threads, then running 50 ms of
    // main-looper time for postValue and View.post work.
    for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }
    // Fails the test if done never held.
    assertTrue(done.getAsBoolean());
  }

  /** Gives a call that should change nothing the time to change something. */
  static void settle() throws InterruptedException {
    long end = System.currentTimeMillis() + 500;
    // Succeeds once 500 ms of wall time have passed, well inside settle's limit.
    settle(() -> System.currentTimeMillis() > end);
  }
}
