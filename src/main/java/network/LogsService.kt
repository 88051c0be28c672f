/*
 * Posts audit records and daily-active-user records as JSON to two stream endpoints relative to
 * the base URL, each returning the raw Retrofit response.
 */
package network

import com.selmemex.mobilesdk.model.AuditLog
import com.selmemex.mobilesdk.model.DauLog
import com.selmemex.mobilesdk.model.LogResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

internal interface LogsService {

    @POST("tcf-mobile-audit-logs-stream-prod/records")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postAuditLog(@Body auditLog: AuditLog): Response<LogResponse>

    @POST("tcf-mobile-daily-active-users-prod/records")
    @Headers("Content-Type: application/json", "Accept: application/json")
    suspend fun postDauLog(@Body dauLog: DauLog): Response<LogResponse>
}
