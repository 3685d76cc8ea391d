/*
 * Drives a minimal BaseActivity subclass under Robolectric to check what the base class does for
 * every page. It covers restoring the login when a page is recreated, passing state broadcasts on,
 * starting DemoActivity again when a page opened from Weex finishes, showing progress until a
 * reply arrives, and handling an expired session. Each test starts from the logged-in state that
 * loggedIn puts into the shared singletons AppEnvironment, HttpRequestUtil and LoginCookieManager,
 * and checks the effects through those same singletons and Robolectric's shadows. Messages posted
 * to the page's handler or blockHandler run only once the main looper is idled.
 */
package com.hb.weex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.hb.cas.core.LoginCookieManager;
import com.hb.cas.net.model.LoginCookieModel;
import com.hb.weex.AppEnvironment;
import com.hb.weex.constant.ReceiverActions;
import com.hb.weex.manager.account.SessionTimeoutManager;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.user.UserModel;
import com.hb.weex.ui.demo.DemoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /** The smallest page: it keeps what reaches it. */
    public static class Page extends BaseActivity {
        /**
         * what and result hold the last onResult call and state the last onStateChanged call; they
         * stay 0 or null until the base class calls them.
         */
        int what;
        Object result;
        int state;

        @Override
        protected void onResult(int what, Object obj) {
            this.what = what;
            this.result = obj;
        }

        @Override
        protected void onStateChanged(int state) {
            this.state = state;
        }
    }

    /**
     * The test keeps this one instance so that loginComesBackWhenThePageIsRecreated can use
     * assertSame to prove the very same object is put back, not just an equal one.
     */
    private final LoginCookieModel cookie = new LoginCookieModel();

    /**
     * Runs before every test, so the logout done by overdueReplySendsTheUserBackToLogInOnce does
     * not carry into the next test.
     */
    @Before
    public void loggedIn() {
        UserModel user = new UserModel();
        user.setUserId("u1001");
        AppEnvironment.getInstance().setCurrentUser(user);
        AppEnvironment.getInstance().setUserLogin(true, 0);
        AppEnvironment.getInstance().setLauncherLogin(false);
        SessionMap session = new SessionMap();
        session.put("PORTAL_SESSION", "s1");
        HttpRequestUtil.setSessionIDData(session);
        LoginCookieManager.setLoginCookieModel(cookie);
    }

    /**
     * setup runs create, start and resume. The ".PARAM_ISFROMWEEX" extra is what decides, in
     * finishingAPageFromWeexReturnsToIt, whether finish starts DemoActivity.
     */
    private static Page open(boolean fromWeex) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class).putExtra(".PARAM_ISFROMWEEX", fromWeex);
        return Robolectric.buildActivity(Page.class, intent).setup().get();
    }

    /**
     * A reply with only the head code set: 200 is treated as success below, and 401 as an expired
     * session.
     */
    private static ResultObject reply(int code) {
        ResultObject result = new ResultObject();
        result.getHead().setCode(code);
        return result;
    }

    @Test
    public void loginComesBackWhenThePageIsRecreated() {
        // The state is saved while the user is logged in, and then the login is wiped (timeout,
        // null user, null cookie), so only the saved Bundle can bring it back.
        ActivityController<Page> controller = Robolectric.buildActivity(Page.class).setup();
        Bundle saved = new Bundle();
        controller.saveInstanceState(saved);
        SessionTimeoutManager.accoutTimeout();
        AppEnvironment.getInstance().setCurrentUser(null);
        LoginCookieManager.setLoginCookieModel(null);

        // A new page created from that Bundle must restore the login flag, the user id, the
        // session map and the same cookie object.
        Robolectric.buildActivity(Page.class).setup(saved);
        assertTrue(AppEnvironment.getInstance().isUserLogin());
        assertEquals("u1001", AppEnvironment.getInstance().getCurrentUser().getUserId());
        assertEquals("s1", HttpRequestUtil.getSessionIDData().get("PORTAL_SESSION"));
        assertSame(cookie, LoginCookieManager.getLoginCookieModel());
    }

    @Test
    public void stateBroadcastReachesThePage() {
        Page page = open(false);
        page.sendBroadcast(new Intent(ReceiverActions.ACTION_STATE_CHANGED).putExtra("state", 3));
        // The receiver runs only when the main looper is idled, so page.state is checked after
        // this.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, page.state);
    }

    @Test
    public void finishingAPageFromWeexReturnsToIt() {
        // Without the Weex flag nothing is started. With it set to true, finishing starts
        // DemoActivity.
        open(false).finish();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        open(true).finish();
        assertEquals(DemoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void progressShowsUntilTheReply() {
        Page page = open(false);
        // lockLoadData shows the progress dialog. A code-200 reply on handler must dismiss it and
        // still reach onResult with what 7.
        page.lockLoadData();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        page.handler.obtainMessage(7, reply(200)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(progress.isShowing());
        assertEquals(7, page.what);
    }

    @Test
    public void overdueReplySendsTheUserBackToLogInOnce() {
        Page page = open(false);
        // A 401 on blockHandler shows the overdue text as a toast, writes it into the reply's
        // message, clears the login flag and the session map, and starts DemoActivity.
        page.blockHandler.obtainMessage(9, reply(401)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("登录已过期，请重新登录", ((ResultObject) page.result).getHead().getMessage());
        assertFalse(AppEnvironment.getInstance().isUserLogin());
        assertTrue(HttpRequestUtil.getSessionIDData().isEmpty());
        assertEquals(DemoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The intent of the first start was already taken, so null below means this second 401,
        // arriving after logout, starts nothing, and the toast count stays at 1.
        page.handler.obtainMessage(9, reply(401)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
