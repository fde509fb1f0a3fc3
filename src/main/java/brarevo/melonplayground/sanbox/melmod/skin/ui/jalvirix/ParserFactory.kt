/*
 * Builds a new ScreenshotAdapter on each call; none is cached or shared.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix

import mod.adapter.ScreenshotAdapter

object ParserFactory : () -> ScreenshotAdapter{
    override fun invoke(): ScreenshotAdapter = ScreenshotAdapter()
}
