/*
 * Declares the backend HTTP endpoints as a Retrofit interface, and HttpUtils turns it into one
 * shared implementation. Each relative path is resolved against the base URL set in HttpUtils.
 * @Body objects are written as JSON by the Gson converter, and @Query values are appended to the
 * URL. Methods returning Observable go through the RxJava adapter, and most of them wrap the
 * payload in HttpResponseEntity, while the rest are decoded straight into their response class.
 * getSearchCourseByDateOfDayTeacher and getSearchCourseByDateOfDaySchool post the same request
 * type to the same path and differ only in how the reply is decoded, so the caller picks the shape
 * it expects.
 */
package com.im.zeepson.teacher.http;

import com.im.zeepson.teacher.bean.StudentListBean;
import com.im.zeepson.teacher.bean.TeacherCourseDetailBean;
import com.im.zeepson.teacher.bean.TeachingWeekList;
import com.im.zeepson.teacher.bean.UserInfo;
import com.im.zeepson.teacher.http.request.GetActivityUsersRQ;
import com.im.zeepson.teacher.http.request.GetAddCourseStudentRQ;
import com.im.zeepson.teacher.http.request.GetAddRollRQ;
import com.im.zeepson.teacher.http.request.GetCheckLoginNameAndPasswordRQ;
import com.im.zeepson.teacher.http.request.GetCheckPhoneRQ;
import com.im.zeepson.teacher.http.request.GetClassDetailsByCourseIdRQ;
import com.im.zeepson.teacher.http.request.GetCreateOrUpdateAddressRQ;
import com.im.zeepson.teacher.http.request.GetDeleteAddressRQ;
import com.im.zeepson.teacher.http.request.GetDeleteTeacherCourseRQ;
import com.im.zeepson.teacher.http.request.GetEditConfigRQ;
import com.im.zeepson.teacher.http.request.GetEditFeedbackRQ;
import com.im.zeepson.teacher.http.request.GetEditRQ;
import com.im.zeepson.teacher.http.request.GetEditTeacherInfoRQ;
import com.im.zeepson.teacher.http.request.GetEditTeacherPasswordRQ;
import com.im.zeepson.teacher.http.request.GetExamHistoryRQ;
import com.im.zeepson.teacher.http.request.GetForgetPasswordRQ;
import com.im.zeepson.teacher.http.request.GetListAddressRQ;
import com.im.zeepson.teacher.http.request.GetLoginBeanRQ;
import com.im.zeepson.teacher.http.request.GetLogoutInfoRQ;
import com.im.zeepson.teacher.http.request.GetRankByExamScoreRQ;
import com.im.zeepson.teacher.http.request.GetScheduleByDateOfDayRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseByCourseYearRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseByDateOfDayRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseByTeacherIdAndWeeksRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseByTeacherIdRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseInfoRQ;
import com.im.zeepson.teacher.http.request.GetSearchCourseYearRQ;
import com.im.zeepson.teacher.http.request.GetSearchExamClassRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollCountByStatusRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollStudentCountByStatusRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollsByDayGroupRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollsByDayHistoryRQ;
import com.im.zeepson.teacher.http.request.GetSearchRollsByDayStatisRQ;
import com.im.zeepson.teacher.http.request.GetSearchStudentByStuNoRQ;
import com.im.zeepson.teacher.http.request.GetSearchUniversitysRQ;
import com.im.zeepson.teacher.http.request.GetSetTeacherCourseRQ;
import com.im.zeepson.teacher.http.request.GetStudentsByCourseIdRQ;
import com.im.zeepson.teacher.http.request.GetStudentsByScheduleIdRQ;
import com.im.zeepson.teacher.http.request.GetUniversityInfoRQ;
import com.im.zeepson.teacher.http.request.GetUpdateExamRQ;
import com.im.zeepson.teacher.http.request.GetUpdatePhoneNoRQ;
import com.im.zeepson.teacher.http.response.GetActivateUserRS;
import com.im.zeepson.teacher.http.response.GetClassDetailsByCourseIdRS;
import com.im.zeepson.teacher.http.response.GetClassDetailsByCourseIdRsCourseInfo;
import com.im.zeepson.teacher.http.response.GetExamHistoryRS;
import com.im.zeepson.teacher.http.response.GetListAddressRS;
import com.im.zeepson.teacher.http.response.GetLoginBeanRS;
import com.im.zeepson.teacher.http.response.GetRankByExamScoreRS;
import com.im.zeepson.teacher.http.response.GetScheduleByDateOfDayRS;
import com.im.zeepson.teacher.http.response.GetSearchCourseByCourseYearRS;
import com.im.zeepson.teacher.http.response.GetSearchCourseByDateOfDayRSSchool;
import com.im.zeepson.teacher.http.response.GetSearchCourseByDateOfDayRSTeacher;
import com.im.zeepson.teacher.http.response.GetSearchCourseByTeacherIdAndWeeksRS;
import com.im.zeepson.teacher.http.response.GetSearchCourseByTeacherIdRS;
import com.im.zeepson.teacher.http.response.GetSearchCourseInfoRS;
import com.im.zeepson.teacher.http.response.GetSearchCourseYearRS;
import com.im.zeepson.teacher.http.response.GetSearchExamClassRS;
import com.im.zeepson.teacher.http.response.GetSearchRollStudentCountByStatusRS;
import com.im.zeepson.teacher.http.response.GetSearchRollsByDayGroupRS;
import com.im.zeepson.teacher.http.response.GetSearchRollsByDayHistoryRS;
import com.im.zeepson.teacher.http.response.GetSearchRollsByDayStatisRS;
import com.im.zeepson.teacher.http.response.GetSearchStudentByStuNoRS;
import com.im.zeepson.teacher.http.response.GetSearchUniversitysRS;
import com.im.zeepson.teacher.http.response.GetStudentsByCourseIdRS;
import com.im.zeepson.teacher.http.response.GetStudentsByScheduleIdRS;
import com.im.zeepson.teacher.http.response.GetTeacherCourseRS;
import com.im.zeepson.teacher.http.response.GetTeacherRollCourseRS;
import com.im.zeepson.teacher.http.response.GetTeachingWeekListRs;
import com.im.zeepson.teacher.http.response.GetTermByUniversityRS;
import com.im.zeepson.teacher.http.response.GetUniversityInfoRS;
import com.im.zeepson.teacher.http.response.GetUpdateExamRS;
import com.im.zeepson.teacher.http.response.GetWeekByUniversityTermRS;
import com.im.zeepson.teacher.http.response.GetWeekDaysRS;
import com.im.zeepson.teacher.http.response.GetWeeksDateByYearTermRS;
import com.im.zeepson.teacher.http.response.GetWeeksDateRollByYearTermRS;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * 网络请求接口定义: 请求方式, 参数和响应数据
 */
