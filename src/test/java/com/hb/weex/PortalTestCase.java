/*
 * Base class for the tests that talk to a PortalStub over HTTP under Robolectric. Before each test
 * it starts the server, points the app's host settings at it and clears all static login state;
 * after each test it stops the server. login and waitUntil are the helpers the tests share.
 */
package com.hb.weex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.http.SessionMap;
import com.hb.weex.net.interfaces.impl.AccountNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import portal.PortalStub;

/**
 * Each test gets a fresh portal stand-in on a free port, the app pointed at it, and nobody logged in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTestCase {

    protected PortalStub portal;

    @Before
    public void startPortal() throws Exception {
        // Port 0 leaves the choice of port to the system; getPort reports the one chosen.
        portal = PortalStub.start(0);
        // AppEnvironment reads these properties on every host lookup, so they apply to all later
        // requests.
        System.setProperty("server_host", "http://localhost:" + portal.getPort());
        System.setProperty("manager_host", "http://localhost:" + portal.getPort());
        // The cookie map and the AppEnvironment singleton outlive a test, so they are reset here;
        // otherwise one test's login would carry into the next.
        HttpRequestUtil.setSessionIDData(new SessionMap());
        AppEnvironment.getInstance().setUserLogin(false, 0);
        AppEnvironment.getInstance().setCurrentUser(null);
        AppEnvironment.getInstance().setLauncherLogin(false);
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** Logs in as the Weex page does: portal and sign-in, then the user's details. */
    protected static void login(String account, String password) {
        assertEquals(200, AccountNetwork.accountLogin(account, password).getHead().getCode());
        ResultObject info = AccountNetwork.getUserInfo(account, password);
        // The reply's data is used directly as AccountLoginResultData, so getUserInfo has to
        // return it already in that class.
        AppEnvironment.getInstance().setCurrentUser(((AccountLoginResultData) info.getData()).getUserInfo());
        AppEnvironment.getInstance().setUserLogin(true, 0);
    }

    /** Lets the main looper run what background work posts to it, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Polls every 10 ms; idle runs the messages queued on the main looper, which is how
            // the handler results posted by background threads get delivered.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
