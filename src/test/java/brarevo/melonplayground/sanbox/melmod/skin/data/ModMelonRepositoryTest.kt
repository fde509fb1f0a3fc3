/*
 * Checks the mod repository against a local MelonServer: paging, keyword and category filters,
 * lookup by ids, and that the API refuses a bad token. Each test starts its own server in start(),
 * publishes its address under the melmod.base_url system property, and stops it in stop(). await
 * turns the repository's success and error callbacks into one blocking result, so the assertions
 * run in order.
 */
package brarevo.melonplayground.sanbox.melmod.skin.data

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Melon
import network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.MelonServer
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ModMelonRepositoryTest {
    private lateinit var server: MelonServer
    private val repository = ModMelonRepository()

    @Before
    fun start() {
        server = MelonServer.start(0)
        System.setProperty("melmod.base_url", server.baseUrl())
    }

    @After
    fun stop() = server.stop()

    /**
     * Completes the future from whichever callback fires. An error message becomes an
     * AssertionError, so get() throws ExecutionException, and no answer within 10 seconds ends in
     * TimeoutException.
     */
    private fun await(call: ((Melon) -> Unit, (String) -> Unit) -> Unit): Melon {
        val result = CompletableFuture<Melon>()
        call({ result.complete(it) }, { result.completeExceptionally(AssertionError(it)) })
        return result.get(10, TimeUnit.SECONDS)
    }

    @Test
    fun pagesKeywordsCategoriesAndIds() {
        val first = await { ok, err -> repository.loadMods(0, "", "ALL", ok, err) }
        val second = await { ok, err -> repository.loadMods(15, "", "ALL", ok, err) }
        assertEquals(15, first.data!!.size)
        // Offset 15 must start a new page, so none of the first 15 mods may appear again.
        assertTrue(first.data!!.none { it in second.data!! })

        val trucks = await { ok, err -> repository.loadMods(0, "truck", "ALL", ok, err) }.data!!
        assertTrue("m018" in trucks.map { it.modId })
        // The keyword is checked against each Mod's whole string form, so the match may sit in any
        // field printed there.
        assertTrue(trucks.all { "$it".contains("truck", ignoreCase = true) })

        val organisms = await { ok, err -> repository.loadMods(15, "", "ORGANISM", ok, err) }.data!!
        // A second page holding only 3 mods means the category ends partway through that page.
        assertEquals(3, organisms.size)
        assertTrue(organisms.all { "ORGANISM" in it.categories.orEmpty() })

        val byIds = await { ok, err -> repository.loadModsByIds(listOf("m007", "m002", "nope"), ok, err) }.data!!
        // Results follow the requested order, and the unknown id is dropped without failing the
        // call.
        assertEquals(listOf("m007", "m002"), byIds.map { it.modId })
    }

    @Test
    fun aBadTokenIsRefused() {
        // Goes around the repository and calls the service directly with a made-up token; the
        // server must answer 401.
        val response = ApiClient.service.getModsByCategoryId("not-a-token", 17, 0, "", "ALL").execute()
        assertEquals(401, response.code())
    }
}
