/*
 * Places one item over the edit picture, or in play mode only shows the picture with its moving
 * effects. initialize reads "PictureIndex", "ItemType" and, outside play mode, "ItemSelect" from
 * the session, picks the item image and its start position, and starts a 100 ms timer. eventsEx
 * re-arms that timer on each timer event, so drawEx keeps redrawing. Arrow keys move the item and
 * the soft keys change alpha, step size or scale. Key 20 commits: types 0, 2 and 4 take the screen
 * as the new edit picture, type 1 adds a moving stamp, and type 3 closes the form. Both exits
 * delete the timer before removing the form.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.util.Logger;

public class FormPictureEditImagePut extends KForm
{
//{{ new KForm().
// %0: super about this Form.
public FormPictureEditImagePut()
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
	//{{ new KPicture().
	kpicture1 = new KPicture();
	kpicture1.setAfterDraw(true);
	kpicture1.setLayer(0);
	kpicture1.setBorderColor(0xff000000);
	kpicture1.setAutoStretch(false);
	kpicture1.setWidth(480);
	kpicture1.setXpos(0);
	kpicture1.setHeight(640);
	kpicture1.setOpacity(0);
	kpicture1.setYpos(0);
	//{{ end }}
	this.addComponents(new KComponent[]{
		kpicture1,
	});
	//{{ end }}
}
KPicture kpicture1;

// %0: initialize forms
public void initialize()
{
	//{{ setKeySoft(1) 透明度 
	setKeySoft1("透明度");
	//{{ setKeySoft(2) 移動 
	setKeySoft2("移動");
	//{{ setKeySoft(3) 戻る 
	setKeySoft3("戻る");
	//{{ setKeySoft(4) 大きさ 
	setKeySoft4("大きさ");
	
	imageScale = 100;
	imageAlpha = 255;
	imageMoveAdd = 8;
	// Parsed in every mode, so "PictureIndex" must be in the session even for play.
	pictureIndex = Integer.parseInt((String)AppManager.getSession("PictureIndex"));
	
	itemType = UgopicParts.getItemTypeFromString((String)AppManager.getSession("ItemType"));
	if (itemType == -1) {
		// play mode
		setKeySoft1("");
		setKeySoft2("");
		setKeySoft4("");
	} else {
		itemIndex = Integer.parseInt((String)AppManager.getSession("ItemSelect"));
		switch (itemType) {
			case 0:
				// Types 0 and 1 start at half the display size, and types 2 and 3 start at the
				// top-left corner.
				imageGx = KGraphics.getDispWidth()/2;
				imageGy = KGraphics.getDispHeight()/2;
				kimgPutImage = UgopicParts.getItemImage(itemType, itemIndex, 0);
				break;
			case 1:
				imageGx = KGraphics.getDispWidth()/2;
				imageGy = KGraphics.getDispHeight()/2;
				setKeySoft1("");
				setKeySoft2(" 消す");
				setKeySoft4("");
				kimgPutImage = UgopicParts.getItemImage(itemType, itemIndex, 0);
				break;
			case 2:
				imageGx = 0;
				imageGy = 0;
				kimgPutImage = UgopicParts.getItemImage(itemType, itemIndex, 0);
				break;
			case 3:
				imageGx = 0;
				imageGy = 0;
				setKeySoft1("");
				setKeySoft2(" 消す");
				setKeySoft4("");
				// set ugo frame
				UgopicData.setPictureUgoFrame(pictureIndex, itemIndex);
				kimgPutImage = UgopicParts.getItemImage(itemType, itemIndex, 0);
				break;
			case 4:
				kimgPutImage = XPictureTools.getSelectImageStore();
				break;
		}
	}
	kpicture1.setPicture(UgopicData.getEditPicture());
	AppManager.pushTimer(TIMER_INTERVAL, this); // the timer that redraws the moving stamps and frames
}
KImage kimgPutImage;
int imageGx, imageGy, imageScale, imageAlpha, imageMoveAdd;
int itemType;
int itemIndex;
int pictureIndex;
static final int TIMER_INTERVAL = 100;

// %0: events.
public void eventsEx(sog.fw.Event ke,sog.component.KComponent component, java.lang.Object[] flags)
{
	// move left
	if (isPressed(16)) {
		imageGx -= imageMoveAdd;
		if(imageGx < 0) imageGx = 0;
	}

	// move right
	if (isPressed(18)) {
		imageGx += imageMoveAdd;
		// Moving past the right edge wraps the position back to 0, while moving left stops at 0;
		// the vertical moves follow the same rule.
		if(imageGx > KGraphics.getDispWidth()) imageGx = 0;
	}
	
	// move up
	if (isPressed(17)) {
		imageGy -= imageMoveAdd;
		if(imageGy < 0) imageGy = 0;
	}

	// move down
	if (isPressed(19)) {
		imageGy += imageMoveAdd;
		if(imageGy > KGraphics.getDispHeight()) imageGy = 0;
	}
	
	if (checkKeyPressed(ke, 20)) {
		Logger.out(Logger.INFO, ">>> Stamp Put");
		switch(itemType) {
			case 0:
			case 2:
			case 4:
					// The display-sized image from KGraphics becomes both the shown picture and
					// the new edit picture, and the edited flag makes FormPictureEdit write the
					// photo when it exits.
					KImage kimage = KGraphics.getRectImage(0, 0, KGraphics.getDispWidth(), KGraphics.getDispHeight());
					kpicture1.setPicture(kimage);
					UgopicData.setEditPicture(kimage);
					UgopicData.setPictureEdited(true);
				break;
			case 3:
				AppManager.delTimer(new KComponent[]{this});
				kpicture1.setPicture(null); // the edit picture stays shown below: not disposed with this form
				AppManager.delForm(this);
				return;
			case 1:
				// A false return from addUgoStamp only triggers the dialog.
				if (!UgopicData.addUgoStamp(pictureIndex, imageGx, imageGy, itemIndex)) {
					AppManager.showDialog(" ウゴピク", " うごくスタンプは10 個までしか置けません。");
				}
				break;
		}
	}

	// timer event
	if (checkEvent(ke, 9)) {
		refresh();
		// The timer is re-armed on each tick, so it keeps firing until delTimer is called on exit.
		AppManager.pushTimer(TIMER_INTERVAL, this);
	}

	// [ソフトキー1]
	if (checkKeyPressed(ke, 21)) {
		// Each press lowers alpha by 32: 255, 223, 191, 159, then 127 is below 128 and resets to
		// 255, giving four levels.
		imageAlpha -= 128/4;
		if(imageAlpha < 128) imageAlpha = 255;
	}
	
	// [ソフトキー2]
	if (checkKeyPressed(ke, 22)) {
		switch(itemType) {
			case 0:
			case 2:
			case 4:
				imageMoveAdd += 8;
				// The step cycles through 8, 16, 24 and 32, then back to 8; the key label shows it
				// in units of 8, from 1 to 4.
				if (imageMoveAdd > 8*4) imageMoveAdd = 8;
				AppManager.setSoftKey(22, " 移動" + imageMoveAdd/8);
				break;
			case 3:
				// Toggles the picture's moving frame between the chosen item and -1, and the key
				// label changes to match.
				if(UgopicData.getPictureUgoFrame(pictureIndex) == -1) {
					UgopicData.setPictureUgoFrame(pictureIndex, itemIndex);
					AppManager.setSoftKey(22, " 消す");
				} else {
					UgopicData.setPictureUgoFrame(pictureIndex, -1);
					AppManager.setSoftKey(22, " 表示");
				}
				break;
			case 1:
				UgopicData.removeUgoStamp(pictureIndex);
				break;
		}
	}

	// [ソフトキー3]
	if (checkKeyPressed(ke, 12)) {
		AppManager.delTimer(new KComponent[]{this});
		kpicture1.setPicture(null); // the edit picture stays shown below: not disposed with this form
		AppManager.delForm(this);
		return;
	}
	
	// [ソフトキー4]
	if (checkKeyPressed(ke, 13)) {
		// Scale drops by 15 per press from 100: 85, 70, 55, then 40 is below 50 and resets to 200
		// for types 0, 1 and 4, or to 100 for types 2 and 3.
		imageScale -= 15;
		if(imageScale < 50) {
			switch(itemType) {
				case 0:
					imageScale = 200;
					break;
				case 1:
					imageScale = 200;
					break;
				case 2:
					imageScale = 100;
					break;
				case 3:
					imageScale = 100;
					break;
				case 4:
					imageScale = 200;
					break;
			}
		}
	}
	
}

// %0: draw background.
public void drawEx()
{
	switch(itemType) {
		case 0:
		case 1:
		case 2:
		case 4:
			// Scale is a percentage with integer division: a 64-pixel-wide image at scale 85 is
			// drawn 64*85/100 = 54 pixels wide.
			int sw = kimgPutImage.getWidth() * (imageScale) / 100;
			int sh = kimgPutImage.getHeight() * (imageScale) / 100;
			KGraphics.drawScaledImage(
					imageGx, imageGy, sw, sh,
					0, 0, kimgPutImage.getWidth(), kimgPutImage.getHeight(),
					kimgPutImage, imageAlpha);
			break;
	}
	
	// ugo effect
	switch(itemType) {
		// The picture's moving effects are drawn in play mode and for types 1 and 3, after any
		// item drawn above.
		case -1:
		case 1:
		case 3:
			UgoEffect.draw(pictureIndex);
			break;
	}
}
//{{ end }}
}
