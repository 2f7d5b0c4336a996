package com.draritro.claro.adapter;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.pm.PackageManager;

import com.draritro.claro.data.FolderMaster;

import java.util.List;

/**
 * Loads all folders off the UI thread and caches the last result for redelivery.
 */
public class FoldersLoader extends AsyncTaskLoader<List<FolderMaster>> {
    private static final String TAG = "AppsLoader";

    private final PackageManager mPm;

    private List<FolderMaster> mFolders;

    public FoldersLoader(Context context) {
        super(context);
        mPm = getContext().getPackageManager();
    }

    /**
     * This is where the bulk of our work is done.  This function is
     * called in a background thread and should generate a new set of
     * data to be published by the loader.
     */
    @Override
    public List<FolderMaster> loadInBackground() {
        return FolderMaster.getAllFolders();
    }

    @Override
    public void forceLoad() {
        super.forceLoad();
    }

    /**
     * Called when there is new data to deliver to the client.  The
     * super class will take care of delivering it; the implementation
     * here just adds a little more logic.
     */
    @Override
    public void deliverResult(List<FolderMaster> folders) {
        // After a reset a non-null result is dropped; a null result still goes on to clear the
        // cache.
        if (isReset()) {
            // An async query came in while the loader is stopped.  We
            // don't need the result.
            if (folders != null) {
                return;
            }
        }
        mFolders = folders;

        if (isStarted()) {
            // If the Loader is currently started, we can immediately
            // deliver its results.
            super.deliverResult(folders);
        }
    }

    /**
     * Handles a request to start the Loader.
     */
    @Override protected void onStartLoading() {
        // The cached list is shown at once, and a fresh load still runs if content changed.
        if (mFolders != null) {
            // If we currently have a result available, deliver it
            // immediately.
            deliverResult(mFolders);
        }

        // takeContentChanged() clears the flag, so each change triggers exactly one reload.
        if (takeContentChanged() || mFolders == null) {
            // If the data has changed since the last time it was loaded
            // or is not currently available, start a load.
            forceLoad();
        }
    }

    /**
     * Handles a request to stop the Loader.
     */
    @Override protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    /**
     * Handles a request to cancel a load.
     */
    @Override
    public void onCanceled(List<FolderMaster> folders) {
        super.onCanceled(folders);
    }

    /**
     * Handles a request to completely reset the Loader.
     */
    @Override protected void onReset() {
        // Ensure the loader is stopped
        onStopLoading();

        // Drops the cache so the next start reloads from the database.
        if (mFolders != null) {
            mFolders = null;
        }
    }
}
