/*
 * Robolectric tests that run the plug-in chain as the app does: Robolectric creates the
 * application, which starts the plug-ins, then startMainPage builds AppActivity so SDK has its
 * activity. The 360 answers are steered through Matrix.payResult and exitChoice, and statistics
 * are read back from TalkingDataGA.LOG and Matrix.EVENTS. Background work is awaited through
 * ThreadManager's single thread, and main-thread posts by idling the main Looper.
 */
package com.dalvorio.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;

import com.dalvorio.http.HttpManager;
import com.dalvorio.http.HttpParam;
import com.dalvorio.http.HttpRequestException;
import com.dalvorio.module.LuaModule;
import com.dalvorio.module.PayCode;
import com.dalvorio.module.PayInfo;
import com.dalvorio.util.Util;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The plug-ins, run from the app's start: the application, then the main page. */
@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    /**
     * Text lines, one per statistics call; the statistics test expects index 0 to be this app
     * start's init line.
     */
    private static final List<String> STATS = TalkingDataGA.LOG;
    private AppActivity main;

    private void startMainPage() {
        main = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Lets 360 ask for login and waits for the user id's request on the background thread. */
    private static void login360() throws InterruptedException {
        // Runs the login request Matrix posts to the main thread once its activity is set; the
        // login then queues the user-id request on ThreadManager.
        shadowOf(Looper.getMainLooper()).idle();
        CountDownLatch done = new CountDownLatch(1);
        // The worker runs jobs in order, so this countdown firing means the user-id request queued
        // earlier has finished.
        ThreadManager.instance().execute(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    private static void pay(String price) {
        PayCode payCode = new PayCode();
        payCode.propPrice = price;
        payCode.miguCode = "gem";
        SDK.instance().pay(payCode, new PayInfo(), new LuaModule());
    }

    private void sim(String operator) {
        shadowOf(main.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    @Test
    public void login360ThenPay() throws Exception {
        startMainPage();
        login360();
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("enterServer", Matrix.EVENTS.get(0).get("type"));
        // Each call pays 600 fen with a preset pay-UI answer and returns the toast it leaves: 1
        // fails, 0 succeeds, -1 cancels.
        assertEquals("支付失败", payWith(1));
        assertEquals("支付成功", payWith(0));
        assertEquals("支付取消", payWith(-1));
        // A null PayCode must end in a failure toast, not an exception escaping pay.
        SDK.instance().pay(null, new PayInfo(), new LuaModule());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
    }

    private static String payWith(int result) {
        Matrix.payResult = result;
        pay("600");
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void payBeforeThe360UserIdIsKnownFails() throws Exception {
        // Holds the single background thread before the app starts, so the user-id request waits
        // behind it while pay runs.
        CountDownLatch gate = new CountDownLatch(1);
        ThreadManager.instance().execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        startMainPage();
        pay("600");
        gate.countDown();
        assertEquals("用户数据异常，请重新登录后再试", ShadowToast.getTextOfLatestToast());
        // The failed pay must not be recorded as a charge.
        assertFalse(STATS.get(STATS.size() - 1).startsWith("chargeSuccess"));
    }

    @Test
    public void userServerRefusesUnknownTokens() {
        startMainPage();
        HttpManager http = Api.instance(main).getHttpManager();
        HttpParam forged = new HttpParam("https://openapi.360.cn/user/me.json");
        forged.addParam("access_token", "forged");
        assertThrows(HttpRequestException.class, () -> http.get(forged));
        // Loopback port 1 normally refuses connections, so this checks that the IOException path
        // also surfaces as HttpRequestException.
        assertThrows(HttpRequestException.class, () -> http.get(new HttpParam("http://127.0.0.1:1/")));
    }

    @Test
    public void backOpens360ExitWhichStaysOrEnds() {
        startMainPage();
        // 0 keeps the game open and the page stays; 2 below must finish it and record exitServer
        // last.
        Matrix.exitChoice = 0;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        Matrix.exitChoice = 2;
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals("exitServer", Matrix.EVENTS.get(Matrix.EVENTS.size() - 1).get("type"));
    }

    @Test
    public void paysRouteBySim() {
        startMainPage();
        // One operator from each carrier row and the log tag of the billing class it must reach;
        // those classes answer unpaid, so every pay toasts failure.
        String[][] carriers = {{"46000", "Migu"}, {"46001", "UniPay"}, {"46003", "Egame"}};
        for (String[] carrier : carriers) {
            sim(carrier[0]);
            pay("600");
            assertFalse(ShadowLog.getLogsForTag(carrier[1]).isEmpty());
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void operatorMapping() {
        startMainPage();
        // Codes from the middle and end of each row, plus one in no row that must give 0 and the
        // first name.
        String[][] cases = {{"46007", "1", "中国移动"}, {"46009", "2", "中国联通"}, {"46011", "3", "中国电信"}, {"46020", "0", "未知"}};
        for (String[] c : cases) {
            sim(c[0]);
            assertEquals(Integer.parseInt(c[1]), SDK.instance().getDeviceInfo().getProviderId());
            assertEquals(c[2], SDK.instance().getDeviceInfo().getProvidersName());
        }
    }

    @Test
    public void chinaMobileSeesTheNoticeOnceAfterLogin() {
        startMainPage();
        sim("46001");
        SDK.instance().onLogined("p1");
        shadowOf(Looper.getMainLooper()).idle();
        // 46001 is outside the first row, so login shows no notice.
        assertNull(ShadowDialog.getLatestDialog());
        sim("46000");
        SDK.instance().onLogined("p1");
        shadowOf(Looper.getMainLooper()).idle();
        SDK.instance().onLogined("p1");
        shadowOf(Looper.getMainLooper()).idle();
        // Two logins on a 46000 SIM still show exactly one dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }

    @Test
    public void statistics() throws Exception {
        startMainPage();
        assertEquals("init YOUR_TALKINGDATA_APP_ID 360", STATS.get(0));
        SDK.instance().onLogined("");
        assertEquals("account unknown", STATS.get(1));
        login360();
        Matrix.payResult = 0;
        pay("600");
        // The order id is the second word of the request line, which sits just before the success
        // line.
        String order = STATS.get(STATS.size() - 2).split(" ")[1];
        // 600 fen is recorded as the amount 6.0.
        assertEquals("chargeRequest " + order + " gem 6.0 CNY 0.0 BoxGame", STATS.get(STATS.size() - 2));
        assertEquals("chargeSuccess " + order, STATS.get(STATS.size() - 1));
        Matrix.payResult = 1;
        pay("900");
        // An unpaid result leaves the request line last, with no success line.
        assertTrue(STATS.get(STATS.size() - 1).startsWith("chargeRequest"));
        int size = STATS.size();
        Matrix.payResult = 0;
        pay("0");
        // A zero price must record nothing, even with the pay UI answering paid.
        assertEquals(size, STATS.size());
    }

    @Test
    public void priceF2Y() {
        assertEquals("6.00", Util.priceF2Y("600", 2));
        assertEquals("0.1", Util.priceF2Y("5", 1));
    }
}
