package talvano;

import fb.j_2;

import java.util.Objects;

import ob.l_2;

import pb.h_2;

public final class FetchModsErrorCallback extends h_2 implements l_2 {
    public final ModMelonViewModel viewModel;

    public FetchModsErrorCallback(ModMelonViewModel viewModel) {
        super(1);
        this.viewModel = viewModel;
    }
    /**
     * Ends loading and publishes the repository's message; loaded items and page stay as they
     * were.
     */
    @Override
    public Object invoke(Object obj) {
        String errorMessage = (String) obj;
        y.d_2.v(errorMessage, "it");
        viewModel.isLoading.setValue(Boolean.FALSE);
        viewModel.errorMessage.setValue(errorMessage);
        Objects.requireNonNull(viewModel);
        return j_2.a;
    }

}
