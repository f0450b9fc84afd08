/*
 * Takes a photo with the camera, re-encodes it as JPEG and adds it to the ImageStore. The photo is
 * returned together with its store id and a timestamp taken when the CameraImage is created.
 * cameraTake_SOGFramework always returns a CameraImage. If any step throws, the fields not yet set
 * keep the defaults from init, so an id of -1 means the photo was not stored.
 */
package iapp.star;

import com.docomostar.media.EncodedImage;
import com.docomostar.media.MediaImage;
import com.docomostar.system.ImageStore;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.docomostar.ui.ImageEncoder;

import sog.core.KDevice;
import sog.core.KImage;
import sog.util.Logger;

/**************************************************************
 * カメラ処理関連クラス
 * <目的・機能>
 *************************************************************/
public class XCameraTools
{
	/**************************************************************
	 * XCameraImage
	 *************************************************************/
	public static class CameraImage
	{
		/** 撮影画像 */
		public MediaImage mimage;
		public int imageStoreId;
		public String dateText;
		
		/**
		 * Defaults: no image, a store id of -1, and the current date and time as text.
		 */
		void init()
		{
			mimage = null;
			imageStoreId = -1;
			dateText = (XDate.getNowDateAndTimeString());
		}
	}
	
	/*******************************************************************
	 * カメラ撮影
	 *******************************************************************/
	public static CameraImage cameraTake_SOGFramework()
	{
		CameraImage cameraImage =new CameraImage();
		cameraImage.init();
		
		try
		{
			KImage camimage = KDevice.cameraTo(0);
			Image imageSrc = camimage.getImage();
			
			// 新しくImageを作成しdrawして持っておく
			Image image = Image.createImage(imageSrc.getWidth(), imageSrc.getHeight());
			// Copies the camera picture into a new image of the same size before encoding it; lock
			// and unlock surround the drawing.
			Graphics g = image.getGraphics();
			g.lock();
			g.drawImage(imageSrc,0,0);
			g.unlock(true);
			ImageEncoder ie = ImageEncoder.getEncoder("JPEG");
			EncodedImage ei = ie.encode(image, 0, 0, image.getWidth(), image.getHeight());

			// インスタンス取得
			cameraImage.mimage = ei.getImage();
			// イメージ利用開始
			cameraImage.mimage.use();
			// Set last, so imageStoreId stays -1 if any step above throws.
			cameraImage.imageStoreId = ImageStore.addEntry(cameraImage.mimage);
		}
		catch (Exception e)
		{
			Logger.out(Logger.ERROR,"XCameraTools.CameraTake_SOGFramework : " + e.getMessage());
		}
		
		
		return cameraImage;
	}
}
