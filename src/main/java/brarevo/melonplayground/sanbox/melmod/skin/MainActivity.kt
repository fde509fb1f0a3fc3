package brarevo.melonplayground.sanbox.melmod.skin

import android.os.Bundle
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
    lateinit var binding: ActivityMainBinding
    lateinit var navController: NavController
    lateinit var billingClient: BillingClient

    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val host = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        navController = host.navController
        binding.mainLayout.bottomNavigationView.setupWithNavController(navController)
        navController.addOnDestinationChangedListener(NavDestinationListener(this))
        binding.mainLayout.imgPremium.setOnClickListener(NavigationClickListener(navController, 0))
        binding.mainLayout.imgSetting.setOnClickListener(SettingsClickListener(navController, 0))
        // Restores the subscription state from the store (see BillingSetupListener).
        billingClient = BillingClient.newBuilder(this).setListener { _, _ -> }.enablePendingPurchases().build()
        billingClient.startConnection(BillingSetupListener(this))
    }
}
