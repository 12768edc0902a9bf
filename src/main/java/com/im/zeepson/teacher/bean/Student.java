/*
 * Holds one person's profile as a serializable record of string and date fields with getters and
 * setters. Every string setter trims leading and trailing whitespace and keeps null as null, so a
 * value read back never starts or ends with spaces; the Date setters store the reference they are
 * given unchanged. Nothing checks formats or links fields to each other, and toString builds a
 * one-line dump from the getters.
 */
package com.im.zeepson.teacher.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it, and bytes written before such a change then fail to
 * deserialize.
 */
public class Student implements Serializable {
    /**
     * All string fields start as null and only change through their setters, which trim; a
     * whitespace-only input such as three spaces is stored as an empty string, not as null.
     */
    private String id;

    private String studentNo;

    private String sickName;

    private String loginName;

    /**
     * Stored after trimming like the other strings; toString hides it, but getPassword returns it
     * and Java serialization writes it as held.
     */
    private String password;

    private String realName;

    private String country;

    private String city;

    private String areaId;

    private String address;

    private String sex;

    private String tel;

    private String phone;

    private String email;

    /**
     * status, disabled and isDel are plain trimmed strings with no restriction on their values
     * here.
     */
    private String status;

    private String imgUrl;

    private String contactName;

    private String contactPhone;

    private String universityId;

    private String facultyClassId;

    /**
     * createTime, updateTime, enterTime and retireTime are the only Date fields; their setters
     * neither trim nor copy, so changing the Date object afterwards also changes what the getter
     * returns.
     */
    private Date createTime;

    private Date updateTime;

    private String minority;

    private String cardNo;

    private String fatherId;

    private String motherId;

    private Date enterTime;

    private Date retireTime;

    private String introduction;

    private String subjectType;

    private String userType;

    private String disabled;

    private String isDel;

    /**
     * Kept as a String rather than a Date, so it is trimmed but never parsed; its format is
     * whatever the caller supplies.
     */
    private String birthDay;

    private String aboutSelf;

    /**
     * id
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The null check comes first because calling trim on null would throw
        // NullPointerException; for example, " s01 " is stored as "s01" and null stays null.
        this.id = id == null ? null : id.trim();
    }

    /**
     * 学号,教工号
     */
    public String getStudentNo() {
        return studentNo;
    }

    public void setStudentNo(String studentNo) {
        // Same trim rule as setId; the pattern repeats in every String setter below, so a new
        // String field should follow it to keep getters free of surrounding spaces.
        this.studentNo = studentNo == null ? null : studentNo.trim();
    }

    /**
     * 学号或者教工号
     */
    public String getSickName() {
        return sickName;
    }

    public void setSickName(String sickName) {
        this.sickName = sickName == null ? null : sickName.trim();
    }

