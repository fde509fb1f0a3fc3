package billing;

import androidx.navigation.NavController;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

import util.NavigationHelper;

@kb.e_2(c = "brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment$showErrorDialog$1$1$1", f = "PremiumFragment.kt", l = {}, m = "invokeSuspend")
public final class ErrorDialogDismissOne extends kb.h_2 implements ob.p_2 {
    public final PremiumFragment fragment;

    public ErrorDialogDismissOne(PremiumFragment premiumFragment, ib.d_2<? super ErrorDialogDismissOne> continuation) {
        super(2, (ib.d_2) continuation);
        this.fragment = premiumFragment;
    }

    @Override
    public final ib.d_2<fb.j_2> create(Object obj, ib.d_2<?> completion) {
        return (ib.d_2<fb.j_2>) (ib.d_2) new ErrorDialogDismissOne(this.fragment, (ib.d_2) completion);
    }

    @Override
    public Object g(Object obj, Object obj2) {
        xb.b0_2 coroutineScope = (xb.b0_2) obj;
        ib.d_2 continuation = (ib.d_2) obj2;

        new ErrorDialogDismissOne(this.fragment, continuation);
        fb.j_2 unit = fb.j_2.a;
        y.d_2.Q(unit);

        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.premiumFragment);
        if (navController != null) {
            navController.k();
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y.d_2.Q(obj);

        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.premiumFragment);
        if (navController != null) {
            navController.k();
        }
        return fb.j_2.a;
    }
}
