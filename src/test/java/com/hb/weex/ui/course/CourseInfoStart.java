/*
 * Runs the app's course page by hand against a live PortalStub on the port of the app's server
 * host, with no assertions. The login is done through AccountNetwork and the course is chosen by
 * system properties, as described above. Each tab is tapped in turn, and the texts, ratings and
 * list rows visible under course_container are printed, along with any toast it caused. The portal
 * is stopped in finally, so its port is freed even when a step throws.
 */
package com.hb.weex.ui.course;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hb.weex.AppEnvironment;
import com.hb.weex.R;
import com.hb.weex.net.interfaces.impl.AccountNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.account.AccountLoginResultData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import portal.PortalStub;

/**
 * The start (see README): the portal stand-in on the port of the app's settings, and the app under
 * Robolectric, its host here. As the Weex page would, it logs in with -Daccount and -Dpassword,
 * opens the course page with the lesson's extras (-Dlesson, -DtrainingClass, -Devaluation,
 * -DcoursePackage, -DplayModel) and prints what each tab shows. Not a test: surefire leaves it out
 * unless named with -Dtest.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseInfoStart {

    @Test
    public void start() throws Exception {
        // Because the port comes from the app's own server host, the app's requests reach this
        // portal with no other settings.
        PortalStub portal = PortalStub.start(Uri.parse(AppEnvironment.getInstance().getServerHost()).getPort());
        try {
            String account = System.getProperty("account", "zhangsan");
            String password = System.getProperty("password", "123456");
            ResultObject login = AccountNetwork.accountLogin(account, password);
            System.out.println("login " + account + ": " + login.getHead().getCode() + " " + login.getHead().getMessage());
            // A failed login is only printed: the page still opens, and its requests that need a
            // login then get 401 from the portal.
            if (login.getHead().getCode() == 200) {
                ResultObject info = AccountNetwork.getUserInfo(account, password);
                // The userInfo from getUserInfo becomes the current user and the login flag is
                // set, which leaves the app in the same state as after a real login.
                AppEnvironment.getInstance().setCurrentUser(((AccountLoginResultData) info.getData()).getUserInfo());
                AppEnvironment.getInstance().setUserLogin(true, 0);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class)
                    .putExtra(".mParamLessonId", System.getProperty("lesson", "c01"))
                    .putExtra(".mTrainingClassId", System.getProperty("trainingClass", "tc01"))
                    .putExtra(".mParamCourseEvaluate", System.getProperty("evaluation", ""))
                    .putExtra(".mParamCoursePackage", System.getProperty("coursePackage", ""))
                    .putExtra(".mParamPlayModel", System.getProperty("playModel", "1"))
                    .putExtra(".PARAM_ISFROMWEEX", true);
            CourseInfoActivity page = Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
            for (int tab : new int[]{R.id.tab_introduce, R.id.tab_teacher, R.id.tab_evaluate}) {
                page.findViewById(tab).performClick();
                // Twenty rounds of a 50 ms sleep followed by an idle give about a second for the
                // tab's replies to arrive and run on the main thread; unlike the tests, there is
                // no condition to wait on.
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(50);
                    shadowOf(Looper.getMainLooper()).idle();
                }
                // The tab's own label heads its section in the output.
                System.out.println("== " + ((TextView) page.findViewById(tab)).getText());
                print(page.findViewById(R.id.course_container));
                // The toast is cleared after each tab, so every message is printed only under the
                // tab that caused it.
                if (ShadowToast.getTextOfLatestToast() != null) {
                    System.out.println("(toast) " + ShadowToast.getTextOfLatestToast());
                    ShadowToast.reset();
                }
            }
        } finally {
            portal.stop();
        }
    }

    /**
     * Walks the tree depth first and skips any view that is not VISIBLE, together with all of its
     * children. A RatingBar prints its rating and a TextView prints only when it has text.
     * AdapterView is tested before ViewGroup because it is one, and its children are only the
     * laid-out rows, so its items are printed through the adapter instead. Any other ViewGroup is
     * printed through its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RatingBar) {
            System.out.println("★ " + ((RatingBar) view).getRating());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            // The adapter is checked on every round because a list whose reply has not yet arrived
            // has none, which prints no rows.
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                print(list.getAdapter().getView(i, null, list));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
