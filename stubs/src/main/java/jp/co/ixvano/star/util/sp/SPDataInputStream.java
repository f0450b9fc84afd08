/* Stand-in for the phone runtime: reads scratchpad data. */
package jp.co.ixvano.star.util.sp;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SPDataInputStream extends DataInputStream {
    SPDataInputStream(InputStream in) {
        super(in);
    }

    public String readString() throws IOException {
        return readUTF();
    }
}
