/*
 * Serializable reply to submitting a course evaluation, holding the id of the stored evaluation
 * and a message; both stay null until set.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/****
 * 提交课程评估 返回Id
 */

public class CourseSubmitEvaludeModel implements Serializable{
    private String courseEvaluationId;
    private String message;

    public String getCourseEvaluationId() {
        return courseEvaluationId;
    }

    public String getMessage() {
        return message;
    }

    public void setCourseEvaluationId(String courseEvaluationId) {
        this.courseEvaluationId = courseEvaluationId;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
