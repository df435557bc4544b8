/*
 * Finds the launcher activity through the package manager and builds it the way the system would.
 * It waits until the task list shows rows, then prints the view tree.
 */
package com.zaltavia.module_findyr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a user would, against the task platform's stand-in with the sample data, and
 * prints the screen: mvn -q test -Dtest=Launch
 */
public class Launch extends AppTest {
  @Test @SuppressWarnings("unchecked") public void launch() throws Exception {
    Context c = RuntimeEnvironment.getApplication();
    Intent i = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
    // The class is loaded by name from the launch intent, so the test follows whatever the
    // manifest marks as launcher.
    Activity a = Robolectric.buildActivity(
        (Class<Activity>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    RecyclerView list = a.findViewById(R.id.mRecyclerView);
    settle(() -> list.getChildCount() > 0);  // the platform answers on OkHttp's threads
    dump(a.getWindow().getDecorView(), "");
  }

  static void dump(View v, String in) {
    // Views without an id have View.NO_ID, which is negative, so they print no name.
    String id = v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "";
    String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
    // Each line gives class, id name, quoted text, width x height and a hidden mark; children are
    // indented two spaces per level.
    System.out.println(in + v.getClass().getSimpleName() + id + t + " " + v.getWidth() + "x" + v.getHeight()
        + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
    if (v instanceof ViewGroup)
      for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) dump(((ViewGroup) v).getChildAt(k), in + "  ");
  }
}
