/*
 * Shows each stored folder as a card with its name, image count, interval and optional start/end
 * time, and writes the user's actions back to the database. Flipping the switch stores the new
 * enabled flag and starts the wallpaper changer service to reschedule every folder. The delete
 * icon removes the row, after a confirmation dialog unless the user has turned that off, and then
 * drops the folder from the list. Tapping a card reaches the listener only while no position is
 * selected. The name filter swaps modelList for a filtered list, so later insert, remove and
 * clearAll calls act on what is currently shown.
 */
package com.draritro.claro.adapter;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.draritro.claro.MyApplication;
import com.draritro.claro.R;
import com.draritro.claro.RWGWallpaperChangerService;
import com.draritro.claro.Utilities;
import com.draritro.claro.data.DatabaseHandler;
import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.ImagesMaster;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * Checked state keyed by adapter position; get returns false for positions never set, and any
     * entry at all, even one set to false, stops card taps from reaching the listener.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();
    private List<FolderMaster> modelList;
    private OnItemClickListener itemClickListener;
    private List<FolderMaster> searchableList;

    /**
     * The caller's list is kept by reference, so insert, remove and clearAll change that same
     * list.
     */
    public FolderAdapter(OnItemClickListener itemClickListener, List<FolderMaster> modelList) {
        this.modelList = modelList;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    /**
     * Appends and animates only the new last row, e.g. a list of 3 folders notifies position 3.
     */
    public void insert(FolderMaster folder) {
        modelList.add(folder);
        notifyItemInserted(modelList.size() - 1);
    }

    /**
     * Replaces the contents in place and clears searchableList, so the next filter run takes the
     * fresh data as its base.
     */
    public void insert(List<FolderMaster> modelList) {
        this.modelList.clear();
        this.modelList.addAll(modelList);
        searchableList = null;
        notifyDataSetChanged();
    }

    /**
     * Removes by equals; a full refresh is used because the row's index isn't looked up.
     */
    public void remove(FolderMaster folder) {
        modelList.remove(folder);
        notifyDataSetChanged();
    }

    public void clearAll() {
        modelList.clear();
        notifyDataSetChanged();
    }

    public List<FolderMaster> getModelList() {
        return modelList;
    }

    /**
     * Reads the selection map, so positions never set report false.
     */
    public boolean isItemChecked(int position) {
        return selectedPositions.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.folder_list_item, parent, false);
        return new FolderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder recyclerViewHolder, final int position) {
        final FolderHolder holder = (FolderHolder) recyclerViewHolder;
        // The list may hold null entries; those rows are bound with no content.
        final FolderMaster folder = modelList.get(position);
        if (folder != null) {
            holder.imgFolder.setContentDescription(folder.getKEY_NAME());
            // The folder id rides on the image view's tag and reaches the click listener through
            // it.
            holder.imgFolder.setTag(folder.getKEY_ID());

            // Queries the image table on every bind to get this folder's image count.
            int imgcount=ImagesMaster.getAllImagesByFolderId(folder.getKEY_ID()).size();
            if(imgcount>0) {
                // For 5 images the text is "(5 " plus the image-count label plus ")"; 0 images use
                // a separate string.
                holder.txtImageCount.setText("("+imgcount+" "+MyApplication.mContext.getString(R.string.txt_imagecount)+")");
            }
            else
            {
                holder.txtImageCount.setText(MyApplication.mContext.getString(R.string.txt_imagecountzero));
            }
            
            holder.txtFolderName.setText(folder.getKEY_NAME());
            // Concatenated with "" so setText gets a string; passing the int would make it look up
            // a resource id.
            holder.txtIntervalTime.setText(""+folder.getKEY_OCCUR_IN_EVERY_X_MINUTES());

            // A start hour of 0 counts as no schedule, so a folder starting at 0:30 shows an empty
            // range.
            if(folder.getKEY_START_HOURS()>0) {
                String timerange = MyApplication.mContext.getString(R.string.txt_startTime) + " "
                        + Utilities.getTimeString(folder.getKEY_START_HOURS(), folder.getKEY_START_MINUTES());

                // The end part is added only when the end hour is above 0, giving start label,
                // time, " - ", end label, time.
                if(folder.getKEY_END_HOURS()>0) {
                    timerange += " - "+MyApplication.mContext.getString(R.string.txt_endTime) + " "
                            + Utilities.getTimeString(folder.getKEY_END_HOURS(), folder.getKEY_END_MINUTES());
                }

                holder.txtTimeRange.setText(timerange);
            } else {
                holder.txtTimeRange.setText("");
            }

            // The enabled flag is stored as an integer; only 1 turns the switch on.
            holder.chkEnable.setChecked(folder.isKEY_IS_ENABLED()==1);
            // A click listener, not a checked-change listener, so the setChecked call above never
            // writes to the database while binding; by the time onClick runs, isChecked already
            // holds the new state.
            holder.chkEnable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        ContentValues values = new ContentValues();
                        values.put(DatabaseHandler.KEY_IS_ENABLED, holder.chkEnable.isChecked()?1:0);
                        // The created time is overwritten with the current epoch milliseconds on
                        // every toggle.
                        values.put(DatabaseHandler.KEY_CREATED_DATETIME, System.currentTimeMillis());
                        FolderMaster.updateFolder(values, folder.getKEY_ID());
                        // Reschedule all folders after the enabled state changed
                        Intent i = new Intent(MyApplication.mContext, RWGWallpaperChangerService.class);
                        // The action string tells the service which work to do for this start
                        // request.
                        i.setAction("action_schedule_all_folders");
                        MyApplication.mContext.startService(i);
                }
            });
            holder.viewTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // While any position is selected, taps are ignored rather than opening the
                    // folder.
                    if(selectedPositions.size()==0) {
                        itemClickListener.onItemClickListener(holder.imgFolder, position);
                    }
                }
            });

            holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The setting defaults to true, so the dialog shows until the user turns it
                    // off.
                    if(MyApplication.mysettings.getBoolean("isConfirmOnDelete",true)) {
                        new AlertDialog.Builder(MyApplication.mActivity)
                                .setMessage(MyApplication.mContext.getString(R.string.txt_deleteconfirmation)).setCancelable(false)
                                .setPositiveButton(MyApplication.mContext.getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The database row goes first, then the adapter list is
                                        // updated and refreshed.
                                        FolderMaster.removeFolder(folder.getKEY_ID());
                                        remove(folder);
                                    }
                                }).setNegativeButton(MyApplication.mContext.getString(R.string.txt_no), null).show();
                    }else
                    {
                        FolderMaster.removeFolder(folder.getKEY_ID());
                        remove(folder);
                    }
                }
            });
        }
    }

    /**
     * Caches the card's child views once per inflated layout so binding doesn't repeat
     * findViewById.
     */
    static class FolderHolder extends RecyclerView.ViewHolder {
        ImageView imgFolder,imgDelete;
        TextView txtFolderName, txtImageCount, txtIntervalTime, txtTimeRange;
        SwitchCompat chkEnable;
        CardView viewTop;

        FolderHolder(View view) {
            super(view);
            this.imgFolder = (ImageView) view.findViewById(R.id.imgFolder);
            this.imgDelete = (ImageView) view.findViewById(R.id.imgDelete);
            this.txtFolderName = (TextView) view.findViewById(R.id.txtFolderName);
            this.txtImageCount = (TextView) view.findViewById(R.id.txtImageCount);
            this.txtIntervalTime = (TextView) view.findViewById(R.id.txtIntervalTimeValue);
            this.txtTimeRange = (TextView) view.findViewById(R.id.txtTimeRange);
            this.chkEnable = (SwitchCompat) view.findViewById(R.id.chkEnable);
            this.viewTop = (CardView) view.findViewById(R.id.viewTop);
        }
    }

    /**
     * Positions are stored as given and not shifted when rows are removed.
     */
    public void setItemChecked(int position, boolean isChecked) {
        selectedPositions.put(position, isChecked);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public android.widget.Filter getFilter() {
        return filter;
    }
    //return filtered list
    private android.widget.Filter filter = new android.widget.Filter() {
        // Runs on a worker thread; its results go to publishResults on the UI thread.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results=new FilterResults();
            List<FolderMaster> FilteredList = new ArrayList<FolderMaster>();

            // The first filter call after a load keeps the unfiltered list. It holds the same
            // reference as modelList, not a copy, so later changes to modelList alter it too.
            if(searchableList==null)
            {
                // copy original list to replica-list for first time
                searchableList=modelList;
            }

            if (constraint != null) {
                // Search Logic to get Filtered Data
                if(searchableList!=null && searchableList.size()>0) {
                    for (FolderMaster model : searchableList) {
                        // The name is lowercased before the substring test, e.g. "Beach" matches
                        // the query "eac".
                        if (model.getKEY_NAME().toLowerCase().contains(constraint.toString())) {
                            FilteredList.add(model);
                        }

                    }
                }
                // With a null constraint these two fields stay unset.
                results.values = FilteredList;
                results.count= FilteredList.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The filtered list becomes the displayed list, while searchableList still holds the
            // full one for the next query.
            modelList=(List<FolderMaster>)results.values;
            notifyDataSetChanged();
        }
    };
}
