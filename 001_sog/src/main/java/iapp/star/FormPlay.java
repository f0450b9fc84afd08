/*
 * Runs a slideshow of the pictures listed in UgopicData on one full-screen picture component.
 * initialize starts playback at index 0. Each timer event adds TIMER_INTERVAL to playTime,
 * advances with nextSlide once playTime passes the current slide's time, then redraws and re-arms
 * the timer. prevSlide and nextSlide step with wrap-around, skip slides whose picture is not set,
 * and reset playTime. The key handled as 12 deletes the timer before removing the form.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public class FormPlay extends KForm {


	
	/**
	 * Serves both as the timer period and as the amount added to playTime on each tick, so slide
	 * times are counted in the same unit.
	 */
	static final int TIMER_INTERVAL = 100; 
	
	KPicture picture;

	XPictureTools.XPicture xPicture;
	boolean playFlag;
	int playIndex;
	int playTime;
	
	// コンストラクタ 
	public FormPlay() {
		// フォーム 
		this.setCursorMode(1);
		this.setWidth(480);
		this.setBgColor( -1);
		this.setXpos(0);
		this.setHeight(640);
		this.setYpos(0);
			}

	// 部品初期化処理 
	public void initializeComponents() {
		// 画像 
		picture = new KPicture();
		picture.setAfterDraw(true);
		picture.setLayer(0);
		picture.setBorderColor( -16777216);
		picture.setAutoStretch(false);
		picture.setWidth(480);
		picture.setXpos(0);
		picture.setHeight(640);
		picture.setOpacity(0);
		picture.setYpos(0);
		
		addComponents(
				new KComponent[] 
					  {
						picture
						,
					  });
	}

	// その他独自初期化処理 
	public void initialize() {
		// ソフトキー 
		this.setKeySoft2("停止");
		this.setKeySoft3("戻る");

		/// 独自定義開始
		xPicture = new XPictureTools.XPicture(picture);		
		// This must be false before the call below, so that the toggle starts playback rather than
		// stopping it.
		playFlag = false;
		playIndex = 0;
		// スライドショーを開始
		slideShowPlayAndStop();
		
	/// 独自定義終了 
	}

	// イベント介入処理 
	public void eventsEx(Event ke, KComponent caller, Object[] e) {

		if(checkKeyPressed(ke, 16)) {
			prevSlide();
		}
			
		if(checkKeyPressed(ke, 18)) {
			nextSlide();
		}
		
		// タイマーイベント
		if(checkEvent(ke, 9)) {
			if(playFlag) {
				playTime += TIMER_INTERVAL;
				// The comparison is strict: with a slide time of 250, playTime reaches 100, 200
				// and 300, and the slide changes on the third tick.
				if(playTime > UgopicData.getPictureData_Time(playIndex)) {
					nextSlide();
					Logger.out(Logger.INFO , "play Index " + playIndex);
				}
			}
			refresh();
			// The timer is re-armed on every timer event, whether playback is running or paused.
			AppManager.pushTimer(TIMER_INTERVAL , this);
		}
		
		if(checkKeyPressed(ke , 22)) {
			slideShowPlayAndStop();
		}

		// The timer is deleted before the form, so no later timer event targets the removed form.
		if(checkKeyPressed(ke, 12)) {
			// ﾀｲﾏｰ削除 
			AppManager.delTimer(
						new KComponent[] 
										{this,}
						);
			// フォーム削除 
			AppManager.delForm(this);
			return;
		}
	}

	// 独自描画処理 
	public void drawEx() {

		/// 独自定義開始
		UgoEffect.draw(playIndex);
	/// 独自定義終了 
	}

	void prevSlide()
	{
		boolean result = true;
		// Tries at most max-1 other slides, moving backwards with wrap-around. With 4 slides and
		// index 0 it tries 3, 2 and 1, and the current slide is not retried.
		for(int i = 0; i < UgopicData.getPictureDataMax() - 1; i ++)
		{
			playIndex --;
			if(playIndex < 0)
				playIndex = UgopicData.getPictureDataMax() - 1;
			
			if(setDrawPicture(playIndex) == true)
			{
				result = false;
				break;
			}
		}
		
		// Reached when no other slide was set, or when there is only one slide so the loop never
		// ran; the index then falls back to 0.
		if(result)
		{
			playIndex = 0;
			setDrawPicture(playIndex);
		}		

		playTime = 0;
	}

	

	void nextSlide()
	{
		boolean result = true;
		// Runs the same search as prevSlide in the forward direction: with 4 slides and index 2 it
		// tries 3, 0 and 1.
		for(int i = 0; i < UgopicData.getPictureDataMax() - 1; i ++)
		{
			playIndex ++;
			if(playIndex > UgopicData.getPictureDataMax() - 1)
				playIndex = 0;
			
			if(setDrawPicture(playIndex) == true)
			{
				result = false;
				break;
			}
		}
		
		if(result)
		{
			playIndex = 0;
			setDrawPicture(playIndex);
		}
		playTime = 0;
	}

	void slideShowPlayAndStop()
	{
		// Toggles play state; starting also redraws the current slide, relabels the key to stop,
		// and pushes the timer in place of the one still ticking.
		if(playFlag == false) {
			playFlag = true;
			playTime = 0;
			setDrawPicture(playIndex);
			AppManager.setSoftKey(22, " 停止");

			AppManager.delTimer(new KComponent[] {this});
			AppManager.pushTimer(TIMER_INTERVAL , this);
		}else {
			playFlag = false;
			AppManager.setSoftKey(22, " 再生");
		}
	}

	/**
	 * Returns the result of setPictureFromImageStore for this slide's store id; prevSlide and
	 * nextSlide treat true as a slide they can show.
	 */
	boolean setDrawPicture(int index)
	{
		return xPicture.setPictureFromImageStore(UgopicData.getPictureData_ImageStoreId(index));
	}
}
