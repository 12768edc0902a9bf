/*
 * Plain value holder that Gson writes to and reads from JSON for a student's pictures.
 */
package cn.com.evlario.www.multilib.db;

/**
 * Head and background picture of a DbGetStudent (stored as JSON).
 */
public class StuImage {
    /**
     * id and studentId have setters only, but Gson reads and writes the fields directly, so both
     * still appear in the stored JSON.
     */
    private String id;
    private String studentId;
    private String headUrl;
    private String backgroundUrl;

    public void setId(String id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }
}
