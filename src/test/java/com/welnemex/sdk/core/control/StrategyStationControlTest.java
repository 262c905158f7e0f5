/*
 * Tests the strategy station: initStation asks gameStrategy.getStrategyMenu for menus, and for a
 * menu type fetches the first menu's tasks, saves each task's icon as strategy_station/<label>.png
 * under the files directory, then opens a StrategyMenuDialog. The control's listeners are set
 * through static methods, so setup installs a jump listener that collects task ids into jumped and
 * clears any task-status listener a previous test set. The tests cover tab and menu switching, the
 * face-painting fallback when role entry finds no menus, requests that fail or return an error,
 * and updateTaskStatus handing the game one task per label.
 */
package com.welnemex.sdk.core.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welnemex.sdk.R;
import com.welnemex.sdk.TestSupport;
import com.welnemex.sdk.core.Core;
import com.welnemex.sdk.core.data.info.StrategyStationTaskInfo;
import com.welnemex.sdk.core.ui.dialog.StrategyMenuDialog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;
import com.welnemex.stub.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class StrategyStationControlTest {
    /**
     * Two menus of type menu with ids 11 and 12, and the labels a and b.
     */
    private static final String MENUS = "{code:0,data:{menu_list:[{strategy_id:'11',strategy_name:'Guide',type:'menu'},"
            + "{strategy_id:'12',strategy_name:'Events',type:'menu'}],label_list:['a','b']}}";
    private GameServer server;
    private Activity activity;
    /**
     * An instance field, so each test starts with an empty list even though the listener feeding
     * it is set through a static method.
     */
    private final List<String> jumped = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Core.setGameActivity(activity);
        StrategyStationControl.setStrategyStationTaskListener(null);
        StrategyStationControl.setJumpTaskIdListener(jumped::add);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String tasks(String... tabs) {
        return "{code:0,data:{list:[" + String.join(",", tabs) + "]}}";
    }

    /**
     * Builds a tab whose one task takes its label from label and its icon from the bulletin host;
     * tab("Daily", "a") gives the title "Daily task" and the path /bulletin/icons/a.png.
     */
    private String tab(String name, String label) {
        return "{id:'" + name + "',name:'" + name + "',list:[{title:'" + name + " task',content:'Do it',label:'" + label
                + "',icon:'" + server.url("bulletin") + "icons/" + label + ".png'}]}";
    }

    /**
     * Idles without pause until the dialog shows, when each task's icon is to be on disk already
     * (b's is large, so its download takes a while).
     */
    private Dialog openDialog(String from) throws Exception {
        // Icon b is 1 << 25 = 33,554,432 bytes of B, and the child menu answer holds the Daily and
        // Weekly tabs.
        server.answer("gameStrategy.getStrategyMenu", MENUS)
                .answer("gameStrategy.getStrategyChildMenu", tasks(tab("Daily", "a"), tab("Weekly", "b")))
                .answer("/bulletin/icons/a.png", "ICON-A").answer("/bulletin/icons/b.png", "B".repeat(1 << 25));
        StrategyStationControl.initStation(activity, from);
        // Stops after five seconds even without a dialog; the checks below then fail instead of
        // the loop hanging.
        for (long end = System.currentTimeMillis() + 5000; !(ShadowDialog.getLatestDialog() instanceof StrategyMenuDialog)
                && System.currentTimeMillis() < end; )
            shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The test requires both icon files to exist the moment the dialog appears, so opening
        // must follow every download.
        for (String label : new String[]{"a", "b"})
            assertTrue(label, new File(activity.getFilesDir(), "strategy_station/" + label + ".png").exists());
        // The first tab, Daily, has a single task, so one row means its list is bound.
        TestSupport.await(() -> tasks(dialog).getChildCount() == 1);
        return dialog;
    }

    private RecyclerView tasks(Dialog dialog) {
        return dialog.findViewById(R.id.vsdk_dialog_strategy_task_rv);
    }

    private String taskTitle(Dialog dialog) {
        return ((TextView) tasks(dialog).getChildAt(0).findViewById(R.id.layout_strategy_station_task_title_tv)).getText().toString();
    }

    @Test
    public void menuTypeFetchesTheFirstMenusTasksAndOpensTheDialog() throws Exception {
        Dialog dialog = openDialog(StrategyStationControl.FROM_FLOW_BALL);
        // The task request carries the first menu's id.
        assertEquals("11", server.last("gameStrategy.getStrategyChildMenu").fields.get("strategy_id"));
        assertEquals("Daily task", taskTitle(dialog));
        RecyclerView menus = dialog.findViewById(R.id.vsdk_dialog_strategy_menu_rv);
        assertEquals(2, menus.getAdapter().getItemCount());

        assertEquals("ICON-A", new String(Files.readAllBytes(new File(activity.getFilesDir(), "strategy_station/a.png").toPath())));
        assertNull("the flow ball asks for no face painting", server.last("thirdRecharge.getImg"));
        // Row 0 is given the dark background and rebound; binding an even position must clear any
        // background a reused holder carried.
        RecyclerView.ViewHolder even = tasks(dialog).findViewHolderForAdapterPosition(0);
        even.itemView.setBackgroundResource(R.drawable.vsdk_strategy_station_task_item_bg_dark);
        tasks(dialog).getAdapter().onBindViewHolder(even, 0);
        assertNull("an even row is not dark", even.itemView.getBackground());
    }

    @Test
    public void theDialogFollowsTabsAndHandsOnTheTaskToGoTo() throws Exception {
        // Marks the task with id b completed with status 1 and every other task 0, handing back
        // the same objects.
        StrategyStationControl.setStrategyStationTaskListener(tasks -> {
            List<StrategyStationTaskInfo> result = new ArrayList<>();
            for (StrategyStationTaskInfo task : tasks) {
                task.setStatus(task.getId().equals("b") ? "1" : "0");
                result.add(task);
            }
            return result;
        });
        Dialog dialog = openDialog(StrategyStationControl.FROM_ROLE_ENTER);
        View row = tasks(dialog).getChildAt(0);
        // Daily's task has label a, and pressing go hands that label as the task id to the jump
        // listener.
        row.findViewById(R.id.layout_strategy_station_task_item_go_iv).performClick();
        assertEquals(List.of("a"), jumped);

        RecyclerView tabs = dialog.findViewById(R.id.vsdk_dialog_strategy_tab_rv);
        TestSupport.await(() -> tabs.getChildCount() == 2);
        tabs.getChildAt(1).performClick();
        TestSupport.await(() -> taskTitle(dialog).equals("Weekly task"));
        ImageView go = tasks(dialog).getChildAt(0).findViewById(R.id.layout_strategy_station_task_item_go_iv);
        ImageView claimed = tasks(dialog).getChildAt(0).findViewById(R.id.layout_strategy_station_task_item_claim_iv);
        // Weekly's task has label b, which the listener marked 1, so go is hidden and the claimed
        // mark shows.
        assertEquals("the game reported b completed", View.GONE, go.getVisibility());
        assertEquals(View.VISIBLE, claimed.getVisibility());

        RecyclerView menus = dialog.findViewById(R.id.vsdk_dialog_strategy_menu_rv);
        // The new answer is set before clicking the second menu, so that click's request gets the
        // Season tab and carries id 12.
        server.answer("gameStrategy.getStrategyChildMenu", tasks(tab("Season", "c")));
        menus.getChildAt(1).performClick();
        TestSupport.await(() -> taskTitle(dialog).equals("Season task"));
        assertEquals("12", server.last("gameStrategy.getStrategyChildMenu").fields.get("strategy_id"));
    }

    @Test
    public void roleEntryWithoutMenusShowsTheFacePainting() throws Exception {
        // An empty menu_list on role entry leads to the thirdRecharge.getImg request and a dialog
        // showing the face image.
        server.answer("gameStrategy.getStrategyMenu", "{code:0,data:{menu_list:[]}}")
                .answer("thirdRecharge.getImg", "{code:0,data:{img_url:'" + server.url("bulletin") + "face.png'}}")
                .answer("/bulletin/face.png", "FACE");
        StrategyStationControl.initStation(activity, StrategyStationControl.FROM_ROLE_ENTER);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ImageView.class) != null);
    }

    @Test
    public void aFailedRequestFromTheFlowBallShowsNoFacePainting() throws Exception {
        // No answers are programmed, so the menu request fails; the sleeps and the idle between
        // them give any follow-up request time to arrive, and exactly one recorded request shows
        // none was sent.
        StrategyStationControl.initStation(activity, StrategyStationControl.FROM_FLOW_BALL);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aFailedTaskListTellsTheCaller() throws Exception {
        TestSupport.Recorder<List<StrategyStationTaskInfo>> caller = new TestSupport.Recorder<>();
        // With no answer for the child menu request the caller gets onError, recorded with the
        // error prefix.
        StrategyStationControl.getTaskList(activity, "11", caller);
        TestSupport.await(() -> caller.results.size() == 1);
        assertTrue(caller.results.get(0).startsWith("error"));
    }

    @Test
    public void aTaskListErrorShowsTheServersMessage() throws Exception {
        // The menus load but the task list answers code 3, so the message is toasted and no dialog
        // opens.
        server.answer("gameStrategy.getStrategyMenu", MENUS)
                .answer("gameStrategy.getStrategyChildMenu", "{code:3,msg:'Station closed'}");
        StrategyStationControl.initStation(activity, StrategyStationControl.FROM_FLOW_BALL);
        TestSupport.await(() -> "Station closed".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void updateTaskStatusAsksTheGameForEachLabel() throws Exception {
        // A single menu of type link still opens the dialog, and label_list gives the ids the game
        // is asked about.
        server.answer("gameStrategy.getStrategyMenu", "{code:0,data:{menu_list:[{strategy_id:'9',type:'link'}],label_list:['a','b']}}");
        StrategyStationControl.initStation(activity, StrategyStationControl.FROM_FLOW_BALL);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof StrategyMenuDialog);

        List<String> asked = new ArrayList<>();
        List<StrategyStationTaskInfo> answer = new ArrayList<>();
        // Records each task as id=status and returns one fixed list, whose identity is checked at
        // the end.
        StrategyStationControl.setStrategyStationTaskListener(tasks -> {
            for (StrategyStationTaskInfo task : tasks)
                asked.add(task.getId() + "=" + task.getStatus());
            return answer;
        });
        AtomicReference<List<StrategyStationTaskInfo>> result = new AtomicReference<>();
        StrategyStationControl.updateTaskStatus(new ISDK.Callback<List<StrategyStationTaskInfo>>() {
            @Override
            public void onSuccess(List<StrategyStationTaskInfo> data) {
                result.set(data);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
            }

            @Override
            public void onCancel() {
            }
        });
        TestSupport.await(() -> result.get() != null);
        assertEquals(List.of("a=0", "b=0"), asked);
        // Identity, not equality: the callback gets the very list the listener returned.
        assertTrue(result.get() == answer);
    }
}