public interface ApiService {

    /**
     * The argument replaces {inters} after "rest/"; Retrofit URL-encodes path values by default,
     * so an argument such as "a/b" is sent as "a%2Fb" and stays one segment. Because this returns
     * a plain Call rather than an Observable, nothing is sent until the caller runs execute or
     * enqueue on it.
     */
    @GET("rest/{inters}")
    Call<UserInfo> userInfo(@Path("inters") String  url);
    @GET
     Call<ResponseBody> userInfo1(@Url String  url);


    // 获取学校列表
    @POST("rest/teaching/base/getUniversityList")
     Observable<HttpResponseEntity> getUniversityList();


//按课程查询考试历史成绩
    @POST("rest/teaching/exam/getExamHistory")
     Observable<HttpResponseEntity<GetExamHistoryRS>> getExamHistory ( @Body GetExamHistoryRQ rq);
    //按课程按考试查询排名
    @POST("rest/teaching/exam/getRankByExamScore")
     Observable<HttpResponseEntity<GetRankByExamScoreRS>> getRankByExamScore ( @Body GetRankByExamScoreRQ rq);

    /**
     * Retrofit passes the full parameterized type GetEditRQ<ExamOneBeans> to Gson, so the list
     * items are written with ExamOneBeans field names (courseStudentId, scoure) as JSON keys;
     * renaming those fields changes the request. The reply uses the raw HttpResponseEntity, so no
     * payload type is given to Gson.
     */
    @POST("rest/teaching/exam/edit")
     Observable<HttpResponseEntity>getEdit ( @Body GetEditRQ<ExamOneBeans> rq);
    //短信验证码 （注册/忘记密码）
    @GET("rest/teaching/base/getActivateCode")
     Observable<HttpResponseEntity> getActivateCode ( @Query("phoneNum") String rq);
//   修改系统配置信息
    @POST("rest/config/globle/editConfig/2")
     Observable<HttpResponseEntity>getEditConfig(@Body GetEditConfigRQ rq);
    //修改老师手机号码
    @POST("rest/teaching/base/updatePhoneNo")
     Observable<HttpResponseEntity>getUpdatePhoneNo(@Body GetUpdatePhoneNoRQ rq);


