/*
 * Keeps a paged, ad-interleaved list of mods for the UI. It does this through state flows for
 * loading, error text and the visible items. fetchMods runs the repository request on the IO
 * dispatcher, and the success and error callbacks then update page, loadedItems and mods.
 * buildItems then publishes a fresh list. loadMore decides when to request a page, using page as
 * the offset of the last requested batch of 15. loadNativeAd supplies the single native ad item
 * that buildItems repeats through the list, unless the stored premium flag is set.
 */
package talvano;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import app.network.AdManager;

import kotlin.jvm.internal.DefaultConstructorMarker;

import enums.EnumOrdinals;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import adloading.NativeAdLoadListener;
import adloading.NativeAdLoader;

import kotlin.jvm.functions.Function2;

import prefs.SharedPreferencesProvider;

import premium.PremiumService;

import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;


import com.google.android.gms.ads.nativead.NativeAd;

public final class ModMelonViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application application;
    public final ModMelonRepository repository;
    public final MutableStateFlow<Boolean> isLoading;
    /**
     * loading, error and items are the same flow objects as isLoading, errorMessage and
     * mutableItems, exposed under read-only types.
     */
    public final StateFlow<Boolean> loading;
    public final MutableStateFlow<String> errorMessage;
    public final StateFlow<String> error;

    public final MutableStateFlow<List<ModMelonItem>> mutableItems;
    public final StateFlow<List<ModMelonItem>> items;
    /**
     * After a build, loadedItems holds mods with ad items between them, not only mods; buildItems
     * filters the ads out again before rebuilding.
     */
    public final List<ModMelonItem> loadedItems;
    public final List<Mod> mods;

    public ModMelonItem.NativeAdsItem nativeAdsItem;
    /**
     * Offset of the last requested page, stepped in 15s; the callbacks step it back by 15 on
     * failure, never below 0.
     */
    public int page;

    public ModMelonViewModel(Application application) {
        super(application);
        this.application = application;
        repository = new ModMelonRepository();

        isLoading = StateFlowKt.MutableStateFlow(Boolean.FALSE);
        loading = isLoading;
        errorMessage = StateFlowKt.MutableStateFlow(null);
        error = errorMessage;

        mutableItems = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        items = mutableItems;

        loadedItems = new ArrayList<>();
        mods = new ArrayList<>();

        // At construction loadedItems is still empty, so any buildItems this triggers returns
        // before publishing anything.
        loadNativeAd();
    }

    @Override
    public void onCleared() {
        // Empties the visible list and sets the error text to an empty string, not to null.
        mutableItems.setValue(CollectionsKt.emptyList());
        errorMessage.setValue("");
    }

    public final void buildItems() {
        // If premium is set, loadNativeAd returns without setting nativeAdsItem, so this check
        // repeats on every build.
        if (nativeAdsItem == null) {
            loadNativeAd();
        }

        // With nothing loaded, items keeps its previous value; after a reload clears loadedItems,
        // the old list stays visible until new data arrives.
        if (loadedItems.isEmpty()) {
            return;
        }

        List<ModMelonItem> result = new ArrayList<>();
        List<ModMelonItem> visibleItems = new ArrayList<>();
        // Keeping only viewType 1 drops ads inserted by an earlier build, so ads are not stacked
        // twice.
        for (ModMelonItem element : loadedItems) {
            if (element.viewType == 1) {
                visibleItems.add(element);
            }
        }
        int counter = 0;
        // For 7 mods with an ad and no premium, the result is m1 m2 m3 ad m4 m5 m6 ad m7, which is
        // 9 items, all ads being the same object.
        for (ModMelonItem item : visibleItems) {
            counter++;
            result.add(item);
            // A native ad follows every third mod unless premium is active.
            if (counter % 3 == 0) {
                // Creates the PremiumService holder and its preferences on first use, the same way
                // loadNativeAd does.
                if (PremiumService.instance == null) {
                    PremiumService.instance = new PremiumService(null);
                    PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                }
                SharedPreferences preferences = PremiumService.sharedPreferences;
                if (!preferences.getBoolean("PREMIUM_KEY", false) && nativeAdsItem != null) {
                    result.add(nativeAdsItem);
                }
            }
        }

        // Publishes a copy, so later edits to result or loadedItems do not change the emitted
        // list.
        mutableItems.setValue(kotlin.collections.CollectionsKt.toList(result));
        loadedItems.clear();
        loadedItems.addAll(result);
    }

    public final void fetchMods(int offset, String categoryId) {
        // Set before launching, so the UI sees loading, with the previous error cleared, before
        // the request starts.
        isLoading.setValue(true);
        errorMessage.setValue("");

        // Coroutine body that asks the repository for the mods starting at offset.
        @kotlin.coroutines.jvm.internal.DebugMetadata(c = "brarevo.melonplayground.sanbox.melmod.skin.ui.talvano.ModMelonViewModel$fetchMods$1", f = "ModMelonViewModel.kt", l = {}, m = "invokeSuspend")
        final class FetchModsTask extends SuspendLambda implements Function2<Object, Object, Object> {
            FetchModsTask(kotlin.coroutines.Continuation<? super FetchModsTask> continuation) {
                super(2, (kotlin.coroutines.Continuation) continuation);
            }

            @Override
            public Object invoke(Object scope, Object continuation) {
                // Runs the body directly on a new task rather than suspending; invokeSuspend only
                // starts the repository call.
                FetchModsTask task = new FetchModsTask((kotlin.coroutines.Continuation) continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                // Results arrive through the callbacks, not through this return value, and the
                // empty string is passed as the repository's third argument.
                repository.loadMods(offset, "", categoryId, new FetchModsSuccessCallback(ModMelonViewModel.this), new FetchModsErrorCallback(ModMelonViewModel.this));
                return Unit.INSTANCE;
            }

            @Override
            public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
                return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new FetchModsTask((kotlin.coroutines.Continuation) continuation);
            }
        }

        // Tied to viewModelScope, so the launch is cancelled with the view model.
        kotlinx.coroutines.BuildersKt.launch(
                androidx.lifecycle.ViewModelKt.getViewModelScope(this),
                kotlinx.coroutines.Dispatchers.getIO(),
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                new FetchModsTask(null)
        );
    }

    // loadType: 1 loads the first page once, 2 loads the next page, 3 reloads from the start.
    public final void loadMore(int loadType, String categoryId, Activity activity) {
        if (loadType == 0) {
            throw null;
        }

        switch (loadType - 1) {
            case 0:
                // Any item already loaded, even after a failed next page, blocks this first-page
                // request.
                if (!loadedItems.isEmpty()) {
                    return;
                }
                fetchMods(page, categoryId);
                return;
            case 1:
                List<ModMelonItem> modItems = new ArrayList<>();
                for (ModMelonItem item : loadedItems) {
                    // Counts only the items that EnumOrdinals.ordinal maps to 0.
                    if (EnumOrdinals.ordinal(item.viewType) == 0) {
                        modItems.add(item);
                    }
                }
                // Only ask for more when the previous page came back full.
                if (modItems.size() != page + 15) {
                    return;
                }
                // With page 0 and 15 mods loaded, the check passes, page becomes 15 and offset 15
                // is fetched; after a failure page drops back, so the same offset is retried.
                page += 15;
                // The ad is shown at offsets 45, 90 and so on, that is, on every third page
                // request.
                if (page % 45 == 0) {
                    AdManager.showAd(null, activity);
                }
                fetchMods(page, categoryId);
                return;
            case 2:
                // The visible items flow is not cleared here; it changes only when the new fetch
                // succeeds with data.
                loadedItems.clear();
                mods.clear();
                page = 0;
                fetchMods(0, categoryId);
                return;
        }
    }

    public final void loadNativeAd() {
        if (PremiumService.instance == null) {
            PremiumService.instance = new PremiumService(null);
            PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
        }
        SharedPreferences preferences = PremiumService.sharedPreferences;

        // Premium users get no native ad item, so buildItems never inserts one for them.
        if (preferences.getBoolean("PREMIUM_KEY", false)) {
            return;
        }

        // An ad already held by NativeAdLoader is used at once, without a new load.
        NativeAd cachedAd = NativeAdLoader.loadedAd;
        if (cachedAd != null) {
            nativeAdsItem = new ModMelonItem.NativeAdsItem(cachedAd);
            buildItems();
        } else {
            // The listener sets the item and rebuilds, so the ad appears in the list that is
            // already shown.
            NativeAdLoader.load(application, new NativeAdLoadListener() {
                @Override
                public void onNativeAdLoaded(NativeAd nativeAd) {
                    nativeAdsItem = new ModMelonItem.NativeAdsItem(nativeAd);
                    buildItems();
                }
            });
        }
    }

    // viewType 1 is a mod, 2 a native ad.
    public abstract static class ModMelonItem {
        public final int viewType;

        public ModMelonItem(int viewType, DefaultConstructorMarker marker) {
            this.viewType = viewType;
        }

        public static final class ModItem extends ModMelonItem {
            public final Mod mod;

            public ModItem(Mod mod) {
                super(1, null);
                this.mod = mod;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof ModItem)) {
                    return false;
                }
                ModItem otherItem = (ModItem) other;
                // Two ModItems are equal when their mods are equal, whatever their position in the
                // list.
                return kotlin.jvm.internal.Intrinsics.areEqual(mod, otherItem.mod);
            }

            @Override
            public int hashCode() {
                // Calls mod.hashCode() directly, unlike NativeAdsItem, which maps a null ad to 0.
                return mod.hashCode();
            }

            @Override
            public String toString() {
                return new StringBuilder("ModMelonItem(mod=").append(mod).append(')').toString();
            }
        }

        public static final class NativeAdsItem extends ModMelonItem {
            public final NativeAd nativeAds;

            public NativeAdsItem(NativeAd nativeAds) {
                super(2, null);
                this.nativeAds = nativeAds;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof NativeAdsItem)) {
                    return false;
                }
                NativeAdsItem otherItem = (NativeAdsItem) other;
                return kotlin.jvm.internal.Intrinsics.areEqual(nativeAds, otherItem.nativeAds);
            }

            @Override
            public int hashCode() {
                return nativeAds == null ? 0 : nativeAds.hashCode();
            }

            @Override
            public String toString() {
                return new StringBuilder("NativeAdsItem(nativeAds=").append(nativeAds).append(')').toString();
            }
        }
    }
}
