/*
 * Serves as a launch trampoline. On creation it inspects the running tasks and starts MainActivity
 * only when this app has no task yet, or its task holds just one activity. It then finishes itself
 * in either case.
 */
package com.dranoro.txj;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.List;

public class StartupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For example, when a task already holds MainActivity with this activity on top,
        // numActivities is 2, needStartApp returns false, and no second MainActivity is started.
        if (needStartApp()) {
            Intent i = new Intent(this, MainActivity.class);
            startActivity(i);
        }
		// Runs in both branches, so this activity never stays in the back stack.
		finish();
    }
    
    @Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

    /**
     * 判断是否需要启动MainActivity：本应用的任务不存在，或其中只有当前这一个Activity
     */
    private boolean needStartApp() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for up to 1024 tasks; on newer Android versions getRunningTasks returns only the
        // caller's own tasks, which is all this check needs.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1024);
        if (!tasks.isEmpty()) {
            String packageName = this.getPackageName();
            for (int i = 0, count = tasks.size(); i < count; ++i) {
                ActivityManager.RunningTaskInfo task = tasks.get(i);
                // Only the first task whose base activity belongs to this package is used; its
                // activity count alone decides the result.
                if (packageName.equals(task.baseActivity.getPackageName())) {
                    return task.numActivities == 1;
                }
            }
        }
        // Reached when the list is empty or no task belongs to this package, so a fresh launch
        // starts MainActivity.
        return true;
    }
    
}
