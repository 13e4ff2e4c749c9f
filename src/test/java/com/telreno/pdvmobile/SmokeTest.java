package com.telreno.pdvmobile;

import static org.junit.Assert.assertEquals;

import org.robolectric.RuntimeEnvironment;
import android.app.Application;
import com.facebook.react.bridge.ReactApplicationContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void modules() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(3, new PdvMobilePackage().createNativeModules(new ReactApplicationContext(app)).size());
    }
}
