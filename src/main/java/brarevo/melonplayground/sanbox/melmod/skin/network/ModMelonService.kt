/*
 * Declares the Retrofit calls to the mod catalogue API: a paged top-download chart, a config
 * fetch, a lookup of mods by a list of ids, and a paged search filtered by category. Each method
 * returns an unexecuted Call that the caller must enqueue or execute. Every request sends the
 * ngrok-skip-browser-warning header, and all but the config call also send a token and an
 * app-version header.
 */
package brarevo.melonplayground.sanbox.melmod.skin.network

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ConfigResponse
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.MelonResponse
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.StringListRequest

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface ModMelonService {
    /**
     * The caller's page number goes out as the start query parameter.
     */
    @GET("/api/v1/melon24/getTopDownload")
    @Headers("ngrok-skip-browser-warning:true")
    fun getTopDownload(
        @Header("token") token:String,
        @Header("app-version") appVersion: Int,
        @Query("start") page:Int, @Query("type") chartType:String
    ): Call<MelonResponse>

    @GET("/api/v1/melon24/support/getConfig24")
    @Headers("ngrok-skip-browser-warning:true")
    fun getSupportConfig(): Call<ConfigResponse>

    @POST("/api/v1/melon24/getModsByIds")
    @Headers("ngrok-skip-browser-warning:true")
    fun getModsByIds(
        @Header("token") token:String,@Header("app-version") appVersion: Int,@Body modIds:StringListRequest): Call<MelonResponse>

    @GET("/api/v1/melon24/getModsByPagination")
    @Headers("ngrok-skip-browser-warning:true")
    fun getModsByCategoryId(
        @Header("token") token:String,@Header("app-version") appVersion: Int, @Query("start") page:Int, @Query("q") keySearch:String, @Query("categoryId") categoryId:String
    ): Call<MelonResponse>

}
