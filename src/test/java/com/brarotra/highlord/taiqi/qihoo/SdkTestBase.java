/*
 * Before each test the plug-in globals are reset, Matrix's answers, intents and init flag are
 * cleared, and a server is started on port 18080. After each test the server stops, the globals
 * are reset again, and the plug-in files are deleted. Tests use the SDK singleton, poll conditions
 * with waitFor, and read callbacks from calls.
 */
package com.brarotra.highlord.taiqi.qihoo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameAntiAddiction;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameExit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameInit;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogin;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameLogout;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGamePay;
import com.dalritra.sdk.upay_inland.base.commoncallback.UPayGameRealNameRegistration;
import com.dalritra.sdk.upay_inland.base.commonparams.UPayGameGloableParams;
import com.dalritra.sdk.upay_inland.base.upaytopcore.UPayGameSDK;
import com.dalritra.sdk.upay_inland.server.UPayServer;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * What the tests share: a fresh server stand-in and Matrix, the SDK's static state reset, a game's callbacks recorded.
 */
abstract class SdkTestBase {

    final UPayGameSDK sdk = UPayGameSDK.getInstance();
    /**
     * Copy-on-write, so callbacks added from worker threads do not disturb waitFor's reads on the
     * test thread.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();
    Object lastArgument;
    /** Writes each callback down as it comes: its name, and the String it is given; keeps its argument. */
    final Callbacks recorder = (Callbacks) Proxy.newProxyInstance(Callbacks.class.getClassLoader(), new Class<?>[]{Callbacks.class}, (proxy, method, args) -> {
        // Every method in Callbacks starts with "on", so this skips Object methods that the proxy
        // also receives. For example, onPaySuccess("UPAY1") is recorded as "onPaySuccess UPAY1",
        // and onLoginSuccess(result) is recorded as "onLoginSuccess" with result kept.
        if (method.getName().startsWith("on")) {
            lastArgument = args == null ? null : args[0];
            calls.add(method.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
        }
        return null;
    });
    UPayServer server;

    @Before
    public void startServer() throws Exception {
        // The SDK is a singleton and its shared state is static, so without this reset a plug-in
        // loaded in one test would still be there in the next.
        resetGloableParams();
        Matrix.answers.clear();
        Matrix.intents.clear();
        Matrix.initialized = false;
        server = new UPayServer(18080);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        resetGloableParams();
        // checkDex downloads only when the file is missing, so a leftover file would skip the next
        // test's download.
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "plugin.dex").delete();
        new File(RuntimeEnvironment.getApplication().getFilesDir(), "upay.dex").delete();
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about 10 seconds. Each round idles the main looper so that
        // work posted to it, such as handler messages, runs.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.startsWith(message));
    }

    void waitForReport(String type, String event) throws InterruptedException {
        // String.valueOf on both sides lets a null event match a report with no event, because
        // "null" equals "null".
        waitFor(() -> server.reports.stream().anyMatch(report -> type.equals(report.get("type")) && String.valueOf(event).equals(String.valueOf(report.get("event")))));
    }

    static Intent lastIntent() {
        // Throws when no intent has been captured yet.
        return Matrix.intents.get(Matrix.intents.size() - 1);
    }

    private static void resetGloableParams() throws IllegalAccessException {
        for (Field field : UPayGameGloableParams.class.getFields()) {
            // Every public field here is either a boolean or a reference, so setting false or null
            // restores the starting values.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
    }

    /**
     * All of a game's callbacks in one type, for the recorder.
     */
    interface Callbacks extends UPayGameInit, UPayGameLogin, UPayGameLogout, UPayGamePay, UPayGameExit, UPayGameAntiAddiction, UPayGameRealNameRegistration {
    }
}
