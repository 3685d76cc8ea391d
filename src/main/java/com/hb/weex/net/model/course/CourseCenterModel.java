/*
 * A serializable bean of one course's details, with the credit kept as text and the teachers as a
 * list of plain names.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;
import java.util.List;

/**
 * A course's detail: credit, type, teacher names and introduction.
 */
public class CourseCenterModel implements Serializable {

    /**
     * A string, not a number, so whatever format the portal sends is kept as it is.
     */
    private String courseCredit;
    private String courseTypeName;
    /**
     * Names only; CourseTeacherModel carries the teachers as TeacherList entries.
     */
    private List<String> teacherList;
    private String courseAbouts;

    public String getCourseCredit() {
        return courseCredit;
    }

    public void setCourseCredit(String courseCredit) {
        this.courseCredit = courseCredit;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public List<String> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<String> teacherList) {
        this.teacherList = teacherList;
    }

    public String getCourseAbouts() {
        return courseAbouts;
    }

    public void setCourseAbouts(String courseAbouts) {
        this.courseAbouts = courseAbouts;
    }
}
