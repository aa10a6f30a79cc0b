/*
 * Lets other code read an application context statically without being handed one; the field stays
 * null until the system has created the provider, which it does only for a provider declared in
 * the manifest.
 */
package com.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * Keeps the application context from the start of the process (it is created before
 * Application.onCreate); serves no data.
 */
public class ConfigProvider extends ContentProvider {

    public static Context context;

    @Override
    public boolean onCreate() {
        context = getContext();
        // Returning true reports a successful load; saving the context is the only setup.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Each data call gets null or 0, so callers see an empty provider.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