    /**
     * 登入名
     */
    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName == null ? null : loginName.trim();
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        // Trimming applies here too, so a password entered with a leading or trailing space is
        // stored and later returned without it.
        this.password = password == null ? null : password.trim();
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName == null ? null : realName.trim();
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country == null ? null : country.trim();
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? null : city.trim();
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId == null ? null : areaId.trim();
    }

    /**
     * 籍贯
     */
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? null : address.trim();
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex == null ? null : sex.trim();
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel == null ? null : tel.trim();
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone == null ? null : phone.trim();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email == null ? null : email.trim();
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status == null ? null : status.trim();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName == null ? null : contactName.trim();
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone == null ? null : contactPhone.trim();
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId == null ? null : universityId.trim();
    }

    public String getFacultyClassId() {
        return facultyClassId;
    }

    public void setFacultyClassId(String facultyClassId) {
        this.facultyClassId = facultyClassId == null ? null : facultyClassId.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Stores the given Date as is, null included.
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        // Nothing here fills createTime or updateTime automatically; both hold only what callers
        // pass in.
        this.updateTime = updateTime;
    }

    public String getMinority() {
        return minority;
    }

    /**
     * 民族
     */
    public void setMinority(String minority) {
        this.minority = minority == null ? null : minority.trim();
    }

    /**
     * 身份证
     */
    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo == null ? null : cardNo.trim();
    }

    /**
     * 父亲信息
     */
    public String getFatherId() {
        return fatherId;
    }

    public void setFatherId(String fatherId) {
        this.fatherId = fatherId == null ? null : fatherId.trim();
    }

    /**
     * 母亲信息
     */
    public String getMotherId() {
        return motherId;
    }

    public void setMotherId(String motherId) {
        this.motherId = motherId == null ? null : motherId.trim();
    }

    /**
     * 入学时间
     */
    public Date getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(Date enterTime) {
        this.enterTime = enterTime;
    }

    /**
     * 毕业预计时间
     */
    public Date getRetireTime() {
        return retireTime;
    }

    public void setRetireTime(Date retireTime) {
        this.retireTime = retireTime;
    }

    /**
     * 个人介绍
     */
    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction == null ? null : introduction.trim();
    }

    /**
     * 文理科
     */
    public String getSubjectType() {
        return subjectType;
    }

    public void setSubjectType(String subjectType) {
        this.subjectType = subjectType == null ? null : subjectType.trim();
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType == null ? null : userType.trim();
    }

    /**
     * 是否锁定
     */
    public String getDisabled() {
        return disabled;
    }

    public void setDisabled(String disabled) {
        this.disabled = disabled == null ? null : disabled.trim();
    }

    public String getIsDel() {
        return isDel;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel == null ? null : isDel.trim();
    }

    public String getBirthDay() {
        return birthDay;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay == null ? null : birthDay.trim();
    }

    public String getAboutSelf() {
        return aboutSelf;
    }

    public void setAboutSelf(String aboutSelf) {
        this.aboutSelf = aboutSelf == null ? null : aboutSelf.trim();
    }

    @Override
    public String toString() {
        // Reads through the getters, so it prints the trimmed values, except that a password is
        // masked. Every field appears once in
        // declaration order, and a null prints as "null".
        StringBuilder builder = new StringBuilder();
        // getClass is resolved at runtime, so a subclass prints its own simple name in place of
        // Student.
        builder.append(getClass().getSimpleName());
        builder.append(" [");
        builder.append("id=").append(getId());
        builder.append(", studentNo=").append(getStudentNo());
        builder.append(", sickName=").append(getSickName());
        builder.append(", loginName=").append(getLoginName());
        // Masking depends only on null: any non-null password prints as the same six asterisks
        // whatever its length, while a missing one prints null.
        builder.append(", password=").append(getPassword() == null ? null : "******");
        builder.append(", realName=").append(getRealName());
        builder.append(", country=").append(getCountry());
        builder.append(", city=").append(getCity());
        builder.append(", areaId=").append(getAreaId());
        builder.append(", address=").append(getAddress());
        builder.append(", sex=").append(getSex());
        builder.append(", tel=").append(getTel());
        builder.append(", phone=").append(getPhone());
        builder.append(", email=").append(getEmail());
        builder.append(", status=").append(getStatus());
        builder.append(", imgUrl=").append(getImgUrl());
        builder.append(", contactName=").append(getContactName());
        builder.append(", contactPhone=").append(getContactPhone());
        builder.append(", universityId=").append(getUniversityId());
        builder.append(", facultyClassId=").append(getFacultyClassId());
        // Dates go through Date.toString, which formats in the default time zone, so the same
        // record can print differently on devices set to different zones.
        builder.append(", createTime=").append(getCreateTime());
        builder.append(", updateTime=").append(getUpdateTime());
        builder.append(", minority=").append(getMinority());
        builder.append(", cardNo=").append(getCardNo());
        builder.append(", fatherId=").append(getFatherId());
        builder.append(", motherId=").append(getMotherId());
        // A null Date prints as the text null, since StringBuilder.append(Object) writes null for
        // a null reference.
        builder.append(", enterTime=").append(getEnterTime());
        builder.append(", retireTime=").append(getRetireTime());
        builder.append(", introduction=").append(getIntroduction());
        builder.append(", subjectType=").append(getSubjectType());
        builder.append(", userType=").append(getUserType());
        builder.append(", disabled=").append(getDisabled());
        builder.append(", isDel=").append(getIsDel());
        builder.append(", birthDay=").append(getBirthDay());
        builder.append(", aboutSelf=").append(getAboutSelf());
        builder.append("]");
        return builder.toString();
    }
}
