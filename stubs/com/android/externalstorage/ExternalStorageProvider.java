// Stand-in for the device's external-storage documents provider (not available off a device): it
// serves the folder Environment.getExternalStorageDirectory() under document ids "primary:<path>".
// Tests register it under AUTHORITY; the app's manifest does not declare it.
// A device's resolver reaches a documents provider through the Bundle query form only; Robolectric's
// resolver hands ContentResolver.query(uri, projection, null, null, null) (DocumentFile.findFile,
// listFiles) to the pre-O form, which DocumentsProvider refuses and keeps final. So this provider
// takes every call and hands it to the documents provider inside, that form to the Bundle form.
package com.android.externalstorage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ExternalStorageProvider extends ContentProvider {
    public static final String AUTHORITY = "com.android.externalstorage.documents";
    private final Documents documents = new Documents();

    @Override
    public void attachInfo(Context context, ProviderInfo info) {
        documents.attachInfo(context, info);
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return documents.query(uri, projection, (Bundle) null, null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal signal) {
        return documents.query(uri, projection, queryArgs, signal);
    }

    @Override
    public String getType(Uri uri) {
        return documents.getType(uri);
    }

    @Override
    public Bundle call(String authority, String method, String arg, Bundle extras) {
        return documents.call(authority, method, arg, extras);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return documents.openFile(uri, mode);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("update");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("delete");
    }

    static class Documents extends DocumentsProvider {
        private static final String[] DOCUMENT_COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
                Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS, Document.COLUMN_SIZE, Document.COLUMN_LAST_MODIFIED};

        @Override
        public boolean onCreate() {
            return true;
        }

        private static File root() {
            return Environment.getExternalStorageDirectory();
        }

        private static File file(String documentId) {
            // Only the part after the colon is read, so the root id before it is ignored; the
            // device's provider resolves that root id first.
            String path = documentId.substring(documentId.indexOf(':') + 1);
            return path.isEmpty() ? root() : new File(root(), path);
        }

        private static String documentId(File file) {
            return "primary:" + root().toURI().relativize(file.toURI()).getPath().replaceAll("/$", "");
        }

        private static void addRow(MatrixCursor cursor, File file) {
            boolean dir = file.isDirectory();
            // Every file gets the type application/octet-stream and only the write flag, and every
            // directory only the create flag; the device's provider derives the type from the
            // file's extension and also offers delete and rename.
            cursor.newRow()
                    .add(Document.COLUMN_DOCUMENT_ID, documentId(file))
                    .add(Document.COLUMN_DISPLAY_NAME, file.getName())
                    .add(Document.COLUMN_MIME_TYPE, dir ? Document.MIME_TYPE_DIR : "application/octet-stream")
                    .add(Document.COLUMN_FLAGS, dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE)
                    .add(Document.COLUMN_SIZE, file.length())
                    .add(Document.COLUMN_LAST_MODIFIED, file.lastModified());
        }

        @Override
        public Cursor queryRoots(String[] projection) {
            MatrixCursor cursor = new MatrixCursor(new String[] {Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID,
                    Root.COLUMN_FLAGS, Root.COLUMN_TITLE});
            // One root only, with create and is-child flags; the device's provider also marks it
            // local-only and searchable and can list secondary volumes.
            cursor.newRow().add("primary").add("primary:").add(Root.FLAG_SUPPORTS_CREATE | Root.FLAG_SUPPORTS_IS_CHILD)
                    .add("Internal storage");
            return cursor;
        }

        @Override
        public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException {
            File file = file(documentId);
            if (!file.exists()) throw new FileNotFoundException(documentId);
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
            addRow(cursor, file);
            return cursor;
        }

        @Override
        public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
                throws FileNotFoundException {
            MatrixCursor cursor = new MatrixCursor(projection != null ? projection : DOCUMENT_COLUMNS);
            File[] children = file(parentDocumentId).listFiles();
            if (children == null) throw new FileNotFoundException(parentDocumentId);
            for (File child : children) addRow(cursor, child);
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
                throws FileNotFoundException {
            return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String createDocument(String parentDocumentId, String mimeType, String displayName)
                throws FileNotFoundException {
            File file = new File(file(parentDocumentId), displayName);
            try {
                // A name that already exists makes this fail; the device's provider instead picks
                // a unique name such as "name (1)".
                boolean created = Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile();
                if (!created) throw new FileNotFoundException("could not create " + file);
            } catch (IOException e) {
                throw new FileNotFoundException(e.getMessage());
            }
            return documentId(file);
        }

        @Override
        public boolean isChildDocument(String parentDocumentId, String documentId) {
            return file(documentId).getPath().startsWith(file(parentDocumentId).getPath());
        }
    }
}
