/*
 * Queues course-related network tasks without returning anything. Each static method sets some
 * null arguments to "", packs the values into an Object array in a fixed order and passes it to
 * the shared HttpTaskManager instance. A numeric task code, the caller's Handler, the
 * CousreNetwork class name and a method-name string go with it. Overloads that add a trailing
 * argument reuse the same code and method name, so only the array length tells them apart.
 */
package com.hb.weex.net.interfaces;

import android.os.Handler;

import com.hb.weex.net.http.HttpTaskManager;
import com.hb.weex.net.interfaces.impl.CousreNetwork;

//课程相关
public class CourseRequests {

    /**
     * 获取课程授课信息
     *
     * @param handler
     * @param userId
     * @param courseId
     */
    public static void getCourseTeacher(Handler handler, String courseId, String userId) {
        // A null userId becomes "", but courseId goes through String.valueOf, which turns a null
        // String into the text "null" rather than "".
        userId = (userId == null) ? "" : userId;
        Object[] objects = {String.valueOf(courseId), userId};
        HttpTaskManager.getInstance().setTask(771, handler, CousreNetwork.class.getName(), "getCourseTeacher", objects);
    }

    /**
     * 获取课程详细信息
     *
     * @param handler
     * @param courseId
     * @param userId
     */
    public static void getCourseDetail(Handler handler, String courseId, String userId) {
        userId = (userId == null) ? "" : userId;
        Object[] objects = {String.valueOf(courseId), userId};
        HttpTaskManager.getInstance().setTask(513, handler, CousreNetwork.class.getName(), "getCourseDetail", objects);
    }

    /**
     * Uses the same task code 513 and method name as the two-argument version; the array simply
     * grows to three entries, with type last and set to "" when null.
     */
    public static void getCourseDetail(Handler handler, String courseId, String userId, String type) {
        userId = (userId == null) ? "" : userId;
        type = (type == null) ? "" : type;
        Object[] objects = {String.valueOf(courseId), userId, type};
        HttpTaskManager.getInstance().setTask(513, handler, CousreNetwork.class.getName(), "getCourseDetail", objects);
    }

    /**
     * 获取课程评价
     * @param handler
     */
    public static void getCourseEvalude(Handler handler,String courseId){
        courseId = (courseId == null) ? "" : courseId;
        Object[] objects = {courseId};
        HttpTaskManager.getInstance().setTask(769, handler, CousreNetwork.class.getName(), "getCourseEvalude", objects);
    }

    /**
     * 赞教/赞学
     * @param handler
     */
    public static void submitCourseEvalude(Handler handler,String id,String content,String type,String userId,String place){
        content = (content == null) ? "" : content;
        // Only content gets a default; type, userId and place go into the last three slots as
        // given, so a null stays null there, while a null id becomes "null".
        Object[] objects = {String.valueOf(id), content,type ,userId , place};
        HttpTaskManager.getInstance().setTask(770, handler, CousreNetwork.class.getName(), "submitCourseEvalude", objects);
    }

    /**
     * 获取课程章节信息
     *
     * @param handler
     * @param courseId
     */
    public static void getCourseChapterList(Handler handler, String courseId, String userID) {
        userID = (userID == null) ? "" : userID;
        // Unlike the course-detail requests, courseId is stored as is, so a null stays null
        // instead of becoming "null".
        Object[] objects = {courseId, userID};
        HttpTaskManager.getInstance().setTask(1797, handler, CousreNetwork.class.getName(), "getCourseChapterList", objects);
    }

    public static void getCourseChapterList(Handler handler, String courseId, String userID, String planId) {
        userID = (userID == null) ? "" : userID;
        planId = (planId == null) ? "" : planId;
        Object[] objects = {courseId, userID, planId};
        HttpTaskManager.getInstance().setTask(1797, handler, CousreNetwork.class.getName(), "getCourseChapterList", objects);
    }

    /**
     * 获取随机弹题配置
     *
     * @param handler
     * @param courseId
     */
    public static void getPopQuestionConfig(Handler handler, String courseId, String nodeId, int second) {
        // The int second is sent as its decimal text, so 45 becomes "45"; courseId and nodeId are
        // not null-checked.
        Object[] objects = {courseId, nodeId, String.valueOf(second)};
        HttpTaskManager.getInstance().setTask(521, handler, CousreNetwork.class.getName(), "getPopQuestionConfig", objects);
    }

    /**
     * 获取课程资源信息
     * @param handler
     * @param courseId
     * @param nodeId
     * @param resourceType
     */
    public static void getCourseResourceInfo(Handler handler, String courseId, String nodeId, Integer resourceType){
        // resourceType is the only value here left as a boxed Integer rather than text, and it may
        // be null.
        Object[] objects = {courseId, nodeId, resourceType};
        HttpTaskManager.getInstance().setTask(778, handler, CousreNetwork.class.getName(), "getCourseResourceInfo", objects);
    }
}
