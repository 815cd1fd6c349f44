/*
 * Declares the HTTP endpoints of a vehicle backend for Retrofit, which builds an implementation in
 * which each method returns an unexecuted Call. Most methods name a vehicle by VIN in the path and
 * return the raw ResponseBody, leaving parsing to the caller. createSession and the three-argument
 * getVehicle return typed bodies, and their conversion depends on the converter set on the
 * Retrofit instance. Paged listings take page and limit as query parameters. A Call runs only when
 * execute or enqueue is called, and it can run only once.
 */
package app.core;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;


/**
 * Each braced path name matches the @Path name on one parameter: user_id in createSession and in
 * the three-argument getVehicle, vin in that getVehicle.
 *
 * The methods that use the named Retrofit annotations take paths without a leading slash; these
 * resolve against the base URL's path, so the base URL should end with a slash. Every call also
 * sends the headers in its map.
 */
public interface VehicleApi {
    
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL.
     */
    @POST("/auth/users/{user_id}/session")
    Call<SessionResponse> createSession(
        @Path("user_id") String userId,
        @Body SessionRequest request,
        @HeaderMap Map<String, String> headers
    );
    
    /**
     * Also rooted at the host by its leading slash; it overloads the two-argument getVehicle, and
     * the two are told apart by their parameter lists.
     */
    @GET("/api/v1/users/{user_id}/vehicles/{vin}")
    Call<EnrollmentStatus> getVehicle(
        @Path("user_id") String userId,
        @Path("vin") String vin,
        @HeaderMap Map<String, String> headers
    );

