/*
 * Leaves the premium screen once the user confirms the error dialog.
 * PremiumPurchaseListener.onConfirm launches it with launchWhenResumed, so it runs only while the
 * fragment is resumed. Running it finds the fragment's NavController and pops one entry off the
 * back stack. create rebuilds the lambda for the same fragment so each launch gets its own
 * continuation.
 */
package billing;

import androidx.navigation.NavController;

import brarevo.melonplayground.sanbox.melmod.skin.R;
import brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment;

import util.NavigationHelper;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "brarevo.melonplayground.sanbox.melmod.skin.ui.premium.PremiumFragment$showErrorDialog$2$1$1", f = "PremiumFragment.kt", l = {}, m = "invokeSuspend")
public final class ErrorDialogDismissTwo extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final PremiumFragment fragment;

    public ErrorDialogDismissTwo(PremiumFragment premiumFragment, kotlin.coroutines.Continuation<? super ErrorDialogDismissTwo> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.fragment = premiumFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(Object obj, kotlin.coroutines.Continuation<?> completion) {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new ErrorDialogDismissTwo(this.fragment, (kotlin.coroutines.Continuation) completion);
    }

    // Runs the navigation step immediately instead of through create and invokeSuspend, returning
    // Unit after the optional pop.
    @Override
    public Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;

        new ErrorDialogDismissTwo(this.fragment, continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlin.ResultKt.throwOnFailure(unit);

        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.premiumFragment);
        if (navController != null) {
            navController.popBackStack();
        }
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in on resume is rethrown here, so the back stack is only popped
        // on a normal resume.
        kotlin.ResultKt.throwOnFailure(obj);

        // If no controller is found, nothing is popped and the user stays on the current screen,
        // but the coroutine still returns Unit.
        NavController navController = NavigationHelper.findNavController(this.fragment, R.id.premiumFragment);
        if (navController != null) {
            navController.popBackStack();
        }
        return kotlin.Unit.INSTANCE;
    }
}
