// Stand-in for an internal of the Kakao ad SDK (com.kakao.ad.g.b) used by the repo's
// com/kakao/ad/g/n.java: keeps one crash report per file in the app's files directory, as an
// XML properties file keyed by field name.
package com.kakao.ad.g;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.Properties;

public class b {
    private final Context context;

    public b(Context context) {
        this.context = context;
    }

    /** Reads the report saved in the file, or null when there is none or it can't be read. */
    public c b(String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            return null;
        }
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.loadFromXML(in);
        } catch (IOException e) {
            return null;
        }
        c report = new c();
        for (m field : m.values()) {
            String value = properties.getProperty(field.name());
            if (value != null) {
                report.put(field, value);
            }
        }
        return report;
    }

    public void a(String fileName) {
        new File(context.getFilesDir(), fileName).delete();
    }

    public void a(c report, String fileName) {
        Properties properties = new Properties();
        for (Map.Entry<m, String> entry : report.entrySet()) {
            if (entry.getValue() != null) {
                properties.setProperty(entry.getKey().name(), entry.getValue());
            }
        }
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), fileName))) {
            properties.storeToXML(out, null);
        } catch (IOException e) {
            com.kakao.ad.d.a_2.b.b("Failed to save a crash report", e);
        }
    }
}
