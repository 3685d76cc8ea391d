/*
 * A serializable bean of the play data for one course: its id, its media address, its length and
 * its test flag.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/**
 * What a course plays: its media and length, and whether it is played as a test (not for credit).
 */
public class GetCourseResourceInfoResultData implements Serializable {

    private String courseId;
    private String playUrl;
    /**
     * In the tests, a full course reports 1800 here; this class does not fix the unit.
     */
    private int duration;
    /**
     * In the tests, the portal sets this flag unless the course is requested with play type 2.
     */
    private boolean test;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isTest() {
        return test;
    }

    public void setTest(boolean test) {
        this.test = test;
    }
}
