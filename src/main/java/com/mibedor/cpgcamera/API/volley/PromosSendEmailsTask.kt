/*
 * Runs one promo e-mail send off the main thread and hands a SUCCESS or ERROR result back to the
 * listener on the main thread. doInBackground blocks on a Volley future until the request
 * finishes, and onPostExecute passes the result on.
 */
package com.mibedor.cpgcamera.API.volley

import android.app.Activity
import android.os.AsyncTask
import java.lang.ref.WeakReference
import com.android.volley.toolbox.RequestFuture

class PromosSendEmailsTask(activity: Activity, private val listener: (TaskResult) -> Unit)
    : AsyncTask<PromosSendEmailsTask.Data, Unit, PromosSendEmailsTask.TaskResult>() {

    /**
     * Held weakly so the running task does not keep the Activity alive; the referent may already
     * be null by the time doInBackground reads it.
     */
    private val weakActivity = WeakReference(activity)

    data class TaskResult(var type: Type) {
        enum class Type { ERROR, SUCCESS }
    }
    data class Data(val id: Int, val emails: List<String>)

    /**
     * Reads only params[0]; a missing or null Data skips the request and yields ERROR.
     */
    override fun doInBackground(vararg params: Data?): TaskResult {
        params[0]?.let {
            try {
                // The same future is passed as both listeners, so whichever callback Volley fires
                // completes it.
                val future = RequestFuture.newFuture<String>()
                PromosSendEmailsRequest(it.id, it.emails, future, future).execute(weakActivity.get())
                // Blocks this background thread until the response arrives; an error response
                // makes get() throw, which falls through to the ERROR result.
                future.get()
                return TaskResult(TaskResult.Type.SUCCESS)
            } catch (e: Exception) {
            }
        }
        return TaskResult(TaskResult.Type.ERROR)
    }

    override fun onPostExecute(result: TaskResult) {
        listener.invoke(result)
    }
}
