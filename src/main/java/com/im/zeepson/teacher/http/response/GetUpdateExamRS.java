/*
 * Holds one exam record of nine String fields with getters, setters and a toString. score and
 * level are text, so numeric comparisons need parsing first. Nothing here ties code to value or
 * status to score.
 */
package com.im.zeepson.teacher.http.response;

public class GetUpdateExamRS {

    private String id;
    private String schoolCode;
    /**
     * stuno and schoolCode are kept as separate fields; nothing here combines or checks them
     * against each other.
     */
    private String stuno;
    private String code;
    private String value;
    private String year;
    private String status;
    private String level;
    private String score;

    public String getId() {
        return id;
    }

    public String getSchoolCode() {
        return schoolCode;
    }

    public String getStuno() {
        return stuno;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }

    public String getYear() {
        return year;
    }

    public String getStatus() {
        return status;
    }

    public String getLevel() {
        return level;
    }

    public String getScore() {
        return score;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSchoolCode(String schoolCode) {
        this.schoolCode = schoolCode;
    }

    public void setStuno(String stuno) {
        this.stuno = stuno;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setScore(String score) {
        this.score = score;
    }

    @Override
    public String toString() {
        // Prints all nine fields in declaration order within quotes; a null shows as 'null', the
        // same as a field holding the text null.
        return "GetUpdateExamRS{" +
                "id='" + id + '\'' +
                ", schoolCode='" + schoolCode + '\'' +
                ", stuno='" + stuno + '\'' +
                ", code='" + code + '\'' +
                ", value='" + value + '\'' +
                ", year='" + year + '\'' +
                ", status='" + status + '\'' +
                ", level='" + level + '\'' +
                ", score='" + score + '\'' +
                '}';
    }
}
