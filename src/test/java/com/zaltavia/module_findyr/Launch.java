package com.zaltavia.module_findyr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fendasz.moku.planet.helper.ApiDataHelper;
import com.fendasz.moku.planet.source.bean.ClientSampleTaskData;
import com.zaltavia.module_findyr.mvvm.viewmodel.HomeZbASOViewModel;
import com.zaltavia.utils.sp.SPUtils;
import java.nio.file.Paths;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import taskplatform.TaskPlatformServer;

/**
 * Starts the app as a user would, against the task platform's stand-in with the sample data, and
 * prints the screen: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
  @Test @SuppressWarnings("unchecked") public void launch() throws Exception {
    TaskPlatformServer server = new TaskPlatformServer(Paths.get("stubs/taskplatform/task-platform.json"));
    Context c = RuntimeEnvironment.getApplication();
    SPUtils.getInstance().put(HomeZbASOViewModel.KEY_HOST_ZB, server.url());
    ApiDataHelper.setTasks(Arrays.asList(
        new ClientSampleTaskData("", "试玩 消消乐", "试玩", "应用宝", "剩余 99 份", "0.50")));
    Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    Activity a = Robolectric.buildActivity(
        (Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    for (int k = 0; k < 40; k++) {  // the platform answers on OkHttp's threads: give it two seconds
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idle();
    }
    dump(a.getWindow().getDecorView(), "");
    server.stop();
  }

  static void dump(View v, String in) {
    String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    System.out.println(in + v.getClass().getSimpleName() + id + t + " " + v.getWidth() + "x" + v.getHeight()
        + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
    if (v instanceof ViewGroup)
      for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), in + "  ");
  }
}
