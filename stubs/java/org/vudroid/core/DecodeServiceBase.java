// Stand-in for vudroid's org.vudroid.core.DecodeServiceBase: opens a PDF document by Uri through
// the PdfContext codec (Apache PDFBox here) and hands out its pages for rendering.
package org.vudroid.core;

import android.content.ContentResolver;
import android.net.Uri;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.vudroid.pdfdroid.codec.PdfContext;
import org.vudroid.pdfdroid.codec.PdfPage;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class DecodeServiceBase {
    private final PdfContext codecContext;
    private ContentResolver contentResolver;
    private PDDocument document;
    private PDFRenderer renderer;

    public DecodeServiceBase(PdfContext codecContext) {
        this.codecContext = codecContext;
    }

    public void setContentResolver(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /** Opens the document; a content or file Uri is read through the content resolver. */
    public void open(Uri fileUri) {
        try (InputStream in = contentResolver != null
                ? contentResolver.openInputStream(fileUri)
                : new FileInputStream(fileUri.getPath())) {
            document = codecContext.openDocument(in);
            renderer = new PDFRenderer(document);
        } catch (IOException e) {
            throw new RuntimeException("Cannot open " + fileUri, e);
        }
    }

    public int getPageCount() {
        return document.getNumberOfPages();
    }

    public PdfPage getPage(int pageIndex) {
        return new PdfPage(renderer, document.getPage(pageIndex), pageIndex);
    }
}
