package app.discover;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Melon;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;

import kotlin.Unit;

/**
 * Appends each returned mod to both displayItems and loadedMods, then republishes. A null data
 * list still republishes. A response with success false leaves the lists alone, steps pageOffset
 * back 15 and posts a fixed error message. Loading is cleared either way.
 */
public final class KeywordFetchSuccessCallback extends Lambda implements Function1 {
    public final DiscoverViewModel viewModel;

    public Object invoke(Object object) {
        Melon response = (Melon) object;
        if (response.getSuccess()) {
            Iterable data = response.getData();
            if (data != null) {
                for (Mod mod : (Iterable<Mod>) data) {
                    this.viewModel.displayItems.add(new DiscoverViewModel.ListItem.ModItem(mod));
                    this.viewModel.loadedMods.add(mod);
                }
            }
            this.viewModel.publishItems();
        } else {
            this.viewModel.pageOffset = Math.max(0, this.viewModel.pageOffset - 15);
            this.viewModel.errorState.setValue("Unknown Error");
        }
        this.viewModel.loadingState.setValue(false);
        return Unit.INSTANCE;
    }

    public KeywordFetchSuccessCallback(DiscoverViewModel discoverViewModel) {
        super(1);
        this.viewModel = discoverViewModel;
    }
}
