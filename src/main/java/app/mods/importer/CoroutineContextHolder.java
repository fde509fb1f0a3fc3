package app.mods.importer;

/** Type of AppUtils.cachedSignature; nothing sets or reads it. */
public final class CoroutineContextHolder {
}
