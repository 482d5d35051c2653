/*
 * Drives each channel call through the SDK and scripts the channel's answers in Matrix.answers,
 * keyed by function code. Each test checks the recorded callbacks, the intents Matrix captured,
 * and the reports and orders the server received. Every test starts from SdkTestBase's fresh state
 * and first registers a plug-in, so the SDK has one to download and load.
 */
package com.brarotra.highlord.taiqi.qihoo;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalritra.sdk.upay_inland.base.upaytopbean.ChannelBean;
import com.dalritra.sdk.upay_inland.base.upaytopbean.LoginResult;
import com.dalritra.sdk.upay_inland.base.upaytopbean.UserOrder;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * ChannelImpl's calls, each through UPayGameSDK's public call on a MainActivity whose init has come.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelImplTest extends SdkTestBase {

    /**
     * An answer with error code 0 and token data. loginGivesResult expects "token-1" as the token
     * and 3600, as a string, in extInfo.
     */
    private static final String LOGIN_ANSWER = "{\"error_code\":0,\"data\":{\"access_token\":\"token-1\",\"expires_in\":3600}}";

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startGame() throws Exception {
        // Registered under the name and version that VersionController carries, "QIHOO" and 1.
        server.putPlugin("QIHOO", 1, "plug-in v1".getBytes(StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Waiting for the success log means the plug-in is loaded and initActivity has run before
        // a test calls the SDK; earlier calls would be dropped.
        waitFor(() -> logged("MainActivity", "UPay init success"));
    }

    /**
     * No wait follows, because the tests read the login callback right after this returns.
     */
    private void login() {
        Matrix.answers.put(257, LOGIN_ANSWER);
        sdk.login(activity, recorder);
    }

    private void pay(String answer) throws InterruptedException {
        Matrix.answers.put(1025, answer);
        // pay's callback can arrive after sdk.pay returns, so the helper waits until one more call
        // is recorded, for up to waitFor's 10 seconds.
        int before = calls.size();
        UserOrder order = new UserOrder();
        // The id is "10012" joined with the channel's user id, and the tests expect the intent's
        // qihoo_user_id to be only "123456".
        order.setUserId("10012" + "123456");
        // Amount 6 is expected in the intent as "600".
        order.setAmount(6);
        order.setGoodsName("60 gems");
        sdk.pay(activity, order, recorder);
        waitFor(() -> calls.size() > before);
    }

    @Test
    public void initActivityReportsInitsMatrixAndOpensSettings() throws Exception {
        assertTrue(Matrix.initialized);
        assertEquals(2053, Matrix.intents.get(0).getIntExtra("function_code", 0));
        assertTrue(Matrix.intents.get(0).getBooleanExtra("screen_orientation", false));
        waitForReport("init", null);
    }

    @Test
    public void loginGivesResultAndReport() throws Exception {
        login();
        assertEquals(257, lastIntent().getIntExtra("function_code", 0));
        LoginResult result = (LoginResult) lastArgument;
        // Expected split: "10012" becomes the channel id, the result's user id is empty, and
        // expires_in 3600 becomes extInfo.
        assertEquals(asList("QIHOO", "10012", "token-1", "", "3600"),
                asList(result.getChannelAction(), result.getChannelId(), result.getToken(), result.getUserId(), result.getExtInfo()));
        // Expects a login report whose event is "2".
        waitForReport("login", "2");
    }

    @Test
    public void loginFailsOnErrorCodeOrBadData() {
        // A non-zero code, data without access_token, and non-JSON text each end in onLoginFailed.
        for (String answer : new String[]{"{\"error_code\":1}", "{\"error_code\":0,\"data\":{\"expires_in\":1}}", "not json"}) {
            Matrix.answers.put(257, answer);
            sdk.login(activity, recorder);
        }
        assertEquals(asList("onLoginFailed", "onLoginFailed", "onLoginFailed"), calls);
    }

    @Test
    public void logoutReportsAndNextLoginSwitchesAccount() throws Exception {
        login();
        sdk.logout(activity, recorder);
        waitForReport("logout", "13");
        login();
        // After logout, the next login's intent carries 258 instead of 257.
        assertEquals(258, lastIntent().getIntExtra("function_code", 0));
    }

    @Test
    public void payWithSubmittedRoleGivesOrderIdAndReport() throws Exception {
        login();
        ChannelBean role = new ChannelBean();
        role.setRoleName("Wukong");
        sdk.submmitChannelData(role);
        pay("{\"error_code\":0}");
        // The order id the server issued must be what onPaySuccess receives and what the intent
        // carries as app_order_id.
        String transId = server.orders.get(0).get("transId");
        assertEquals(asList("onLoginSuccess", "onPaySuccess " + transId), calls);
        Intent intent = lastIntent();
        assertEquals(1025, intent.getIntExtra("function_code", 0));
        // The role name from submmitChannelData must reach app_user_name, and the login token must
        // reach access_token.
        assertEquals(asList("600", "123456", "token-1", "http://203.0.113.10/upay_sdk/channel/QIHOO/notify", "Wukong", transId),
                asList(intent.getStringExtra("amount"), intent.getStringExtra("qihoo_user_id"), intent.getStringExtra("access_token"),
                        intent.getStringExtra("notify_uri"), intent.getStringExtra("app_user_name"), intent.getStringExtra("app_order_id")));
        waitForReport("pay", null);
    }

    @Test
    public void payCallbackFollowsErrorCodeAndMissingOrder() throws Exception {
        login();
        // Expected mapping, in order: -2 gives success with order "UPAY1", 1 and 4010201 fail, -1
        // cancels, and an empty answer fails.
        for (String answer : new String[]{"{\"error_code\":-2}", "{\"error_code\":1}", "{\"error_code\":4010201}", "{\"error_code\":-1}", ""}) {
            pay(answer);
        }
        // With the server down no order id is fetched, so even error code 0 ends in onPayFail, and
        // only five orders are stored.
        server.stop();
        pay("{\"error_code\":0}");
        assertEquals(asList("onLoginSuccess", "onPaySuccess UPAY1", "onPayFail", "onPayFail", "onPayCancel", "onPayFail", "onPayFail"), calls);
        assertEquals(5, server.orders.size());
    }

    @Test
    public void exitFinishesActivityUnlessOnlyDialogClosed() {
        // which 0 leaves the activity running; which 1 finishes it.
        Matrix.answers.put(2050, "{\"which\":0}");
        sdk.exit(activity, recorder);
        assertEquals(2050, lastIntent().getIntExtra("function_code", 0));
        assertFalse(activity.isFinishing());
        Matrix.answers.put(2050, "{\"which\":1}");
        sdk.exit(activity, recorder);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void antiAddictionFollowsStatus() {
        login();
        // Status 1 gives onMinors and 2 gives onAdult. Status 0, a non-zero error code and
        // non-JSON text all give onError.
        for (String answer : new String[]{status(1), status(2), status(0), "{\"error_code\":1}", "not json"}) {
            Matrix.answers.put(2052, answer);
            sdk.antiAddiction("10012123456", activity, recorder);
        }
        assertEquals(asList("onLoginSuccess", "onMinors", "onAdult", "onError", "onError", "onError"), calls);
        assertEquals("123456", lastIntent().getStringExtra("qihoo_user_id"));
    }

    private static String status(int status) {
        return "{\"error_code\":0,\"content\":{\"ret\":[{\"status\":" + status + "}]}}";
    }

    @Test
    public void realNameRegistrationPassesAnswer() {
        // The answer string must be passed unchanged to onSuccess.
        Matrix.answers.put(260, "{\"status\":1}");
        sdk.realNameRegistration("10012123456", activity, recorder);
        assertEquals(asList("onSuccess {\"status\":1}"), calls);
        assertEquals("123456", lastIntent().getStringExtra("qihoo_user_id"));
    }

    @Test
    public void lifecycleReportsStopRestartAndDestroy() throws Exception {
        login();
        controller.pause().stop();
        // Runs main-thread work posted up to 30 seconds ahead before the test waits for the stop
        // report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        waitForReport("stop", "11");
        controller.restart();
        waitForReport("restart", "12");
        controller.pause().stop().destroy();
        waitForReport("destroy", "14");
    }
}
