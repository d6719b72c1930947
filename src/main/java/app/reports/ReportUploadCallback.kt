/*
 * Handles the reply to a report upload by passing each report's id to o_2.b once the reply has no
 * error and a true success field. Other replies and JSON parsing failures end without action.
 */
package app.reports

import androidx.compose.foundation.lazy.layout.o_2
import c6.GraphResponse
import com.facebook.GraphRequest
import org.json.JSONException

class ReportUploadCallback(val validReports: ArrayList<ReportEntry?>) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {
        try {
            if (response.error != null) return
            val jsonResponse = response.jsonObject
            if (jsonResponse != null && jsonResponse.getBoolean("success")) {
                for (report in validReports) o_2.b(report!!.id)
            }
        } catch (e: JSONException) {
        }
    }
}
