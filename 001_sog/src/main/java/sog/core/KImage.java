/*
 * Holds one platform Image that may be null; while it is null the sizes read 0 and isEmpty is
 * true, and dispose frees it and may be called more than once.
 */
package sog.core;

import com.ixvano.io.ConnectionException;
import com.ixvano.ui.Image;
import com.ixvano.ui.MediaImage;
import com.ixvano.ui.MediaManager;

import sog.util.Logger;

public class KImage {
	Image _img = null;

	public KImage(final Image image) {
		_img = image;
	}

	public KImage(final byte[] data) {
		MediaImage mi = MediaManager.getImage(data);
		try {
			mi.use();
			_img = mi.getImage();
		} catch (ConnectionException connectionException) {
			Logger.out(Logger.ERROR, "KImage() " + connectionException.getMessage());
			connectionException.printStackTrace();
		}
	}

	public int getWidth() {
		return (_img != null)?_img.getWidth():0;
	}

	public int getHeight() {
		return (_img != null)?_img.getHeight():0;
	}

	public Image getImage() {
		return _img;
	}
	
	public boolean isEmpty() {
		return (_img == null);
	}

	public void dispose() {
		if (_img != null) {
			_img.dispose();
			_img = null;
		}
	}
}
