/*
 * Checks the course requests that run through the background task path. Each call starts a task,
 * the reply arrives on the main-looper handler, and reply() waits for it and checks its what.
 * Every test logs in first, so the requests carry a session. The asserted values are those the
 * PortalStub serves for its courses and training class.
 */
package com.hb.weex.net.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.hb.weex.PortalTestCase;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.GetCourseResourceInfoResultData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseRequestsTest extends PortalTestCase {

    /**
     * handleMessage fills this list on the main thread, and reply() reads it, taking the oldest
     * entry first.
     */
    private final List<Message> replies = new ArrayList<>();

    private final MessageHandler handler = new MessageHandler() {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original message once handleMessage
            // returns.
            replies.add(Message.obtain(msg));
        }
    };

    /** The next reply of the started task, which must carry the task's id. */
    private ResultObject reply(int what) throws InterruptedException {
        waitUntil(() -> !replies.isEmpty());
        Message message = replies.remove(0);
        assertEquals(what, message.what);
        // A failed task posts null; this cast passes it through, and the caller's getHead call
        // then fails on it.
        return (ResultObject) message.obj;
    }

    @Test
    public void chapterListIsAskedInOrOutsideTheTrainingClass() throws Exception {
        login("zhangsan", "123456");
        CourseRequests.getCourseChapterList(handler, "c01", "tc01");
        // 1797 is the what that chapter list replies are expected to carry; c01 within tc01 has
        // two chapters.
        assertEquals(2, ((List<?>) reply(1797).getData()).size());
        // c03 is not in training class tc01: asked within it, the portal refuses.
        CourseRequests.getCourseChapterList(handler, "c03", "tc01");
        assertEquals(404, reply(1797).getHead().getCode());
        CourseRequests.getCourseChapterList(handler, "c03", null);
        assertEquals(200, reply(1797).getHead().getCode());
        // With the extra argument "0" the same course and class are accepted, while "2" is refused
        // like the plain call.
        CourseRequests.getCourseChapterList(handler, "c03", "tc01", "0");
        assertEquals(200, reply(1797).getHead().getCode());
        CourseRequests.getCourseChapterList(handler, "c03", "tc01", "2");
        assertEquals(404, reply(1797).getHead().getCode());
    }

    @Test
    public void resourceInfoIsATestUnlessPlayTypeIsTwo() throws Exception {
        login("zhangsan", "123456");
        CourseRequests.getCourseResourceInfo(handler, "c01", "tc01", 2);
        // The data already arrives as the model class, not as a map.
        GetCourseResourceInfoResultData play = (GetCourseResourceInfoResultData) reply(778).getData();
        assertFalse(play.isTest());
        assertEquals(1800, play.getDuration());
        CourseRequests.getCourseResourceInfo(handler, "c03", "tc01", 1);
        assertTrue(((GetCourseResourceInfoResultData) reply(778).getData()).isTest());
    }

    @Test
    public void popQuestionConfig() throws Exception {
        login("zhangsan", "123456");
        CourseRequests.getPopQuestionConfig(handler, "c01", "tc01", 2);
        assertEquals(true, ((Map<?, ?>) reply(521).getData()).get("enabled"));
        CourseRequests.getPopQuestionConfig(handler, "c03", "tc01", 2);
        assertEquals(404, reply(521).getHead().getCode());
    }
}