	/**
	 * Relative to the base URL's path; the raw body is returned for the caller to parse.
	 */
	@GET("vehicle/{vin}/warning-lights")
	Call<ResponseBody> getWarningLights(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	/**
	 * Sends the body with HTTP PUT; its media type comes from the RequestBody the caller builds.
	 */
	@PUT("vehicle/{vin}/details")
	Call<ResponseBody> postDetails(@Path("vin") String vin, @Body RequestBody body, @HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}")
	Call<ResponseBody> getVehicle(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	@GET("vehicles")
	Call<ResponseBody> getVehicles(@HeaderMap Map<String, String> Headers);

	/**
	 * HTTP POST with no body parameter; apart from the headers, only the VIN in the path is sent.
	 */
	@POST("vehicle/{vin}")
	Call<ResponseBody> postVehicle(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	/**
	 * Issues HTTP DELETE on the vehicle path.
	 */
	@DELETE("vehicle/{vin}")
	Call<ResponseBody> updateVehicle(@Path("vin") String vin,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/last-parking-position")
	Call<ResponseBody> getLastParkingPosition(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	/**
	 * Query values are added after the path: page 2, limit 20 and false give
	 * driverlogs?page=2&limit=20&returnPollData=false.
	 */
	@GET("vehicle/{vin}/driverlogs")
	Call<ResponseBody> getDriverLogs(
			@Path("vin") String vin,
			@Query("page") int page,
			@Query("limit") int limit,
			@Query("returnPollData") boolean returnPollData,
			@HeaderMap Map<String, String> Headers);

	/**
	 * The long id is written into the path as a decimal number.
	 */
	@GET("vehicle/{vin}/driverlogs/{id}/attachment")
	Call<ResponseBody> getDriverLogAttachments(@Path("vin") String vin, @Path("id") long DLID,
			@HeaderMap Map<String, String> Headers);

	/**
	 * The serverID path segment is filled from DLID.
	 */
	@GET("vehicle/{vin}/driverlogs/{serverID}/polldata")
	Call<ResponseBody> getDriverLogPollData(
			@Path("vin") String vin,
			@Path("serverID") long DLID,
			@Query("page") int page,
			@Query("limit") int limit,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/driverlogs/{id}/attachment/{attId}")
	Call<ResponseBody> deleteDriverLogAttachment(@Path("vin") String vin, @Path("id") long DLID, @Path("attId") long ID,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/driverlogs/{id}/attachment/{attId}")
	Call<ResponseBody> getDriverLogAttachment(@Path("vin") String vin, @Path("id") long DLID, @Path("attId") long ID,
			@HeaderMap Map<String, String> Headers);

	@Multipart
	@POST("vehicle/{vin}/driverlogs/{id}/attachment")
	Call<ResponseBody> uploadDriverLogAttachment(@Part MultipartBody.Part file, @Path("vin") String vin,
			@Path("id") long ID, @HeaderMap Map<String, String> Headers);

	/**
	 * Writes poll data with HTTP POST and the caller's body.
	 */
	@POST("vehicle/{vin}/driverlogs/{serverID}/polldata")
	Call<ResponseBody> putDriverLogPollData(@Path("vin") String vin, @Path("serverID") long DLID, @Body RequestBody body,
			@HeaderMap Map<String, String> Headers);

	/**
	 * The tripId path segment is filled from DLID.
	 */
	@DELETE("vehicle/{vin}/driverlogs/{tripId}/polldata")
	Call<ResponseBody> deleteDriverLogPollData(@Path("vin") String vin, @Path("tripId") long DLID,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/driverlogs/{serverID}")
	Call<ResponseBody> deleteDriverLog(@Path("vin") String vin, @Path("serverID") long DLID,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/tires")
	Call<ResponseBody> getTires(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/tires/{serverID}")
	Call<ResponseBody> deleteTire(@Path("vin") String vin, @Path("serverID") long ID,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/appointment")
	Call<ResponseBody> getAppointments(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/appointment/{serverID}")
	Call<ResponseBody> deleteAppointment(@Path("vin") String vin, @Path("serverID") long ID,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/appointment/{appointmentID}/images")
	Call<ResponseBody> getAppointmentImages(@Path("vin") String vin, @Path("appointmentID") long ID,
			@HeaderMap Map<String, String> Headers);

	/**
	 * Sends two parts: the file part, named inside MultipartBody.Part, and a part named timestamp.
	 */
	@Multipart
	@POST("vehicle/{vin}/appointment/{serverID}/image")
	Call<ResponseBody> uploadAppointmentImage(@Part MultipartBody.Part filePart,
			@Part("timestamp") long timestamp, @Path("vin") String vin, @Path("serverID") long ID,
			@HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/appointment/{appointmentID}/image/{imageID}")
	Call<ResponseBody> getAppointmentImage(@Path("vin") String vin, @Path("appointmentID") long apID,
			@Path("imageID") long ID, @HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/appointment/{appointmentID}/image/{imageID}")
	Call<ResponseBody> deleteAppointmentImage(@Path("vin") String vin, @Path("appointmentID") long apID,
			@Path("imageID") long ID, @HeaderMap Map<String, String> Headers);

	/**
	 * Not tied to a vehicle; pages through achievements with page and limit.
	 */
	@GET("user/achievements/v2")
	Call<ResponseBody> getAchievements(@Query("page") int page, @Query("limit") int limit,
			@HeaderMap Map<String, String> Headers);

	@GET("isBackupNecessary")
	Call<ResponseBody> isBackupNecessary(@HeaderMap Map<String, String> Headers);

	/**
	 * The VIN sits under user/fuellog here, while deleteFuelLog uses a path under
	 * vehicle/{vin}/fuellog.
	 */
	@GET("user/fuellog/{vin}")
	Call<ResponseBody> getFuelLog(@Path("vin") String vin, @Query("page") int page, @Query("limit") int limit,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/fuellog/{serverID}")
	Call<ResponseBody> deleteFuelLog(@Path("vin") String vin, @Path("serverID") long ID,
			@HeaderMap Map<String, String> Headers);

	/**
	 * HTTP PUT with no body; the kvps value travels only in the path.
	 */
	@PUT("vehicle/{vin}/specificDealer/{kvps}")
	Call<ResponseBody> postSpecificDealer(@Path("vin") String vin, @Path("kvps") String kvps,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/specificDealer")
	Call<ResponseBody> deleteSpecificDealer(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/attachment")
	Call<ResponseBody> getAttachments(@Path("vin") String vin, @HeaderMap Map<String, String> Headers);

	@GET("vehicle/{vin}/attachment/{id}/file")
	Call<ResponseBody> downloadAttachmentFile(@Path("vin") String vin, @Path("id") long ID,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/attachment/{attachmentID}")
	Call<ResponseBody> deleteAttachment(@Path("vin") String vin, @Path("attachmentID") long ID,
			@HeaderMap Map<String, String> Headers);

	@Multipart
	@POST("vehicle/{vin}/attachment")
	Call<ResponseBody> uploadAttachment(@Part MultipartBody.Part file, @Path("vin") String vin,
			@HeaderMap Map<String, String> Headers);

	/**
	 * Takes the VIN as a query parameter, so the request goes to vehicle/provalue?vin= followed by
	 * the VIN.
	 */
	@GET("vehicle/provalue")
	Call<ResponseBody> getProValue(
			@Query("vin") String vin,
			@HeaderMap Map<String, String> Headers);

	@DELETE("vehicle/{vin}/provalue/{serverId}")
	Call<ResponseBody> deleteProValue(@Path("vin") String vin, @Path("serverId") long serverId,
			@HeaderMap Map<String, String> Headers);

	/**
	 * HTTP DELETE on the relative path delete, with no vehicle in the path.
	 */
	@DELETE("delete")
	Call<ResponseBody> deleteAll(@HeaderMap Map<String, String> Headers);

	@GET
	Call<ResponseBody> getWithUrl(@retrofit2.http.Url String url, @HeaderMap Map<String, String> Headers);

	/**
	 * Issues HTTP POST with the body to the URL passed in.
	 */
	@POST
	Call<ResponseBody> putWithUrl(@retrofit2.http.Url String url, @Body RequestBody body,
			@HeaderMap Map<String, String> Headers);

	/**
	 * Issues HTTP PUT with the body to the URL passed in.
	 */
	@PUT
	Call<ResponseBody> postWithUrl(@retrofit2.http.Url String url, @Body RequestBody body,
			@HeaderMap Map<String, String> Headers);

	/**
	 * The key is URL-encoded into a single path segment.
	 */
	@GET("user-settings/{key}")
	Call<ResponseBody> getUserSetting(@Path("key") String key, @HeaderMap Map<String, String> Headers);

	@GET("user-settings")
	Call<ResponseBody> getUserSettings(@HeaderMap Map<String, String> Headers);

	@PUT("user-settings/{key}")
	Call<ResponseBody> postUserSetting(@Path("key") String key, @Body RequestBody body,
			@HeaderMap Map<String, String> Headers);

	/**
	 * Pages through challenges with page and limit.
	 */
	@GET("challenges/v2")
	Call<ResponseBody> getChallenges(@Query("page") int page, @Query("limit") int limit,
			@HeaderMap Map<String, String> Headers);
}
