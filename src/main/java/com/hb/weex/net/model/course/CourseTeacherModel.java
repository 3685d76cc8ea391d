/*
 * A serializable holder for a course's teachers as TeacherList entries; the list stays null until
 * it is set.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * The teachers of a course.
 */
public class CourseTeacherModel implements Serializable {

    private List<TeacherList> teacherList;

    public List<TeacherList> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<TeacherList> teacherList) {
        this.teacherList = teacherList;
    }
}
