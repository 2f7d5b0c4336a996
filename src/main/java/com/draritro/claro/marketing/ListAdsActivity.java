package com.draritro.claro.marketing;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;

import java.util.ArrayList;

public class ListAdsActivity extends AppCompatActivity implements View.OnClickListener {


    SharedPreferences mysettings;
    private RecyclerView recyclerView;
    private ImageView imgClose;


    public void launchMarketForAD(String domainName) {

        Uri uri = Uri.parse("market://details?id=" + domainName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onClick(View v) {
        // Only the close view is handled here; row taps go to AppListAdapter's own listeners.
        switch (v.getId())
        {
            case R.id.imgClose:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_list_ads_activity);

        mysettings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        imgClose=(ImageView)findViewById(R.id.imgClose);
        imgClose.setOnClickListener(this);
        recyclerView = (RecyclerView) findViewById(R.id.viewAppList);
        // The adapter reads size() from this list, so getAppList must return non-null here.
        // Passing this activity as the context lets the adapter start activities from it.
        ArrayList<AppMaster> arrayList=MyApplication.marketingHelper.getAppList();
        AppListAdapter adapterAppListAdapter=new AppListAdapter(arrayList,this);
        // setHasFixedSize tells RecyclerView that content changes do not resize the view itself,
        // which lets it skip some layout passes.
        recyclerView.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.setAdapter(adapterAppListAdapter);

    }
}
