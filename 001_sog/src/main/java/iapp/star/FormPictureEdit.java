/*
 * Edits one stored picture. The picture chosen by the "PictureIndex" session value is loaded into
 * UgopicData as the edit picture, and the user picks an item kind from a five-entry dock. Picking
 * writes the "ItemType" session value and pushes either the item list or, for the folder entry,
 * the placement form directly; those forms change the shared edit picture and the edited flag in
 * UgopicData. Leaving with soft key 3 writes the photo only if it was edited, then saves
 * UgopicData and closes. drawEx reloads the edit picture on every draw, so changes made by pushed
 * forms show here.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KDock;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.DataItem;
import sog.util.Logger;

public class FormPictureEdit extends KForm
{
//{{ new KForm().
// %0: super about this Form.
public FormPictureEdit()
{
	setCursorMode(1);
	setWidth(480);
	setBgColor(0xffffffff);
	setXpos(0);
	setHeight(640);
	setYpos(0);
}
// %0: initialize member components
public void initializeComponents()
{
	//{{ new KLabel().
	klabel1 = new KLabel();
	klabel1.setAfterDraw(true);
	klabel1.setLayer(0);
	klabel1.setText("フレーム＆スタンプ");
	klabel1.setBorderColor(0xff000000);
	klabel1.setWidth(480);
	klabel1.setFontSize(24);
	klabel1.setBgColor(0xffff80c0);
	klabel1.setXpos(0);
	klabel1.setHeight(48);
	klabel1.setAlign(5);
	klabel1.setForeColor(0xffffffff);
	klabel1.setYpos(0);
	//{{ end }}

	//{{ new KPicture().
	kpicture1 = new KPicture();
	kpicture1.setAfterDraw(true);
	kpicture1.setLayer(0);
	kpicture1.setBorderColor(0xff000000);
	kpicture1.setAutoStretch(false);
	kpicture1.setWidth(480);
	kpicture1.setXpos(0);
	kpicture1.setHeight(541);
	kpicture1.setOpacity(0);
	kpicture1.setYpos(50);
	//{{ end }}
	
	//{{ new KDock().
	kdock1 = new KDock();
	kdock1.setAfterDraw(true);
	kdock1.setLayer(0);
	kdock1.setBorderColor(0xff000000);
	kdock1.setBgColor(0xfff8f8f8);
	kdock1.setAutoClipping(false);
	kdock1.setHeight(48);
	kdock1.setForeColorActive(0xff000000);
	kdock1.setYpos(592);
	kdock1.setForeColor(0xff000000);
	kdock1.setWidth(480);
	kdock1.setFontSize(12);
	kdock1.setShowSize(5);
	kdock1.setXpos(0);
	kdock1.setFocusColor(0xffff0000);
	// Each DataItem id matches its dock position, and eventsEx switches on the selected index to
	// choose the session type string, so reordering the entries means changing that switch too.
	java.util.Vector kdock1_items = new java.util.Vector();
	//{{ DataItem Set
	kdock1_items.addElement(new DataItem(0, "スタンプ", KGraphics.getImage("icon_stamp.gif")));
	kdock1_items.addElement(new DataItem(1, "フレーム", KGraphics.getImage("icon_frame.gif")));
	kdock1_items.addElement(new DataItem(2, "うごくスタンプ", KGraphics.getImage("icon_movestamp.gif")));
	kdock1_items.addElement(new DataItem(3, "うごくフレーム", KGraphics.getImage("icon_moveframe.gif")));
	kdock1_items.addElement(new DataItem(4, "画像フォルダ", KGraphics.getImage("icon_photostamp.gif")));
	kdock1.setItems(kdock1_items);
	//{{ end }}
	//{{ end }}
	this.addComponents(new KComponent[]{
		klabel1,
		kpicture1,
		kdock1,
	});
	//{{ end }}
}
KLabel klabel1;
KPicture kpicture1;
KDock kdock1;

// %0: initialize forms
public void initialize()
{
	//{{ setKeySoft(3) 戻る 
	setKeySoft3("戻る");
	//{{ setKeySoft(4) 再生 
	setKeySoft4("再生");
	
	// Integer.parseInt throws if the session value is missing or not a number, so "PictureIndex"
	// must be set before this form is pushed.
	pictureIndex = Integer.parseInt((String)AppManager.getSession("PictureIndex"));
	
	// not edited yet.
	UgopicData.setPictureEdited(false);
	UgopicData.setEditPicture(
		UgopicData.getPictureData_ImageStoreId(pictureIndex));
	kpicture1.setPicture(UgopicData.getEditPicture());
}
int pictureIndex;

// %0: events.
public void eventsEx(sog.fw.Event ke,sog.component.KComponent component, java.lang.Object[] flags)
{
	if (
		checkKeyPressed(ke, 20)
	) {
		switch (kdock1.getSelectedIndex()) {
			case 0: AppManager.putSession("ItemType", "Stamp"); break;
			case 1: AppManager.putSession("ItemType", "Frame"); break;
			case 2: AppManager.putSession("ItemType", "UgoStamp"); break;
			case 3: AppManager.putSession("ItemType", "UgoFrame"); break;
			// The folder entry skips the item list: it sets "ItemSelect" to "0" itself and
			// returns, so the push of FormItemImageList below is not reached.
			case 4:
				AppManager.putSession("ItemType", "Image");
				AppManager.putSession("ItemSelect", "0");
				AppManager.pushForm(new FormPictureEditImagePut());
				return;
		}
		AppManager.pushForm(new FormItemImageList());
	}

	if (
		// [ソフトキー3]
		checkKeyPressed(ke, 12)
	) {
		// edited?
		if (UgopicData.isPictureEdited()) {
			// save the edited image
			Logger.out(Logger.INFO, ">>> image" + UgopicData.getEditPicture());
			// The photo is written only when it was changed. A return of -1 leaves the old store
			// id in place and tells the user, but the data is still saved below.
			int imageStoreId = XPictureTools.savePhotoImage(UgopicData.getEditPicture());
			if (imageStoreId != -1) {
				UgopicData.setPictureData_ImageStoreId(pictureIndex, imageStoreId);
			} else {
				AppManager.showDialog(" ウゴピク", " 写真を保存できませんでした。");
			}
		}
		UgopicData.save();

		AppManager.delForm(this);
		return;
	}
	
	if (
		// [ソフトキー4]
		checkKeyPressed(ke, 13)
	) {
		AppManager.putSession("ItemType", "play");
		AppManager.pushForm(new FormPictureEditImagePut());
		return;
	}
	
}

// %0: draw background.
public void drawEx()
{
	
	kpicture1.setPicture(UgopicData.getEditPicture());
}
//{{ end }}
}
