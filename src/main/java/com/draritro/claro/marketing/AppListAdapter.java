package com.draritro.claro.marketing;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.draritro.claro.R;
import com.bumptech.glide.Glide;

import java.util.List;
import java.util.Random;

public class AppListAdapter extends RecyclerView.Adapter {

    /**
     * Every row of this adapter uses the same index. It is drawn from arrayColorEven.length but
     * also used on arrayColorOdd, so both arrays must keep the same length.
     */
    int selectedIndex=0;
    private List<AppMaster> appList;
    private Context mContext;
    private final String[] arrayColorOdd= {"#e57373","#ba68c8","#9575cd","#7986cb","#4db6ac","#66bb6a","#9ccc65","#8d6e63","#90a4ae"};
    private final String[] arrayColorEven= {"#ef5350","#ab47bc","#7e57c2","#5c6bc0","#26a69a","#4caf50","#8bc34a","#795548","#78909c"};

    public AppListAdapter(List<AppMaster> apps,Context context) {
        this.appList = apps;
        this.mContext = context;
        // nextInt(length) gives 0..length-1; with 9 colours that is 0 to 8 inclusive.
        selectedIndex = new Random().nextInt(arrayColorEven.length);
    }
    @Override
    public int getItemCount() {
        return appList.size();
    }

    /**
     * Tests the lowest bit. For example, 3 & 1 = 1 gives true and 4 & 1 = 0 gives false.
     */
    boolean isOdd( int value ) {
        return ( value & 0x01 ) != 0;
    }

    public void launchMarketForAD(String domainName) {

        Uri uri = Uri.parse("market://details?id=" + domainName);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, mContext.getString(R.string.txt_MarketNA), Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        AppMaster app=appList.get(position);
        // The cast holds because onCreateViewHolder creates only RecyclerViewHolder instances.
        final RecyclerViewHolder holder=(RecyclerViewHolder)viewHolder;

        holder.txtItemAppName.setText(app.getKEY_NAME());
        holder.txtItemAppDescription.setText(app.getKEY_DESCRIPTION());
        final String strDomainName=app.getKEY_APP_DOMAIN();

        // Glide replaces any earlier load still pending on this ImageView, which matters once the
        // holder is recycled for another position.
        Glide.with(mContext).load(app.getKEY_BIG_ICON_URL()).into(holder.imgItemAppIcon);

        // Worked example with selectedIndex 2: position 3 is odd and takes arrayColorEven[2],
        // while position 4 takes arrayColorOdd[2].
        if(isOdd(position))
            holder.viewItem.setBackgroundColor(Color.parseColor(arrayColorEven[selectedIndex]));
        else
            holder.viewItem.setBackgroundColor(Color.parseColor(arrayColorOdd[selectedIndex]));

        // Listeners are set again on every bind because holders are reused for other positions.
        // The captured strDomainName ties each click to the row currently shown.
        holder.viewItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarketForAD(strDomainName);
            }
        });

        holder.imgItemInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchMarketForAD(strDomainName);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With attachToRoot false, RecyclerView attaches the row itself, while the parent still
        // supplies its layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.lib_bhanu_app_item_ads,viewGroup,false);
        return new RecyclerViewHolder(itemView);
    }

    /**
     * Looks up each child view once per inflated row, so binding does no findViewById calls.
     */
    public static class RecyclerViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewItem;
        TextView txtItemAppName;
        TextView txtItemAppDescription;
        ImageView imgItemAppIcon;
        Button imgItemInstall;

        public RecyclerViewHolder(View itemView) {
            super(itemView);

            viewItem=(LinearLayout)itemView.findViewById(R.id.viewItem);
            txtItemAppName=(TextView)itemView.findViewById(R.id.txtItemAppName);
            txtItemAppDescription=(TextView)itemView.findViewById(R.id.txtItemAppDescription);
            imgItemAppIcon=(ImageView)itemView.findViewById(R.id.imgItemAppIcon);
            imgItemInstall=(Button)itemView.findViewById(R.id.imgItemInstall);
        }
    }
}
