/*
 * Base for coroutine dispatchers. It is a coroutine context element stored under the
 * ContinuationInterceptor key, and it wraps each continuation in a CoroutineScopeImpl bound to
 * this dispatcher. Subclasses do the actual scheduling through dispatch. The get and minusKey
 * overrides let the element be found or removed both by the plain interceptor key and by
 * polymorphic keys such as this class's Key.
 */
package app.eventloop;

import app.mods.importer.CoroutineScopeImpl;
import app.util.AppUtils;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.AbstractCoroutineContextKey;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class CoroutineDispatcher extends AbstractCoroutineContextElement implements ContinuationInterceptor {

    /**
     * Polymorphic key based on ContinuationInterceptor.Key, so a lookup with it returns the
     * context's interceptor only when that interceptor is a CoroutineDispatcher.
     */
    public static final Key Key = new Key(null);

    public CoroutineDispatcher() {
        // Registers under the interceptor key, so a context holds at most one interceptor, whether
        // or not it is a dispatcher.
        super(ContinuationInterceptor.Key);
    }

    /**
     * Subclasses decide where and when the runnable runs for the given context.
     */
    public abstract void dispatch(CoroutineContext context, Runnable runnable);

    @Override // kotlin.coroutines.ContinuationInterceptor
    public final <T> Continuation<T> interceptContinuation(Continuation<? super T> continuation) {
        return new CoroutineScopeImpl(this, continuation);
    }

    @Override // kotlin.coroutines.AbstractCoroutineContextElement, kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext
    public <E extends CoroutineContext.Element> E get(CoroutineContext.Key<E> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // A polymorphic key matches only if this element's key is that key or its base, and the
        // key's cast function accepts this; otherwise the result is null.
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractCoroutineContextKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key<?> currentKey = getKey();
            Intrinsics.checkNotNullParameter(currentKey, "key");
            if (abstractCoroutineContextKey.isSubKey$kotlin_stdlib(currentKey)) {
                CoroutineContext.Element element = abstractCoroutineContextKey.tryCast$kotlin_stdlib(this);
                if (element instanceof CoroutineContext.Element) {
                    return (E) element;
                }
            }
            return null;
        } else if (ContinuationInterceptor.Key == key) {
            return (E) this;
        } else {
            return null;
        }
    }

    public boolean isDispatchNeeded(CoroutineContext coroutineContext) {
        // Only UnconfinedDispatcher reports that no dispatch is needed; other subclasses get true
        // unless they override this.
        return !(this instanceof UnconfinedDispatcher);
    }

    /**
     * Expects a continuation produced by interceptContinuation; any other continuation fails the
     * cast.
     */
    @Override // kotlin.coroutines.ContinuationInterceptor
    public final void releaseInterceptedContinuation(Continuation<?> continuation) {
        ((CoroutineScopeImpl) continuation).release();
    }

    @Override // kotlin.coroutines.AbstractCoroutineContextElement, kotlin.coroutines.CoroutineContext.Element, kotlin.coroutines.CoroutineContext
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Intrinsics.checkNotNullParameter(key, "key");
        if (key instanceof AbstractCoroutineContextKey) {
            AbstractCoroutineContextKey abstractCoroutineContextKey = (AbstractCoroutineContextKey) key;
            CoroutineContext.Key<?> currentKey = getKey();
            Intrinsics.checkNotNullParameter(currentKey, "key");
            // Removing by a matching polymorphic key or by the interceptor key gives the empty
            // context; any other key leaves this element in place.
            return (abstractCoroutineContextKey.isSubKey$kotlin_stdlib(currentKey) && abstractCoroutineContextKey.tryCast$kotlin_stdlib(this) != null) ? EmptyCoroutineContext.INSTANCE : this;
        }
        return ContinuationInterceptor.Key == key ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override // java.lang.Object
    public String toString() {
        // The simple class name followed by the identity hex string from AppUtils.
        return getClass().getSimpleName() + "@" + AppUtils.identityHexString(this);
    }

    public static final class Key extends AbstractCoroutineContextKey<ContinuationInterceptor, CoroutineDispatcher> {
        public Key(DefaultConstructorMarker defaultConstructorMarker) {
            // Casts a context element to a dispatcher, or null if it is none
            super(ContinuationInterceptor.Key, element -> element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null);
        }
    }
}
