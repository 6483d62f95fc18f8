// Stand-in for the vudroid PDF codec's org.vudroid.pdfdroid.codec.PdfContext, whose real
// decoding runs natively (MuPDF through JNI) and is not served. It hands on to Apache PDFBox,
// which parses the document on the JVM.
package org.vudroid.pdfdroid.codec;

import org.apache.pdfbox.io.MemoryUsageSetting;
import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.io.InputStream;

public class PdfContext {

    /** Reads the whole document into memory, so its file may go away while pages render. */
    public PDDocument openDocument(InputStream in) throws IOException {
        // Takes a stream here; vudroid's openDocument takes a file name.
        return PDDocument.load(in, MemoryUsageSetting.setupMainMemoryOnly());
    }
}
