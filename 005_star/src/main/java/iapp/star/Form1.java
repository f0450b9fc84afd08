package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.fw.AppManager;
import sog.fw.Event;

/**
 * Full-screen slideshow form. It advances through SlideshowData slides on a repeating 100 ms timer
 * and skips entries whose image store id is 0.
 */
public class Form1 extends KForm {

	// ========================================================================
	// コンポーネント宣言

	KPicture kpicture1;

	// ========================================================================
	// メンバ変数

	XPictureTools.XPicture xpicture1;

	/**
	 * True while playing. The timer keeps rearming either way, but the slide only advances while
	 * this is true.
	 */
	boolean slideShowPlayFlag;

	/**
	 * Index into SlideshowData, kept in 0 .. getSlideDataMax()-1 by prevSlide and nextSlide.
	 */
	int slideShowPlayIndex;

	/**
	 * Milliseconds shown on the current slide, counted in TIMER_INTERVAL steps and reset to
	 * 0 on every slide change.
	 */
	int slideShowPlaySlideTime;

	// ========================================================================
	// 定数宣言

	private static final int TIMER_INTERVAL = 100;

	// ========================================================================
	// コンポーネント生成

	public Form1() {
		// プロパティ
		setCursorMode(1);

		setWidth(480);
		setBgColor(0xffffffff);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}

	public void initializeComponents() {
		// コンポーネントの生成
		kpicture1 = new KPicture();
		// プロパティの設定
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(0xff000000);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		// コンポーネントの登録
		addComponents(new KComponent[] { kpicture1 });
	}

	public void initialize() {
		// ソフトキーの設定
		setKeySoft3("戻る");
		setKeySoft4("設定");

		// 初期処理
		xpicture1 = new XPictureTools.XPicture(kpicture1);
		
		// Starts playback at once. The flag is false on entry, so this always takes the start
		// branch and pushes the first timer.
		slideShowPlayAndStop();
	}

	public void drawEx() {
	}

	public void eventsEx(Event ke, KComponent focusComp, Object[] controlData) {

		// 独自処理

		if (checkKeyPressed(ke, 16) == true) {
			prevSlide();
		}
		if (checkKeyPressed(ke, 18) == true) {
			nextSlide();
		}
		if (checkEvent(ke, 9)) {
			// タイマー実行
			if (slideShowPlayFlag == true) {
				slideShowPlaySlideTime = slideShowPlaySlideTime + TIMER_INTERVAL;
				// The advance happens once the elapsed time strictly exceeds the wait. With a wait
				// of 3000 this is at 3100 ms, the 31st tick. A wait of 0 advances on every tick.
				if (slideShowPlaySlideTime > SlideshowData.getWaitTime()) {
					nextSlide();
				}
			}

			refresh();
			
			// スライドショータイマーのセット
			AppManager.pushTimer(TIMER_INTERVAL, this);
		}
		if (checkKeyPressed(ke, 22) == true) {
			slideShowPlayAndStop();
		}
		if (checkKeyPressed(ke, 12) == true) {
			SlideshowData.save();
			
			// Timers are deleted before the form leaves so no tick reaches a removed form.
			AppManager.delTimer(new KComponent[] { this });		
			AppManager.delForm(this);

			return;
		}
		if (checkKeyPressed(ke, 13) == true) {
			// The timer keeps running under the settings form, so playback goes on with the new time.
			AppManager.pushForm(new Form2());

			return;
		}
	}

	/**
	 * Steps backward, wrapping from 0 to the last index, until a slide with a non-zero id is
	 * found. If it comes back to the start index, it stops there so the loop always ends.
	 */
	void prevSlide() {
		int OldIndex = slideShowPlayIndex;
		
		while(true) {
			slideShowPlayIndex--;
	
			if (slideShowPlayIndex < 0) {
				slideShowPlayIndex = SlideshowData.getSlideDataMax() - 1;
			}
	
			if (OldIndex == slideShowPlayIndex) {
				// 全てのスライドが不在である場合、何もせずに処理継続
				break;
			}
			
			if (0 != SlideshowData.getSlideData_ImageStoreId(slideShowPlayIndex)) {
				// 表示可能なスライドがある場合
				break;
			}
		}

		slideShowPlaySlideTime = 0;
		
		setSlideShowImage(slideShowPlayIndex);
	}

	/**
	 * Forward counterpart of prevSlide, wrapping from the last index to 0. It also resets the
	 * elapsed time, even when no other slide exists.
	 */
	void nextSlide() {
		int OldIndex = slideShowPlayIndex;
		
		while(true) {
			slideShowPlayIndex++;
		
			if (slideShowPlayIndex > SlideshowData.getSlideDataMax() - 1) {
				slideShowPlayIndex = 0;
			}
	
			if (OldIndex == slideShowPlayIndex) {
				// 全てのスライドが不在である場合、何もせずに処理継続
				break;
			}
			
			if (0 != SlideshowData.getSlideData_ImageStoreId(slideShowPlayIndex)) {
				// 表示可能なスライドがある場合
				break;
			}
		}
		
		slideShowPlaySlideTime = 0;
		
		setSlideShowImage(slideShowPlayIndex);
	}

	/**
	 * Toggles playback. Starting always restarts from index 0 and pushes the timer in place of the
	 * one still ticking. Stopping only clears the flag and leaves the ticks running.
	 */
	void slideShowPlayAndStop() {
		if (slideShowPlayFlag == false) {
			// 再生開始の処理
			slideShowPlayFlag = true;
			slideShowPlayIndex = 0;
			slideShowPlaySlideTime = 0;
			
			// スライドショータイマーのセット（まだ動いているタイマーと入れ替える）
			AppManager.delTimer(new KComponent[] { this });
			AppManager.pushTimer(TIMER_INTERVAL, this);

			setSlideShowImage(0);

			AppManager.setSoftKey(22, " 停止");
		} else {
			// 再生停止の処理
			slideShowPlayFlag = false;

			AppManager.setSoftKey(22, " 再生");
		}
	}

	/**
	 * Returns false and leaves the current picture unchanged when the slot has no image (id 0).
	 */
	boolean setSlideShowImage(int n) {
		int ImageStoreID = SlideshowData.getSlideData_ImageStoreId(n);

		if (ImageStoreID == 0) {
			// イメージ情報が無い場合は終了
			return false;
		}
		
		xpicture1.setPictureFromImageStore(ImageStoreID);

		return true;
	}
}
