/* Stand-in for the phone runtime: writes scratchpad data. */
package jp.co.ixvano.star.util.sp;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SPDataOutputStream extends DataOutputStream {
    SPDataOutputStream(OutputStream out) {
        super(out);
    }

    public void writeString(String s) throws IOException {
        writeUTF(s);
    }
}