    // 激活用户
    @POST("rest/teaching/base/activate")
    Observable<HttpResponseEntity<GetActivateUserRS>>getActivateUsers ( @Body GetActivityUsersRQ rq);


    // 获取学期周
    @GET("rest/teaching/teacherCourse/getWeeksDateByYearTerm")
    Observable<HttpResponseEntity<GetWeeksDateByYearTermRS<
                List<GetTeachingWeekListRs<
                        List<GetWeekDaysRS>>>,
                List<GetWeekDaysRS>>>> getWeeksDateByYearTerm (
            @Query("universityId") String universityId,
            @Query("courseStatus") String courseStatus,
            @Query("courseYear") String courseYear,
            @Query("term") String term,
            @Query("weeksName") String weeksName
    );



    // 获取点名用的学期周
    @GET("rest/teaching/roll/getWeeksDateRollByYearTerm")
    Observable<HttpResponseEntity<GetWeeksDateRollByYearTermRS<
            List<TeachingWeekList<
                    List<GetWeekDaysRS>>>,
            List<GetWeekDaysRS>>>> getWeeksDateRollByYearTerm (
            @Query("universityId") String universityId,
            @Query("courseStatus") String courseStatus,
            @Query("courseYear") String courseYear,
            @Query("term") String term,
            @Query("weeksName") String weeksName
    );

    // 校验登录名和密码
    @POST("Teaching/base/checkLoginNameAndPassword")
    Observable<HttpResponseEntity> getCheckLoginNameAndPassword(@Body GetCheckLoginNameAndPasswordRQ rq);

    /**
     * The reply is mapped straight onto GetLoginBeanRS rather than wrapped in HttpResponseEntity,
     * so its JSON must match that class at the top level. The same holds for every other method
     * here whose Observable type is not HttpResponseEntity. "public abstract" is already implied
     * for interface methods.
     */
    @POST("rest/teaching/base/login")
    public abstract Observable<GetLoginBeanRS> getLoginInfo(@Body GetLoginBeanRQ rq);

    //  退出登录
    @POST("rest/teaching/base/logout")
    Observable<HttpResponseEntity> getlogoutInfo(@Body GetLogoutInfoRQ rq);

    // 忘记密码
    @POST("rest/teaching/base/forgetPassword")
    public abstract Observable<HttpResponseEntity> getForgetPassword( @Body GetForgetPasswordRQ rq);


    // 学校查找
    @POST("rest/teaching/base/searchUniversitys")
    Observable<HttpResponseEntity<GetSearchUniversitysRS>> getSearchUniversitys ( @Body GetSearchUniversitysRQ rq);

    // 获取学校信息
    @POST("rest/teaching/base/getUniversityInfo")
    Observable<GetUniversityInfoRS> getUniversityInfo (@Body GetUniversityInfoRQ rq);

    // 老师基本信息修改接口
    @POST("rest/teaching/base/editTeacherInfo")
    Observable<HttpResponseEntity> getEditTeacherInfo (@Body GetEditTeacherInfoRQ rq);

    // 收货地址查询接口
    @POST("rest/teaching/base/listAddress")
    Observable<HttpResponseEntity<GetListAddressRS>> getListAddress (@Body GetListAddressRQ rq);

//    收货地址创建、修改接口
    @POST("rest/teaching/base/createOrUpdateAddress")
    Observable<HttpResponseEntity> getCreateOrUpdateAddress (@Body GetCreateOrUpdateAddressRQ rq);

//    收货地址删除接口

    @POST("rest/teaching/base/deleteAddress")
    Observable<HttpResponseEntity> getDeleteAddress (@Body GetDeleteAddressRQ rq);

//    反馈意见提交接口

    @POST("rest/teaching/base/editFeedback")
    Observable<HttpResponseEntity> getEditFeedback (@Body GetEditFeedbackRQ rq);

