package iapp.star;

import java.io.IOException;

import jp.co.ixvano.star.util.sp.SPDataInputStream;
import jp.co.ixvano.star.util.sp.SPDataOutputStream;

/**
 * Interface for increasing ScratchPadData(SP).
 * load or save interface.
 */
public interface XSaveDataStreamer {
	/**
	 * Must read fields in exactly the order saveStream writes them, starting after the bank ID.
	 */
	public void loadStream(SPDataInputStream in) throws IOException ;		//ScratchPadデータからのロード
	public void saveStream(SPDataOutputStream out) throws IOException ;	//ScratchPadへのセーブ
}
