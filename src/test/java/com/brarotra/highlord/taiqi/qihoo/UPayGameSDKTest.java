/*
 * Tests that the SDK checks, downloads and loads the QIHOO channel plug-in and answers the game,
 * using plug-in versions each test seeds on the local server. Each test starts the SDK and then
 * polls with waitFor until a log line, a callback name, a file's contents or a toast appears, and
 * only then asserts. The plug-in is expected at plugin.dex in the app's files directory, and its
 * bytes are compared with the two fixed payloads.
 */
package com.brarotra.highlord.taiqi.qihoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.core.UPayGame;
import com.dalritra.sdk.upay_inland.base.core.channel.VersionController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The top core: the plug-in is checked, downloaded, loaded and updated, and initActivity answers the game.
 */
@RunWith(RobolectricTestRunner.class)
public class UPayGameSDKTest extends SdkTestBase {

    /**
     * The two payloads differ, so the file's bytes alone show which version was written.
     */
    private static final byte[] PLUGIN_V1 = "plug-in v1".getBytes(StandardCharsets.UTF_8);
    private static final byte[] PLUGIN_V2 = "plug-in v2".getBytes(StandardCharsets.UTF_8);

    private final Context context = RuntimeEnvironment.getApplication();
    private final File plugin = new File(context.getFilesDir(), "plugin.dex");

    /**
     * Returns null on any failure, such as a missing file, so a waitFor condition like
     * Arrays.equals(PLUGIN_V2, read(plugin)) stays false until the file appears instead of
     * throwing.
     */
    private byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }

    @Test
    public void initApplicationLoadsPluginThereAndUpdatesItToNewerVersion() throws Exception {
        // Version 1 is already on disk while the server holds versions 1 and 2, so the SDK should
        // fetch version 2 and nothing else.
        Files.write(plugin.toPath(), PLUGIN_V1);
        server.putPlugin("QIHOO", 1, PLUGIN_V1);
        server.putPlugin("QIHOO", 2, PLUGIN_V2);
        sdk.initApplication(context, true);
        waitFor(() -> logged("UPay", "奇虎360 initApplication激活开启次数count="));
        assertTrue(UPayGameGloableParams.upayGameInstance instanceof UPayGame);
        assertTrue(UPayGameGloableParams.versionControllerInstance instanceof VersionController);
        waitFor(() -> Arrays.equals(PLUGIN_V2, read(plugin)));
        // Exactly one download, asking for version "2", shows that version 1 was not fetched
        // again.
        assertEquals(1, server.downloads.size());
        assertEquals("2", server.downloads.get(0).get("version"));
    }

    @Test
    public void initActivityWaitingBeforeInitApplicationSucceedsAndMediaChecksUpayDex() throws Exception {
        // Sets UPAY_PUB_CHANNEL_TYPE to "media" in the app's meta-data through Robolectric's
        // package-manager shadow; this test then expects upay.dex to be written.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("UPAY_PUB_CHANNEL_TYPE", "media");
        server.putPlugin("QIHOO", 1, PLUGIN_V1);
        sdk.initActivity(Robolectric.buildActivity(Activity.class).setup().get(), recorder);
        // Waits until some thread whose class is named ActivityInitThread is WAITING, which shows
        // initActivity is blocked. Only then is initApplication called, so the test always covers
        // this order of calls.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().anyMatch(thread ->
                thread.getClass().getSimpleName().equals("ActivityInitThread") && thread.getState() == Thread.State.WAITING));
        sdk.initApplication(context, true);
        waitFor(() -> calls.contains("onInitSuccess"));
        // Nothing was on disk and the server held only version 1, so the file must equal that
        // payload.
        assertArrayEquals(PLUGIN_V1, read(plugin));
        waitFor(() -> new File(context.getFilesDir(), "upay.dex").exists());
    }

    @Test
    public void channelWithoutPluginFailsInitAndTellsPlayer() throws Exception {
        // This test seeds no plug-in, so the server has none for any channel; setup drives the
        // activity through its lifecycle.
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> logged("MainActivity", "UPay init failed"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // File.length is 0 for a missing file too, so the exists check below is needed to prove an
        // empty file was left behind.
        assertEquals(0, plugin.length());
        assertTrue(plugin.exists());
    }
}
