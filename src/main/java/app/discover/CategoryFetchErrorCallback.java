package app.discover;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

/**
 * Handles a failed category fetch by clearing the loading flag and posting the repository's
 * message as the error state. The lists are left unchanged, and pageOffset steps back 15, so the
 * next scroll asks for the failed page again.
 */
public final class CategoryFetchErrorCallback extends Lambda implements Function1 {
    public final DiscoverViewModel viewModel;

    public Object invoke(Object object) {
        String message = (String) object;
        this.viewModel.loadingState.setValue(false);
        this.viewModel.pageOffset = Math.max(0, this.viewModel.pageOffset - 15);
        this.viewModel.errorState.setValue(message);
        return Unit.INSTANCE;
    }

    public CategoryFetchErrorCallback(DiscoverViewModel discoverViewModel) {
        super(1);
        this.viewModel = discoverViewModel;
    }
}
