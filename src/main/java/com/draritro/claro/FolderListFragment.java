/*
 * Lists FolderMaster records in a RecyclerView, loaded by a FoldersLoader through the activity's
 * LoaderManager. Each load result goes into the FolderAdapter in onLoadFinished, which also stops
 * the pull-to-refresh spinner and stores the folder count. Loads start in onCreateView and restart
 * on pull-to-refresh and on every onResume. Text typed into the options-menu SearchView filters
 * the adapter, and tapping an item opens FolderInfoActivity for that folder's id. A banner ad
 * loads unless the app is unlocked.
 */
package com.draritro.claro;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Fragment;
import android.app.LoaderManager;
import android.content.Intent;
import android.content.Loader;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.draritro.claro.adapter.FolderAdapter;
import com.draritro.claro.adapter.FoldersLoader;
import com.draritro.claro.adapter.OnItemClickListener;
import com.draritro.claro.data.FolderMaster;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.yalantis.phoenix.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FolderListFragment extends Fragment implements
        LoaderManager.LoaderCallbacks<List<FolderMaster>>, OnItemClickListener {

    /**
     * One id for destroy, init and restart, so all three act on the same loader.
     */
    private static final int FOLDERS_LIST_LOADER = 0x01;
    private FolderAdapter adapter;
    private RecyclerView recyclerView;
    private PullToRefreshView mPullToRefreshView;
    public static final String key = "Eu/qHd3X3OhVMjW2HT3L2fCEE1IaX3Owp+Qw60gffFOn+FAC2hJ7o79Dzc9T0qs4waDNqMf2U6f6Ucq5rS9NkIQlv5rPIQQif2Jpb3PyJ/Aox4YjRF";
    private AdView mAdView;


    @Override
    public Loader<List<FolderMaster>> onCreateLoader(int id, Bundle args) {
        return new FoldersLoader(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.folderlist_layout, container, false);
        mPullToRefreshView = (PullToRefreshView) rootView.findViewById(R.id.pull_to_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));



        // The adapter starts empty and onLoadFinished fills it; this fragment receives its item
        // clicks.
        adapter = new FolderAdapter(this, new ArrayList<FolderMaster>());
        recyclerView.setAdapter(adapter);
        // Needed so onCreateOptionsMenu runs and attaches the search listener.
        setHasOptionsMenu(true);


        // The spinner stays on until onLoadFinished turns it off.
        mPullToRefreshView.setRefreshing(true);
        // Destroying first makes initLoader build a new FoldersLoader for this view rather than
        // reuse an existing loader with this id.
        getActivity().getLoaderManager().destroyLoader(FOLDERS_LIST_LOADER);
        getActivity().getLoaderManager().initLoader(FOLDERS_LIST_LOADER, null, this);

        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The restart waits 2000 ms; the isAdded check keeps getActivity from being used
                // after the fragment has been detached.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) getActivity().getLoaderManager().restartLoader(FOLDERS_LIST_LOADER, null, FolderListFragment.this);
                    }
                }, 2000);
            }
        });


        // Notes show only when both flags are false, and then only when nextInt(3) gives 1 out of
        // 0, 1 and 2, about one view in three.
        if (!MyApplication.mysettings.getBoolean("isintroon", false)) {
            if (!MyApplication.mysettings.getBoolean("donotshow_note", false)) {

                int random = new Random().nextInt(3);
                if (random == 1) {
                    Utilities.showNotes(getActivity(), true);
                }
            }
        }

        mAdView = (AdView) rootView.findViewById(R.id.adView);

        // When unlocked the ad view is hidden and no ad request is made.
        if (MyApplication.isUnlocked()) {
            mAdView.setVisibility(View.GONE);
        } else {
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }


        return rootView;
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // The clicked view is cast to ImageView and also serves as the shared element of the
        // transition.
        ImageView imageView = (ImageView) view;
        Activity currentActivity = getActivity();
        Intent intent = new Intent(currentActivity, FolderInfoActivity.class);
        // Position indexes adapter.getModelList(), so it must be within that list's current size.
        intent.putExtra("_id", adapter.getModelList().get(position).getKEY_ID());
        // From Lollipop on, the image animates into the new screen under the
        // R.string.transition_app_icon name; older versions use slide and fade animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptions options = ActivityOptions
                    .makeSceneTransitionAnimation(currentActivity, imageView, currentActivity.getResources().getString(R.string.transition_app_icon));
            currentActivity.startActivity(intent, options.toBundle());
        } else {
            currentActivity.startActivity(intent);
            currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.fade_back);
        }


    }

    @Override
    public void onItemLongClickListener(View view, int position) {

    }

    @Override
    public void onLoadFinished(Loader<List<FolderMaster>> loader, List<FolderMaster> data) {
        adapter.insert(data);
        mPullToRefreshView.setRefreshing(false);
        // An empty result shows a hint to add folders, unless the intro flag is on.
        if (data.size() == 0) {

            if (!MyApplication.mysettings.getBoolean("isintroon", false)) {
                Snackbar.make(mPullToRefreshView, getString(R.string.txt_taptoAdd), Snackbar.LENGTH_LONG).show();
            }
        }
        // Each load overwrites foldercount; commit writes it synchronously.
        MyApplication.mysettings.edit().putInt("foldercount", data.size()).commit();
    }

    @Override
    public void onLoaderReset(Loader<List<FolderMaster>> loader) {
        // Drops the adapter's items when the loader's data is reset.
        adapter.clearAll();
    }

    @Override
    public void onResume() {
        // Reloads the folders on every resume, in addition to the load started in onCreateView.
        getActivity().getLoaderManager().restartLoader(FOLDERS_LIST_LOADER, null, this);
        super.onResume();
    }


    @Override
    public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
        // Menu main's search item filters the list through the adapter's filter.
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setOnQueryTextListener(listener);
    }

    SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String s) {

                // Empty text passes "" to the filter; any other query is lowercased first.
                // Returning false leaves the SearchView's default handling in place.
                if (s.isEmpty()) {
                    adapter.getFilter().filter("");
                } else {
                    s = s.toLowerCase();
                    adapter.getFilter().filter(s);
                }
            return false;
        }

    };
}
