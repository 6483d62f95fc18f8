/*
 * Pairs a color value with the ApplyMode it is for; the constructor sets both and the getters
 * return them unchanged.
 */
package com.fenrorex._6_collage.mode;

public class ColorMode
{
    int nColor = 0;
    public ApplyMode mMode;

    public enum ApplyMode
    {
        NONE,
        BACKGROUND,
        WRITE
    }

    public ColorMode(int color, ApplyMode mode)
    {
        nColor = color;
        mMode = mode;
    }

    public int getColor()
    {
        return nColor;
    }

    public ApplyMode getMode()
    {
        return mMode;
    }
}
