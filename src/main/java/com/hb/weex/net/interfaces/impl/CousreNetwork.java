/*
 * Static helpers that each build a request map for one course endpoint, wrap it in a RequestObject
 * and post or send its string form to a path on the server host from AppEnvironment through
 * HttpRequestUtil. The reply is parsed with fastjson into a ResultObject. Most methods share one
 * rule for the objectType/objectValue pair: an empty class or pool id sends "-1" for both,
 * otherwise the id goes into objectValue with objectType "1", or "-1" when the play type asks for
 * it. Any exception while sending or parsing is logged under the "network" tag, and the method
 * then returns whatever was parsed so far, usually null. No state is kept between calls.
 */
package com.hb.weex.net.interfaces.impl;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.hb.common.android.util.AppLogger;
import com.hb.weex.AppEnvironment;
import com.hb.weex.net.http.HttpRequestUtil;
import com.hb.weex.net.model.RequestObject;
import com.hb.weex.net.model.ResultObject;
import com.hb.weex.net.model.course.GetCourseResourceInfoResultData;

import java.util.HashMap;

/****
 * 课程相关
 */

public class CousreNetwork {

    /*****
     * 获取课程章节列表
     *
     * @param courseId         课程id
     * @param trainingClassIds
     * @return
     */
    public static ResultObject getCourseChapterList(String courseId, String trainingClassIds) {
        // Starts as null and stays null when the request or the parsing throws, which is how a
        // caller sees a failure.
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        // Only the exact empty string selects the unscoped form: "" gives objectType "-1" and
        // objectValue "-1", while "c1" gives objectType "1" and objectValue "c1". A null id is not
        // equal to "", so it takes the scoped branch with a null objectValue.
        if ("".equals(trainingClassIds)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            requestMap.put("objectType", "1");
            requestMap.put("objectValue", trainingClassIds);
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            // The map is sent as the string form of the RequestObject wrapper, so the body format
            // comes from RequestObject.toString; the raw reply is then parsed into a ResultObject.
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/course/getChapterList", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseChapterList error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取课程章节列表
     *
     * @param courseId         课程id
     * @param trainingClassIds
     * @param playTypeValue    为"0"时objectType传-1
     * @return
     */
    public static ResultObject getCourseChapterList(String courseId, String trainingClassIds, String playTypeValue) {
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        if ("".equals(trainingClassIds)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            // This runs only when trainingClassIds is non-empty, and playTypeValue must then be
            // non-null, since equals is called on it before the try. Example: ids "c1" with play
            // type "0" send objectType "-1" but still send objectValue "c1", unlike the empty-id
            // case.
            if (playTypeValue.equals("0")) {
                requestMap.put("objectType", "-1");
            } else {
                requestMap.put("objectType", "1");
            }
            requestMap.put("objectValue", trainingClassIds);
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/course/getChapterList", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseChapterList error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取课程详情
     *
     * @param courseId         课程id
     * @param trainingClassIds
     * @return
     */
    public static ResultObject getCourseDetail(String courseId, String trainingClassIds) {
        // Builds the same map as the two-argument chapter list but sends it to the course-by-id
        // path; a failure is logged under getCourseDetail and yields null.
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        if ("".equals(trainingClassIds)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            requestMap.put("objectType", "1");
            requestMap.put("objectValue", trainingClassIds);
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/course/getCourseById", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseDetail error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取课程详情
     *
     * @param courseId         课程id
     * @param trainingClassIds
     * @param playTypeValue    为"0"时objectType传-1
     * @return
     */
    public static ResultObject getCourseDetail(String courseId, String trainingClassIds, String playTypeValue) {
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        if ("".equals(trainingClassIds)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            // Same play-type rule as the chapter-list overload: "0" keeps the ids in objectValue
            // but sends objectType "-1".
            if (playTypeValue.equals("0")) {
                requestMap.put("objectType", "-1");
            } else {
                requestMap.put("objectType", "1");
            }
            requestMap.put("objectValue", trainingClassIds);
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/course/getCourseById", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseDetail error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取课程评价
     *
     * @param courseEvaluationId 课程评价Id
     * @return
     */
    public static ResultObject getCourseEvalude(String courseEvaluationId) {
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        // Only the evaluation id is sent; no objectType/objectValue scoping is built here.
        requestMap.put("courseEvaluationId", courseEvaluationId);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            // Goes through getRquestUrl_hb rather than postRequestPortal_hb, with the same host,
            // path and request-string arguments.
            result = HttpRequestUtil.getRquestUrl_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/mobileTrainingClass/getEvaluationCourse", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseEvalude error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取课程信息
     *
     * @param courseId    课程id
     * @param classsesIds
     * @param playType    播放结构
     * @return
     */
    public static ResultObject getCourseResourceInfo(String courseId, String classsesIds, Integer playType) {
        ResultObject resultObject = null;

        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        // playType is stored as an Integer, so it is serialised as a number rather than a string.
        requestMap.put("playType", playType);
        if ("".equals(classsesIds)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            // Here play type 1 forces objectType "-1" while the ids are still sent: playType 1
            // with ids "c1" gives objectType "-1" and objectValue "c1", while playType 2 gives
            // objectType "1". playType must be non-null here, because the comparison unboxes it
            // before the try.
            if (playType == 1) {
                requestMap.put("objectType", "-1");
            } else {
                requestMap.put("objectType", "1");
            }
            requestMap.put("objectValue", classsesIds);
        }
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            if (playType == 2) {
                result = HttpRequestUtil.postRequestPortal_hb(
                        AppEnvironment.getInstance().getServerHost(), "user/course/getCoursePlay",
                        requestObject.toString());

            } else {
                result = HttpRequestUtil.postRequestPortal_hb(
                        AppEnvironment.getInstance().getServerHost(),
                        "user/course/getCoursePlay", requestObject.toString());
            }
            resultObject = JSON.parseObject(result, ResultObject.class);
            if (resultObject != null) {
                // Converts the parsed data to GetCourseResourceInfoResultData through
                // ResultObject.getData and stores the typed object back, so callers can read the
                // data as that class.
                GetCourseResourceInfoResultData resultData = ResultObject.getData(resultObject,
                        GetCourseResourceInfoResultData.class);
                if (resultData != null) {
                    // The test flag depends only on playType: 2 sets it to false, and any other
                    // value, including 1, sets it to true.
                    if (playType == 2) {
                        resultData.setTest(false);
                    } else {
                        resultData.setTest(true);
                    }
                    resultObject.setData(resultData);
                }
            }
        } catch (Exception error) {
            // Logged with android.util.Log instead of AppLogger. If the exception comes after
            // parsing, resultObject keeps the parsed reply and is still returned.
            Log.e("network", "getCourseResourceInfo  error:", error);
        }
        return resultObject;
    }

    /*****
     * 获取课程讲师
     *
     * @param courseId          课程Id
     * @param trainingClassesId 课程班Id
     * @return
     */
    public static ResultObject getCourseTeacher(String courseId, String trainingClassesId) {
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        // The class id goes under the singular key trainingClassId, and no objectType/objectValue
        // pair is added.
        requestMap.put("trainingClassId", trainingClassesId);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            result = HttpRequestUtil.getRquestUrl_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/mobileTrainingClass/getLecturerInfo", requestObject.toString());
            resultObject = JSON.parseObject(result, ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getCourseTeacher error:", e);
        }
        return resultObject;
    }

    /*****
     * 获取视频中设置的问题列表和配置 拉起弹题
     *
     * @param courseId  course Id 课程id
     * @param poolid    pool Id 课程集合id
     * @param playType  播放类型
     * @return
     */
    public static ResultObject getPopQuestionConfig(String courseId, String poolid, String playType) {
        // playType must be a decimal integer string, for example "2" becomes 2. It is parsed
        // before the try, so a NumberFormatException reaches the caller instead of being logged.
        int mPlayType = Integer.valueOf(playType);
        ResultObject resultObject = null;

        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        if ("".equals(poolid)) {
            requestMap.put("objectType", "-1");
            requestMap.put("objectValue", "-1");
        } else {
            // As in getCourseResourceInfo, play type 1 with a non-empty pool id sends objectType
            // "-1" with the pool id as objectValue; every other value sends "1".
            if (mPlayType == 1) {
                requestMap.put("objectType", "-1");
            } else {
                requestMap.put("objectType", "1");
            }
            requestMap.put("objectValue", poolid);
        }
        // The parsed int is sent, not the original string.
        requestMap.put("playType", mPlayType);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/course/getPopConfig", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "getPopQuestionConfig  error:", e);
        }
        return resultObject;
    }

    /*****
     * 提交课程评价
     *
     * @param courseId     课程Id
     * @param schemeId     方案id
     * @param userId       学员id
     * @param coursePoolId 课程池Id
     * @param score        评价分数
     * @return
     */
    public static ResultObject submitCourseEvalude(String courseId,
                                                   String schemeId,
                                                   String userId,
                                                   String coursePoolId,
                                                   String score) {
        ResultObject resultObject = null;
        HashMap<String, Object> requestMap = new HashMap<String, Object>();
        requestMap.put("courseId", courseId);
        requestMap.put("schemeId", schemeId);
        requestMap.put("userId", userId);
        // All five values are sent as the strings given, and the score goes under the key
        // evaluationScore.
        requestMap.put("evaluationScore", score);
        requestMap.put("coursePoolId", coursePoolId);
        RequestObject requestObject = new RequestObject();
        requestObject.setData(requestMap);
        String result;
        try {
            // The inputs are not checked; whatever the server returns is parsed and handed back,
            // or null on an exception.
            result = HttpRequestUtil.postRequestPortal_hb(
                    AppEnvironment.getInstance().getServerHost(),
                    "user/mobileTrainingClass/submitEvaluationCourse", requestObject.toString());
            resultObject = JSON.parseObject(result,
                    ResultObject.class);
        } catch (Exception e) {
            AppLogger.e("network", "submitCourseEvalude error:", e);
        }
        return resultObject;
    }

}
