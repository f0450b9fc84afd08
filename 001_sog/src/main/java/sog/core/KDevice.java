/*
 * Wraps phone features as static calls that report failure through a status code or a null result
 * instead of throwing: launching the browser and the mailer, placing a voice call, taking a
 * picture and reading a code. The launch and call methods return EXEC_OK on success,
 * EXEC_NG_SECURITY when a SecurityException is caught and EXEC_NG for any other exception, and
 * each failure is logged through Logger with the method name. The mode-based cameraTo turns a mode
 * into a width and height and hands them to the size-based cameraTo, which, like QRreaderTo, logs
 * its outcome at DEBUG level.
 */
package sog.core;

import com.ixvano.ui.IApplication;

import sog.util.Logger;

/**
 * Deviceドライバー
**/
public class KDevice
{
	//----------------------------------------
	//戻り値ステータスコード
	//----------------------------------------
	/**
	 * 実行成功
	**/	
	public static final int EXEC_OK = 1;
	/**
	 * 実行失敗
	**/	
	public static final int EXEC_NG = 2;
	/**
	 * 機種未対応
	**/	
	public static final int EXEC_NG_NOT_SUPPORT = 3;
	/**
	 * セキュリティエラー
	**/	
	public static final int EXEC_NG_SECURITY = 4;

	//----------------------------------------
	//カメラ画像サイズ
	//----------------------------------------
	/**
	 * QVGA
	**/	
	public static final int CAMERA_MODE_QVGA = 0;
	/**
	 * VGA
	**/	
	public static final int CAMERA_MODE_VGA = 1;

	/**
	 * FOMA端末のブラウザ機能を起動します。 
	**/
	public static int webTo(String url)
	{
		try {
			IApplication app = IApplication.getCurrentApp();
			// The URL is the only element of the argument array handed to launch.
			app.launch(1,new String[] { url });
			return EXEC_OK;
		}
		catch (SecurityException e) {
			// SecurityException is caught before the general Exception so that a permission
			// refusal gets its own status code; in the reverse order the narrower catch would be
			// unreachable and would not compile.
			Logger.out(Logger.ERROR,"KDevice.webTo() "+e.toString());
			return EXEC_NG_SECURITY;
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.webTo() "+e.toString());
			return EXEC_NG;
		}
	}

	/**
	 * FOMA端末のメーラを起動します。 
	**/
	public static int mailTo(String to,String title,String body)
	{
		try {
			IApplication app = IApplication.getCurrentApp();
			// The array holds recipient, subject and body in that order, which is the order launch
			// receives them in.
			app.launch(8,new String[] { to, title,body });
			return EXEC_OK;
		}
		catch (SecurityException e) {
			Logger.out(Logger.ERROR,"KDevice.mailTo() "+e.toString());
			return EXEC_NG_SECURITY;
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.mailTo() "+e.toString());
			return EXEC_NG;
		}
	}

	/**
	 * 指定した番号に対して、音声電話発信します。
	**/
	public static int phoneTo(String to)
	{
		try {
			com.ixvano.util.Phone.call(to);
			return EXEC_OK;
		}
		catch (SecurityException e) {
			Logger.out(Logger.ERROR,"KDevice.phoneTo() "+e.toString());
			return EXEC_NG_SECURITY;
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.phoneTo() "+e.toString());
			return EXEC_NG;
		}
	}

	/**
	 * カメラ撮影を行い、KImageオブジェクトを返します。
	**/
	public static KImage cameraTo(int mode)
	{
		KImage ret = null;
		try {
			int w=0;
			int h=0;
			// Example: CAMERA_MODE_VGA requests 480 by 640, while CAMERA_MODE_QVGA and any
			// unrecognised mode fall through to the default branch and request 240 by 320.
			switch (mode) {
			case CAMERA_MODE_VGA:
				w =  480;
				h =  640;
				break;
			case CAMERA_MODE_QVGA:
			default:
				w =  240;
				h =  320;
			}
			// The size-based overload catches its own exceptions and returns null, so a null
			// result here means that no image was obtained.
			ret = cameraTo(w,h);
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.CameraTo() "+e.toString());
		}
		return ret;
	}

	/**
	 * カメラ撮影を行い、KImageオブジェクトを返します。
	 * 未サポート機種ではnullを返します。
	**/
	public static KImage cameraTo(int w,int h)
	{
		KImage ret = null;
		try {
			//撮影
			com.ixvano.device.Camera cam = com.ixvano.device.Camera.getCamera(0);
			// The image size is set before takePicture is called, and the image is fetched only
			// after the capture call returns.
			cam.setImageSize(w,h);
			cam.takePicture();

			//画像取得
			com.ixvano.ui.MediaImage im = cam.getImage(0);
			if (im != null) {
				// Either a null MediaImage or a null Image leaves ret null, just as a caught
				// exception does.
				im.use();
				com.ixvano.ui.Image nim  = im.getImage();
				if (nim !=  null) {
					ret = new KImage(nim);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.CameraTo() "+e.toString());
		}
		if (ret != null) {
			Logger.out(Logger.DEBUG,"KDevice.CameraTo() image width="+ret.getWidth()+", height="+ret.getHeight());
		}
		else {
			Logger.out(Logger.DEBUG,"KDevice.CameraTo() image is null");
		}
		return ret;
	}

	/**
	 * バーコードリーダを起動し、
	 * 規定のフレームを読み取り、バーコード・QRコードのイメージを認識します。
	 * 未サポート機種ではnullを返します。
	**/
	public static String QRreaderTo(int mode)
	{
		String ret = null;
		try {
			com.ixvano.device.CodeReader cr = com.ixvano.device.CodeReader.getCodeReader(0);
			cr.read();
			ret = cr.getString();
		}
		catch (Exception e) {
			e.printStackTrace();
			Logger.out(Logger.ERROR,"KDevice.QRreaderTo() "+e.toString());
		}
		// This line is also logged when reading failed, in which case it prints null.
		Logger.out(Logger.DEBUG,"KDevice.QRreaderTo() result="+ret);
		return ret;
	}

}
