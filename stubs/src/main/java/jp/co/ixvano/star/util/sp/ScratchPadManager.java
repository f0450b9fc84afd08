/* Stand-in for the phone runtime: the scratchpad, a file per bank in the folder of setting sog.scratchpad. */
package jp.co.ixvano.star.util.sp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;

/* One record per bank: dataNo is not used. */
public class ScratchPadManager {
    private static int index;
    private static int length;

    public static void setIndex(int bank) {
        index = bank;
    }

    public static void setLength(int size) {
        length = size;
    }

    static File file(int bank) {
        return new File(System.getProperty("sog.scratchpad", "scratchpad"), "bank" + bank);
    }

    public static void load(int dataNo, SPSerializableObject obj) throws IOException {
        SPDataInputStream in = new SPDataInputStream(new FileInputStream(file(index)));
        try {
            obj.fromScratchPadData(in);
        } finally {
            in.close();
        }
    }

    public static void save(int dataNo, SPSerializableObject obj) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        SPDataOutputStream out = new SPDataOutputStream(bytes);
        obj.toScratchPadData(out);
        out.flush();
        if (bytes.size() > length) {
            throw new IOException("scratchpad bank " + index + " holds " + length + " bytes");
        }
        file(index).getParentFile().mkdirs();
        Files.write(file(index).toPath(), bytes.toByteArray());
    }

    public static void clear(int bank) {
        file(bank).delete();
    }
}
