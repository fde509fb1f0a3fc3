package app.network;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

/**
 * Implemented by screens that react to mod results, mod actions and mod clicks.
 */
public interface ModActionListener {

    public void onResult(boolean failed, String first, String second);

    public void onModAction(Mod mod, String mode);

    public void onModClick(Mod mod);
}
