/*
 * Serializable result of a course evaluation lookup: whether the course was evaluated, the score
 * as a double and the evaluation time kept as a string.
 */
package com.hb.weex.net.model.course;

import java.io.Serializable;

/*****
 * 课程评估
 */

public class CourseEvaludeModel implements Serializable{

    /**
     * Defaults to false and evaluationScore to 0.0 when nothing sets them.
     */
    private boolean evaluation;
    private double evaluationScore;
    private String evaluationTime;

    public double getEvaluationScore() {
        return evaluationScore;
    }

    public String getEvaluationTime() {
        return evaluationTime;
    }

    public boolean isEvaluation() {
        return evaluation;
    }

    public void setEvaluation(boolean evaluation) {
        this.evaluation = evaluation;
    }

    public void setEvaluationScore(double evaluationScore) {
        this.evaluationScore = evaluationScore;
    }

    public void setEvaluationTime(String evaluationTime) {
        this.evaluationTime = evaluationTime;
    }
}
