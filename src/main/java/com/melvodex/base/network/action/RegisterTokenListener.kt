/*
 * Handles a finished token task. On success it records the send time in the default preferences,
 * builds a signed register-token URL carrying the token, app id and uid, and fires a request whose
 * response is discarded. A failed task returns at once.
 */
package com.melvodex.base.network.action

import android.content.Context
import android.preference.PreferenceManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.melvodex.base.network.engine.EngineUrlBuilder
import app.config.AppConfig
import app.crashlytics.CrashMarkerFile
import app.util.StringUtils

class RegisterTokenListener(val owner: CrashMarkerFile, val uid:String) : OnCompleteListener<String> {
    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful){
            return
        }

        val token = task.result

        // The storage is cast to Context, so a value of any other type throws ClassCastException
        // here.
        val context = owner.storage as Context


        // The timestamp is written before the request is sent, so it marks an attempt and not a
        // confirmed registration.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("byo_last_time_send_register_token_1704", System.currentTimeMillis()).            apply()


        val baseUrl:String = "https://log.forum-app.example/register_token_rb.php"

        val url = EngineUrlBuilder.buildSignedUrl(context, baseUrl, true)

        val paramToken:String = "token=" + token


        // When StringUtils.isEmpty reports uid empty, "0" is sent in its place.
        val cleanUid = if (StringUtils.isEmpty(uid)){
            "0"
        }else{
            uid
        }

        var platform = ""

        AppConfig.instance.let {
            platform = it.appId
        }


        val paramAid:String = "aid="+ platform

        val paramUID:String = "uid=$cleanUid"


        val requestURL:String = EngineUrlBuilder.appendParams(url, paramToken,paramAid,paramUID,"")

        OkTkAjaxAction(context).request(requestURL,
            DiscardResponseCallback()
        )
    }
}
