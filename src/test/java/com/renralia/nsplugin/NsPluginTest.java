/*
 * Checks that NsPlugin reports positive total memory and that outputActivityClassName logs the
 * class name of the top activity. The test places a task with VLUnityActivity on top in the shadow
 * ActivityManager and reads the first log line under that method's tag.
 */
package com.renralia.nsplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.renralia.activity.VLUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NsPluginTest {

    @Test
    public void memoryTotalsAndTopActivity() {
        assertTrue(new NsPlugin().getMemoryTotals().MemTotal > 0);

        Activity unity = Robolectric.buildActivity(VLUnityActivity.class).setup().get();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(unity, VLUnityActivity.class);
        // setTasks makes the activity manager answer this one task as the running task list.
        shadowOf((ActivityManager) unity.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));

        new NsPlugin().outputActivityClassName(unity);

        // Only the first entry under the tag is read, and it must be the full class name of the
        // top activity.
        assertEquals(VLUnityActivity.class.getName(), ShadowLog.getLogsForTag("NS_PLUGIN:outputActivityClassName").get(0).msg);
    }
}
