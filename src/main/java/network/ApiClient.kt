/*
 * Builds the network clients from one settings file that is read once and then cached. The
 * addresses are read again on each access, so a system property set later takes effect. service
 * keeps the Retrofit service made for the last URL, and all services share one OkHttpClient.
 */
package network

import brarevo.melonplayground.sanbox.melmod.skin.App
import brarevo.melonplayground.sanbox.melmod.skin.network.ModMelonService
import io.jsonwebtoken.security.Keys
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.Base64
import java.util.Properties
import javax.crypto.SecretKey

/**
 * The app's HTTP clients. The server's address and the token key come from the settings file
 * assets/server.properties; the system property melmod.base_url overrides the address.
 */
object ApiClient {
    private val settings: Properties by lazy {
        // The file is opened on first use and held for the process, so App's context must be ready
        // by then; a missing asset makes open throw.
        Properties().apply { App.getContext().assets.open("server.properties").use { load(it) } }
    }

    val baseUrl: String
        get() = System.getProperty("melmod.base_url") ?: settings.getProperty("base_url")

    /** The manual-install page (setting manual_install_url; system property melmod.manual_install_url). */
    val manualInstallUrl: String
        get() = System.getProperty("melmod.manual_install_url") ?: settings.getProperty("manual_install_url")

    /** Key that signs the token header (DialogUtil.createToken). */
    val tokenKey: SecretKey by lazy { Keys.hmacShaKeyFor(Base64.getDecoder().decode(settings.getProperty("token_key"))) }

    @JvmStatic
    val client: OkHttpClient by lazy { OkHttpClient() }

    /**
     * Holds the URL a service was built for, paired with that service; only the synchronized
     * getter reads or replaces it.
     */
    private var built: Pair<String, ModMelonService>? = null

    /** The Retrofit service for the current base URL (made again when the setting changes). */
    @JvmStatic
    val service: ModMelonService
        @Synchronized get() {
            val url = baseUrl
            // The same URL as last time returns the cached service; a different one builds a new
            // service and replaces the pair.
            built?.let { if (it.first == url) return it.second }
            // Retrofit requires the base URL to end in "/", so a setting without it throws
            // IllegalArgumentException here.
            return Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ModMelonService::class.java)
                .also { built = url to it }
        }
}
