/*
 * Starts InformationCreditActivity with the application class that Robolectric builds from the
 * manifest, and checks that its views are bound and that it is AppManager's current activity. It
 * then taps the back icon and drives the controller through pause, stop and destroy. After destroy
 * the toolbar field is null and AppManager reports no current activity, which shows that binding
 * and registration are both undone with the screen.
 */
package com.midator.music.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.midator.music.MyApplication;
import com.midator.music.R;
import com.midator.music.utils.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A BaseActivity screen started as Android would, through the manifest's MyApplication. */
@RunWith(RobolectricTestRunner.class)
public class InformationCreditActivityTest {

    @Test
    public void bindsItsViewsAndTheBackIconClosesIt() {
        // If the runner had built a plain Application, whatever MyApplication sets up would be
        // missing and the rest of the test would not match a real start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        ActivityController<InformationCreditActivity> controller =
                Robolectric.buildActivity(InformationCreditActivity.class).setup();
        InformationCreditActivity activity = controller.get();
        assertNotNull(activity.toolbar);
        assertNotNull(activity.credit);
        assertSame(activity, AppManager.getInstance().currentActivity());

        activity.findViewById(R.id.iv_title_exit).performClick();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        assertNull(activity.toolbar);
        assertNull(AppManager.getInstance().currentActivity());
    }
}
