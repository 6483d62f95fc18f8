/*
 * Bundles a sticker edit action, the sticker it concerns and whether to record undo/redo; the flag
 * arrives as a primitive, so this constructor never leaves it null.
 */
package com.fenrorex._6_collage.mode;

import com.fenrorex._6_collage.dto.CollageStickerDto;

public class StickerEditMode
{
    public enum MODE
    {
        NONE,
        SAVE,
        EDIT
    }

    public MODE mode;
    public CollageStickerDto collageStickerDto;
    public Boolean isUndoRedoSave;

    public StickerEditMode(MODE mode, CollageStickerDto collageStickerDto, boolean isUndoRedoSave)
    {
        this.mode = mode;
        this.collageStickerDto = collageStickerDto;
        this.isUndoRedoSave = isUndoRedoSave;
    }
}
