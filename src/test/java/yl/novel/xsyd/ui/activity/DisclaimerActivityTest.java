package yl.novel.xsyd.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yl.novel.xsyd.R;
import yl.novel.xsyd.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class DisclaimerActivityTest {

    @Test
    public void backFinishesTheScreen() {
        TestSupport.resetSingletons();
        DisclaimerActivity disclaimer = Robolectric.setupActivity(DisclaimerActivity.class);
        disclaimer.findViewById(R.id.disclaimer_ll_back).performClick();
        assertTrue(disclaimer.isFinishing());
    }
}
