/*
 * Renames a freshly made cloud album in place. The row's edit button focuses its name field, the
 * new text is committed with the keyboard's done action, and the album list is reopened from the
 * main screen to check that the server kept the name.
 */
package com.fenrorex._0_photo_select._0_3photo_storage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorex.AppTestSupport;
import com.fenrorex.R;
import com.fenrorex._0_photo_select.PhotoPickFlow;
import com.fenrorex._0_photo_select._0_1folder.ActImageFolderList;
import com.fenrorex.activity.ActMain;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A member renames a cloud album; the cloud keeps the new name. */
@RunWith(RobolectricTestRunner.class)
public class CloudManageTest {

    @Test
    public void memberRenamesAlbum() throws Exception {
        ActMain main = AppTestSupport.launchApp().main.get();
        CloudFlow.logIn(main, "renamer");
        ActImageFolderList albums = CloudFlow.openCloud(main);
        int pos = CloudFlow.newAlbum(albums, "Trip");
        RecyclerView rv = albums.findViewById(R.id.rv);
        // tap pauses first, so the app's button lock doesn't drop the click.
        PhotoPickFlow.tap(PhotoPickFlow.holderAt(rv, pos).itemView.findViewById(R.id.btn_modifyFolderName));
        // Requiring both focus and the old name shows that the row has switched to edit mode with
        // its current name.
        AppTestSupport.waitUntil("name field focused", 20000, () -> {
            EditText field = PhotoPickFlow.holderAt(rv, pos).itemView.findViewById(R.id.et_folder_name);
            return field.hasFocus() && field.getText().toString().equals("Trip");
        });
        EditText field = PhotoPickFlow.holderAt(rv, pos).itemView.findViewById(R.id.et_folder_name);
        field.setText("Summer");
        shadowOf(albums).setCurrentFocus(field); // the window's focus, as Android tracks it
        // Sending the done action to the field runs its editor action listener, which commits the
        // rename.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppTestSupport.waitUntil("renamed row", 20000, () -> "Summer".equals(albums.mFolderList.get(pos).folder_name));

        ActImageFolderList again = CloudFlow.openCloud(main);
        AppTestSupport.waitUntil("albums listed", 20000, () -> !again.mFolderList.isEmpty());
        // pos from the first list is reused here, so the reopened list has to keep the same order.
        assertEquals("Summer", again.mFolderList.get(pos).folder_name);
    }
}
