/*
 * Keeps the Discover screen's paged list of mods in state flows, fetching it from
 * ModMelonRepository in steps of 15 by keyword or by category. loadByKeyword and loadByCategory
 * choose between a fresh start and the next page. fetchMods and fetchModsByCategoryId then launch
 * the repository call on the IO dispatcher, and the fetch callback classes append the results to
 * displayItems and loadedMods before calling publishItems. publishItems rebuilds the visible list,
 * puts one shared native ad item after every third mod unless the premium flag is stored, and
 * pushes the result to itemsState. pageOffset, displayItems and the loading and error flows are
 * shared with those callbacks, which step pageOffset back 15 when a fetch fails.
 */
package app.discover;

import adloading.NativeAdLoadListener;
import adloading.NativeAdLoader;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;

import kotlinx.coroutines.Dispatchers;

import app.network.AdManager;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.BuildersKt;
import premium.PremiumService;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModelKt;

import androidx.lifecycle.AndroidViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.android.gms.ads.nativead.NativeAd;

import prefs.SharedPreferencesProvider;

import brarevo.melonplayground.sanbox.melmod.skin.data.ModMelonRepository;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod;
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.ModCategory;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;


import enums.EnumOrdinals;

public final class DiscoverViewModel extends AndroidViewModel {
    public final Application context;
    /**
     * True while a fetch is in flight. It is set on the calling thread before the coroutine
     * starts, and it is cleared only by the fetch callbacks.
     */
    public final MutableStateFlow<Boolean> loadingState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow<Boolean> loadingStateFlow = this.loadingState;
    /**
     * Starts as null. Each fetch resets it to an empty string, and a failing callback puts its
     * message here.
     */
    public final MutableStateFlow<String> errorState;
    public final StateFlow<String> errorStateFlow;
    public final MutableStateFlow<List<ListItem>> itemsState;
    public final StateFlow<List<ListItem>> itemsStateFlow;
    /**
     * Raw Mod objects, appended by the fetch callbacks in step with the ModItems they add to
     * displayItems.
     */
    public final List<Mod> loadedMods;
    /**
     * Working copy of the list. The callbacks append ModItems here, and publishItems replaces its
     * contents with the rebuilt list, ads included.
     */
    public final List<ListItem> displayItems;
    /**
     * Stays null below API 21, and then both fetch tasks skip the repository call.
     */
    public ModMelonRepository repository;
    /**
     * Offset of the most recently requested page, a multiple of 15 (0, 15, 30, ...). The load
     * methods raise it, and the failure paths in the callbacks lower it again.
     */
    public int pageOffset;
    /**
     * One instance is reused at every ad slot, so a list with 9 mods holds the same object three
     * times.
     */
    public ListItem.NativeAdsItem nativeAdsItem;
    /**
     * Set by either load method; lets publishItems show the premium prompt when there are no
     * items.
     */
    public boolean loadRequested;
    
    public DiscoverViewModel(final Application context) {
        super(context);
        this.context = context;
        this.errorState = StateFlowKt.MutableStateFlow(null);
        this.errorStateFlow = this.errorState;
        this.itemsState = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.itemsStateFlow = this.itemsState;
        this.loadedMods = new ArrayList<Mod>();
        this.displayItems = new ArrayList<ListItem>();
        if (Build.VERSION.SDK_INT > 20) {
            this.repository = new ModMelonRepository();
        }
        // Either reuses an ad that NativeAdLoader already holds or starts loading one, so the
        // first publish can already place ads.
        this.initNativeAds();
    }
    
