/*
 * Moves photos between the ImageStore and on-screen images. XPicture shows a stored entry in a
 * KPicture component and disposes the image it replaces. getImageStore loads an entry by id, and
 * getSelectImageStore loads one picked by the user; getImageStore can optionally scale the picture
 * to fit half the display. savePhotoImage encodes an image as JPEG and adds it as a new entry.
 * Errors are logged and returned as null, false or -1 instead of being thrown.
 */
package iapp.star;

import com.docomostar.media.EncodedImage;
import com.docomostar.media.MediaException;
import com.docomostar.media.MediaImage;
import com.docomostar.system.ImageStore;
import com.docomostar.system.StoreException;
import com.ixvano.ui.Graphics;
import com.ixvano.ui.Image;
import com.docomostar.ui.ImageEncoder;

import sog.component.KPicture;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.util.Logger;

/**************************************************************
 * 写真処理関連クラス
 * <目的・機能>
 *************************************************************/
public class XPictureTools
{

	/**************************************************************
	 * XPicture
	 *************************************************************/
	public static class XPicture
	{
		/**
		 * The component that displays the picture; it is hidden when loading fails.
		 */
		private KPicture kpicture;
		/**
		 * The image currently shown, owned by this XPicture and disposed when it is replaced.
		 */
		private KImage	kimageNow;
		
		XPicture(KPicture kpic)
		{
			kpicture = kpic;
			kimageNow = null;
		}
		
		KImage getPicture()
		{
			return kimageNow;
        }
		
		/**
		 * Disposes the previous image before passing the new one to the component, so only the
		 * latest image stays alive.
		 */
		void setPicture(KImage kimage)
		{
			if(kimageNow != null)
			{
				kimageNow.dispose();
			}
			
			kpicture.setPicture(kimage);
			kimageNow = kimage;
        }
		
		/**
		 * Returns true and makes the component visible only when the whole load succeeds; on any
		 * exception the component is hidden and false is returned.
		 */
		boolean setPictureFromImageStore(int imageStoreId)
		{
			ImageStore store;
			try
			{
				store = ImageStore.getEntry(imageStoreId);

				MediaImage mImage = store.getImage();
				mImage.use();
				Image image = mImage.getImage();
	
				KImage kimage = new KImage(image);
				
				setPicture(kimage);

				// 初期画像保存データ表示
				kpicture.setVisible(true);
				return true;
			} 
			catch (StoreException e)
			{
				Logger.out(Logger.WARN,"setPictureFromImageStore " + e.getMessage());
				// エラー時、画像を隠す
				kpicture.setVisible(false);
			}
			catch (MediaException e)
			{
				Logger.out(Logger.WARN,"setPictureFromImageStore " + e.getMessage());
				// エラー時、画像を隠す
				kpicture.setVisible(false);
			}
			catch (Exception e)
			{
				Logger.out(Logger.WARN,"setPictureFromImageStore " + e.getMessage());
				// エラー時、画像を隠す
				kpicture.setVisible(false);
			}

			return false;
        }
	}
	
	/**************************************************************
	 * ImageStoreからKImage取得
	 * @param imageStoreId
	 * @return
	 *************************************************************/
	public static KImage getImageStore(int imageStoreId,boolean scaleEnable)
	{
		try
		{
			ImageStore store = ImageStore.getEntry(imageStoreId);
			MediaImage mImage = store.getImage();
			mImage.use();
			Image image = mImage.getImage();

			// Without scaling, the loaded image is wrapped at its full size.
			if(!scaleEnable)
			{
				return new KImage(image);
			}
			else
			{
				// The target area is half the display in each direction, and the new image is
				// created at that size before dsx or dsy is reduced.
				int dsx = KGraphics.getDispWidth()/2;
				int dsy = KGraphics.getDispHeight()/2;
				Image dstImg = Image.createImage(dsx, dsy);
				
				int ssx = image.getWidth();
				int ssy = image.getHeight();
	
				// Keeps the aspect ratio: a source as wide as the area or wider, in proportion,
				// fills the width, a narrower one fills the height. For example, 640x480 in a
				// 240x320 area gives 240x180 drawn at y=70, and 300x350 gives 240x280 at y=20.
				if(ssx * dsy >= ssy * dsx)
				{
					dsy = (ssy * dsx/ssx);
				}
				else
				{
					dsx = (ssx * dsy/ssy);
				}

				Graphics g = dstImg.getGraphics();
				g.lock();
				// These offsets center the scaled picture in the target area; the side that fills
				// the area gets an offset of 0.
				int gx = (KGraphics.getDispWidth()/2 - dsx)/2;
				int gy = (KGraphics.getDispHeight()/2 - dsy)/2;
				
				g.drawScaledImage(image, gx, gy,dsx,dsy, 0,0,ssx,ssy);
				g.unlock(true);
				// Only the scaled copy is kept, so the source is released.
				mImage.unuse();
				mImage.dispose();

				return new KImage(dstImg);
			}
		}
		catch (Exception e)
		{
			Logger.out(Logger.WARN,"XXPictureTools.getImageStore " + e.getMessage());
		}

		return null;
	}
	
	/**************************************************************
	 * ImageStore選択からKImage取得
	 * @return
	 *************************************************************/
	public static KImage getSelectImageStore()
	{
		try
		{
			// The entry comes from the user's choice and is returned at full size, without
			// scaling.
			ImageStore store = ImageStore.selectEntry();
			MediaImage mImage = store.getImage();
			mImage.use();
			Image image = mImage.getImage();

			return new KImage(image);
		}
		catch (Exception e)
		{
			Logger.out(Logger.WARN,"XXPictureTools.getImageStore " + e.getMessage());
		}

		return null;
	}
		

	/*******************************************************************
	 * カメラ画像保存
	 * @param imgCamera
	 * @return
	 *******************************************************************/
	public static int savePhotoImage(KImage imgCamera)
	{
		// Stays -1 when encoding or storing fails, so callers can tell that the image was not
		// saved.
		int imageStoreId = -1;
		try
		{
			Image image = imgCamera.getImage();
			ImageEncoder ie = ImageEncoder.getEncoder("JPEG");
			EncodedImage ei = ie.encode(image, 0, 0, image.getWidth(), image.getHeight());
			// インスタンス取得
			MediaImage mimage = ei.getImage();
			// イメージ利用開始
			mimage.use();
			imageStoreId = ImageStore.addEntry(mimage);
		}
		catch (Exception e)
		{
			Logger.out(Logger.ERROR,"XPictureTools.saveCameraImage : " + e.getMessage());
		}
		
		return imageStoreId;
	}
}
