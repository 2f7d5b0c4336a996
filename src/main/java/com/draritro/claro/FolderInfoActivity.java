/*
 * Edits the settings of one wallpaper folder, or of a new default folder when no folder id comes
 * with the intent. onCreate loads the folder and calls initControls, which finds the views, wires
 * the listeners and calls loadData to copy the stored values into switches, toggles and labels.
 * Most user changes clear the shared ContentValues, put one column and call saveFolderDetails,
 * which writes through the content provider and reads the folder back into _folderInfo. Picked
 * images replace the folder's image rows. While the screen loads, isUserClicked stays false so
 * that toggles set by code do not save anything. When the activity finishes, onStop asks the
 * wallpaper service to schedule again.
 */
package com.draritro.claro;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import cyvinia.us.androidtoggleswitch.widgets.MultipleToggleSwitch;
import cyvinia.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.draritro.claro.data.FolderMaster;
import com.draritro.claro.data.FoldersContentProvider;
import com.draritro.claro.data.ImagesMaster;
import com.bumptech.glide.Glide;
import com.wooplr.spotlight.SpotlightConfig;
import com.wooplr.spotlight.SpotlightView;
import com.wooplr.spotlight.utils.SpotlightListener;

import java.util.ArrayList;
import java.util.Set;

import me.iwf.photopicker.a_2;

