package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import app.network.ModRepository

/**
 * Supplies a new ModRepository on each call; nothing is cached.
 */
object DefaultRepoFactory : () -> ModRepository{
    override fun invoke(): ModRepository = ModRepository()
}
