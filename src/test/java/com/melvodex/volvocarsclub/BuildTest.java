package com.melvodex.volvocarsclub;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The build links the app's resources for every R package the code names. */
@RunWith(RobolectricTestRunner.class)
public class BuildTest {
    @Test
    public void resourcesAreLinkedForEveryRPackage() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(R.string.app_name, com.melvodex.iap.R.string.app_name);
        assertEquals("Volvo Cars Club", app.getString(com.melvodex.base.R.string.app_name));
    }
}
