/*
 * Carries a layout edit action and, only through the two-argument constructor, the layout it
 * concerns; otherwise collageLayoutDto stays null.
 */
package com.fenrorex._6_collage.mode;

import com.fenrorex._6_collage.dto.CollageLayoutDto;

public class LayoutEditMode
{
    public enum MODE
    {
        NONE,
        SAVE,
        EXIT,
        EDIT
    }

    public MODE mode = MODE.NONE;
    public CollageLayoutDto collageLayoutDto = null;

    public LayoutEditMode(MODE mode)
    {
        this.mode = mode;
    }
    public LayoutEditMode(MODE mode,CollageLayoutDto collageLayoutDto)
    {
        this.mode = mode;
        this.collageLayoutDto = collageLayoutDto;
    }
}
