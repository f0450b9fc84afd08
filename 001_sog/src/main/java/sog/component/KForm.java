/*
 * Base class for screens. Subclasses build components, react in eventsEx and draw extras in
 * drawEx. This class paints the background and components, routes keys to the focused component or
 * moves focus, and keeps four soft key labels. Closing a form destroys each direct component and
 * then the form itself.
 */
package sog.component;

import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import sog.core.KGraphics;
import sog.core.KTerminal;
import sog.fw.AppManager;
import sog.fw.Distance;
import sog.fw.Event;

/**
 * 画面．AppManager.pushForm で initializeComponents、initialize の順に呼ばれる。
 * 描画は背景、部品（レイヤー順）、drawEx の順。
 */
public abstract class KForm extends KContainer {
	private String[] softKeys = { "", "", "", "" };

	/** 部品を作って addComponents する */
	public abstract void initializeComponents();

	/** 部品ができた後の初期化（ソフトキー、セッション、最初のタイマーなど） */
	public abstract void initialize();

	/** フォームに届いたイベント．component はフォーカスのある部品 */
	public abstract void eventsEx(Event e, KComponent component, Object[] params);

	/** 部品の上に描く */
	public abstract void drawEx();

	public void draw() {
		Distance d = getDistance();
		if (isValidColor(getBgColor())) {
			KGraphics.setColor(getBgColor());
			KGraphics.fillRect(d.xPos, d.yPos, getWidth(), getHeight());
		}
		Vector cs = allComponents();
		int maxLayer = 0;
		// Layers run from 0 up to the highest one found, and within a layer the list order
		// decides. A component with a negative layer is never drawn.
		for (int i = 0; i < cs.size(); i++) {
			maxLayer = Math.max(maxLayer, ((KComponent) cs.elementAt(i)).getLayer());
		}
		for (int layer = 0; layer <= maxLayer; layer++) {
			for (int i = 0; i < cs.size(); i++) {
				KComponent c = (KComponent) cs.elementAt(i);
				if (c.getLayer() == layer && c.isVisible()) {
					c.draw();
				}
			}
		}
		drawEx();
	}

	/**
	 * 宛先のないキーはフォーカスのある部品へ渡し（部品が矢印キーを使わないときはフォーカスを移す）、
	 * その後 eventsEx を呼ぶ。部品から戻されたキー（宛先がこのフォーム）はフォーカスの移動だけ。
	 */
	public void events(Event e, Object[] params) {
		KComponent c = getActiveComponent();
		boolean arrow = checkEvent(e, 3) && e.key >= 16 && e.key <= 19;
		// A key aimed at the form came back from a component, such as a list at its last row. It
		// only moves focus and skips eventsEx, so it is never handed back to that component.
		if (e.target == this && checkEvent(e, 3)) {
			if (arrow) {
				moveFocus(e.key);
			}
			return;
		}
		// Event 1 arrives here with the form as its target, so it is passed on to the component
		// chosen by prepareFocus. Other events aimed at the form go straight to eventsEx.
		if (e.target == null || checkEvent(e, 1)) {
			// A component with inner focus handles the arrow keys itself.
			if (arrow && (c == null || !c.isInnerFocus())) {
				moveFocus(e.key);
			} else if (c != null) {
				c.events(e, params);
			}
		}
		eventsEx(e, c, params);
	}

	public void destroy() {
		Vector cs = allComponents();
		for (int i = 0; i < cs.size(); i++) {
			((KComponent) cs.elementAt(i)).destroy();
		}
		super.destroy();
	}

	public void setKeySoft1(String label) { setKeySoft(0, label); }
	public void setKeySoft2(String label) { setKeySoft(1, label); }
	public void setKeySoft3(String label) { setKeySoft(2, label); }
	public void setKeySoft4(String label) { setKeySoft(3, label); }

	void setKeySoft(int index, String label) {
		softKeys[index] = label;
		// Only the top form shows its labels. A form lower in the stack keeps its labels until it
		// becomes active again.
		if (AppManager.getActiveForm() == this) {
			AppManager.showSoftKeys(softKeys);
		}
	}

	/** ソフトキー 1..4 の表示 */
	public String[] getSoftKeys() {
		return softKeys;
	}

	/** キーが押されたままかどうか */
	protected boolean isPressed(int key) {
		return KTerminal.isPressed(key);
	}

	/** AppManager.pushHttpReq の応答．この後イベント 7 が届く */
	public void finishedHttp(String url, DataInputStream dis, byte[] rcvByte, Hashtable header) throws Exception {
	}
}