   //获取老师的课程
    @GET("rest/teaching/teacherCourse/getTeacherCourse")
    Observable<GetTeacherCourseRS> getTeacherCourse (
            @Query("courseYear") String courseYear,
            @Query("weeksName") String weeksName,
            @Query("term") String term,
            @Query("teacherId") String teacherId,
            @Query("universityId") String universityId
             );

//    修改密码
    @POST("rest/teaching/base/editTeacherPassword")
    Observable<HttpResponseEntity>getEditTeacherPassword(@Body GetEditTeacherPasswordRQ rq);




//    课程设置接口
    @POST("rest/teaching/teacherCourse/setTeacherCourse")
    Observable<HttpResponseEntity>getSetTeacherCourse(@Body GetSetTeacherCourseRQ rq);


    //    删除老师课程
    @POST("rest/teaching/teacherCourse/deleteTeacherCourse")
    Observable<HttpResponseEntity>getDeleteTeacherCourse (@Body GetDeleteTeacherCourseRQ rq);


    //获取课程考试使用班级接口
    @POST("rest/teaching/exam/search_exam_class")
    Observable<GetSearchExamClassRS> getSearchExamClass(@Body GetSearchExamClassRQ rq);

    //获取课程考试使用班级接口（测试）
    @POST("rest/teaching/exam/search_exam_class_test")
    Observable<GetSearchExamClassRS> getSearchExamClassTest(@Body GetSearchExamClassRQ rq);
//    更新考试接口
    @POST("rest/teaching/exam/update_exam")
    Observable<HttpResponseEntity<GetUpdateExamRS>> getUpdateExam(@Body GetUpdateExamRQ rq);


//    查询课程考试具体信息接口
    @POST("rest/teaching/exam/searchCourseInfo")
    Observable<HttpResponseEntity<GetSearchCourseInfoRS>> getSearchCourseInfo (@Body GetSearchCourseInfoRQ rq);

    //获取老师所教的班级
    @GET("rest/teaching/roll/getTeacherRollCourse")
    Observable<HttpResponseEntity<List<GetTeacherRollCourseRS>>>getTeacherRollCourse( @Query("classDate") String classDate,
                                                                                      @Query("teacherId") String teacherId);


    // 获取老师某一天的课程
   @POST("rest/teaching/roll/getScheduleByDateOfDay")
    Observable<HttpResponseEntity<GetScheduleByDateOfDayRS>> getScheduleByDateOfDay(@Body GetScheduleByDateOfDayRQ rq);


    //获取班级学生接口
    @POST("rest/teaching/roll/getStudentsByScheduleId")
    Observable<HttpResponseEntity<List<GetStudentsByScheduleIdRS>>> getStudentsByScheduleId(@Body GetStudentsByScheduleIdRQ rq);
    //获取班级签到学生接口
    @POST("rest/teaching/roll/getStudentsBySignRoll")
    Observable<HttpResponseEntity<List<GetStudentsByScheduleIdRS>>> getStudentsBySignRoll(@Body GetStudentsByScheduleIdRQ rq);


    //获取班级点名学生接口
    @POST("rest/teaching/roll/getRollStudentsByScheduleId")
    Observable<HttpResponseEntity<List<GetStudentsByScheduleIdRS>>> getRollStudentsByScheduleId(@Body GetStudentsByScheduleIdRQ rq);



    //获取课程班级学生接口
    @POST("rest/teaching/roll/getStudentsByCourseId")
    Observable<HttpResponseEntity<GetStudentsByCourseIdRS>> getStudentsByCourseId(@Body GetStudentsByCourseIdRQ rq);
    /** 获取课程年
     *
     * @param tag 课程年请求参数
     * @return
     */
    @POST("rest/teaching/roll/searchCourseYear")
    Observable<HttpResponseEntity<GetSearchCourseYearRS>> getSearchCourseYear(@Body GetSearchCourseYearRQ tag);

    // 按课程年查询课程
    @POST("rest/teaching/roll/searchCourseByCourseYear")
    Observable<HttpResponseEntity<GetSearchCourseByCourseYearRS>> getSearchCourseByCourseYear(@Body GetSearchCourseByCourseYearRQ rq);

    /** 按日期查询课程（老师）
     * @param rq
     * @return
     */
    @POST("rest/teaching/teacherCourse/searchCourseByDateOfDay")
    Observable<HttpResponseEntity<GetSearchCourseByDateOfDayRSTeacher>> getSearchCourseByDateOfDayTeacher(@Body GetSearchCourseByDateOfDayRQ rq);


