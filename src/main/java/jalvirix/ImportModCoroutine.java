/*
 * Suspend block that runs ZipModImporter.importMod for one mod with the fragment's activity;
 * ImportClickAction launches it on the IO dispatcher. It has no suspension points, so the whole
 * import runs inside a single invokeSuspend call on that worker thread.
 */
package jalvirix;

import brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import app.mods.importer.ZipModImporter;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "brarevo.melonplayground.sanbox.melmod.skin.ui.jalvirix.MelonDetailFragment$unzipAndImportMod$1$2", f = "MelonDetailFragment.kt", l = {}, m = "invokeSuspend")
public final class ImportModCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final MelonDetailFragment fragment;
    public final Mod mod;

    // Builds a fresh instance bound to the given continuation and runs it at once, returning Unit
    // rather than a suspension marker.
    @Override
    public Object invoke(Object scope, Object completion) {
        ImportModCoroutine coroutine = new ImportModCoroutine(fragment, mod, (kotlin.coroutines.Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, before any import work starts.
        kotlin.ResultKt.throwOnFailure(result);
        androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
        // Throws if the fragment has detached by the time the worker thread runs this.
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        ZipModImporter.importMod(activity, mod, fragment);
        return kotlin.Unit.INSTANCE;
    }

    public ImportModCoroutine(MelonDetailFragment fragment, Mod mod, kotlin.coroutines.Continuation<? super ImportModCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = fragment;
        this.mod = mod;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ImportModCoroutine(fragment, mod, (kotlin.coroutines.Continuation) continuation);
    }
}
