/*
 * Bundles a text edit action with the clicked text item, whether that item is newly added and
 * whether to record undo/redo; the item and new-text flag are final, while mode and the undo flag
 * can change.
 */
package com.fenrorex._6_collage.mode;

import com.fenrorex._6_collage.dto.CollageBookTextDto;

public class TextEditMode
{
    public enum MODE
    {
        EDIT_MODE,
        SAVE
    }
    public MODE mode;
    public final CollageBookTextDto clickTextItem;
    public final boolean isAddNewText;
    public Boolean isUndoRedoSave;

    public TextEditMode(MODE mode, CollageBookTextDto clickTextItem, boolean isAddNewText, boolean isUndoRedoSave)
    {
        this.mode = mode;
        this.clickTextItem = clickTextItem;
        this.isAddNewText = isAddNewText;
        this.isUndoRedoSave = isUndoRedoSave;
    }
}
