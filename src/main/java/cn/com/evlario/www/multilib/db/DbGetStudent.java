/*
 * Plain data holder for a user profile row in DB_GET_STUDENT. DbGetStudentDao creates it through
 * the implicit no-argument constructor, fills it with setters, and stores stuImage and stuInterest
 * as JSON text. Unlike the friend and group entities, it has no login-user field and is not
 * Parcelable.
 */
package cn.com.evlario.www.multilib.db;

/**
 * A user profile (table DB_GET_STUDENT): the logged-in teacher, or a chat partner kept as JSON.
 */
public class DbGetStudent {
    /**
     * Row key; null until inserted, when DbGetStudentDao.updateKeyAfterInsert sets it.
     */
    private Long dbId;
    /**
     * The only identifying field besides dbId; rows are not tied to a logged-in account.
     */
    private String memberId;
    private String imgUrl;
    private String realName;
    private String sex;
    /**
     * age and birthDay are kept as text; nothing here parses or checks them.
     */
    private String age;
    private String star;
    private String birthDay;
    private String introduction;
    private String className;
    private String universityName;
    private String hometown;
    /**
     * The table stores this object as JSON text in STU_IMAGE; DbGetStudentDao converts it on every
     * write and read.
     */
    private StuImage stuImage;
    /**
     * Stored as JSON text in STU_INTEREST in the same way as stuImage.
     */
    private StuInterest stuInterest;
    private String aboutSelf;

    public Long getDbId() {
        return dbId;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getStar() {
        return star;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }

    public String getHometown() {
        return hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }

    public StuImage getStuImage() {
        return stuImage;
    }

    public void setStuImage(StuImage stuImage) {
        this.stuImage = stuImage;
    }

    public StuInterest getStuInterest() {
        return stuInterest;
    }

    public void setStuInterest(StuInterest stuInterest) {
        this.stuInterest = stuInterest;
    }

    public String getAboutSelf() {
        return aboutSelf;
    }

    public void setAboutSelf(String aboutSelf) {
        this.aboutSelf = aboutSelf;
    }
}
