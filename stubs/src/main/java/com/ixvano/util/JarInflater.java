/* Stand-in for the phone runtime: reads the entries of a zip/jar archive held in memory (java.util.zip). */
package com.ixvano.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class JarInflater {
    private Hashtable entries = new Hashtable();

    public JarInflater(byte[] data) throws IOException {
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(data));
        for (ZipEntry e; (e = in.getNextEntry()) != null;) {
            entries.put(e.getName(), in.readAllBytes());
        }
        in.close();
    }

    /** Uncompressed size of the entry; 0 when there is none. */
    public long getSize(String name) {
        byte[] b = (byte[]) entries.get(name);
        return b == null ? 0 : b.length;
    }

    /** The uncompressed entry, or null when there is none. */
    public InputStream getInputStream(String name) {
        byte[] b = (byte[]) entries.get(name);
        return b == null ? null : new ByteArrayInputStream(b);
    }

    public void close() {
        entries.clear();
    }
}
