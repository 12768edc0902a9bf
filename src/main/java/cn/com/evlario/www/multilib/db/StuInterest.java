/*
 * Plain value holder for one interest of a student, stored as JSON through Gson.
 */
package cn.com.evlario.www.multilib.db;

/**
 * Interests of a DbGetStudent (stored as JSON).
 */
public class StuInterest {
    private String id;
    private String studentId;
    private String interest;

    /**
     * Gson can use this no-argument constructor when it rebuilds the object, then fills the fields
     * from the JSON.
     */
    public StuInterest() {
    }

    public StuInterest(String id, String studentId, String interest) {
        this.id = id;
        this.studentId = studentId;
        this.interest = interest;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getInterest() {
        return interest;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }
}
