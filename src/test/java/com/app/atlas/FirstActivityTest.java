/*
 * Checks that the splash activity, whose config request fails here, goes on to MainActivity and
 * leaves FileSizeFormatter.loadingDialog hidden.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.TestServer;
import util.FileSizeFormatter;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    @Test
    public void theSplashGoesOnToTheMainScreenWhenTheConfigRequestFails() throws Exception {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity consumes the intent it returns, so the lambda keeps it in a
        // one-element array for the assertions.
        TestServer.awaitMain(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(false, FileSizeFormatter.loadingDialog.isShowing());
    }
}
