/*
 * Declares the backend's REST endpoints as a Retrofit interface: Retrofit generates the
 * implementation, and each method blocks until it returns the converted response body. Paths are
 * appended to the base URL set where the adapter is built, and annotated parameters fill path
 * segments, query keys, form fields or the body. Methods typed Response return the raw HTTP
 * response unconverted, for callers that read bytes or need only the status. Endpoints cover
 * accounts, timeline, news, classes, media, life club bookings, staff, versions, translation and
 * two styles of progress report.
 */
package com.ef.parents.api;

import com.ef.parents.api.model.AppiorResponse;
import com.ef.parents.api.model.BookLifeClubResponse;
import com.ef.parents.api.model.ChangePasswordRequest;
import com.ef.parents.api.model.ClassDetailsResponse;
import com.ef.parents.api.model.ClassResponse;
import com.ef.parents.api.model.LifeClubResponse;
import com.ef.parents.api.model.LinkAccountRequest;
import com.ef.parents.api.model.LinkAccountResponse;
import com.ef.parents.api.model.LoginResponse;
import com.ef.parents.api.model.TimelineResponse;
import com.ef.parents.api.model.LocationResponse;
import com.ef.parents.api.model.MediaResponse;
import com.ef.parents.api.model.NewsDetailsResponse;
import com.ef.parents.api.model.ProgressDetailsResponse;
import com.ef.parents.api.model.ProgressResponse;
import com.ef.parents.api.model.ReportScoreBody;
import com.ef.parents.api.model.StaffResponse;
import com.ef.parents.api.model.StudentInfoResponse;
import com.ef.parents.api.model.TBv3ProgressReportDetailedResponse;
import com.ef.parents.api.model.TBv3ProgressReportResponse;
import com.ef.parents.api.model.TBv3ScoreResponse;
import com.ef.parents.api.model.TBv3ScoreResponseForPbHomework;
import com.ef.parents.models.News;
import com.ef.parents.models.version.VersionResponse;
import com.google.gson.JsonObject;
import com.squareup.okhttp.ResponseBody;

import java.util.ArrayList;
import java.util.List;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public interface EFParentsApi {
    /**
     * Form-encoded, so the credentials go as UserName and Password fields rather than JSON.
     */
    @FormUrlEncoded
    @POST("/account")
    LoginResponse login(@Field("UserName") String email, @Field("Password") String password);

    @GET("/location")
    LocationResponse getLocation();

    @GET("/timeline/list/")
    List<TimelineResponse> getTimeline(@Query("dateTo") long dateTo, @Query("max") int max);

    @GET("/account")
    StudentInfoResponse getInfo();

    @GET("/progressreport/list/")
    List<ProgressResponse> getProgressList();

    /**
     * Raw Response, so the caller reads the PDF bytes from the body instead of having them
     * converted.
     */
    @GET("/progress/pdf/{id}")
    Response getPdf(@Path("id") long id);

    @GET("/progressreport/{id}")
    ProgressDetailsResponse getProgressDetails(@Path("id") long id);

    /**
     * The argument named dateFrom is sent under the dateTo query key; the server sees only the
     * key.
     */
    @GET("/news/list/")
    List<News> getNewsList(@Query("dateTo") long dateFrom,@Query("max") int max,@Query("lastid") int lastid);
    @GET("/news/{id}")
    NewsDetailsResponse getNewsDetails(@Path("id") long id);

    @GET("/class/list/")
    List<ClassResponse> getClassList(@Query("gid") int studentId, @Query("page") int page, @Query("size") int size, @Query("pastonly") boolean pastonly);

    /**
     * Both ids fill the path, e.g. groupId 12 and sessionId 7 request /group/12/session/7.
     */
    @GET("/group/{groupid}/session/{sessionId}")
    ClassDetailsResponse getClassDetails(@Path("groupid") int groupId, @Path("sessionId") int sessionId);

    @GET("/version")
    VersionResponse getVersion();
    @GET("/integration/version/android")
    AppiorResponse getBuildVersion();
    /**
     * Retrofit leaves out a query parameter whose value is null, so a null lastId sends only size.
     */
    @GET("/media/list/lastId")
    List<MediaResponse> getLatestMedia(@Query("lastId") Long lastId, @Query("size") int size);


    @GET("/account/linked/{id}")
    LoginResponse switchAccount(@Path("id") long studentId);

    @POST("/linkedaccount")
    LinkAccountResponse linkAccount(@Body LinkAccountRequest body);

    /**
     * Raw Response: nothing is converted, and a non-2xx status surfaces as a RetrofitError thrown
     * from the call.
     */
    @DELETE("/linkedaccount/{id}")
    Response deleteLinkAccount(@Path("id") long id);

    @POST("/progressreport/{id}/read")
    Response markProgressReportAsRead(@Path("id") long progressId);

    @POST("/class/{id}/read")
    Response setClassAsRead(@Path("id") int classId);

    /**
     * Shares the /lifeclub/{segment} pattern with getLifeClub, so only the segment's value
     * separates a status request from an id request.
     */
    @GET("/lifeclub/{status}")
    List<LifeClubResponse> getLifeClubList(@Path("status") String status, @Query("dateFrom") long dateFrom, @Query("dateTo") long dateTo);

    @GET("/lifeclub/{id}")
    LifeClubResponse getLifeClub(@Path("id") long id);

    /**
     * Booking and cancelling hit the same path and differ only by POST versus DELETE.
     */
    @POST("/lifeclub/{id}/book")
    BookLifeClubResponse bookLifeClub(@Path("id") long id);

    @DELETE("/lifeclub/{id}/book")
    BookLifeClubResponse deleteLifeClub(@Path("id") long entityId);

    @POST("/account/update-password")
    Integer changePassword(@Body ChangePasswordRequest request);

    @GET("/account/staff")
    List<StaffResponse> getStaff();

    /**
     * POST with no body; the reply is converted to a String.
     */
    @POST("/lifeclub/balance")
    String getLifeClubBalance();

    // progress report translation
    @GET("/textresource/progressreport/{extension}")
    ResponseBody getProgressReportTranslation(@Path("extension") String extension);
    @POST("/translate")
    Response translate(@Body JsonObject jsonObject);

    // TBv3 progress reports
    @GET("/ProgressReportCourse")
    ArrayList<TBv3ProgressReportResponse> getTBv3ProgressReport(@Query("CurrentBookKey")String id, @Query("IsCourseHasRegion")Boolean flag);
    /**
     * Reads details via POST, sending the criteria as the ReportScoreBody JSON body.
     */
    @POST("/StudentProgressReportScore")
    List<TBv3ProgressReportDetailedResponse> getTBv3ProgressReportDetails(@Body ReportScoreBody body);
    /**
     * The trailing slash stays in the URL, e.g. key abc requests /HomeworkScore/abc/.
     */
    @GET("/HomeworkScore/{key}/")
    TBv3ScoreResponse getTBv3ProgressReportScore(@Path("key")String key);
    @GET("/HomeworkCompletion/{key}/")
    TBv3ScoreResponseForPbHomework getTBv3ProgressReportScore2(@Path("key")String key);
    /**
     * NewProgressResponse has no import, so it resolves to a type in this package.
     */
    @GET("/StudentProgressReports")
    ArrayList<NewProgressResponse> getNewProgressResponse();

}
