package sog.fw;

import sog.component.KComponent;

/**
 * イベント．AppManager.pushEvent で積まれ、EventManager がフォームや部品へ届ける。
 * evt: 1 フォーカス取得, 2 フォーカス喪失, 3 キー押下, 5 項目決定, 6 IME 入力確定,
 * 7 通信終了, 8 通信エラー, 9 タイマー, 67/68 タッチ, 5000+ システムイベント
 */
public class Event {
	public int evt;
	public int key;
	public int keyState;
	/**
	 * Neither constructor sets it, so it stays null until the sender fills it in.
	 */
	public Object[] data;
	/** 宛先 (null のときはアクティブなフォーム) */
	public KComponent target;

	/**
	 * Key and keyState are 0 for events that carry no key, as HttpManager sends them.
	 */
	public Event(int evt, int key, int keyState) {
		this(evt, key, keyState, null);
	}

	public Event(int evt, int key, int keyState, KComponent target) {
		this.evt = evt;
		this.key = key;
		this.keyState = keyState;
		this.target = target;
	}
}
