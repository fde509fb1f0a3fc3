package compat;

/** A lock object of androidx.core's resource code, read by AppUtils only to initialise this class. */
public final class ResourcesMarker {
    public static final Object lock = new Object();

    private ResourcesMarker() {
    }
}
