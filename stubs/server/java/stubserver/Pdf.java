/*
 * onePage records each object's offset before appending it, then builds the xref and startxref
 * from those offsets; only the fill colour varies between outputs.
 */
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Placeholder documents of the stub server (receipts, guides a page offers for download): a
 * one-page A6 PDF written by hand, a coloured box on a white page, with a correct xref table.
 */
final class Pdf {

    private Pdf() {
    }

    static byte[] onePage(int rgb) {
        String draw = String.format(Locale.US, "%.3f %.3f %.3f rg 20 20 257.6 379.3 re f",
                (rgb >> 16 & 0xff) / 255f, (rgb >> 8 & 0xff) / 255f, (rgb & 0xff) / 255f);
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 297.6 419.3] /Contents 4 0 R /Resources << >> >>",
                "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
