package jalvirix;

import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import app.mods.importer.ZipModImporter;

/**
 * Coroutine body that runs ZipModImporter.importMod for one mod, using the fragment's activity.
 */
@kb.e_2(c = "brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment$unzipAndImportMod$1$2", f = "MelonDetailFragment.kt", l = {}, m = "invokeSuspend")
public final class ImportModCoroutine extends kb.h_2 implements ob.p_2 {

    public final MelonDetailFragment fragment;
    public final Mod mod;

    @Override
    public Object g(Object obj, Object obj2) {
        xb.b0_2 coroutineScope = (xb.b0_2) obj;
        // Builds a fresh instance for the given continuation and runs it once, returning the unit
        // value.
        ImportModCoroutine coroutine = new ImportModCoroutine(fragment, mod, (ib.d_2) obj2);
        fb.j_2 unit = fb.j_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y.d_2.Q(obj);
        b1.i_2 activity = fragment.t();
        // Requires the fragment to still be attached when the coroutine runs.
        y.d_2.t(activity);
        ZipModImporter.importMod(activity, mod, fragment);
        return fb.j_2.a;
    }

    public ImportModCoroutine(MelonDetailFragment fragment, Mod mod, ib.d_2<? super ImportModCoroutine> continuation2) {
        super(2, (ib.d_2) continuation2);
        this.fragment = fragment;
        this.mod = mod;
    }

    @Override
    public final ib.d_2<fb.j_2> create(Object obj, ib.d_2<?> continuation) {
        // Each continuation gets its own instance, carrying the same fragment and mod.
        return (ib.d_2<fb.j_2>) (ib.d_2) new ImportModCoroutine(fragment, mod, (ib.d_2) continuation);
    }
}
