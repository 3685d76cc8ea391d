/*
 * Serializable record of one lecturer, holding the name and a free-text description, each as a
 * plain string with a getter and a setter.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/*****
 * 讲师信息
 */

public class TeacherList implements Serializable {

    private String teacherAbouts;
    private String teacherName;

    public String getTeacherAbouts() {
        return teacherAbouts;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherAbouts(String teacherAbouts) {
        this.teacherAbouts = teacherAbouts;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }
}
