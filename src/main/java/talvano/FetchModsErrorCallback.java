package talvano;

import kotlin.Unit;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

public final class FetchModsErrorCallback extends Lambda implements Function1 {
    public final ModMelonViewModel viewModel;

    public FetchModsErrorCallback(ModMelonViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
    /**
     * Ends loading and publishes the repository's message; loaded items stay as they were, and
     * page steps back to the last page that arrived, so the next scroll asks for this one again.
     */
    @Override
    public Object invoke(Object message) {
        String errorMessage = (String) message;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(errorMessage, "it");
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.page = Math.max(0, viewModel.page - 15);
        viewModel.errorMessage.setValue(errorMessage);
        Objects.requireNonNull(viewModel);
        return Unit.INSTANCE;
    }

}
