/*
 * Copies .melmod and .melsave files out of a downloaded mod zip into the game's mod and save
 * folders, reporting progress and outcome through a ModActionListener. importMod finds the zip
 * through a DownloadManager id stored in preferences, or else a stream from QuavoRioVerifier, and
 * passes a ZipInputStream to importEntries. Any throwable from there is logged and turned into a
 * user message and error code. importEntries reads each accepted entry into memory. From Android Q
 * on, it writes the entry through the permitted document tree, creating folders when first needed;
 * older versions write straight to external storage via saveToStorage. The instance methods only
 * forward the two zza calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.mods.importer

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.preference.PreferenceManager
import android.util.Log
import app.debug.StackTraceFormatter
import androidx.documentfile.provider.DocumentFile
import app.errors.ModFileCorruptException
import app.errors.ModFolderMissingException
import app.errors.ModsFolderNotFoundException
import app.files.ModFileWriter
import app.folders.FolderNames
import app.logging.AppLog
import app.measurement.SafeParcelableCreator
import app.quavorio.QuavoRioVerifier
import app.network.ModActionListener
import packages.PackageInstallChecker
import app.storage.ModStorageService
import com.google.android.gms.internal.ads.zzbrq
import com.google.android.gms.internal.ads.zzbzv
import com.google.android.gms.internal.measurement.zznq
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.internal.Symbol
import brarevo.melonplayground.sanbox.melmod.skin.App
import brarevo.melonplayground.sanbox.melmod.skin.ui.model.Mod
import java.io.BufferedInputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

class ZipModImporter() : zzbzv, SafeParcelableCreator {

    /**
     * Every argument is ignored; the call only runs the no-argument constructor.
     */
    constructor(
        context: Context?,
        name: String?,
        arguments: Bundle?,
        extras: Bundle?,
        enabled: Boolean,
        first: Int,
        second: Int,
        label: String?,
        description: String?
    ) : this()

    /**
     * Returns zznq.zzF() converted to Int, boxed as Any.
     */
    override fun zza(): Any {
        return zznq.zzF().toInt()
    }

    /**
     * A null or non-IBinder argument makes the cast throw before zzbrq.zzb is reached.
     */
    override fun zza(o: Any?): Any? = zzbrq.zzb(o as IBinder)

    companion object {
        @JvmField
        val NO_DECISION: Any = Symbol("NO_DECISION")

        @JvmField
        val INSTANCE = ZipModImporter()

        // A second, separate instance; the class keeps no state, so it behaves like INSTANCE.
        @JvmField
        val SHARED_INSTANCE = ZipModImporter()

        // Folder type codes chosen from the file extension and passed to FolderNames.folderName
        // and the getOrCreate helpers.
        private const val FOLDER_MODS_INT = 1
        private const val FOLDER_SAVES_INT = 2
        private const val FOLDER_UNKNOWN_INT = 3

        // The first package name is checked before the second, and appName shows MELON_SANDBOX
        // only when the first is installed.
        private const val MelonPlaygroundPackage = "com.studio27.MelonPlayground"
        private const val MelonPlaygroundPackage2 = "com.TwentySeven.MelonPlayground"
        private const val MELON_SANDBOX = "Melon Sandbox"
        private const val MELON_PLAYGROUND = "Melon Playground"

        // Every path ends in exactly one onResult call. The first argument is true on each
        // failure path and false only after importEntries completes.
        @JvmStatic
        fun importMod(activity: Activity, mod: Mod, unzipCallback: ModActionListener) {
            // The listener hears of the start before any lookup, so it is told even when the
            // import fails at once.
            unzipCallback.onImportStart(mod)
            AppLog.log(10, "User starts to import mod id = ${mod.modId}")

            val fileName = QuavoRioVerifier.getFileNameFromUrl(mod.ovhFileLink)
            val publishedDate = mod.publishedDate
            val manager: DownloadManager = activity.getSystemService(
                Context.DOWNLOAD_SERVICE) as DownloadManager
            // Sets up the ModStorageService singleton and its preferences on first use, because
            // the next lines read those preferences.
            if (ModStorageService.instance == null) {
                ModStorageService.instance = ModStorageService(null)
                ModStorageService.sharedPreferences =
                    App.getContext().getSharedPreferences("DOWNLOAD_TALVANO", Context.MODE_PRIVATE)
            }
            // Joins file name and published date with an underscore, so a republished mod with the
            // same file name gets its own record.
            val preferencesKey = "${fileName}_${publishedDate}"
            // -1 stands for no stored download; getUriForDownloadedFile then yields null and the
            // QuavoRioVerifier stream is used instead.
            val downloadId = ModStorageService.sharedPreferences.getLong(preferencesKey, -1)
            val downloadedFileUri: Uri? = manager.getUriForDownloadedFile(downloadId)
            var stream: ZipInputStream? = null
            try {
                val inputStream: InputStream = when {
                    downloadedFileUri != null -> {
                        try {
                            activity.contentResolver.openInputStream(
                                downloadedFileUri)
                        } catch (e : FileNotFoundException) {
                            // Wrapping the missing file as ModFileCorruptException sends it to the
                            // branch that drops the download record.
                            throw ModFileCorruptException(
                                "Could not find downloadedFileUri with fileName = $fileName", e)
                        }
                    }
                    else -> {
                        QuavoRioVerifier.openDownloadedModStream(activity.baseContext, mod)
                    }
                } ?: run {
                    val appName = appName(activity.applicationContext)
                    AppLog.log(7, "melon app id = $appName, modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: inputStream is null, downloadedFileUri empty: ${downloadedFileUri ==null}")
                    unzipCallback.onResult(true, "Could not import mod. The downloaded mod seems to be deleted. Please download again.\nIf it still does not work, please check the Manual instruction", "ZIP_MOD_DOES_NOT_EXIST")
                    return
                }
                stream = ZipInputStream(BufferedInputStream(inputStream))
                importEntries(activity, mod, unzipCallback, stream)
            } catch (e: Throwable) {
                val appName = appName(activity.applicationContext)
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                AppLog.log(7, "melon app id = $appName, modId = ${mod.modId}, fileUrl = ${mod.ovhFileLink}. \nDetail: ${e.message} \nStacktrace: ${StackTraceFormatter.format(e)}")

                // Only the three app exception types get specific messages; everything else falls
                // to UNKNOWN_ERROR.
                when(e){
                    is ModsFolderNotFoundException -> {
                        unzipCallback.onResult(
                            true,
                            "Could not import mod. We could not find the Mods/Saves folder in ${appName} game. Please open ${appName} game and grant Storage permission first, then try to import again. \nIf it still does not work, please check the Manual Install instruction",
                            "MODS_SAVES_FOLDER_NOT_EXIST"
                        )
                    }
                    is ModFolderMissingException -> {
                        unzipCallback.onResult(
                            true,
                            "Could not import mod. Please open $appName game and grant Storage permission first, then try to import again. \nIf it still does not work, please check the Manual Install instruction",
                            "MODS_SAVES_FOLDER_NOT_EXIST"
                        )
                    }
                    is ModFileCorruptException -> {
                        // Recreates the service if the instance is null, then removes the record
                        // for the same file name and published date that formed the preferences
                        // key.
                        var service = ModStorageService.instance
                        if (service == null) {
                            service = ModStorageService(null)
                            ModStorageService.instance = service
                            ModStorageService.sharedPreferences =
                                App.getContext().getSharedPreferences("DOWNLOAD_TALVANO", Context.MODE_PRIVATE)
                        }
                        service.removeDownloadRecord(
                            fileName,
                            mod.publishedDate
                        )

                        unzipCallback.onResult(
                            true,
                            "Could not import mod. The downloaded mod seems to be corrupted. Please download again.\nIf it still does not work, please check the Manual Install instruction",
                            "ZIP_MOD_DOES_NOT_EXIST"
                        )
                    }
                    else -> {
                        unzipCallback.onResult(
                            true,
                            "Could not import mod. Please try again. \nIf it still does not work, please check the Manual Install instruction",
                            "UNKNOWN_ERROR"
                        )
                    }
                }
            } finally {
                // Closing the ZipInputStream also closes the buffered and underlying streams it
                // wraps.
                stream?.close()
            }

        }

        @Throws(ModFolderMissingException::class, ModsFolderNotFoundException::class)
        private fun importEntries(activity: Activity, mod: Mod, unzipCallback: ModActionListener, stream: ZipInputStream) {
            // Names of imported files, split by type, for verifyQuavoRio at the end; anything not
            // ending in .melmod goes to the saves list.
            val modsSideImported = mutableListOf<String>()
            val savesSideImported = mutableListOf<String>()

            // Used only on Android Q and later. If it is null there, the !! below throws and
            // importMod reports UNKNOWN_ERROR.
            val permittedTreeDocument = QuavoRioVerifier.getPermittedTreeDocument(activity)

            var entry: ZipEntry?
            var writeResults = mutableMapOf<String, Boolean>()
            var saveFolder: DocumentFile? = null
            var modsFolder: DocumentFile? = null
            // closeEntry runs once more after nextEntry has returned null, and only then does the
            // loop break.
            while (true) {
                entry = stream.nextEntry
                // Skipped entries are never read; closeEntry below moves past their data.
                if (entry != null && !entry.isSkippedEntry) {
                    Log.i("ZipUtils", "Importing ${entry.name}")
                    val entryBytes = stream.readEntryBytes()
                    // Only the last path segment is kept, so zip folders are flattened. For
                    // example, a/x.melmod and b/x.melmod both become x.melmod and share one
                    // writeResults key.
                    val fileName = entry.name.split("/").last()
                    val folderIntType = when {
                        fileName.endsWith(".melmod") -> FOLDER_MODS_INT
                        fileName.endsWith(".melsave") -> FOLDER_SAVES_INT
                        else -> FOLDER_UNKNOWN_INT
                    }
                    if (folderIntType == FOLDER_MODS_INT) {
                        modsSideImported.add(fileName)
                    } else {
                        savesSideImported.add(fileName)
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // Each helper returns null unless the entry's type matches, so a folder
                        // stays null until an entry of its type arrives. Example: for a first
                        // entry car.melmod, modsFolder is found or created, while saveFolder stays
                        // null until the first .melsave.
                        if (modsFolder == null) {
                            // check and create Mods folder first
                            modsFolder = permittedTreeDocument!!.getOrCreateModsFolder(folderIntType)
                        }

                        if (saveFolder == null) {
                            //then check and create Saves folder
                            saveFolder = permittedTreeDocument!!.getOrCreateSavesFolder(folderIntType)
                        }

                        // writeMod reports whether the write worked; a later entry with the same
                        // name overwrites the earlier result.
                        val written = ModFileWriter.writeMod(
                            activity,
                            fileName,
                            entryBytes,
                            if (folderIntType == FOLDER_MODS_INT) modsFolder else saveFolder)

                        writeResults[fileName] = written
                    } else {
                        // Before Android Q the file goes straight to a path; an exception there
                        // ends the loop and reaches importMod's catch.
                        activity.applicationContext.saveToStorage(entryBytes, fileName)
                    }

                    // Called once per accepted entry, even when saveToStorage returned early
                    // because the file already existed.
                    unzipCallback.onModAction(mod, fileName)
                }
                stream.closeEntry()
                if (entry == null) break
            }

            if (writeResults.isNotEmpty()) {
                val failedWrites = writeResults.filter { !it.value }
                val failedFileCount = failedWrites.size
                val totalFileCount = writeResults.size
                // Integer division is above zero only when every write failed. With 2 of 3 failed
                // it gives 0 and the import goes on; with 3 of 3 it gives 1 and throws.
                if (failedFileCount != 0 && totalFileCount != 0 && failedFileCount / totalFileCount > 0) {
                    throw ModFolderMissingException("Could not import mods/saves files. Failed: ${failedWrites.size}, total = ${writeResults.size}, details: ${failedWrites.keys.joinToString()}")
                }
            }

            // Reached only after every entry was handled without a throw; onResult(false, ...)
            // then reports success.
            QuavoRioVerifier.verifyQuavoRio(activity, modsSideImported, savesSideImported, mod)
            unzipCallback.onResult(false, null, "")
        }


        @JvmStatic
        val ZipEntry.isSkippedEntry: Boolean
            get() {
                // Example: mods/car.melmod is kept, while mods/._car.melmod, readme.txt and any
                // directory are skipped. The extension check is case-sensitive, so CAR.MELMOD is
                // skipped too.
                if (isDirectory) return true
                val fileName = name.split("/").last()
                if (fileName.startsWith("._")) {
                    return true
                }

                if (name.endsWith(".melmod") || name.endsWith(".melsave")) {
                    return false
                }
                return true
            }

        // ZipInputStream reports end of stream at the entry boundary, so this reads only the
        // current entry, byte for byte. The stream is not closed, because that would close the
        // whole zip.
        @JvmStatic
        @Throws(IOException::class)
        fun ZipInputStream.readEntryBytes(): ByteArray {
            // The whole entry is copied into one array, so memory use grows with its uncompressed
            // size.
            return readBytes()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun Context.saveToStorage(bytes: ByteArray, fileName: String) {
            // Any other name maps to FOLDER_UNKNOWN_INT. importEntries never passes one, because
            // isSkippedEntry drops such entries first.
            val fileType = when {
                fileName.endsWith(".melmod") -> FOLDER_MODS_INT
                fileName.endsWith(".melsave") -> FOLDER_SAVES_INT
                else -> FOLDER_UNKNOWN_INT
            }
            // When both packages are installed, the first one wins.
            val packageName = when {
                PackageInstallChecker.isPackageInstalled(this, MelonPlaygroundPackage) -> MelonPlaygroundPackage
                PackageInstallChecker.isPackageInstalled(this, MelonPlaygroundPackage2) -> MelonPlaygroundPackage2
                else -> ""
            }

            val destinationPath =
                Environment.getExternalStorageDirectory().absolutePath + "/Android/data/${packageName}/files" +
                        File.separator + "${FolderNames.folderName(fileType)}/"

            val destinationFile = destinationPath + fileName
            val file = File(destinationFile)

            // An existing file is kept as it is and the call returns without error, so a reimport
            // never overwrites it.
            if (file.exists()) {
                return
            }

            try {
                // The folder must exist first, because createNewFile throws IOException when the
                // parent is missing.
                ensureParentFolder(destinationPath, fileName)
                file.createNewFile()
                val fos = FileOutputStream(destinationFile)
                try {
                    fos.write(bytes)
                } finally {
                    // A failed close is only printed, so it cannot replace an exception thrown by
                    // write.
                    try {
                        fos.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            } catch (e : IOException) {
                // Logged then rethrown, so importEntries stops and importMod's catch handles it.
                Log.e(
                    "ZipModImporter",
                    "Error writing byte array to file at path = [$destinationFile] ${e.message}",
                    e
                )
                throw e
            }
        }

        @JvmStatic
        fun ensureParentFolder(destinationPath: String, fileName: String) {
            // folder path without the trailing file or separator part
            val slashIndex = destinationPath.lastIndexOf('/')
            // destinationPath ends with '/', so this drops only that slash: .../files/<folder>/
            // becomes .../files/<folder>.
            val folderPath = if (slashIndex != -1) destinationPath.substring(0, slashIndex) else destinationPath
            val parent = File(folderPath)
            if(!parent.exists()){
                // runCatching turns an exception from mkdirs, such as a SecurityException, into a
                // failed result instead of letting it escape.
                val folderCreateResult = runCatching {  File(folderPath).mkdirs()  }
                val error = folderCreateResult.exceptionOrNull()
                // A thrown error is only logged. isSuccess is then false, so the method returns
                // normally and the caller's createNewFile meets the missing folder.
                if(error!=null){
                    AppLog.log(
                        10,
                        "Importing mod fileName = $fileName , Could not create manually folder $folderPath due to the exception ${error.message}"
                    )
                }
                if(folderCreateResult.isSuccess) {
                    // When mkdirs returns false without throwing, ModsFolderNotFoundException is
                    // thrown, which importMod reports as MODS_SAVES_FOLDER_NOT_EXIST.
                    if (folderCreateResult.getOrThrow()) {
                        AppLog.log(
                            10,
                            "Importing mod fileName = $fileName , Created manually folder $folderPath"
                        )
                    } else {
                        throw ModsFolderNotFoundException("$folderPath does not exist. Could not import mod to it")
                    }
                }
            }
        }

        // A null context gives the combined name. Otherwise the first package name maps to
        // MELON_SANDBOX, and anything else, even no installed game, maps to MELON_PLAYGROUND.
        private fun appName(context: Context?) = context?.let {
            val packageName = when {
                PackageInstallChecker.isPackageInstalled(it, MelonPlaygroundPackage) -> MelonPlaygroundPackage
                PackageInstallChecker.isPackageInstalled(it, MelonPlaygroundPackage2) -> MelonPlaygroundPackage2
                else -> ""
            }
            if (packageName == MelonPlaygroundPackage) MELON_SANDBOX else MELON_PLAYGROUND
        }?:("Melon Sandbox (Melon Playground)")

        private fun getOrCreateFolder(
            currentTreeDocument: DocumentFile,
            folderIntType: Int
        ): DocumentFile {
            // Tries findFile, then createDirectory, then findFile again, since createDirectory can
            // return null while the folder still appears.
            val destinationDocumentFolder = currentTreeDocument.findFile(FolderNames.folderName(folderIntType)) ?:
            // create the folder if it does not exist yet
            currentTreeDocument.createDirectory(FolderNames.folderName(folderIntType)).let { newFolder ->
                newFolder ?: run {
                    // createDirectory returned null: check whether the folder exists anyway
                    currentTreeDocument.findFile(FolderNames.folderName(folderIntType))?.also {
                        AppLog.log(
                            10,
                            "directoryName = ${FolderNames.folderName(folderIntType)} is created even createDirectory returned null"
                        )
                    } ?: run {
                        // clear the stored permission URL
                        var preferences = ModFileWriter.preferences
                        if (preferences == null) {
                            preferences = PreferenceManager.getDefaultSharedPreferences(App.getContext())
                            ModFileWriter.preferences = preferences
                        }
                        val editor = preferences.edit()
                        editor.putString("URL_PERMISSION", "")
                        editor.apply()
                        throw ModFolderMissingException("Could not create directory ${FolderNames.folderName(folderIntType)}")
                    }
                }
            }
            return destinationDocumentFolder
        }

        @JvmStatic
        fun DocumentFile?.getOrCreateModsFolder(folderIntType: Int): DocumentFile? = when {
            // The receiver is forced non-null only when the type matches; for any other type the
            // call returns null without touching it.
            folderIntType == FOLDER_MODS_INT -> getOrCreateFolder(this!!, folderIntType)
            else -> null
        }

        @JvmStatic
        fun DocumentFile?.getOrCreateSavesFolder(folderIntType : Int): DocumentFile? = when {
            // Same pattern as getOrCreateModsFolder, matched to FOLDER_SAVES_INT.
            folderIntType == FOLDER_SAVES_INT -> getOrCreateFolder(this!!, folderIntType)
            else -> null
        }

    }

}
