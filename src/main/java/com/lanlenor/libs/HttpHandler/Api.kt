package com.lanlenor.libs.HttpHandler

import android.content.Context
import android.util.Log
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.JSONObjectRequestListener
import com.lanlenor.libs.CompleteTaskListener
import com.lanlenor.libs.Utils.Constant
import com.lanlenor.libs.Utils.Utils
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import org.json.JSONObject
import java.util.concurrent.TimeUnit

/**
 * Sends the request as soon as it is made: a GET with params as query and headers as headers,
 * ended after timeout ms. The JSON answer goes to listener.completeTask(json, taskId); an error is
 * only logged. multipart and urlParts are not sent.
 */
class Api(
    context: Context, url: String, params: HashMap<String, String>, headers: HashMap<String, String>,
    listener: CompleteTaskListener, taskId: Int, type: Constant.POST_TYPE, timeout: Long,
    multipart: HashMap<String, String>, urlParts: HashMap<String, String>
) {

    init {
        val httpUrl = url.toHttpUrl().newBuilder()
        params.forEach { (k, v) -> httpUrl.addQueryParameter(k, v) }
        val client = OkHttpClient.Builder()
            .callTimeout(timeout, TimeUnit.MILLISECONDS)
            .addInterceptor { chain ->
                val request = chain.request().newBuilder()
                headers.forEach { (k, v) -> request.header(k, v) }
                chain.proceed(request.build())
            }
            .build()
        AndroidNetworking.get(httpUrl.build().toString())
            .setPriority(Priority.LOW)
            .setTag(taskId)
            .setOkHttpClient(client)
            .build()
            .getAsJSONObject(object : JSONObjectRequestListener {
                override fun onResponse(response: JSONObject) {
                    listener.completeTask(response.toString(), taskId)
                }

                override fun onError(anError: ANError) {
                    if (Utils.LOG) Log.e("Api", "$url --> ${anError.errorDetail} ${anError.message}")
                }
            })
    }
}
