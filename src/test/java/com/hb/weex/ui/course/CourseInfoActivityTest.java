/*
 * Runs CourseInfoActivity against the portal, logged in as zhangsan before each test through
 * PortalTestCase's login, and checks its three tabs: the introduction, the teacher list and the
 * rating. Replies arrive asynchronously. Tests that expect a result wait with waitUntil for
 * something visible to change, and tests that expect nothing to happen wait a fixed time with
 * settle. open passes the lesson, the training class, the evaluation id, the course package
 * (always pool1) and the play mode as the extras the activity reads.
 */
package com.hb.weex.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.hb.weex.AppEnvironment;
import com.hb.weex.PortalTestCase;
import com.hb.weex.R;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.interfaces.impl.AccountNetwork;
import com.hb.weex.net.interfaces.impl.CousreNetwork;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.CourseSubmitEvaludeModel;
import com.hb.weex.ui.demo.DemoActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CourseInfoActivityTest extends PortalTestCase {

    @Before
    public void logIn() {
        login("zhangsan", "123456");
    }

    /**
     * playModel decides whether the rating tab fetches a saved rating:
     * ratingIsFetchedOnlyForAJoinedLesson shows that "1" fetches it and "0" does not.
     */
    private CourseInfoActivity open(String lessonId, String classId, String evaluationId, String playModel) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseInfoActivity.class)
                .putExtra(".mParamLessonId", lessonId).putExtra(".mTrainingClassId", classId)
                .putExtra(".mParamCourseEvaluate", evaluationId).putExtra(".mParamCoursePackage", "pool1")
                .putExtra(".mParamPlayModel", playModel);
        return Robolectric.buildActivity(CourseInfoActivity.class, intent).setup().get();
    }

    /**
     * Throws if the id is missing from root (NullPointerException) or is not a TextView
     * (ClassCastException).
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and all its ancestors are VISIBLE and it is attached, so
     * a view inside a hidden tab counts as not shown.
     */
    private static boolean shown(View root, int id) {
        return root.findViewById(id).isShown();
    }

    /** Lets replies that may come arrive, for checks that nothing happened. */
    private static void settle() throws InterruptedException {
        // 300 ms gives any pending reply time to come back; the idle then runs whatever the reply
        // posted to the main thread.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void introductionShowsTheCourseDetail() throws Exception {
        CourseInfoActivity page = open("c01", "tc01", "", "1");
        // The period field stays empty until the detail reply has been shown, so the wait ends
        // once it holds text.
        waitUntil(() -> !text(page.getWindow().getDecorView(), R.id.course_detail_peroid_value).isEmpty());
        View root = page.getWindow().getDecorView();
        assertEquals("2.5学时", text(root, R.id.course_detail_peroid_value));
        assertEquals("专业课", text(root, R.id.course_detail_course_type_value));
        assertEquals("王老师、陈老师", text(root, R.id.course_detail_teacher_name_value));
        assertEquals("　　本课程讲解阅读教学的设计与实施。", text(root, R.id.tv_course_detail_course_info));
        assertTrue(shown(root, R.id.tv_course_detail_course_info));
        assertFalse(shown(root, R.id.rl_coursedetail_introduce_nodata));
    }

    @Test
    public void introductionWithoutAboutTextShowsNoData() throws Exception {
        CourseInfoActivity page = open("c02", "tc01", "", "1");
        // c02 has no about text, so the no-data layout is shown in place of the text view, while
        // the period still fills ("1学时").
        waitUntil(() -> shown(page.getWindow().getDecorView(), R.id.rl_coursedetail_introduce_nodata));
        assertEquals("1学时", text(page.getWindow().getDecorView(), R.id.course_detail_peroid_value));
        assertFalse(shown(page.getWindow().getDecorView(), R.id.tv_course_detail_course_info));
    }

    @Test
    public void missingClassIdShowsInitWrong() {
        open("c01", null, "", "1");
        // Checked with no wait, so the init-error toast has already been shown by the time setup
        // returns.
        assertEquals("初始化数据有误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teachersTabListsTheTeachers() throws Exception {
        CourseInfoActivity page = open("c01", "tc01", "", "1");
        // The teacher list is loaded only after the tab is tapped. Its adapter is set when the
        // reply arrives, so a non-null adapter marks the end of the load.
        page.findViewById(R.id.tab_teacher).performClick();
        ListView list = page.findViewById(R.id.teacher_list);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second teacher, so this also checks that the order of the reply is kept.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("陈老师", text(row, R.id.teacher_name));
        assertEquals("　　教研员，专注阅读教学研究。", text(row, R.id.teacher_txt));
        assertTrue(list.isShown());
    }

    @Test
    public void teachersTabShowsNoDataAndTheMessageOnFailure() throws Exception {
        // c03 is not in tc01's course list, so every request for it fails with 该培训班没有这门课程. The
        // introduction's toast is cleared first so that the second wait sees only the teachers
        // tab's toast.
        CourseInfoActivity page = open("c03", "tc01", "", "1");
        // The introduction tab fails the same way first.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        ShadowToast.reset();
        page.findViewById(R.id.tab_teacher).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该培训班没有这门课程", ShadowToast.getTextOfLatestToast());
        View teachers = page.findViewById(R.id.teacher_list);
        // getVisibility is used here rather than isShown: on failure the list must be GONE and the
        // no-data layout in the same parent must be VISIBLE.
        assertEquals(View.GONE, teachers.getVisibility());
        assertEquals(View.VISIBLE, ((View) teachers.getParent()).findViewById(R.id.rl_coursedetail_introduce_nodata).getVisibility());
    }

    @Test
    public void ratingIsFetchedOnlyForAJoinedLesson() throws Exception {
        // A rating of 3.5 is first submitted straight through CousreNetwork, so that a real
        // evaluation id exists to pass as an extra.
        ResultObject saved = CousreNetwork.submitCourseEvalude("c01", "tc01", "u1001", "pool1", "3.5");
        String evaluationId = ResultObject.getData(saved, CourseSubmitEvaludeModel.class).getCourseEvaluationId();

        // With playModel "0" no rating is fetched, so the rated title stays hidden even though the
        // id is valid.
        CourseInfoActivity notJoined = open("c01", "tc01", evaluationId, "0");
        notJoined.findViewById(R.id.tab_evaluate).performClick();
        settle();
        assertFalse(notJoined.findViewById(R.id.evaluate_title_evaluated).isShown());

        CourseInfoActivity joined = open("c01", "tc01", evaluationId, "1");
        joined.findViewById(R.id.tab_evaluate).performClick();
        // With playModel "1" the rating is fetched: the rated title shows, the stars read 3.5 and
        // the not-yet-rated title is hidden.
        waitUntil(() -> joined.findViewById(R.id.evaluate_title_evaluated).isShown());
        assertEquals(3.5f, ((RatingBar) joined.findViewById(R.id.evaluate_start)).getRating(), 0);
        assertFalse(joined.findViewById(R.id.evaluate_title_below).isShown());
    }

    @Test
    public void ratingDialogSendsTheChosenScore() throws Exception {
        CourseInfoActivity page = open("c01", "tc01", "", "1");
        page.findViewById(R.id.tab_evaluate).performClick();
        // A tap before the score has come back opens nothing.
        page.findViewById(R.id.layout_start).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        waitUntil(() -> page.findViewById(R.id.evaluate_title_below).isShown());
        page.findViewById(R.id.layout_start).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Button ok = dialog.findViewById(R.id.btn_ok);
        // The OK button starts with the evalude_start_sure_bg background. With no score chosen,
        // tapping it neither closes the dialog nor shows a toast.
        assertEquals(R.drawable.evalude_start_sure_bg, shadowOf(ok.getBackground()).getCreatedFromResId());

        ok.performClick();
        settle();
        assertTrue(dialog.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());

        RatingBar stars = dialog.findViewById(R.id.evaluate_start);
        // Calling the listener directly with fromUser true acts as the user choosing 4 stars: the
        // label becomes 满意 and the button switches to evalude_start_sure.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        assertEquals("满意", text(dialog.getWindow().getDecorView(), R.id.access_txt));
        assertEquals(R.drawable.evalude_start_sure, shadowOf(ok.getBackground()).getCreatedFromResId());
        // This time the tap closes the dialog and submits the score; the page then shows the rated
        // title with the 4 stars that come back.
        ok.performClick();
        assertFalse(dialog.isShowing());
        waitUntil(() -> page.findViewById(R.id.evaluate_title_evaluated).isShown());
        assertEquals(4f, ((RatingBar) page.findViewById(R.id.evaluate_start)).getRating(), 0);
    }

    @Test
    public void overdueSessionSendsTheUserBackToLogInOnce() throws Exception {
        CourseInfoActivity page = open("c01", "tc01", "", "1");
        waitUntil(() -> !text(page.getWindow().getDecorView(), R.id.course_detail_peroid_value).isEmpty());
        // Ends the session on the portal, so the next request that needs a login is answered with
        // 401.
        AccountNetwork.outLogin("");

        page.findViewById(R.id.tab_teacher).performClick();
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The teachers tab's onResult showed the reply's message: the overdue text.
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppEnvironment.getInstance().isUserLogin());
        assertTrue(HttpRequestUtil.getSessionIDData().isEmpty());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DemoActivity.class.getName(), back.getComponent().getClassName());

        // A second 401: only the rating tab's own message, no second return to the Weex page.
        int toasts = ShadowToast.shownToastCount();
        page.findViewById(R.id.tab_evaluate).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() == toasts + 1);
        // The first DemoActivity intent was already taken above, so null means the second 401
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