    /**
     * Called by the fetch callbacks and by the ad-loaded path. Retrying initNativeAds here covers
     * the case where no ad was ready at construction.
     */
    public final void publishItems() {
        if (this.nativeAdsItem == null) {
            this.initNativeAds();
        }
        if (!this.displayItems.isEmpty()) {
            final ArrayList<ListItem> rebuilt = new ArrayList<ListItem>();
            // Only items whose type EnumOrdinals.ordinal maps to 0 are kept. The rebuilt list
            // replaces displayItems below, so anything this filter drops is gone from displayItems
            // too.
            final ArrayList<ListItem> modItems = new ArrayList<ListItem>();
            final Iterator<ListItem> iterator = this.displayItems.iterator();
            while (iterator.hasNext()) {
                final ListItem item = iterator.next();
                if (EnumOrdinals.ordinal(item.type) == 0) {
                    modItems.add(item);
                }
            }
            // Rebuild the list from the mod items only, putting the native ad after every third one
            int index = 0;
            for (final ListItem listItem : modItems) {
                // One-based position of the current mod. With 7 mods, positions 3 and 6 match the
                // check below, which gives M M M A M M M A M.
                final int position = index + 1;
                // index only goes negative after int overflow, and throwIndexOverflow reports
                // that.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                rebuilt.add(listItem);
                if (position % 3 == 0) {
                    // Create the premium service and its preferences on first use
                    if (PremiumService.instance == null) {
                        PremiumService.instance = new PremiumService(null);
                        PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
                    }
                    final SharedPreferences preferences = PremiumService.sharedPreferences;
                    // A stored premium flag suppresses every ad slot, but the mods are still
                    // added.
                    if (!preferences.getBoolean("PREMIUM_KEY", false)) {
                        final ListItem.NativeAdsItem adsItem = this.nativeAdsItem;
                        if (adsItem != null) {
                            rebuilt.add(adsItem);
                        }
                    }
                }
                index = position;
            }
            // The flow gets a separate list copy, so later changes to displayItems do not alter
            // the published value.
            this.itemsState.setValue(CollectionsKt.toList(rebuilt));
            // The ads now stored in displayItems are dropped by the filter on the next publish and
            // inserted again, so they do not pile up.
            this.displayItems.clear();
            this.displayItems.addAll(rebuilt);
            return;
        }
        // With no items, nothing is published unless a load has already been requested. In that
        // case the only item shown is the premium prompt.
        if (this.loadRequested) {
            this.itemsState.setValue(CollectionsKt.listOf(ListItem.PremiumPromptItem.INSTANCE));
        }
    }
    
    /**
     * Keyword search always passes ModCategory.All's id as the category.
     */
    public final void fetchMods(final int offset, final String keyword) {
        this.loadingState.setValue(true);
        // Clears an earlier error before the new request.
        this.errorState.setValue("");
        @DebugMetadata(c = "brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverViewModel$fetchMods$1", f = "DiscoverViewModel.kt", l = {}, m = "invokeSuspend")
        final class FetchModsTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(final Object scope, final Object completion) {
                final FetchModsTask task = new FetchModsTask((Continuation) completion);
                final Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(final Object result) {
                ResultKt.throwOnFailure(result);
                final ModMelonRepository repository = DiscoverViewModel.this.repository;
                if (repository != null) {
                    // The callbacks get this view model and change its shared state directly once
                    // the repository answers.
                    repository.loadMods(offset, keyword, ModCategory.All.getId(), new KeywordFetchSuccessCallback(DiscoverViewModel.this), new KeywordFetchErrorCallback(DiscoverViewModel.this));
                }
                return Unit.INSTANCE;
            }

            public FetchModsTask(final Continuation<? super FetchModsTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new FetchModsTask((Continuation) completion);
            }
        }
        // The launch is tied to the view model scope, so it is cancelled when the view model is
        // cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchModsTask(null));
    }
    
