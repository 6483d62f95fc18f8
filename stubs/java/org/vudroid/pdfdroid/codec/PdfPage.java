// Stand-in for the vudroid PDF codec's org.vudroid.pdfdroid.codec.PdfPage: one page of a
// document, rendered by Apache PDFBox and copied into an android Bitmap.
package org.vudroid.pdfdroid.codec;

import android.graphics.Bitmap;
import android.graphics.RectF;

import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;

public class PdfPage {
    private final PDFRenderer renderer;
    private final int pageIndex;
    private final float width;
    private final float height;

    public PdfPage(PDFRenderer renderer, PDPage page, int pageIndex) {
        this.renderer = renderer;
        this.pageIndex = pageIndex;
        PDRectangle box = page.getCropBox();
        boolean quarterTurn = page.getRotation() % 180 != 0;
        this.width = quarterTurn ? box.getHeight() : box.getWidth();
        this.height = quarterTurn ? box.getWidth() : box.getHeight();
    }

    /** Page width in points (1/72 inch), as shown (rotation applied). */
    public int getWidth() {
        return Math.round(width);
    }

    /** Page height in points (1/72 inch), as shown (rotation applied). */
    public int getHeight() {
        return Math.round(height);
    }

    /**
     * Renders the part of the page given by pageSliceBounds (fractions of the page: 0,0,1,1 is
     * the whole page) into a new width x height bitmap on a white background.
     */
    public Bitmap renderBitmap(int width, int height, RectF pageSliceBounds) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try {
            graphics.setBackground(java.awt.Color.WHITE);
            graphics.clearRect(0, 0, width, height);
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
            float scaleX = width / (this.width * pageSliceBounds.width());
            float scaleY = height / (this.height * pageSliceBounds.height());
            graphics.translate(-pageSliceBounds.left * this.width * scaleX,
                    -pageSliceBounds.top * this.height * scaleY);
            renderer.renderPageToGraphics(pageIndex, graphics, scaleX, scaleY);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot render page " + pageIndex, e);
        } finally {
            graphics.dispose();
        }
        int[] pixels = new int[width * height];
        image.getRGB(0, 0, width, height, pixels, 0, width);
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
