package talvano;

import kotlin.Unit;

import java.util.Iterator;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Melon;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

public final class FetchModsSuccessCallback extends Lambda implements Function1 {
    public final ModMelonViewModel viewModel;

    public FetchModsSuccessCallback(ModMelonViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
    /**
     * Appends every returned mod to both loadedItems and mods, then rebuilds; a missing data list
     * still rebuilds. On failure the loaded items stay, page steps back as in FetchModsErrorCallback
     * and a fixed message is shown. Loading ends either way.
     */
    @Override
    public Object invoke(Object response) {
        Melon melonResponse = (Melon) response;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(melonResponse, "it");
        if (melonResponse.getSuccess()) {
            Iterable<Mod> data = melonResponse.getData();
            if (data != null) {
                Iterator<Mod> it = data.iterator();
                while (it.hasNext()) {
                    Mod mod = it.next();
                    viewModel.loadedItems.add(new ModMelonViewModel.ModMelonItem.ModItem(mod));
                    viewModel.mods.add(mod);
                }
            }
            viewModel.buildItems();
        } else {
            viewModel.page = Math.max(0, viewModel.page - 15);
            viewModel.errorMessage.setValue("Unknown Error");
        }
        viewModel.isLoading.setValue(Boolean.FALSE);

        return Unit.INSTANCE;
    }



}
