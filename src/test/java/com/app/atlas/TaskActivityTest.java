/*
 * Tests the task gate on a gated source. Tapping download on the details screen starts
 * TaskActivity, which lists the config's tasks and asks for a code. The code from
 * FirstActivity.config unlocks it: TaskActivity finishes, and the next download tap shows a dialog
 * instead of the gate. The static config, task and lanzou fields must be set before the details
 * activity is built.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    /**
     * A one-entry map, the shape used here for the config, each task and the source.
     */
    private static HashMap<String, Object> entry(String value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("", value);
        return map;
    }

    /** Details of a gated source (its "" entry is ""), with the config's code 7391 and two tasks. */
    private static AppDetailsActivity gatedDetails() {
        FirstActivity.config = entry("7391");
        FirstActivity.task = new ArrayList<>();
        FirstActivity.task.add(entry("Follow"));
        FirstActivity.task.add(entry("Share"));
        FirstActivity.lanzou = new ArrayList<>();
        FirstActivity.lanzou.add(entry(""));
        // The details intent carries an empty JSON array as its extra.
        return Robolectric.buildActivity(AppDetailsActivity.class, new Intent().putExtra("", "[]")).setup().get();
    }

    private static TaskActivity tapDownload(AppDetailsActivity details) {
        // The tap must start TaskActivity; the test then builds it from that same intent, so its
        // extras reach it as they would on a device.
        details.binding.download.performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(TaskActivity.class, next).setup().get();
    }

    private static void enter(TaskActivity task, String code) {
        task.binding.searchEdit.setText(code);
        task.binding.button1.performClick();
    }

    @Test
    public void theConfigsCodeUnlocksAGatedSourcesDownload() {
        AppDetailsActivity details = gatedDetails();
        TaskActivity task = tapDownload(details);
        // One row per configured task: two.
        assertEquals(2, task.binding.rv.getAdapter().getItemCount());
        // A wrong code keeps the gate open and shows exactly one toast.
        enter(task, "1111");
        assertFalse(task.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
        enter(task, "7391");
        assertTrue(task.isFinishing());
        // After unlocking, a second tap starts nothing and shows an AlertDialog instead.
        details.binding.download.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(details).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void anEmptyCodeIsRefusedAndADirectoryAtTheUnlockPathStillGates() {
        AppDetailsActivity details = gatedDetails();
        // The path is files-dir plus "7391" with no separator, so the directory is a sibling of
        // the files folder; mkdirs returning true shows it did not exist before.
        assertTrue(new File(details.getFilesDir() + "7391").mkdirs());
        TaskActivity task = tapDownload(details);
        // Even with that directory present, an empty code is refused: the activity stays open and
        // one toast is shown.
        enter(task, "");
        assertFalse(task.isFinishing());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
