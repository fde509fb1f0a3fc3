/*
 * Activity setup runs in a fixed order: inflate and attach the layout, wire navigation, start the
 * billing connection, then send an asynchronous config request. Each step reports back through its
 * own listener object, and the update dialog is the only UI this class builds itself.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.app.Dialog
import android.os.Bundle
import android.view.View
import app.network.DialogClickListener
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ConfigResponse
import network.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.network.BillingSetupListener
import app.network.NavDestinationListener
import app.network.NavigationClickListener
import app.network.SettingsClickListener
import binding.ActivityMainBinding
import com.android.billingclient.api.BillingClient

/**
 * The single activity: app bar, the nav host with every screen, the ad container and the bottom
 * navigation (mod tabs, discover, chart, favourites).
 */
class MainActivity : AppCompatActivity() {
    /**
     * All three are lateinit and set in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    lateinit var billingClient: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The host fragment exists only after setContentView inflates the layout, so this lookup
        // must follow it; a view of another type under this id makes the cast throw.
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = host.navController
        // Bottom navigation items select the graph destinations whose ids match their menu ids and
        // stay highlighted as the destination changes.
        binding.mainLayout.bottomNavigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
        binding.mainLayout.imgPremium.setOnClickListener(NavigationClickListener(navController, 0))
        binding.mainLayout.imgSetting.setOnClickListener(SettingsClickListener(navController, 0))
        // Restores the subscription state from the store (see BillingSetupListener).
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }.enablePendingPurchases().build()
        // The connection is asynchronous; BillingSetupListener receives the setup result later.
        billingClient.startConnection(BillingSetupListener(this))
        checkSupportConfig()
    }

    /** Asks the server's config whether this version must be updated; if so, shows the update dialog. */
    private fun checkSupportConfig() {
        ApiClient.service.getSupportConfig().enqueue(object : Callback<ConfigResponse> {
            override fun onResponse(call: Call<ConfigResponse>, response: Response<ConfigResponse>) {
                // A null body, for example after an HTTP error response, ends the check silently.
                val config = response.body() ?: return
                // Any nonzero value, such as 1, asks for an update. The isFinishing check skips
                // showing a dialog on an activity that is already closing.
                if (config.needToUpdateToNewerVersion != 0) runOnUiThread { if (!isFinishing) showUpdateDialog() }
            }

            // Network failures are ignored and the app carries on without the check.
            override fun onFailure(call: Call<ConfigResponse>, t: Throwable) {}
        })
    }

    /** Its button opens the app's store page (DialogClickListener kind 0). */
    private fun showUpdateDialog() {
        // A plain Dialog rather than a DialogFragment, so it is not recreated after a
        // configuration change.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.dialog_update)
        dialog.findViewById<View>(R.id.btnUpdate).setOnClickListener(DialogClickListener(this, dialog, 0))
        dialog.show()
    }
}
