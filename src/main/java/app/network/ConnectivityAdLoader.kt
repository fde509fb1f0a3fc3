/*
 * Checks whether the device has an active network with internet capability and, only in that case,
 * asks the Google Mobile Ads library to load an interstitial ad. The load result goes to a
 * ConnectivityAdCallback built around this loader. The companion object keeps one shared instance.
 * That instance holds only the application context. The public interstitialAd field starts null,
 * and this class never assigns it after init.
 */
package app.network

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ConnectivityAdLoader (context: Context) {
    private var appContext: Application

    private var loadCount = 0

    private var handler: Handler
    private var adLoadCallback: InterstitialAdLoadCallback
    var interstitialAd: InterstitialAd?

    // Singleton pattern to get a single instance of ConnectivityAdLoader
    companion object {
        // Returns the stored instance or creates one. Once an instance exists, later context
        // arguments are ignored.
        fun getInstance(context: Context): ConnectivityAdLoader {
            return instance ?: ConnectivityAdLoader(context).also {
                instance = it
            }
        }
        @SuppressLint("StaticFieldLeak")
        private var instance: ConnectivityAdLoader? = null
    }

    init {
        // The cast requires applicationContext to be an Application, or it throws
        // ClassCastException.
        appContext = context.applicationContext as Application
        interstitialAd = null
        handler = Handler()
        adLoadCallback = ConnectivityAdCallback(this)

    }

    // Function to load an ad if there is an internet connection
    fun loadAdIfConnected() {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected: Boolean

        // Check network capabilities to determine if the device is connected to the internet
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            isConnected =
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            isConnected = networkInfo?.isConnected == true
        }

        // If connected, load an interstitial ad
        if (isConnected) {
            // Counts only requests that are actually sent, so the logged number is the running
            // total of load attempts for this instance.
            loadCount++
            Log.d("AppVerifier", "loading Interstitial Ads: $loadCount")
            val adRequest = AdRequest.Builder().build()
            InterstitialAd.load(
                    appContext,
                    "ca-app-pub-0000000000000000/0000000000",
                adRequest, adLoadCallback)
        }
    }

    interface AdCallback
}
