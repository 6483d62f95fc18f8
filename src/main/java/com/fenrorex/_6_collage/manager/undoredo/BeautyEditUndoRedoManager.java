/*
 * Snapshots every sticker and text of an edit item as undo/redo JSON keyed by id. save_checkDiff
 * then compares a later state of the item against that snapshot and calls
 * UndoRedoManager.saveBackup once if any item changed, appeared or disappeared. Stickers are
 * compared before texts, and the first difference ends the check. The comparison removes matched
 * ids from the maps, so one call consumes the snapshot.
 */
package com.fenrorex._6_collage.manager.undoredo;

import com.fenrorex._6_collage.dto.CollageBookTextDto;
import com.fenrorex._6_collage.dto.CollageStickerDto;
import com.fenrorex._6_collage.model.CollageEditItem;

import java.util.ArrayList;
import java.util.HashMap;

public class BeautyEditUndoRedoManager
{
    private String TAG = "BeautyEditUndoRedoManager";

    /**
     * With duplicate ids, the later item's JSON overwrites the earlier one.
     */
    public HashMap<String,String> cacheStickerMap = new HashMap<>();
    public HashMap<String,String> cacheTextMap = new HashMap<>();

    public BeautyEditUndoRedoManager(CollageEditItem collageEditItem)
    {
        ArrayList<CollageStickerDto> stickerArray = collageEditItem.getmStickerArray();
        for (int i=0; i<stickerArray.size(); i++)
        {
            CollageStickerDto sticker = stickerArray.get(i);
            String json = sticker.toJson_undoRedo();
            cacheStickerMap.put(sticker.getsStickerId(), json);
        }

        ArrayList<CollageBookTextDto> textArray = collageEditItem.getmTextArray();
        for (int i=0; i<textArray.size(); i++)
        {
            CollageBookTextDto text = textArray.get(i);
            String json = text.toJson_undoRedo();
            cacheTextMap.put(text.getmTextId(), json);
        }

    }

    /**
     * Returns without saving only when every current id matches a cached entry with equal JSON and
     * no cached ids remain. Example: snapshot {s1, s2} and an unchanged current {s1} leave s2 in
     * the map, so a backup is saved as a deletion.
     */
    public void save_checkDiff(CollageEditItem collageEditItem, UndoRedoManager undoRedoManager)
    {
        ArrayList<CollageStickerDto> stickerArray = collageEditItem.getmStickerArray();
        for (int i=0; i<stickerArray.size(); i++)
        {
            CollageStickerDto sticker = stickerArray.get(i);
            String stickerId = sticker.getsStickerId();
            if (cacheStickerMap.containsKey(stickerId))
            {
                String s = cacheStickerMap.get(stickerId);
                String nowString = sticker.toJson_undoRedo();
                if (!nowString.equals(s))
                {
                    undoRedoManager.saveBackup();
                    return;
                }

                // Dropping each matched id leaves in the map only the ids missing from the current
                // item.
                cacheStickerMap.remove(stickerId);
            }
            else //this sticker not active before
            {
                undoRedoManager.saveBackup();
                return;
            }
        }

        // delete sticker
        if (cacheStickerMap.keySet().iterator().hasNext())
        {
            // A leftover key is a sticker removed since the snapshot.
            undoRedoManager.saveBackup();
            return;
        }


        // Reached only when the stickers are unchanged, so one backup covers the whole edit.
        ArrayList<CollageBookTextDto> textArray = collageEditItem.getmTextArray();
        for (int i=0; i<textArray.size(); i++)
        {
            CollageBookTextDto text = textArray.get(i);
            String textId = text.getmTextId();
            if (cacheTextMap.containsKey(textId))
            {
                String s = cacheTextMap.get(textId);
                String nowString = text.toJson_undoRedo();
                if (!nowString.equals(s))
                {
                    undoRedoManager.saveBackup();
                    return;
                }

                cacheTextMap.remove(textId);
            }
            else //this text not active before
            {
                undoRedoManager.saveBackup();
                return;
            }
        }

        // delete text
        if (cacheTextMap.keySet().iterator().hasNext())
        {
            undoRedoManager.saveBackup();
            return;
        }
    }



}
