/*
 * solid clamps each side to 1..4000, deflates filter-0 RGBA rows and wraps them in IHDR, IDAT and
 * IEND chunks, each with a CRC over type and data; unpainted pixels get alpha 0. size reads header
 * fields only: PNG IHDR, GIF screen size, BMP with the height made positive, and for JPEG the
 * first start-of-frame marker found by hopping over segment lengths; anything else gives {0, 0}.
 * hasIccProfile searches the whole file for that text, in any segment.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Placeholder images of the stub server: solid PNGs made in code (an optional transparent
 * window makes a frame), and the pixel size of uploaded PNG, JPEG, GIF or BMP files.
 */
final class Png {

    private Png() {
    }

    /** A solid RGBA PNG; when border > 0 only a border of that width is painted. */
    static byte[] solid(int width, int height, int rgb, int border) {
        width = Math.max(1, Math.min(width, 4000));
        height = Math.max(1, Math.min(height, 4000));
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            byte[] row = new byte[1 + width * 4];
            byte r = (byte) (rgb >> 16), g = (byte) (rgb >> 8), b = (byte) rgb;
            for (int y = 0; y < height; y++) {
                row[0] = 0;
                boolean edgeRow = border <= 0 || y < border || y >= height - border;
                for (int x = 0; x < width; x++) {
                    boolean painted = edgeRow || x < border || x >= width - border;
                    int o = 1 + x * 4;
                    row[o] = r;
                    row[o + 1] = g;
                    row[o + 2] = b;
                    row[o + 3] = painted ? (byte) 0xff : 0;
                }
                z.write(row);
            }
            z.finish();

            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            byte[] ihdr = new byte[13];
            putInt(ihdr, 0, width);
            putInt(ihdr, 4, height);
            ihdr[8] = 8;   // bit depth
            ihdr[9] = 6;   // RGBA
            chunk(out, "IHDR", ihdr);
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A colour that stays the same for the same name, so different placeholders differ. */
    static int colorFor(String name) {
        int[] palette = {0x4f81bd, 0xc0504d, 0x9bbb59, 0x8064a2, 0x4bacc6, 0xf79646, 0x2c4d75, 0x77933c};
        return palette[Math.floorMod(name.hashCode(), palette.length)];
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] len = new byte[4];
        putInt(len, 0, data.length);
        out.write(len);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        byte[] c = new byte[4];
        putInt(c, 0, (int) crc.getValue());
        out.write(c);
    }

    private static void putInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }

    /** {width, height} of an image file, or {0, 0} when the format is not recognised. */
    static int[] size(byte[] d) {
        if (d.length > 24 && (d[0] & 0xff) == 0x89 && d[1] == 'P' && d[2] == 'N' && d[3] == 'G') {
            return new int[]{be32(d, 16), be32(d, 20)};
        }
        if (d.length > 10 && d[0] == 'G' && d[1] == 'I' && d[2] == 'F') {
            return new int[]{(d[6] & 0xff) | (d[7] & 0xff) << 8, (d[8] & 0xff) | (d[9] & 0xff) << 8};
        }
        if (d.length > 26 && d[0] == 'B' && d[1] == 'M') {
            return new int[]{le32(d, 18), Math.abs(le32(d, 22))};
        }
        if (d.length > 4 && (d[0] & 0xff) == 0xff && (d[1] & 0xff) == 0xd8) {
            int i = 2;
            while (i + 9 < d.length) {
                if ((d[i] & 0xff) != 0xff) {
                    i++;
                    continue;
                }
                int marker = d[i + 1] & 0xff;
                int len = (d[i + 2] & 0xff) << 8 | (d[i + 3] & 0xff);
                boolean sof = marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc;
                if (sof) {
                    int h = (d[i + 5] & 0xff) << 8 | (d[i + 6] & 0xff);
                    int w = (d[i + 7] & 0xff) << 8 | (d[i + 8] & 0xff);
                    return new int[]{w, h};
                }
                i += 2 + len;
            }
        }
        return new int[]{0, 0};
    }

    /** True when a JPEG carries an embedded ICC profile (APP2 "ICC_PROFILE"). */
    static boolean hasIccProfile(byte[] d) {
        return Req.indexOf(d, "ICC_PROFILE".getBytes(StandardCharsets.US_ASCII), 0) >= 0;
    }

    private static int be32(byte[] d, int o) {
        return (d[o] & 0xff) << 24 | (d[o + 1] & 0xff) << 16 | (d[o + 2] & 0xff) << 8 | (d[o + 3] & 0xff);
    }

    private static int le32(byte[] d, int o) {
        return (d[o] & 0xff) | (d[o + 1] & 0xff) << 8 | (d[o + 2] & 0xff) << 16 | (d[o + 3] & 0xff) << 24;
    }
}
