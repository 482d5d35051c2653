package com.brarotra.highlord.taiqi.qihoo;

import com.dalritra.sdk.upay_inland.server.UPayServer;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is the Android host. Starts the server stand-in, runs MainActivity through its
 * lifecycle until the SDK's init callback has come, then pauses, resumes and destroys it.
 * mvn -B test -Dtest=AppStart -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        UPayServer server = new UPayServer(18080);
        server.putPlugin("QIHOO", 1, "QIHOO channel plug-in placeholder".getBytes(StandardCharsets.UTF_8));
        try {
            ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
            SdkTestBase.waitFor(() -> !ShadowLog.getLogsForTag("MainActivity").isEmpty());
            app.pause().resume().pause().destroy();
        } finally {
            server.stop();
        }
    }
}
