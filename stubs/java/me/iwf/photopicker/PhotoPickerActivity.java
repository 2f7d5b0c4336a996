package me.iwf.photopicker;

import android.app.Activity;
import android.database.Cursor;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Stand-in for the photo picker library's screen: lists the device's image files, the given
 * ones checked, and returns the checked paths as "SELECTED_PHOTOS".
 */
public class PhotoPickerActivity extends Activity {

    private final ArrayList<String> paths = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayList<String> selected = getIntent().getStringArrayListExtra(a_2.EXTRA_SELECTED_PHOTOS);
        if (selected != null)
            paths.addAll(selected);

        boolean showGif = getIntent().getBooleanExtra(a_2.EXTRA_SHOW_GIF, true);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?",
                showGif ? null : new String[]{"image/gif"},
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && !paths.contains(path))
                    paths.add(path);
            }
            cursor.close();
        }

        // Each row in this stub is a file path shown as plain text, while the library's picker
        // shows the images themselves.
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, paths));
        for (int i = 0; selected != null && i < selected.size(); i++)
            list.setItemChecked(i, true);

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                SparseBooleanArray checked = list.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++)
                    if (checked.get(i))
                        chosen.add(paths.get(i));
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(a_2.EXTRA_SELECTED_PHOTOS, chosen));
                finish();
            }
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(done);
        setContentView(root);
    }
}
