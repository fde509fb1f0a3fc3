/*
 * Thin Retrofit layer: each method builds the matching service call with a fresh token and the
 * fixed version number, then enqueues it so the answer arrives later. All three methods share one
 * callback class that turns the HTTP outcome into a call to exactly one of the two lambdas.
 */
package brarevo.melonplayground.sanbox.melmod.skin.data

import brarevo.melonplayground.sanbox.melmod.skin.network.DialogUtil
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Melon
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.MelonResponse
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.StringListRequest
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches mods from the server. Each call sends a fresh token and the app version, and answers
 * later through onSuccess (the reply as Melon) or onError (a message).
 */
class ModMelonRepository {

    fun loadMods(offset: Int, keyword: String, categoryId: String, onSuccess: (Melon) -> Unit, onError: (String) -> Unit) {
        // offset, keyword and categoryId pass through unchanged; the token is built for the action
        // name getModsByPagination.
        ApiClient.service.getModsByCategoryId(token("getModsByPagination"), APP_VERSION, offset, keyword, categoryId)
            .enqueue(MelonCallback(onSuccess, onError))
    }

    fun loadTopDownload(start: Int, chartType: String, onSuccess: (Melon) -> Unit, onError: (String) -> Unit) {
        // Same pattern as loadMods, but the token is built for getTopDownload and the request
        // carries a start index and chart type.
        ApiClient.service.getTopDownload(token("getTopDownload"), APP_VERSION, start, chartType)
            .enqueue(MelonCallback(onSuccess, onError))
    }

    fun loadModsByIds(modIds: List<String>, onSuccess: (Melon) -> Unit, onError: (String) -> Unit) {
        // The ids travel wrapped in a request body object rather than as separate parameters.
        ApiClient.service.getModsByIds(token("getModsByIds"), APP_VERSION, StringListRequest(modIds))
            .enqueue(MelonCallback(onSuccess, onError))
    }

    /**
     * Each call gets a new token from the shared key and its own action name.
     */
    private fun token(action: String) = DialogUtil.createToken(ApiClient.tokenKey, action)

    private class MelonCallback(val onSuccess: (Melon) -> Unit, val onError: (String) -> Unit) : Callback<MelonResponse> {
        override fun onResponse(call: Call<MelonResponse>, response: Response<MelonResponse>) {
            val body = response.body()
            // A successful status with an empty body also ends in onError, e.g. "HTTP 204"; a 500
            // gives "HTTP 500".
            if (response.isSuccessful && body != null) onSuccess(body.toMelonData())
            else onError("HTTP ${response.code()}")
        }

        override fun onFailure(call: Call<MelonResponse>, t: Throwable) {
            // Network and parse failures pass their message, or the throwable's text when the
            // message is null.
            onError(t.message ?: t.toString())
        }
    }

    companion object {
        /**
         * Sent with every request as the app version.
         */
        const val APP_VERSION = 17
    }
}
