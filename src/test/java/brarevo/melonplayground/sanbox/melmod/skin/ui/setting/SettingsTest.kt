/*
 * Drives the settings screen through MainActivity: its rows for free and premium users, the intent
 * or destination each row starts, and the step-by-step install help. start() clears
 * PremiumService's static instance and preferences so premium state from an earlier test cannot
 * leak in. launch() then opens settings by clicking the settings icon. current(), rows() and row()
 * reach the shown navigation destination and its bound row views, and tap() clicks a row and
 * returns the activity it started, if any.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.setting

import android.view.View
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Looper.getMainLooper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import brarevo.melonplayground.sanbox.melmod.skin.MainActivity
import brarevo.melonplayground.sanbox.melmod.skin.R
import help.HelpAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import premium.PremiumService
import brarevo.melonplayground.sanbox.melmod.skin.TestServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SettingsTest {
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        PremiumService.instance = null
        PremiumService.sharedPreferences = null
        TestServer.start()
    }

    private fun launch() {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.imgSetting).performClick()
        // Idling the main looper runs the posted navigation, so the settings fragment exists
        // before the test reads it.
        shadowOf(getMainLooper()).idle()
    }

    private fun current(): Fragment = activity.supportFragmentManager
        .findFragmentById(R.id.navHostFragment)!!.childFragmentManager.primaryNavigationFragment!!

    private fun rows(): RecyclerView = current().requireView().findViewById(R.id.settingRecyclerView)

    /**
     * Each row's item view is the TextView itself.
     */
    private fun row(i: Int): TextView = rows().findViewHolderForAdapterPosition(i)!!.itemView as TextView

    private fun tap(i: Int): Intent? {
        row(i).performClick()
        shadowOf(getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so each tap reports only what that
        // tap started, and null when the row navigated instead.
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * Reads the fill colour of the row's GradientDrawable background, so row styles can be
     * compared without knowing the exact colours.
     */
    private fun solid(v: TextView) = (v.background as GradientDrawable).color!!.defaultColor

    @Test
    fun settingsListsRowsForFreeUserAndBackLeaves() {
        launch()
        assertEquals("17.0", current().requireView().findViewById<TextView>(R.id.textVersionNumber).text)
        val titles = listOf("Premium membership", "How to install", "Other apps", "Review app", "Share app", "Privacy policy", "Email us")
        assertEquals(titles, (0 until 7).map { row(it).text.toString() })
        assertEquals(ContextCompat.getColor(activity, R.color.master_melon_color), row(0).currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.white), row(1).currentTextColor)
        assertEquals(ContextCompat.getColor(activity, R.color.black), row(6).currentTextColor)
        // The premium row and the email row share one fill, and the ordinary rows use another.
        assertTrue(solid(row(0)) == solid(row(6)) && solid(row(1)) != solid(row(0)))
        current().requireView().findViewById<ImageView>(R.id.imgBack).performClick()
        shadowOf(getMainLooper()).idle()
        assertEquals(R.id.modTabFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun premiumUserHasNoPremiumRow() {
        // commit() writes synchronously, so the premium flag is stored before the activity is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("PREMIUM_KEY", 0).edit().putBoolean("PREMIUM_KEY", true).commit()
        launch()
        // With the flag set the premium row is left out: six rows, and the install help moves to
        // position 0.
        assertEquals(6, rows().adapter!!.itemCount)
        assertEquals("How to install", row(0).text.toString())
    }

    @Test
    fun eachRowStartsItsIntentOrScreen() {
        launch()
        val pkg = activity.packageName
        assertEquals("https://play.google.com/store/apps/developer?id=Acme+Apps", tap(2)!!.dataString)
        assertEquals("https://play.google.com/store/apps/details?id=$pkg", tap(3)!!.dataString)
        val share = tap(4)!!
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The share row opens a chooser, and the ACTION_SEND it wraps carries text that ends in
        // the app's own store details link.
        val sent = share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, sent.action)
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=$pkg"))
        val privacy = tap(5)!!
        assertEquals(Intent.ACTION_VIEW, privacy.action)
        assertEquals("https://acme-apps.example/privacy-policy", privacy.dataString)
        val mail = tap(6)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("support@acme-apps.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        // The mail body begins with a device line and includes the app version on its own line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Device: ") &&
            mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("\nApp Version: 17.0\n"))
        // Row 0 is tapped last because it navigates to the premium screen, after which the
        // settings rows are no longer shown.
        tap(0)
        assertEquals(R.id.premiumFragment, activity.navController.currentDestination!!.id)
    }

    @Test
    fun howToInstallShowsTenStepsAndBackReturns() {
        launch()
        tap(1)
        assertEquals(R.id.helpFragment, activity.navController.currentDestination!!.id)
        val list = current().requireView().findViewById<RecyclerView>(R.id.helpListRv)
        val steps = (list.adapter as HelpAdapter).currentList
        // Ten steps, each pairing a drawable with text numbered Step 1 through Step 10.
        assertEquals(listOf(R.drawable.help_step_1, R.drawable.help_step_2, R.drawable.help_step_4, R.drawable.help_step_4_permisison,
            R.drawable.help_step_4_check_folder_exist, R.drawable.help_step_5, R.drawable.help_step_6, R.drawable.help_step_7,
            R.drawable.help_step_8, R.drawable.help_step_9), steps.map { it.image })
        assertEquals((1..10).map { "Step $it" }, steps.map { it.text.substringBefore(':') })
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(activity.getString(R.string.help_step_1), first.findViewById<TextView>(R.id.tvHelpStep).text)
        // createdFromResId confirms that the first row's image was loaded from that step's
        // drawable resource.
        assertEquals(R.drawable.help_step_1, shadowOf(first.findViewById<ImageView>(R.id.imgHelpStep).drawable).createdFromResId)
        current().requireView().findViewById<ImageView>(R.id.imgBack).performClick()
        shadowOf(getMainLooper()).idle()
        // Back from the help screen returns to settings, not to the mod tabs.
        assertEquals(R.id.settingFragment, activity.navController.currentDestination!!.id)
    }
}