    /** 按日期查询课程（学校）
     * @param rq
     * @return
     */
    @POST("rest/teaching/teacherCourse/searchCourseByDateOfDay")
    Observable<HttpResponseEntity<GetSearchCourseByDateOfDayRSSchool<
            List<StudentListBean>,
            List<TeacherCourseDetailBean>>>> getSearchCourseByDateOfDaySchool(@Body GetSearchCourseByDateOfDayRQ rq);

    /**
     * 根据教师获取在某个学期的课程
     */
    @POST("rest/teaching/roll/searchCourseByTeacherId")
    Observable<HttpResponseEntity<GetSearchCourseByTeacherIdRS>> getSearchCourseByTeacherId(@Body GetSearchCourseByTeacherIdRQ rq);

    /**
     * 根据教师获取学年或者学期段在某学周内的课程
     */
    @POST("rest/teaching/roll/searchCourseByTeacherIdAndWeeks")
    Observable<GetSearchCourseByTeacherIdAndWeeksRS> getSearchCourseByTeacherIdAndWeeks(@Body GetSearchCourseByTeacherIdAndWeeksRQ rq);


    // 批量提交点名结果
    @POST("rest/teaching/roll/addRoll")
    Observable<HttpResponseEntity> getAddRoll( @Body HttpAddRollEntity<List<GetAddRollRQ>> rq);


    //课程学生统计接口
    @POST("rest/teaching/roll/searchRollCountByStatus")
    Observable<GetSearchRollStudentCountByStatusRS> getSearchRollCountByStatus(@Body GetSearchRollCountByStatusRQ rq);


    //查询当日课程学生签到接口
    @POST("rest/teaching/roll/searchRollsByDayStatis")
    Observable<HttpResponseEntity<GetSearchRollsByDayStatisRS>> getSearchRollsByDayStatis(@Body GetSearchRollsByDayStatisRQ rq);


    // 课程学生签到统计接口
    @POST("rest/teaching/roll/searchRollStudentCountByStatus")
    Observable<HttpResponseEntity<GetSearchRollStudentCountByStatusRS> >getSearchRollStudentCountByStatus(@Body GetSearchRollStudentCountByStatusRQ rq);


    // 查询某日课程和签到状态接口
    @POST("rest/teaching/roll/searchRollsByDayHistory")
    Observable<HttpResponseEntity<GetSearchRollsByDayHistoryRS>> getSearchRollsByDayHistory(@Body GetSearchRollsByDayHistoryRQ rq);

    // 课程按周统计接口
    @POST("rest/teaching/roll/searchRollsByDayGroup")
    Observable<HttpResponseEntity<GetSearchRollsByDayGroupRS>> getSearchRollsByDayGroup(@Body GetSearchRollsByDayGroupRQ rq);


//根据学号获取学生接口
    @POST("rest/teaching/roll/searchStudentByStuNo")
    Observable<HttpResponseEntity<List<GetSearchStudentByStuNoRS>>> getSearchStudentByStuNo(@Body GetSearchStudentByStuNoRQ rq);

    //后台补课接口
    @POST("rest/teaching/roll/addCourseStudent")
    Observable<HttpResponseEntity> getAddCourseStudent(@Body GetAddCourseStudentRQ rq);


    //    获取学校的学期
    @GET("rest/teaching/teacherCourse/getTermByUniversity")
    Observable<GetTermByUniversityRS> getTermByUniversity(@Query("universityId") String universityId);

    //    获取学期的周
    @GET("rest/teaching/teacherCourse/getWeekByUniversityTerm")
    Observable<HttpResponseEntity<List<GetWeekByUniversityTermRS>>> getWeekByUniversityTerm(@Query("courseYear") String courseYear,
                                                                                            @Query("term") String term,
                                                                                            @Query("universityId") String universityId);

    //    手机号码检查
    @POST("rest/teaching/base/checkPhone")
    Observable<HttpResponseEntity> getCheckPhone(@Body GetCheckPhoneRQ rq);

    /**
     * Gson takes the nested type from this signature, so the inner list is built as
     * GetClassDetailsByCourseIdRsCourseInfo objects rather than generic maps. As with every
     * Observable here, nothing is sent until subscription, and each new subscription sends a new
     * request.
     */
    @POST("rest/teaching/roll/getClassDetailsByCourseId")
    Observable<HttpResponseEntity<GetClassDetailsByCourseIdRS<List<GetClassDetailsByCourseIdRsCourseInfo>>>> getClassDetailsByCourseId(@Body GetClassDetailsByCourseIdRQ rq);

}