public class FolderInfoActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code for the storage permission request, matched in onRequestPermissionsResult.
     */
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 1234;
    public static final String key_2 = "gwIK0E+FF7OKZdJskPUE3CXoA3eYSnjn/Uv2UM4h2DpeoHUcnEAIlXObbQ4LkBKQ4jYjXMewJFxWMxkxZc3J6s4xKysHICkwCiCz1VIkiWcp2D";
    private static final String TAG = "TedPicker";
    public static final int INTENT_REQUEST_GET_IMAGES = 13;
    /**
     * Request code for the system ringtone picker, matched in onActivityResult.
     */
    public static final int KEY_NOTIFICATION_RING_REQUEST_CODE = 9606;
    /**
     * Gate for the toggle listeners. initControls and loadDaysToggle set it to false while they
     * set positions by code, so those changes are not saved, and set it back to true afterwards.
     */
    public boolean isUserClicked = true;
    /**
     * Spotlight settings shared by every intro step. setIntro builds them before the first step.
     */
    private SpotlightConfig config;
    /**
     * Cached copy of the folder row. saveFolderDetails reads it again after each save, so handlers
     * that read it right after saving see the new values.
     */
    private FolderMaster _folderInfo;
    private SwitchCompat chkVibrate;
    private SwitchCompat chkNotification;
    private SwitchCompat chkPopup;
    private SwitchCompat chkIsBlur;
    private SwitchCompat chkWakeup;
    private SeekBar seekBlurLevel;
    private CardView viewDelete;
    private CardView viewPopup;
    private CardView viewNotification;
    private CardView ViewVibrate;
    private CardView viewIsBlur;
    private CardView viewWakeup;
    private CardView viewChooseImages;
    private CardView viewBlurLevel, viewBlurPreview;
    private CardView viewNotificationURI;
    private CardView viewTimeInterval, viewRenameFolder;
    private CardView viewStartTime;
    private CardView viewEndTime;
    private TextView txtTimeInterval;
    private TextView txtFolderName;
    private TextView txtStartTime, txtDays, txtFilterType, txtImageChangeOrder;
    private TextView txtEndTime;
    private TextView txtNotificationTone;
    private ImageView imgFolderIcon, imgBlurPreview;
    /**
     * Each flag is set when its intro step starts, so a repeated click on the previous step does
     * not start the next step a second time.
     */
    private boolean isIntro3Running = false;
    private boolean isIntro4Running = false;
    private boolean isIntro5Running = false;
    private boolean isIntro6Running = false;
    private boolean isIntro7Running = false;
    /**
     * Usage id passed to every spotlight step. setIntro sets it.
     */
    private String strUniqueId = "";
    private ViewGroup mSelectedImagesContainer;
    /**
     * Images of the folder now on screen. loadData and the photo picker result replace it, the
     * cancel buttons in showMedia remove from it, and getImages passes its paths to the picker.
     */
    private ArrayList<Uri> image_uris = new ArrayList<>();
    /**
     * Weekday names from resources, indexed by day position. Day indexes stored in the days column
     * are read through it, so it must be loaded before addDefaultFolder and loadDaysToggle run.
     */
    private String[] baseDays;
    /**
     * Scratch list that setDaysToggle rebuilds on each call.
     */
    private ArrayList<String> _days = new ArrayList<>();
    /**
     * Text form of the chosen notification sound. An empty string means no sound, and it becomes a
     * null existing uri when the ringtone picker opens.
     */
    private String currentNotificationSoundURI;
    /**
     * 0 means the intent named no folder. addDefaultFolder then replaces it with the id of the new
     * folder, and every later save targets this id.
     */
    private int _folderid = 0;
    /**
     * One ContentValues reused by every save. Each caller clears it first, so columns left from an
     * earlier save are not written again.
     */
    private ContentValues values;
    private Uri uri;

    private ToggleSwitch switchFilterType, switchImageChangeOrder;
    private MultipleToggleSwitch switchDays;
    /**
     * Launcher icon bitmap used as the sample picture for the blur preview.
     */
    private Bitmap previewImage;
    private RelativeLayout viewScrollable;
    private SwitchCompat chkScrollable;

    /**
     * Builds and stores a folder with default settings and makes it the folder this screen edits.
     * Every day index is enabled: with seven day names the days text is "0, 1, 2, 3, 4, 5, 6, ",
     * and loadDaysToggle trims the spaces and skips the blank last piece. The schedule runs from
     * 7:00 to 23:58 every 30 minutes, with notification on, popup and vibrate off, blur off at
     * level 30, and fill type 1.
     */
    private void addDefaultFolder(String name) {

        String _defaultDays = "";
        for (int i = 0; i < baseDays.length; i++)
            _defaultDays += i + ", ";

        FolderMaster newDefaultFolder = new FolderMaster();

        newDefaultFolder.setKEY_NAME(name);
        newDefaultFolder.setKEY_BIG_ICON(R.mipmap.ic_launcher);
        newDefaultFolder.setKEY_CREATED_DATETIME(System.currentTimeMillis());
        newDefaultFolder.setKEY_LAST_EXECUTION_TIME(System.currentTimeMillis());
        newDefaultFolder.setKEY_DAYS(_defaultDays);
        newDefaultFolder.setKEY_DESCRIPTION("");

        newDefaultFolder.setKEY_FILL_TYPE(1);
        newDefaultFolder.setKEY_END_HOURS(23);
        newDefaultFolder.setKEY_IS_BLUR(0);
        newDefaultFolder.setKEY_BLUR_LEVEL(30);
        newDefaultFolder.setKEY_END_MINUTES(58);
        newDefaultFolder.setKEY_IS_ENABLED(1);
        newDefaultFolder.setKEY_IS_NOTIFICATION(1);
        newDefaultFolder.setKEY_IMAGE_CHANGE_ORDER(0);
        newDefaultFolder.setKEY_IS_POPUP(0);
        newDefaultFolder.setKEY_IS_VIBRATE(0);
        newDefaultFolder.setKEY_OCCUR_IN_EVERY_X_MINUTES(30);
        newDefaultFolder.setKEY_SMALL_ICON(R.mipmap.ic_launcher);
        newDefaultFolder.setKEY_START_HOURS(7);
        newDefaultFolder.setKEY_START_MINUTES(0);
        newDefaultFolder.setKEY_STATUS("");
        newDefaultFolder.setKEY_URI_NOTIFICATION_SOUND("");

        // The id is read back from the same object after addFolder and becomes _folderid, so
        // loadData and every save target the new row.
        FolderMaster.addFolder(newDefaultFolder);
        _folderid = newDefaultFolder.getKEY_ID();
        _folderInfo = newDefaultFolder;
    }

    /**
     * Leads to the image picker once storage write permission is held. When the permission is
     * requested, the answer arrives in onRequestPermissionsResult under
     * REQUEST_CODE_ASK_PERMISSIONS, and that method opens the picker if the permission was
     * granted.
     */
    private void askAllPermission() {
        // Marshmellow
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) { //Block For below Marshmallow

            getImages();

        } else { //Block For Above Marshmallow

            int storagePermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE);

            // Already granted: open the picker without asking.
            if (storagePermissionResult == PackageManager.PERMISSION_GRANTED)
                getImages();
            else if (storagePermissionResult != PackageManager.PERMISSION_GRANTED) //Deny Case
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    if (!shouldShowRequestPermissionRationale(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showMessageOKCancel(getString(R.string.txt_storage_permisson),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                            android.support.v4.app.ActivityCompat.requestPermissions(FolderInfoActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    REQUEST_CODE_ASK_PERMISSIONS);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                });

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            android.support.v4.app.ActivityCompat.requestPermissions(FolderInfoActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                    REQUEST_CODE_ASK_PERMISSIONS);
                    }
            }
        }
    }

    /**
     * Requests focus for a view on the next pass of the handler's message loop, after the current
     * work such as layout has run. The view is made focusable in touch mode first, because
     * requestFocus has no effect on a view that cannot take focus in touch mode.
     */
    private void focusOnView(final View viewToFocus) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                viewToFocus.setFocusable(true);
                viewToFocus.setFocusableInTouchMode(true);
                viewToFocus.requestFocus();
            }
        });
    }

    /**
     * Opens the photo picker. The result comes back in onActivityResult under request code 233,
     * the value passed in the last call of the builder chain.
     */
    private void getImages() {

        // In the locked app, an ad may be shown before the picker when MyApplication allows it.
        if (!MyApplication.isUnlocked()) {
            if (MyApplication.isOkToShowAds())
                MyApplication.marketingHelper.showRandomAds(this);
        }

        a_2.a pickerBuilder = null;
        // When the folder already has images, their paths go into the builder. Each path comes
        // from Uri.getPath, so a Uri parsed from a plain file path gives back the same path.
        if (image_uris != null && image_uris.size() > 0) {

            ArrayList<String> imagePaths = new ArrayList<String>(image_uris.size());
            for (int i = 0; i < image_uris.size(); i++)
                imagePaths.add(i, image_uris.get(i).getPath());

            pickerBuilder = a_2.a().a(imagePaths);
        } else
            pickerBuilder = a_2.a();

        pickerBuilder.b(true)
                .a(false)
                .c(false)
                .a(this, 233);
    }

    private void initControls() {
        // View lookups must come before loadData at the end of this method, because loadData
        // writes into these views.
        viewScrollable = (RelativeLayout) findViewById(R.id.viewScrollable);
        viewScrollable.setOnClickListener(this);
        chkScrollable = (SwitchCompat) findViewById(R.id.chkScrollable);
        chkScrollable.setOnClickListener(this);
        imgBlurPreview = (ImageView) findViewById(R.id.imgBlurPreview);
        previewImage = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        txtFilterType = (TextView) findViewById(R.id.txtFilterType);
        txtImageChangeOrder = (TextView) findViewById(R.id.txtImageChangeOrder);
        // Stays false until loadData has run (set back to true at the end of this method), so the
        // positions set by code below and in loadData do not trigger saves.
        isUserClicked = false;
        switchFilterType = (ToggleSwitch) findViewById(R.id.switchFilterType);
        switchFilterType.setActiveBgColor(getResources().getColor(R.color.colorPrimaryDark));
        ArrayList<String> labels = new ArrayList<>();
        labels.add("ORG");
        labels.add("GR");
        labels.add("SPIA");
        labels.add("RDM");

        // Positions 0 to 3 map to the original, grayscale, sepia and random filters in
        // loadFilterToggle.
        switchFilterType.setLabels(labels);
        switchFilterType.setOnToggleSwitchChangeListener(new cyvinia.us.androidtoggleswitch.widgets.a_2.b() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Ignores changes made by code while the screen loads.
                if (!isUserClicked)
                    return;
                txtFilterType.setText("original");

                // A toggle that is being unchecked only resets the label. The save happens on the
                // event for the newly checked position.
                if (!isChecked) {
                    return;
                }

                // Position 2 needs the unlocked app. Otherwise the unlock screen opens, the toggle
                // goes back to position 0 and nothing is saved.
                if (position == 2) {
                    if (!MyApplication.isUnlocked()) {
                        Intent _intent = new Intent(FolderInfoActivity.this, unlockActivity.class);
                        FolderInfoActivity.this.startActivity(_intent);
                        switchFilterType.setCheckedTogglePosition(0);
                        return;
                    }
                }

                // This save goes through FolderMaster.updateFolder rather than saveFolderDetails.
                // It only runs when the folder has an id above 0, does not touch createddatetime
                // and does not read _folderInfo again.
                loadFilterToggle(position);
                values.clear();
                values.put("filtertype", position);
                if (_folderInfo != null && _folderInfo.getKEY_ID() > 0)
                    FolderMaster.updateFolder(values, _folderInfo.getKEY_ID());
            }
        });
        // Starting position. loadData replaces it with the stored filter when a folder is found.
        switchFilterType.setCheckedTogglePosition(0);
        txtFilterType.setText("original".toUpperCase());

        // Both toggles are set up while isUserClicked is still false.
        initImageChangeOrder();
        initDaysToggle();

        imgFolderIcon = (ImageView) findViewById(R.id.imgfolderIcon);
        imgFolderIcon.setOnClickListener(this);
        viewBlurPreview = (CardView) findViewById(R.id.viewBlurPreview);

        viewRenameFolder = (CardView) findViewById(R.id.viewRenameFolder);
        viewRenameFolder.setOnClickListener(this);

        viewChooseImages = (CardView) findViewById(R.id.viewChooseImages);
        viewChooseImages.setOnClickListener(this);

        viewDelete = (CardView) findViewById(R.id.viewDelete);
        viewDelete.setOnClickListener(this);

        txtFolderName = (TextView) findViewById(R.id.txtFolderName);

        // A fresh ContentValues is needed here because loadData, called below, saves through
        // onChangeIsBlur and onChangeNotification.
        values = new ContentValues();

        txtTimeInterval = (TextView) findViewById(R.id.txtTimeInterval);
        txtStartTime = (TextView) findViewById(R.id.txtStartTime);
        txtEndTime = (TextView) findViewById(R.id.txtEndTime);
        txtFolderName = (TextView) findViewById(R.id.txtFolderName);
        txtNotificationTone = (TextView) findViewById(R.id.txtNotificationTone);
        txtDays = (TextView) findViewById(R.id.txtDays);
        viewIsBlur = (CardView) findViewById(R.id.viewIsBlur);
        viewIsBlur.setOnClickListener(this);
        chkIsBlur = (SwitchCompat) findViewById(R.id.chkIsBlur);
        chkIsBlur.setOnClickListener(this);
        viewBlurLevel = (CardView) findViewById(R.id.viewBlurLevel);
        seekBlurLevel = (SeekBar) findViewById(R.id.seekBlurLevel);
        // Every step of the drag saves the new level. Only changes made by the user count:
        // onChangeIsBlur's setProgress reports fromUser as false and so saves nothing here.
        seekBlurLevel.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                if (!fromUser)
                    return;

                // Saved through FolderMaster.updateFolder with the cached id. _folderInfo is not
                // read again here.
                values.clear();
                values.put("blurradius", progress);

                FolderMaster.updateFolder(values, _folderInfo.getKEY_ID());

                // The preview is always computed from the unchanged launcher bitmap with the
                // current progress, not from the previous preview.
                Bitmap blurredPreview = com.b.a.a.a(previewImage, progress);

                imgBlurPreview.setImageBitmap(blurredPreview);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        viewPopup = (CardView) findViewById(R.id.viewShowPopup);
        viewPopup.setOnClickListener(this);

        viewNotification = (CardView) findViewById(R.id.viewShowNotification);
        viewNotification.setOnClickListener(this);

        ViewVibrate = (CardView) findViewById(R.id.viewVibrate);
        ViewVibrate.setOnClickListener(this);

        chkNotification = (SwitchCompat) findViewById(R.id.chkNotification);
        chkNotification.setOnClickListener(this);

        chkVibrate = (SwitchCompat) findViewById(R.id.chkVibrate);
        chkVibrate.setOnClickListener(this);

        chkPopup = (SwitchCompat) findViewById(R.id.chkPopup);
        chkPopup.setOnClickListener(this);

        chkWakeup = (SwitchCompat) findViewById(R.id.chkWakeup);
        chkWakeup.setOnClickListener(this);

        viewWakeup = (CardView) findViewById(R.id.viewWakeup);
        viewWakeup.setOnClickListener(this);

        viewNotificationURI = (CardView) findViewById(R.id.viewNotificationURI);
        viewNotificationURI.setOnClickListener(this);

        viewTimeInterval = (CardView) findViewById(R.id.viewRepeat);
        viewTimeInterval.setOnClickListener(this);

        viewStartTime = (CardView) findViewById(R.id.viewStartTimeRange);
        viewStartTime.setOnClickListener(this);

        viewEndTime = (CardView) findViewById(R.id.viewEndTimeRange);
        viewEndTime.setOnClickListener(this);

        mSelectedImagesContainer = (ViewGroup) findViewById(R.id.selected_photos_container);

        // The system default notification sound is only a fallback. loadData replaces it with the
        // folder's stored sound whenever the folder is found.
        Uri _defaultNotificationSoundUri = RingtoneManager.getActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION);

        String _defaultNotificationSoundURIText = "";

        // getActualDefaultRingtoneUri can return null when no default is set. An empty string is
        // kept in that case.
        if (_defaultNotificationSoundUri != null)
            _defaultNotificationSoundURIText = _defaultNotificationSoundUri.toString();

        currentNotificationSoundURI = _defaultNotificationSoundURIText;

        // Runs while isUserClicked is false. It also saves isblur and isnotification again,
        // through onChangeIsBlur and onChangeNotification.
        loadData();
        isUserClicked = true;
    }

    /**
     * Seven day toggles whose position i matches baseDays[i] and the index stored in the days
     * column. Each user change rewrites the whole days column from every checked position.
     */
    private void initDaysToggle() {
        switchDays = (MultipleToggleSwitch) findViewById(R.id.switchDays);
        switchDays.setActiveBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        ArrayList<String> labels = new ArrayList<>();
        labels.add("S");
        labels.add("M");
        labels.add("T");
        labels.add("W");
        labels.add("T");
        labels.add("F");
        labels.add("S");
        switchDays.setLabels(labels);
        switchDays.setOnToggleSwitchChangeListener(new cyvinia.us.androidtoggleswitch.widgets.a_2.b() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                // Ignores positions checked by loadDaysToggle.
                if (!isUserClicked)
                    return;

                // The column is rewritten for both checking and unchecking. Only unchecking also
                // shows a snackbar with the removed day's name.
                setDaysToggle();

                if (!isChecked) {
                    Snackbar.make(switchDays, baseDays[position] + " removed !!", Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }
        });
    }

    /**
     * Two positions: 0 is random order and 1 is sequence. Choosing sequence needs the unlocked
     * app, like the sepia filter.
     */
    private void initImageChangeOrder() {
        switchImageChangeOrder = (ToggleSwitch) findViewById(R.id.switchImageChangeOrder);
        switchImageChangeOrder.setActiveBgColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        ArrayList<String> labels = new ArrayList<>();
        labels.add("RDM");
        labels.add("SEQ");

        switchImageChangeOrder.setLabels(labels);
        switchImageChangeOrder.setOnToggleSwitchChangeListener(new cyvinia.us.androidtoggleswitch.widgets.a_2.b() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {

                if (!isUserClicked)
                    return;

                // The label is reset to random before the checked check. loadImageChangeToggle
                // sets the final text only when a position is saved.
                String _text = getString(R.string.txt_random);
                txtImageChangeOrder.setText(_text);

                if (!isChecked) {
                    return;
                }

                if (position == 1) {
                    if (!MyApplication.isUnlocked()) {
                        Intent _intent = new Intent(FolderInfoActivity.this, unlockActivity.class);
                        FolderInfoActivity.this.startActivity(_intent);
                        switchImageChangeOrder.setCheckedTogglePosition(0);
                        return;
                    }
                }

                loadImageChangeToggle(position);
                values.clear();
                values.put("imagechangeorder", position);

                // Unlike the filter listener, this save has no check that the id is above 0.
                FolderMaster.updateFolder(values, _folderInfo.getKEY_ID());
            }
        });
    }

    /**
     * Reads the folder by _folderid and copies every stored setting into the controls. If no row
     * is found, the controls keep the defaults set in initControls.
     */
    private void loadData() {

        _folderInfo = FolderMaster.getFolderById(_folderid);

        if (_folderInfo != null) {

            // The scroll switch is on exactly when the fill type is 1, the value onChangeFillType
            // writes for a checked switch.
            chkScrollable.setChecked(_folderInfo.getKEY_FILL_TYPE() == 1);

            txtFolderName.setText(_folderInfo.getKEY_NAME());

            // The position is set first and the label second. Both run with isUserClicked false,
            // so nothing is saved here.
            switchFilterType.setCheckedTogglePosition(_folderInfo.getKEY_FILTER_TYPE());
            loadFilterToggle(_folderInfo.getKEY_FILTER_TYPE());
            switchImageChangeOrder.setCheckedTogglePosition(_folderInfo.getKEY_IMAGE_CHANGE_ORDER());
            loadImageChangeToggle(_folderInfo.getKEY_IMAGE_CHANGE_ORDER());

            // The image list is replaced by the stored URLs of this folder, then drawn by
            // showMedia.
            image_uris = ImagesMaster.getAllImageURLsByFolderId(_folderid);

            showMedia();

            loadDaysToggle(_folderInfo.getKEY_DAYS());

            txtTimeInterval.setText(getString(R.string.txt_intervalInMinutes) + _folderInfo.getKEY_OCCUR_IN_EVERY_X_MINUTES());

            txtStartTime.setText(getString(R.string.txt_startTime) + Utilities.getTimeString(_folderInfo.getKEY_START_HOURS(), _folderInfo.getKEY_START_MINUTES()));

            // An end hour of 0 means no end time. The time pickers store midnight as 24, so a
            // saved end time never shows as 0. For example, the default end of 23:58 shows as a
            // time.
            if (_folderInfo.getKEY_END_HOURS() > 0)
                txtEndTime.setText(getString(R.string.txt_endTime) + Utilities.getTimeString(_folderInfo.getKEY_END_HOURS(), _folderInfo.getKEY_END_MINUTES()));
            else
                txtEndTime.setText(getString(R.string.txt_endtimenotset));

            chkIsBlur.setChecked(_folderInfo.getKEY_IS_BLUR() == 1);

            // Besides showing or hiding the blur views, this writes isblur back through
            // saveFolderDetails.
            onChangeIsBlur();

            chkPopup.setChecked(_folderInfo.isKEY_IS_POPUP() == 1);

            chkWakeup.setChecked(_folderInfo.getKEY_IS_WAKEUP() == 1);

            chkNotification.setChecked(_folderInfo.isKEY_IS_NOTIFICATION() == 1);

            chkVibrate.setChecked(_folderInfo.isKEY_IS_VIBRATE() == 1);

            // Replaces the default sound picked in initControls, even with an empty string when
            // the folder has no sound.
            currentNotificationSoundURI = _folderInfo.getKEY_URI_NOTIFICATION_SOUND();

            onChangeNotification();
        }
    }

    /**
     * Parses the stored comma list of day indexes, checks the matching day toggles and shows the
     * day names. For example, "1,3," splits into "1" and "3" (String.split drops trailing empty
     * pieces), and the label becomes baseDays[1] + "," + baseDays[3]. Every non-blank piece must
     * be an integer index into baseDays. Otherwise Integer.valueOf or the array access throws.
     */
    private void loadDaysToggle(String days) {
        String[] _daysList = days.split(",");

        String _tmpDays = "";
        for (int i = 0; i < _daysList.length; i++) {
            // Trimming lets the spaced default list "0, 1, " work, and blank pieces are skipped.
            if (_daysList[i].trim().length() > 0) {
                _tmpDays += baseDays[Integer.valueOf(_daysList[i].trim())] + ",";
                // Set before each setCheckedTogglePosition so that the day listener does not
                // rewrite the column while loading. It goes back to true at the end.
                isUserClicked = false;
                switchDays.setCheckedTogglePosition(Integer.valueOf(_daysList[i].trim()));
            }
        }

        // Each added name ends with a comma, so when anything was added the last character is a
        // comma and is cut off. An empty list, or a label of a single character, ends up as empty
        // text.
        if (_tmpDays.length() > 1) {
            String lastCharForDays = _tmpDays.substring(_tmpDays.length() - 1, _tmpDays.length());
            if (lastCharForDays.equals(",")) {
                _tmpDays = _tmpDays.substring(0, _tmpDays.length() - 1);
            } else {
                _tmpDays = "";
            }
        } else {
            _tmpDays = "";
        }

        txtDays.setText(_tmpDays);
        isUserClicked = true;
    }

    /**
     * Maps a filter position to its label and shows it in upper case. For example, 1 shows
     * "GRAYSCALE". A position outside 0 to 3 keeps "original".
     */
    private void loadFilterToggle(int position) {
        String _filter = "original";
        txtFilterType.setText(_filter);
        switch (position) {
            case 0:
                _filter = "original";
                break;
            case 1:
                _filter = "grayscale";
                break;
            case 2:
                _filter = "sepia";
                break;
            case 3:
                _filter = "random";
                break;
        }
        txtFilterType.setText(_filter.toUpperCase());
    }

    /**
     * Maps an image order position to its label in upper case: 0 is random and 1 is sequence. Any
     * other position keeps random.
     */
    private void loadImageChangeToggle(int position) {
        String _text = getString(R.string.txt_random);
        txtImageChangeOrder.setText(_text);
        switch (position) {
            case 0:
                _text = getString(R.string.txt_random);
                break;
            case 1:
                _text = getString(R.string.txt_sequence);
                break;
        }
        txtImageChangeOrder.setText(_text.toUpperCase());
    }

    /**
     * Saves filltype as 1 when the scroll switch is checked and 0 when it is not. The switch is
     * already in its new state when this runs.
     */
    private void onChangeFillType() {
        values.clear();

        values.put("filltype", chkScrollable.isChecked() ? 1 : 0);

        saveFolderDetails(values);
    }

    /**
     * Applies the blur switch state. When on, it shows the level and preview cards, allows levels
     * 0 to 70 and shows a preview at the stored level. When off, it hides both cards. In both
     * cases isblur is saved, so loadData also writes the value it just loaded.
     */
    private void onChangeIsBlur() {

        values.clear();
        if (chkIsBlur.isChecked()) {
            viewBlurPreview.setVisibility(View.VISIBLE);
            values.put("isblur", 1);
            viewBlurLevel.setVisibility(View.VISIBLE);
            seekBlurLevel.setMax(70);
            // setProgress reports fromUser as false, so the seek bar listener does not save during
            // this call.
            seekBlurLevel.setProgress(_folderInfo.getKEY_BLUR_LEVEL());
            Bitmap blurredPreview = com.b.a.a.a(previewImage, _folderInfo.getKEY_BLUR_LEVEL());
            imgBlurPreview.setImageBitmap(blurredPreview);
        } else {
            values.put("isblur", 0);
            viewBlurLevel.setVisibility(View.GONE);
            viewBlurPreview.setVisibility(View.GONE);
        }
        saveFolderDetails(values);
    }

    /**
     * Applies the notification switch state. When on, the card for choosing the sound is shown,
     * and the tone label is updated only when a sound uri is set and the ringtone has a non-empty
     * title. Otherwise the label keeps its previous text.
     */
    private void onChangeNotification() {

        values.clear();
        if (chkNotification.isChecked()) {
            if (currentNotificationSoundURI != null && currentNotificationSoundURI.length() > 0) {
                Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(currentNotificationSoundURI));

                if (ringtone != null) {
                    String name = ringtone.getTitle(this);
                    if (name != null && name.length() > 0)
                        txtNotificationTone.setText(getString(R.string.txt_selectNotTone) + ": " + name);
                }
            }

            viewNotificationURI.setVisibility(View.VISIBLE);

            values.put("isnotification", 1);

        } else {
            viewNotificationURI.setVisibility(View.GONE);
            values.put("isnotification", 0);
        }
        saveFolderDetails(values);
    }

    /**
     * Saves ispopup from the switch, which has already changed when this runs.
     */
    private void onChangePopup() {

        values.clear();

        values.put("ispopup", chkPopup.isChecked() ? 1 : 0);

        saveFolderDetails(values);
    }

    /**
     * Saves isvibrate from the switch. onClick calls it only in the unlocked app.
     */
    private void onChangeVibrate() {

        values.clear();

        values.put("isvibrate", chkVibrate.isChecked() ? 1 : 0);

        saveFolderDetails(values);
    }

    /**
     * Saves iswakeup from the switch. loadData reads it back through getKEY_IS_WAKEUP.
     */
    private void onChangeWakeup() {

        values.clear();

        values.put("iswakeup", chkWakeup.isChecked() ? 1 : 0);

        saveFolderDetails(values);
    }

    /**
     * Rebuilds the days column from the checked toggle positions. Walking 0 up to the number of
     * days keeps the output sorted whatever order the set returns: checked {4, 1} saves "1,4,". No
     * checked day saves an empty string, and the trailing comma is tolerated by loadDaysToggle.
     */
    private void setDaysToggle() {
        _days.clear();

        Set<Integer> _positions = switchDays.getCheckedTogglePositions();

        for (int i = 0; i < baseDays.length; i++) {
            if (_positions.contains(i))
                _days.add("" + i);
        }

        String _tmpDays = "";
        for (int i = 0; i < _days.size(); i++) {
            _tmpDays += _days.get(i) + ",";
        }

        values.clear();
        values.put("days", _tmpDays);

        saveFolderDetails(values);
    }

    /**
     * Uses the layout toolbar as the action bar with an empty title and an up arrow. The arrow
     * calls onBackPressed, so leaving by the arrow plays the same exit animation as the back key.
     */
    private void setInitialConfiguration() {

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Prepares and starts the guided intro: all step flags are reset, the isintroon setting is
     * written as false, and one spotlight configuration is built and used by steps 2 to 7. Steps
     * run in a chain, each started from the click listener of the step before.
     */
    private void setIntro() {
        isIntro3Running = false;
        isIntro4Running = false;
        isIntro5Running = false;
        isIntro6Running = false;
        isIntro7Running = false;
        strUniqueId = "FolderInfoActivity";

        // commit writes the setting synchronously before the intro starts.
        MyApplication.mysettings.edit().putBoolean("isintroon", false).commit();

        config = new SpotlightConfig();

        config.setIntroAnimationDuration(400);
        config.setRevealAnimationEnabled(true);
        config.setPerformClick(false);
        config.setFadingTextDuration(400);
        config.setHeadingTvColor(Color.parseColor("#b29cda"));
        config.setHeadingTvSize(32);
        config.setSubHeadingTvColor(Color.parseColor("#ffffff"));
        config.setSubHeadingTvSize(16);
        config.setMaskColor(Color.parseColor("#80000000"));
        config.setLineAnimationDuration(400);
        config.setLineAndArcColor(ContextCompat.getColor(this, R.color.colorAccent));
        config.setDismissOnTouch(true);

        showIntro2();
    }

    /**
     * First intro step, pointing at the choose images icon. A click on it starts step 3.
     */
    private void showIntro2() {
        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        ImageView viewTarget = (ImageView) findViewById(R.id.imgChooseImageIcon);

        focusOnView(viewTarget);

        _introBuilder.target(viewTarget)
                .headingTvText(getString(R.string.intro_2_title))
                .subHeadingTvText(getString(R.string.intro_2_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId); //UNIQUE ID
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                if (!isIntro3Running)
                    showIntro3();
            }
        });

    }

    /**
     * Intro step on the filter toggle. A click starts step 4 unless step 4 is already running.
     */
    private void showIntro3() {
        isIntro3Running = true;

        focusOnView(switchFilterType);
        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        _introBuilder.target(switchFilterType)
                .headingTvText(getString(R.string.intro_3_title))
                .subHeadingTvText(getString(R.string.intro_3_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId);
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                if (!isIntro4Running)
                    showIntro4();
            }
        });

    }

    /**
     * Intro step on the interval icon. A click starts step 5.
     */
    private void showIntro4() {
        isIntro4Running = true;

        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        ImageView viewTarget = (ImageView) findViewById(R.id.imgIntervalIcon);

        focusOnView(viewTarget);

        _introBuilder.target(viewTarget)
                .headingTvText(getString(R.string.intro_4_title))
                .subHeadingTvText(getString(R.string.intro_4_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId);
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                if (!isIntro5Running)
                    showIntro5();
            }
        });

    }

    /**
     * Intro step on the time icon. A click starts step 6.
     */
    private void showIntro5() {
        isIntro5Running = true;

        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        ImageView viewTarget = (ImageView) findViewById(R.id.imgTimeIcon);

        focusOnView(viewTarget);

        _introBuilder.target(viewTarget)
                .headingTvText(getString(R.string.intro_5_title))
                .subHeadingTvText(getString(R.string.intro_5_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId);
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                if (!isIntro6Running)
                    showIntro6();
            }
        });

    }

    /**
     * Intro step on the day toggles. A click starts step 7.
     */
    private void showIntro6() {
        isIntro6Running = true;

        focusOnView(switchDays);

        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        _introBuilder.target(switchDays)
                .headingTvText(getString(R.string.intro_6_title))
                .subHeadingTvText(getString(R.string.intro_6_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId);
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                if (!isIntro7Running)
                    showIntro7();
            }
        });

    }

    /**
     * Last intro step, pointing at the folder icon. A click on it removes the folder being shown
     * and finishes the activity, and onStop then runs its finishing path.
     */
    private void showIntro7() {
        isIntro7Running = true;

        SpotlightView.Builder _introBuilder = new SpotlightView.Builder(this);

        _introBuilder.setConfiguration(config);

        ImageView viewTarget = (ImageView) findViewById(R.id.imgfolderIcon);

        focusOnView(viewTarget);

        _introBuilder.target(viewTarget)
                .headingTvText(getString(R.string.intro_7_title))
                .subHeadingTvText(getString(R.string.intro_7_subtitle))
                .enableDismissAfterShown(false)
                .usageId(strUniqueId);
        _introBuilder.show();

        _introBuilder.setListener(new SpotlightListener() {
            @Override
            public void onUserClicked(String s) {
                FolderMaster.removeFolder(_folderInfo.getKEY_ID());
                finish();
            }
        });

    }

    /**
     * Redraws the thumbnail row from image_uris. Each call removes every old thumbnail first. The
     * container becomes visible once there is at least one image and is not hidden again here.
     */
    private void showMedia() {

        mSelectedImagesContainer.removeAllViews();
        if (image_uris.size() >= 1) {
            mSelectedImagesContainer.setVisibility(View.VISIBLE);
        }
        // 100 dp converted to pixels for each thumbnail side. At a display density of 2.0 that is
        // 200 pixels.
        int widthDisplay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());


        int heightDisplay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,
                getResources().getDisplayMetrics());

        for (Uri uri : image_uris) {
            View imageHolder = LayoutInflater.from(this).inflate(R.layout.image_item, null);
            ImageView thumbnail = (ImageView) imageHolder.findViewById(R.id.media_image);

            ImageView _viewCancelImage = (ImageView) imageHolder.findViewById(R.id.viewCancelImage);

            // The tag carries the image's Uri to the shared click handler, which reads it back
            // with getTag.
            _viewCancelImage.setTag(uri);

            _viewCancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Uri _imageuri = (Uri) v.getTag();

                    // List.remove removes only the first equal Uri, so a duplicated image takes
                    // one click per copy. The row is deleted by folder id and path, and the row is
                    // then redrawn.
                    if (image_uris.contains(_imageuri)) {
                        image_uris.remove(_imageuri);

                        ImagesMaster.deleteImageByPath(_folderid, _imageuri.getPath());

                        showMedia();
                    }
                }
            });

            // Glide loads the thumbnail in the background from the Uri text.
            Glide.with(this).load(uri.toString()).into(thumbnail);

            mSelectedImagesContainer.addView(imageHolder);
            // Layout params are set after addView, so they replace the params the container would
            // otherwise give the thumbnail.
            thumbnail.setLayoutParams(new FrameLayout.LayoutParams(widthDisplay, heightDisplay));
        }
    }

    /**
     * Small OK and Cancel dialog used for the storage permission messages. Either listener may do
     * nothing.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener,
                                     DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(getString(R.string.txt_Ok), okListener)
                .setNegativeButton(getString(R.string.txt_Cancel), cancelListener)
                .create()
                .show();
    }

    /**
     * Rename dialog filled with the current name and fully selected. The keyboard is shown when
     * the field gains focus. OK shows the entered text and saves it as the name column, even when
     * it is empty. Cancel closes the dialog without saving.
     */
    public void askShortcutName() {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getString(R.string.txt_FolderNameDialogTitle));
        final EditText input = new EditText(this);

        input.setText(txtFolderName.getText());

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        });

        alert.setView(input);
        input.selectAll();
        input.requestFocus();

        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.txt_Ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        txtFolderName.setText(input.getText().toString());

                        values.clear();
                        values.put("name", txtFolderName.getText().toString());

                        saveFolderDetails(values);
                    }
                });

        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.txt_Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }

    /**
     * Handles two results. The ringtone picker result saves the chosen sound. The photo picker
     * result, request code 233, replaces the folder's images.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK
                && requestCode == KEY_NOTIFICATION_RING_REQUEST_CODE) {
            Uri pickedUri = data
                    .getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);

            // The ringtone picker returns a null uri when the user picks silent, and that case is
            // stored as an empty string.
            if (pickedUri != null) {
                currentNotificationSoundURI = pickedUri.toString();
                if (currentNotificationSoundURI != null && currentNotificationSoundURI.length() > 0) {
                    Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(currentNotificationSoundURI));

                    if (ringtone != null) {
                        String name = ringtone.getTitle(this);
                        // The label changes only when the ringtone has a non-empty title, but the
                        // uri is saved in either case.
                        if (name != null && name.length() > 0)
                            txtNotificationTone.setText(getString(R.string.txt_selectNotTone) + ": " + ringtone.getTitle(this));
                    }
                }

            } else
                currentNotificationSoundURI = "";

            values.clear();
            values.put("notificationsounduri", currentNotificationSoundURI);
            saveFolderDetails(values);

            // In the locked app an ad may follow the sound choice, as in getImages.
            if (!MyApplication.isUnlocked()) {
                if (MyApplication.isOkToShowAds())
                    MyApplication.marketingHelper.showRandomAds(this);
            }
        }

        // Results without data are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 233 && data != null) {
            ArrayList<String> photos =
                    data.getStringArrayListExtra("SELECTED_PHOTOS");


            int _selectedPhotosCount = photos.size();

            // In the locked app only the first 20 photos are kept. For example, 25 picked photos
            // keep indexes 0 to 19, and the unlock screen opens. Unlocked, every photo is kept.
            if (_selectedPhotosCount > 20 && !MyApplication.isUnlocked()) {
                Toast.makeText(this, "Upto 20 images can be selected, Please unlock to add more.", Toast.LENGTH_LONG).show();
                Intent _intent = new Intent(this, unlockActivity.class);
                startActivity(_intent);
                image_uris = new ArrayList<Uri>(20);

                for (int i = 0; i < 20; i++)
                    image_uris.add(i, Uri.parse(photos.get(i)));

            } else {
                image_uris = new ArrayList<Uri>(photos.size());
                for (int i = 0; i < photos.size(); i++)
                    image_uris.add(i, Uri.parse(photos.get(i)));
            }


            if (image_uris != null) {
                // Every existing image row of the folder is deleted before the new list is stored
                // in order, so a pick replaces the folder's images rather than adding to them.
                // Each row stores the Uri text of the picked path.
                ImagesMaster.removeAllImagesForFolder(_folderid);
                for (int i = 0; i < image_uris.size(); i++) {
                    ImagesMaster _images = new ImagesMaster();
                    _images.setKEY_FOLDER_ID(_folderid);
                    _images.setKEY_IMAGE_URL(image_uris.get(i).toString());
                    ImagesMaster.addImages(_images);
                }
                showMedia();
            }
        }
    }

    /**
     * The exit animation is set after super.onBackPressed has started finishing the activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_forward, R.anim.slide_out_right);
    }

    /**
     * Routes clicks on switches and cards. A SwitchCompat has already flipped when its click
     * arrives, so the handlers read the new state. A card click flips its switch by code first, so
     * tapping a card or its switch gives the same result.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.chkIsBlur:
                // Blur and vibrate can only be changed in the unlocked app. Otherwise the unlock
                // screen opens, nothing is saved and the switch goes back.
                if (MyApplication.isUnlocked())
                    onChangeIsBlur();
                else {
                    chkIsBlur.setChecked(!chkIsBlur.isChecked());
                    Intent _intent = new Intent(this, unlockActivity.class);
                    startActivity(_intent);
                }
                break;

            // The notification, popup, scroll and wake up switches save with no unlock check.
            case R.id.chkNotification:
                onChangeNotification();
                break;

            case R.id.chkPopup:
                onChangePopup();
                break;

            case R.id.chkScrollable:
                onChangeFillType();
                break;

            case R.id.chkVibrate:

                if (MyApplication.isUnlocked())
                    onChangeVibrate();
                else {
                    chkVibrate.setChecked(!chkVibrate.isChecked());
                    Intent _intent = new Intent(this, unlockActivity.class);
                    startActivity(_intent);
                }
                break;

            case R.id.chkWakeup:
                onChangeWakeup();
                break;

            case R.id.viewChooseImages:
                askAllPermission();
                break;

            case R.id.viewDelete:

                // Confirmation is on unless the isConfirmOnDelete setting is false. Both paths
                // remove the folder and finish, and onStop then reschedules.
                if (MyApplication.mysettings.getBoolean("isConfirmOnDelete", true)) {
                    new AlertDialog.Builder(this).setMessage(getString(R.string.txt_deleteconfirmation))
                            .setCancelable(false)
                            .setPositiveButton(getString(R.string.txt_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    FolderMaster.removeFolder(_folderid);
                                    Toast.makeText(FolderInfoActivity.this, getString(R.string.txt_folderDeleted), Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            })
                            .setNegativeButton(getString(R.string.txt_no), null)
                            .show();
                } else {
                    FolderMaster.removeFolder(_folderid);
                    Toast.makeText(this, getString(R.string.txt_folderDeleted), Toast.LENGTH_SHORT).show();
                    finish();
                }
                break;

            case R.id.viewEndTimeRange:
                // The picker follows the user's 24 hour and dark theme settings.
                boolean _is24hourformat = MyApplication.mysettings.getBoolean("is24hourformat", false);
                int theme = R.style.pickerDialog;
                if (MyApplication.mysettings.getBoolean("isDarkTheme", false)) {
                    theme = R.style.pickerDialogDark;
                }
                // The picker starts at the stored end hour modulo 24, so a stored 24 opens as 0.
                TimePickerDialog timePickerEndTime = new TimePickerDialog(FolderInfoActivity.this, theme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        // Midnight is stored as 24, because loadData reads an end hour of 0 as no
                        // end time. For example, picking 00:15 saves endhours 24 and endminutes
                        // 15.
                        if (hourOfDay == 0)
                            hourOfDay = 24;

                        values.clear();
                        values.put("endminutes", minute);
                        values.put("endhours", hourOfDay);

                        saveFolderDetails(values);

                        // The label reads _folderInfo, which saveFolderDetails has just read
                        // again, so it shows the saved values.
                        txtEndTime.setText(getString(R.string.txt_endTime) + Utilities.getTimeString(_folderInfo.getKEY_END_HOURS(), _folderInfo.getKEY_END_MINUTES()));
                    }
                }, _folderInfo.getKEY_END_HOURS() % 24, _folderInfo.getKEY_END_MINUTES(), _is24hourformat);

                timePickerEndTime.setTitle("");
                timePickerEndTime.show();

                break;

            case R.id.viewIsBlur:

                // In the locked app a tap on the card only opens the unlock screen. The switch is
                // not flipped.
                if (MyApplication.isUnlocked()) {
                    chkIsBlur.setChecked(!chkIsBlur.isChecked());

                    onChangeIsBlur();
                } else {
                    Intent _intent = new Intent(this, unlockActivity.class);
                    startActivity(_intent);
                }
                break;

            case R.id.viewNotificationURI:

                // Opens the system picker for notification sounds with the current sound
                // preselected. The answer comes back in onActivityResult under
                // KEY_NOTIFICATION_RING_REQUEST_CODE.
                final Intent notificationIntent = new Intent(
                        RingtoneManager.ACTION_RINGTONE_PICKER);

                notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE,
                        RingtoneManager.TYPE_NOTIFICATION);

                notificationIntent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE,
                        getString(R.string.txt_selectNotTone));

                // An empty uri means no sound and is passed as null, so the picker starts with
                // nothing selected.
                Uri existingUri = currentNotificationSoundURI.length() == 0 ? null
                        : Uri.parse(currentNotificationSoundURI);

                notificationIntent.putExtra(
                        RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);

                startActivityForResult(notificationIntent,
                        KEY_NOTIFICATION_RING_REQUEST_CODE);
                break;

            case R.id.viewRenameFolder:
                askShortcutName();
                break;

            case R.id.viewRepeat:
                showIntervalDialog();
                break;

            case R.id.viewScrollable:
                // The cards for scroll, notification, popup and wake up flip their switch first,
                // then save through the same methods the switches use.
                chkScrollable.setChecked(!chkScrollable.isChecked());
                onChangeFillType();
                break;

            case R.id.viewShowNotification:
                chkNotification.setChecked(!chkNotification.isChecked());
                onChangeNotification();
                break;

            case R.id.viewShowPopup:
                chkPopup.setChecked(!chkPopup.isChecked());
                onChangePopup();
                break;

            case R.id.viewStartTimeRange:
                boolean _is24hourformat1 = MyApplication.mysettings.getBoolean("is24hourformat", false);
                int theme1 = R.style.pickerDialog;
                if (MyApplication.mysettings.getBoolean("isDarkTheme", false)) {
                    theme1 = R.style.pickerDialogDark;
                }

                TimePickerDialog timePickerStartTime = new TimePickerDialog(FolderInfoActivity.this, theme1, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Midnight becomes 24 here too. The start picker opens at the stored hour
                        // without the modulo 24 used for the end time.
                        if (hourOfDay == 0)
                            hourOfDay = 24;

                        values.clear();
                        values.put("startminutes", minute);
                        values.put("starthours", hourOfDay);
                        saveFolderDetails(values);

                        txtStartTime.setText(getString(R.string.txt_startTime) + Utilities.getTimeString(_folderInfo.getKEY_START_HOURS(), _folderInfo.getKEY_START_MINUTES()));
                    }
                }, _folderInfo.getKEY_START_HOURS(), _folderInfo.getKEY_START_MINUTES(), _is24hourformat1);

                timePickerStartTime.setTitle("");
                timePickerStartTime.show();

                break;

            case R.id.viewVibrate:

                if (MyApplication.isUnlocked()) {
                    chkVibrate.setChecked(!chkVibrate.isChecked());

                    onChangeVibrate();
                } else {
                    Intent _intent = new Intent(this, unlockActivity.class);
                    startActivity(_intent);
                }
                break;

            case R.id.viewWakeup:
                chkWakeup.setChecked(!chkWakeup.isChecked());

                onChangeWakeup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The dark theme must be set before super.onCreate so that it applies when the window is
        // built.
        if (MyApplication.mysettings.getBoolean("isDarkTheme", false)) {
            setTheme(R.style.ThemeBaseDark);
        }

        super.onCreate(savedInstanceState);

        // Colored status and navigation bars need Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        setContentView(R.layout.folder_info_layout);

        // Loaded before addDefaultFolder, which needs the number of days.
        baseDays = getApplicationContext().getResources().getStringArray(R.array.weekdays);

        values = new ContentValues();

        // The folder id comes from the "_id" extra. A missing extra or 0 leads to a new default
        // folder.
        if (getIntent() != null && getIntent().getExtras() != null)
            _folderid = getIntent().getExtras().getInt("_id", 0);

        if (_folderid == 0)
            addDefaultFolder(getString(R.string.txt_DefaultFolderName));

        mSelectedImagesContainer = (ViewGroup) findViewById(R.id.selected_photos_container);

        //ADS
        LinearLayout ads = (LinearLayout) findViewById(R.id.viewAppBrainAdBanner1);
        // Unlocked users do not see the banner area.
        if (MyApplication.isUnlocked())
            ads.setVisibility(View.GONE);

        // The toolbar is set up before initControls, and initControls loads the folder data.
        setInitialConfiguration();

        initControls();

        // && binds tighter than ||, so the intro runs when the intent's action is "intro" or when
        // firsttime_introshown has not been set yet. The flag is set before the intro starts, so
        // on a plain launch the intro shows once.
        if (getIntent() != null && getIntent().getAction() != null && getIntent().getAction().equals("intro")
                || !MyApplication.mysettings.getBoolean("firsttime_introshown", false)) {
            MyApplication.mysettings.edit().putBoolean("firsttime_introshown", true).commit();
            setIntro();
        }
    }

    /**
     * When storage permission is granted, the picker opens. When it is denied, the storage message
     * is shown with two buttons that do nothing. Other request codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) //Permission Granted
                    getImages();
                else {
                    showMessageOKCancel(getString(R.string.txt_storage_permisson),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    //Not Granted
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //Not Granted
                                }
                            });
                }

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * Runs its work only when the activity is finishing, not when it is only sent to the
     * background. If the folder is enabled and the service reports its schedule ready, the
     * wallpaper changes for this folder at once. In every finishing case, the service is then
     * asked to schedule all folders and the fixed alarm is set. _folderInfo must not be null here.
     */
    @Override
    public void onStop() {

        if (isFinishing()) {
            if (_folderInfo.isKEY_IS_ENABLED() == 1 && RWGWallpaperChangerService.isScheduleOkToGo(_folderInfo)) {
                Intent intent = new Intent(getApplicationContext(), RWGWallpaperChangerService.class);
                intent.setAction("action_immidiateWallpaperChange");
                intent.putExtra("_id", _folderInfo.getKEY_ID());
                getApplicationContext().startService(intent);
            }

            // This scheduling runs even when the folder was deleted or is disabled.
            Intent intent = new Intent(getApplicationContext(), RWGWallpaperChangerService.class);
            intent.setAction("action_schedule_all_folders");
            getApplicationContext().startService(intent);
            RWGWallpaperChangerService.setFixedAlarmForScheduleAll(getApplicationContext());
        }

        super.onStop();
    }

    /**
     * Writes the given columns to this folder's row through the content provider and reads the row
     * back into _folderInfo. Every save also writes createddatetime as the current time, so that
     * column holds the time of the last edit through this method. The passed ContentValues is
     * changed by adding that column.
     */
    public void saveFolderDetails(ContentValues values) {
        values.put("createddatetime", System.currentTimeMillis());

        // The row uri is CONTENT_URI followed by "/" and the folder id. For folder 5 it ends in
        // "/5".
        uri = Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + _folderid);
        getContentResolver().update(uri, values, null, null);
        // Reading the row again is what keeps the labels set right after a save, such as the time
        // and interval labels, in step with what was written.
        _folderInfo = FolderMaster.getFolderById(_folderid);
    }

    /**
     * Dialog for the interval in minutes, filled with the stored value and fully selected. The
     * keyboard is shown when the field gains focus. OK clamps and saves the value as
     * occurinminutes, then refreshes the label. Cancel closes the dialog without saving.
     */
    public void showIntervalDialog() {
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getString(R.string.txt_intervalInMinutes));
        final EditText input = new EditText(this);
        // The number input type opens a numeric keyboard. The text is still checked when it is
        // parsed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        input.setText(String.valueOf(_folderInfo.getKEY_OCCUR_IN_EVERY_X_MINUTES()));

        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    alert.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                }
            }
        });


        alert.setView(input);
        input.selectAll();
        input.requestFocus();

        alert.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.txt_Ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {

                        // An empty field falls back to 3 minutes, and any value below 3 is raised
                        // to 3. Entering 1 saves 3, and entering 45 saves 45. A number too big for
                        // an int saves nothing.
                        int inputMinutes = 3;

                        if (input.getText().length() > 0) {
                            try {
                                inputMinutes = Integer.valueOf(input.getText().toString());
                            } catch (NumberFormatException e) {
                                return;
                            }

                            if (inputMinutes < 3)
                                inputMinutes = 3;
                        }

                        values.clear();
                        values.put("occurinminutes", inputMinutes);

                        saveFolderDetails(values);

                        // The label shows the value read back after the save, which is the clamped
                        // number.
                        txtTimeInterval.setText(getString(R.string.txt_intervalInMinutes) + _folderInfo.getKEY_OCCUR_IN_EVERY_X_MINUTES());
                    }
                });

        alert.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.txt_Cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }
}
