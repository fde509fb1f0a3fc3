package app.network;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

/**
 * Implemented by screens that react to an import: its start, each mod file it imports, and its result.
 */
public interface ModActionListener {

    public void onResult(boolean failed, String errorMessage, String errorType);

    public void onModAction(Mod mod, String fileName);

    public void onImportStart(Mod mod);
}
