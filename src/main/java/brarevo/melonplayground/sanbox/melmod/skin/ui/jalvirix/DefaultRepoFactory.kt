package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository

/**
 * Supplies a new ModMelonRepository on each call; nothing is cached.
 */
object DefaultRepoFactory : () -> ModMelonRepository{
    override fun invoke(): ModMelonRepository = ModMelonRepository()
}
