/* Stand-in for the phone runtime: data that the scratchpad saves and loads. */
package jp.co.ixvano.star.util.sp;

import java.io.IOException;

public abstract class SPSerializableObject {
    public abstract void fromScratchPadData(SPDataInputStream in) throws IOException;

    public abstract void toScratchPadData(SPDataOutputStream out) throws IOException;
}