    /**
     * Same flow as fetchMods, but with an empty keyword and the given category id, reporting
     * through the category callbacks.
     */
    public final void fetchModsByCategoryId(final int offset, final String categoryId) {
        this.loadingState.setValue(true);
        this.errorState.setValue("");
        @DebugMetadata(c = "brarevo.melonplayground.sanbox.melmod.skin.discover.DiscoverViewModel$fetchModsByCategoryId$1", f = "DiscoverViewModel.kt", l = {}, m = "invokeSuspend")
        final class FetchModsByCategoryTask extends SuspendLambda implements Function2<Object, Object, Object> {
            @Override
            public Object invoke(final Object scope, final Object completion) {
                final FetchModsByCategoryTask task = new FetchModsByCategoryTask((Continuation) completion);
                final Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(final Object result) {
                ResultKt.throwOnFailure(result);
                final ModMelonRepository repository = DiscoverViewModel.this.repository;
                if (repository != null) {
                    // The empty keyword leaves categoryId as the only filter passed.
                    repository.loadMods(offset, "", categoryId, new CategoryFetchSuccessCallback(DiscoverViewModel.this), new CategoryFetchErrorCallback(DiscoverViewModel.this));
                }
                return Unit.INSTANCE;
            }

            public FetchModsByCategoryTask(final Continuation<? super FetchModsByCategoryTask> completion) {
                super(2, (Continuation) completion);
            }

            @Override
            public final Continuation<Unit> create(final Object value, final Continuation<?> completion) {
                return (Continuation<Unit>) (Continuation) new FetchModsByCategoryTask((Continuation) completion);
            }
        }
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new FetchModsByCategoryTask(null));
    }
    
    /**
     * loadType 1 (case 0) restarts from offset 0, loadType 2 (case 1) requests the next page, and
     * any other value does nothing apart from setting loadRequested.
     */
    public final void loadByKeyword(final int loadType, final String keyword, final Activity activity) {
        this.loadRequested = true;
        switch (loadType - 1) {
            case 1:
                // The next page is requested only when the previous one came back full. If a page
                // returned fewer than 15 mods, scrolling stops requesting more.
                if (this.isPageComplete()) {
                    this.pageOffset += 15;
                    // An interstitial ad every third page
                    if (this.pageOffset % 45 == 0) {
                        AdManager.showAd(null, activity);
                    }
                    this.fetchMods(this.pageOffset, keyword);
                }
                break;
            case 0:
                // displayItems is cleared before the restart so the new results do not follow the
                // old ones.
                if (!this.displayItems.isEmpty()) {
                    this.displayItems.clear();
                }
                this.pageOffset = 0;
                this.fetchMods(0, keyword);
                break;
        }
    }
    
    /**
     * Same paging rules as loadByKeyword, but it goes through fetchModsByCategoryId with a
     * category id.
     */
    public final void loadByCategory(final int loadType, final String categoryId, final Activity activity) {
        this.loadRequested = true;
        switch (loadType - 1) {
            case 1:
                if (this.isPageComplete()) {
                    this.pageOffset += 15;
                    // An interstitial ad every third page
                    if (this.pageOffset % 45 == 0) {
                        AdManager.showAd(null, activity);
                    }
                    this.fetchModsByCategoryId(this.pageOffset, categoryId);
                }
                break;
            case 0:
                if (!this.displayItems.isEmpty()) {
                    this.displayItems.clear();
                }
                this.pageOffset = 0;
                this.fetchModsByCategoryId(0, categoryId);
                break;
        }
    }
    
