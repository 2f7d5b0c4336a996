/*
 * Tests the folder and image tables against a Robolectric-backed store. Each test creates rows
 * through addFolderWithImages, which inserts a folder and then images carrying that folder's id.
 * The tests then read, update and delete those rows through FolderMaster, ImagesMaster and the
 * folders content provider. The assertions cover field round trips, removing a folder together
 * with its images, the random and sequential image pickers, null results for absent rows, and item
 * URIs that confine a selection to their own row.
 */
package com.draritro.claro.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;

import com.draritro.claro.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class FolderStoreTest {

    /**
     * Inserts a folder with fixed schedule fields, then imageCount images under it. The images
     * read getKEY_ID only after addFolder, so they carry the id the insert gave the folder. Paths
     * are the name plus an index: "beach" with 3 gives beach0.jpg, beach1.jpg and beach2.jpg. An
     * imageCount of 0 leaves the folder empty, which the empty-folder test relies on.
     */
    private static FolderMaster addFolderWithImages(String name, int imageCount) {
        FolderMaster folder = new FolderMaster();
        folder.setKEY_NAME(name);
        folder.setKEY_DAYS("0, 1, 2, ");
        folder.setKEY_OCCUR_IN_EVERY_X_MINUTES(15);
        folder.setKEY_START_HOURS(8);
        folder.setKEY_END_HOURS(24);
        folder.setKEY_IS_ENABLED(1);
        folder.setKEY_FILTER_TYPE(2);
        FolderMaster.addFolder(folder);
        for (int i = 0; i < imageCount; i++) {
            ImagesMaster image = new ImagesMaster();
            image.setKEY_FOLDER_ID(folder.getKEY_ID());
            image.setKEY_IMAGE_URL("/sdcard/Pictures/" + name + i + ".jpg");
            ImagesMaster.addImages(image);
        }
        return folder;
    }

    @Test
    public void folderIsAddedUpdatedReadBackAndRemovedWithItsImages() {
        // A second folder lets the list, ordering and removal checks below tell two rows apart and
        // show that removal touches only one.
        FolderMaster older = addFolderWithImages("older", 1);
        FolderMaster folder = addFolderWithImages("beach", 3);

        FolderMaster read = FolderMaster.getFolderById(folder.getKEY_ID());
        assertEquals("beach", read.getKEY_NAME());
        assertEquals("0, 1, 2, ", read.getKEY_DAYS());
        assertEquals(15, read.getKEY_OCCUR_IN_EVERY_X_MINUTES());
        assertEquals(24, read.getKEY_END_HOURS());
        assertEquals(2, read.getKEY_FILTER_TYPE());
        assertEquals(3, ImagesMaster.getAllImagesByFolderId(folder.getKEY_ID()).size());

        // updateFolder receives only the columns to change; the last execution time is written by
        // its own call.
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, "mountains");
        values.put(DatabaseHandler.KEY_IS_ENABLED, 0);
        FolderMaster.updateFolder(values, folder.getKEY_ID());
        FolderMaster.updateLastExecutionTime(1234L, folder.getKEY_ID());
        read = FolderMaster.getFolderById(folder.getKEY_ID());
        assertEquals("mountains", read.getKEY_NAME());
        assertEquals(0, read.isKEY_IS_ENABLED());
        assertEquals(1234L, read.getKEY_LAST_EXECUTION_TIME());

        List<FolderMaster> all = FolderMaster.getAllFolders();
        assertEquals(2, all.size());
        // The folder added second is expected at index 0 of the full list.
        assertEquals(folder.getKEY_ID(), all.get(0).getKEY_ID());

        // Removal matches on folder id plus the exact path, so of beach0 to beach2 only one goes
        // and 2 remain.
        ImagesMaster.deleteImageByPath(folder.getKEY_ID(), "/sdcard/Pictures/beach0.jpg");
        assertEquals(2, ImagesMaster.getAllImageURLsByFolderId(folder.getKEY_ID()).size());

        // Removing the folder must also drop its three images, while the older folder and its
        // single image stay.
        FolderMaster.removeFolder(folder.getKEY_ID());
        assertEquals(1, FolderMaster.getAllFolders().size());
        assertEquals(0, ImagesMaster.getAllImagesByFolderId(folder.getKEY_ID()).size());
        assertEquals(1, ImagesMaster.getAllImagesByFolderId(older.getKEY_ID()).size());
    }

    @Test
    public void randomPickShowsEveryImageOnceBeforeRepeating() {
        FolderMaster folder = addFolderWithImages("random", 4);
        // In each of two rounds, four picks over four images must hit every image exactly once.
        // The picker therefore has to track what it has shown and start afresh once all have been
        // used.
        for (int round = 0; round < 2; round++) {
            Set<Integer> shown = new HashSet<Integer>();
            for (int i = 0; i < 4; i++) {
                shown.add(ImagesMaster.getRandomImageByFolderId(folder.getKEY_ID(), 0).getKEY_ID());
            }
            assertEquals(4, shown.size());
        }
    }

    @Test
    public void sequenceGoesInOrderAndWrapsAround() {
        FolderMaster folder = addFolderWithImages("sequence", 3);
        List<Integer> ids = new ArrayList<Integer>();
        for (ImagesMaster image : ImagesMaster.getAllImagesByFolderId(folder.getKEY_ID())) {
            ids.add(image.getKEY_ID());
        }
        // Seven calls over three images: i % 3 runs 0,1,2,0,1,2,0, so the fourth and seventh calls
        // must wrap back to the first id in list order.
        for (int i = 0; i < 7; i++) {
            assertEquals((int) ids.get(i % 3), ImagesMaster.getNextImageByFolderId(folder.getKEY_ID()).getKEY_ID());
        }
        // Also pins that the folder's image list puts the first inserted image ahead of the second
        // by id.
        assertTrue(ids.get(0) < ids.get(1));
    }

    @Test
    public void missingFolderAndEmptyFolderGiveNoRowAndNoImage() {
        FolderMaster empty = addFolderWithImages("empty", 0);
        // The empty folder's id plus one is used as an id that no folder has, so the read must
        // give null rather than a blank object.
        assertNull(FolderMaster.getFolderById(empty.getKEY_ID() + 1));
        assertNull(ImagesMaster.getRandomImageByFolderId(empty.getKEY_ID(), 0));
        assertNull(ImagesMaster.getNextImageByFolderId(empty.getKEY_ID()));
    }

    @Test
    public void itemUriSelectionsBindTheirArgsAndStayOnThatRow() {
        FolderMaster a = addFolderWithImages("a", 0);
        FolderMaster b = addFolderWithImages("b", 0);
        // An item URI is the provider's content URI with the folder id appended.
        Uri itemA = Uri.parse(FoldersContentProvider.CONTENT_URI + "/" + a.getKEY_ID());
        ContentValues values = new ContentValues();
        values.put(DatabaseHandler.KEY_NAME, "renamed");
        // The selection alone matches both rows, yet exactly one row may change. The provider must
        // therefore add the URI's id to the caller's selection and still bind both ? arguments in
        // place.
        assertEquals(1, MyApplication.mContext.getContentResolver().update(itemA, values, "name = ? OR name = ?", new String[]{"a", "b"}));
        // This selection matches only b, which is not the URI's row, so nothing is deleted.
        assertEquals(0, MyApplication.mContext.getContentResolver().delete(itemA, "name = ? OR name = ?", new String[]{"x", "b"}));
        assertEquals("renamed", FolderMaster.getFolderById(a.getKEY_ID()).getKEY_NAME());
        // b keeps its name, showing that neither call reached it.
        assertEquals("b", FolderMaster.getFolderById(b.getKEY_ID()).getKEY_NAME());
    }
}
