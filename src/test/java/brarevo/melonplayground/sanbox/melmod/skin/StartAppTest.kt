/*
 * Starts MainActivity the normal way against the local server and waits until the first tab's list
 * shows mods. It checks the bottom bar, the tabs and the 15-mod first page, then renders the
 * window into a PNG. Native graphics mode and the fixed 360×640 dp xhdpi configuration let the
 * decor view draw to a real bitmap of a known size, 720×1280 px.
 */
package brarevo.melonplayground.sanbox.melmod.skin

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts the app as a user does and writes the first screen to target/screenshots/start.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    @Test
    fun startShowsModTabsWithModsFromTheServer() {
        TestServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        // A ViewPager2's first child is its inner RecyclerView, whose first child is the current
        // page holding rvMods; this gives null until that page exists.
        fun firstPageList(): RecyclerView? = (pager.getChildAt(0) as RecyclerView).getChildAt(0)?.findViewById(R.id.rvMods)
        TestServer.idleUntil { (firstPageList()?.adapter?.itemCount ?: 0) > 0 }

        assertEquals(View.VISIBLE, activity.findViewById<BottomNavigationView>(R.id.bottomNavigationView).visibility)
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        assertTrue(tabs.isShown)
        assertEquals("All", tabs.getTabAt(0)!!.text)
        assertEquals(15, firstPageList()!!.adapter!!.itemCount)

        val root = activity.window.decorView
        // The bitmap takes the decor view's laid-out size, so it is drawn only after the list has
        // loaded.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is created first, since opening the file's stream fails if it is missing.
        File("target/screenshots").mkdirs()
        File("target/screenshots/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