    public final void initNativeAds() {
        // Create the premium service and its preferences on first use
        if (PremiumService.instance == null) {
            PremiumService.instance = new PremiumService(null);
            PremiumService.sharedPreferences = SharedPreferencesProvider.get("PREMIUM_KEY", 0, "getContext().getSharedPr\u2026edPrefKey.PREMIUM_KEY, 0)");
        }
        final SharedPreferences preferences = PremiumService.sharedPreferences;
        // Premium users get no ad, so nativeAdsItem stays null and publishItems inserts nothing.
        if (preferences.getBoolean("PREMIUM_KEY", false)) {
            return;
        }
        final NativeAd current = NativeAdLoader.loadedAd;
        if (current != null) {
            // The ad item is set before publishItems runs, so publishItems does not call back into
            // this method and the recursion ends after one round.
            this.nativeAdsItem = new ListItem.NativeAdsItem(current);
            this.publishItems();
            return;
        }
        NativeAdLoader.load(this.context, new NativeAdLoadListener() {
            @Override
            public void onNativeAdLoaded(final NativeAd nativeAd) {
                // Runs when the ad arrives, possibly after mods are already shown. Republishing
                // then puts the ad into the existing list.
                DiscoverViewModel.this.nativeAdsItem = new ListItem.NativeAdsItem(nativeAd);
                DiscoverViewModel.this.publishItems();
            }
        });
    }
    
    /**
     * Counts only the mod items and compares the count with pageOffset + 15. With pageOffset 15,
     * 30 mods gives true and 25 gives false.
     */
    public final boolean isPageComplete() {
        final ArrayList<ListItem> modItems = new ArrayList<ListItem>();
        final Iterator<ListItem> iterator = this.displayItems.iterator();
        while (iterator.hasNext()) {
            final ListItem item = iterator.next();
            if (EnumOrdinals.ordinal(item.type) == 0) {
                modItems.add(item);
            }
        }
        boolean complete = false;
        if (modItems.size() == this.pageOffset + 15) {
            complete = true;
        }
        return complete;
    }
    
    /**
     * type is a fixed code per subclass: 1 for mod, 2 for native ad, 3 for premium prompt. List
     * filtering reads it through EnumOrdinals.ordinal.
     */
    public abstract static class ListItem
    {
        /**
         * Set once by each subclass constructor. The marker argument is ignored.
         */
        public final int type;
        
        public ListItem(final int type, final DefaultConstructorMarker marker) {
            this.type = type;
        }
        
        public static final class ModItem extends ListItem
        {
            public final Mod mod;
            
            public ModItem(final Mod mod) {
                super(1, null);
                this.mod = mod;
            }
            
            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ListItem.ModItem)) {
                    return false;
                }
                final ModItem modItem = (ModItem)o;
                // Two ModItems are equal when their mods are equal, whatever instance wraps them.
                return Intrinsics.areEqual(this.mod, modItem.mod);
            }
            
            @Override
            public int hashCode() {
                return this.mod.hashCode();
            }
            
            @Override
            public String toString() {
                return new StringBuilder("ModItem(mod=").append(this.mod).append(')').toString();
            }
        }
        
        public static final class NativeAdsItem extends ListItem
        {
            public final NativeAd nativeAds;
            
            public NativeAdsItem(final NativeAd nativeAds) {
                super(2, null);
                this.nativeAds = nativeAds;
            }
            
            @Override
            public boolean equals(final Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof ListItem.NativeAdsItem)) {
                    return false;
                }
                final NativeAdsItem nativeAdsItem = (NativeAdsItem)o;
                return Intrinsics.areEqual(this.nativeAds, nativeAdsItem.nativeAds);
            }
            
            @Override
            public int hashCode() {
                final NativeAd nativeAds = this.nativeAds;
                int hashCode;
                // The ad may be null here, and a null ad hashes to 0.
                if (nativeAds == null) {
                    hashCode = 0;
                }
                else {
                    hashCode = nativeAds.hashCode();
                }
                return hashCode;
            }
            
            @Override
            public String toString() {
                return new StringBuilder("NativeAdsItem(nativeAds=").append(this.nativeAds).append(')').toString();
            }
        }
        
        public static final class PremiumPromptItem extends ListItem
        {
            /**
             * Single shared instance. It does not override equals, so comparisons use identity.
             */
            public static final PremiumPromptItem INSTANCE;
            
            static {
                INSTANCE = new PremiumPromptItem();
            }
            
            public PremiumPromptItem() {
                super(3, null);
            }
        }
    }
}
