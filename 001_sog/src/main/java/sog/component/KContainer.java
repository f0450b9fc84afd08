/*
 * Keeps an ordered list of child components and records which one is active. An arrow key moves
 * focus either round that list, skipping components that cannot take focus, or along each
 * component's explicit links. Every change of focus sends event 2 to the old component and event 1
 * to the new one.
 */
package sog.component;

import java.util.Vector;

import sog.fw.Event;

/**
 * 部品を持つ部品．部品の並び順がフォーカスの順になる。
 */
public abstract class KContainer extends KComponent {
	private Vector components = new Vector();
	private KComponent active;
	private int cursorMode = 1;

	public Vector allComponents() {
		return components;
	}

	public void addComponents(KComponent[] cs) {
		for (int i = 0; i < cs.length; i++) {
			addComponents(cs[i], components.size());
		}
	}

	public void addComponents(KComponent c, int index) {
		c.parent = this;
		components.insertElementAt(c, index);
	}

	public void delComponents(KComponent c) {
		components.removeElement(c);
		// Clears the active reference so focus never points at a removed component.
		if (active == c) {
			active = null;
		}
	}

	/** c にフォーカスを移す．前の部品にはイベント 2、c にはイベント 1 を送る */
	public void setActiveComponent(KComponent c) {
		// The old component gets event 2 before the new one gets event 1. Setting the same
		// component again sends only event 1.
		KComponent old = active;
		active = c;
		if (old != null && old != c) {
			old.events(new Event(2, 0, 0, old), null);
		}
		if (c != null) {
			c.events(new Event(1, 0, 0, c), null);
		}
	}

	public KComponent getActiveComponent() {
		return active;
	}

	/** 1: 並び順で移動, 2: setNextUp などで指定した部品へ移動 */
	public void setCursorMode(int mode) {
		cursorMode = mode;
	}

	/** この部品が属するフォーム */
	KForm getForm() {
		KComponent c = this;
		while (!(c instanceof KForm) && c.parent != null) {
			c = c.parent;
		}
		return (c instanceof KForm) ? (KForm) c : null;
	}

	/** 矢印キー（16..19）でフォーカスを移す */
	void moveFocus(int key) {
		KComponent next = null;
		if (cursorMode == 2) {
			next = (active != null) ? active.getNext(key) : null;
		} else {
			int n = components.size();
			int step = (key == 16 || key == 17) ? -1 : 1;
			int index = components.indexOf(active);
			for (int i = 1; i <= n && next == null; i++) {
				// The index wraps in both directions. With 3 components, active at 0 and key 17
				// (step -1), i = 1 gives ((0 - 1) % 3 + 3) % 3 = 2. With no active component,
				// indexOf gives -1, so key 19 starts at index 0.
				KComponent c = (KComponent) components.elementAt(((index + step * i) % n + n) % n);
				if (c.canFocus()) {
					next = c;
				}
			}
		}
		// The canFocus check also covers mode 2, whose links may point at a hidden or disabled
		// component.
		if (next != null && next != active && next.canFocus()) {
			setActiveComponent(next);
		}
	}

	/** フォーカスのある部品がなければ最初にフォーカスを取れる部品にする（イベント 1 は後で届く） */
	public void prepareFocus() {
		// Sets the field directly, without events, because the form is not active yet.
		for (int i = 0; i < components.size() && active == null; i++) {
			KComponent c = (KComponent) components.elementAt(i);
			if (c.canFocus()) {
				active = c;
			}
		}
	}
}
