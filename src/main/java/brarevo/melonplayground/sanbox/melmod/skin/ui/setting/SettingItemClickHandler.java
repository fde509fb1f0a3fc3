/*
 * Turns a tap on a settings entry into one action chosen by the entry's enum position: moving
 * within the app's navigation graph, opening a store or policy page in an external viewer, sharing
 * a store link, or composing a support e-mail. Each instance wraps one SettingFragment, and every
 * branch reaches the host activity or navigation controller through it before returning Unit. Most
 * branches skip their launch when getActivity returns null.
 */
package brarevo.melonplayground.sanbox.melmod.skin.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;

import androidx.navigation.NavController;

import util.NavigationHelper;

import kotlin.Unit;

import app.util.AppUtils;

import java.util.Locale;
import java.util.Objects;

import settings.SettingViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import brarevo.melonplayground.sanbox.melmod.skin.R;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles a click on a settings menu item, dispatching on the item's position.
 */
public final class SettingItemClickHandler extends Lambda<Unit> implements Function1<SettingViewModel.SettingType, Unit> {
    /**
     * The fragment every branch acts through; set once by the constructor and checked non-null at
     * the start of invoke.
     */
    public final SettingFragment fragment;

    @Override
    public Unit invoke(SettingViewModel.SettingType type) {
        // A null type throws here, before any branch runs.
        Intrinsics.checkNotNullParameter(type, "it");
        Objects.requireNonNull(fragment);
        // Dispatch is by the item's ordinal, so reordering the SettingType constants changes
        // which action runs. Ordinals above 6 do nothing.
        int ordinal = type.ordinal();
        switch (ordinal) {
            case 0:
                // Unlike the other branches, this navigation has no null guard around the
                // controller lookup.
                AppUtils.findNavController(fragment).navigate(R.id.helpFragment, null, null);
                break;
            case 1:
                {
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        break;
                    }
                    // Opens a store page in whatever app handles VIEW for the URI; with no such
                    // app, startActivity throws ActivityNotFoundException.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/developer?id=Acme+Apps")));
                    break;
                }
            case 2:
                {
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        break;
                    }
                    Activity activity1;
                    // The details URL ends with the running app's package name, so it points at
                    // this app's own listing.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(Intrinsics.stringPlus("https://play.google.com/store/apps/details?id=", (activity1 = fragment.getActivity()) != null ? activity1.getPackageName() : null))));
                    break;
                }
            case 3:
                {
                    // requireContext throws IllegalStateException on a detached fragment, so this
                    // branch fails here rather than reaching the null check below.
                    fragment.requireContext();
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", "Master Melon");
                    Activity activity = fragment.getActivity();
                    intent.putExtra("android.intent.extra.TEXT", Intrinsics.stringPlus("This is an awesome mods for Melon Playground https://play.google.com/store/apps/details?id=", activity != null ? activity.getPackageName() : null));
                    Activity activity1 = fragment.getActivity();
                    if (activity1 == null) {
                        break;
                    }
                    // Wrapping the intent in a chooser titled "Share" shows the app picker on
                    // every tap instead of reusing a default app.
                    activity1.startActivity(Intent.createChooser(intent, "Share"));
                    break;
                }
            case 4:
                {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://acme-apps.example/privacy-policy"));
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        break;
                    }
                    activity.startActivity(intent);
                    break;
                }
            case 5:
                {
                    Intent intent = new Intent("android.intent.action.SENDTO");
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                    Intrinsics.checkNotNullExpressionValue(model, "str2");
                    Intrinsics.checkNotNullExpressionValue(manufacturer, "str");
                    // Prefix the model with the manufacturer unless the model already names it
                    String device = !StringsKt.contains(model, manufacturer, false) ? manufacturer + " " + model : model;
                    // The contains test is case-sensitive: manufacturer "Foo" with model "X1"
                    // gives "Foo X1", model "Foo X1" stays as is, but "foo" with "Foo X1" gives
                    // "foo Foo X1".
                    String androidVersion = Build.VERSION.RELEASE;
                    Locale locale = Resources.getSystem().getConfiguration().locale;
                    // SENDTO with a bare mailto: URI limits the chooser to e-mail apps; recipient,
                    // subject and body travel as extras.
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@acme-apps.example"});
                    intent.putExtra("android.intent.extra.SUBJECT", "Master Melon Support");
                    // trimIndent drops the blank first and last lines and the shared leading
                    // spaces, leaving a four-line body; the app version is fixed text and the
                    // locale prints through toString, for example "en_US".
                    intent.putExtra("android.intent.extra.TEXT", StringsKt.trimIndent("\n        Device: " + device + "\n        Android Version: " + androidVersion + "\n        App Version: 17.0\n        Language: " + locale + "\n        "));
                    Activity activity = fragment.getActivity();
                    if (activity == null) {
                        break;
                    }
                    activity.startActivity(Intent.createChooser(intent, "Send mail…"));
                    break;
                }
            case 6:
                {
                    // The controller is looked up relative to the settings destination; when none
                    // is found the premium screen is not opened.
                    NavController controller = NavigationHelper.findNavController(fragment, R.id.settingFragment);
                    if (controller == null) {
                        break;
                    }
                    controller.navigate(R.id.action_settingFragment_to_PremiumFragment, null, null);
                    break;
                }
            default:
                break;
        }
        // Every path, including detached-fragment skips and unknown ordinals, returns the same
        // Unit value.
        return Unit.INSTANCE;
    }

    public SettingItemClickHandler(SettingFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
