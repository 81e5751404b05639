/*
 * Checks that the back control finishes both the disclaimer screen and the user protocol screen,
 * which extends it and carries the same back view, by running both classes through the same steps.
 */
package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @Test
    public void backFinishesTheScreenAndTheProtocolsToo() {
        TestSupport.resetSingletons();
        for (Class<? extends DisclaimerActivity> screen : Arrays.asList(DisclaimerActivity.class, UserProtocolActivity.class)) {
            DisclaimerActivity activity = Robolectric.setupActivity(screen);
            activity.findViewById(R.id.disclaimer_ll_back).performClick();
            assertTrue(activity.isFinishing());
        }
    }
}
