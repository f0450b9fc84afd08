/*
 * Shows a grid of item thumbnails over the current edit picture and passes the chosen item on to
 * the placement form. initialize reads the "ItemType" session string, asks UgopicParts for its
 * numeric type and its image list, and reshapes the grid for types 0 to 3. eventsEx writes the
 * type string and the selected index back to the session before pushing FormPictureEditImagePut,
 * which reads them. drawEx reloads the background from UgopicData on every draw, so edits made by
 * pushed forms appear when this form is shown again.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KImageList;
import sog.component.KPicture;
import sog.fw.AppManager;

public class FormItemImageList extends KForm
{
//{{ new KForm().
// %0: super about this Form.
public FormItemImageList()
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
	
	//{{ new KImageList().
	kimagelist1 = new KImageList();
	kimagelist1.setAfterDraw(true);
	kimagelist1.setLayer(0);
	kimagelist1.setImageHeight(64);
	kimagelist1.setBorderColor(0xff000000);
	kimagelist1.setWidth(480);
	kimagelist1.setFontSize(12);
	// These grid sizes are only defaults: initialize replaces them for types 0 to 3 and keeps them
	// for any other type.
	kimagelist1.setShowSize(3);
	kimagelist1.setBgColor(0xfff8f8f8);
	kimagelist1.setShowRowSize(4);
	kimagelist1.setForeColorActive(0xff4169e1);
	kimagelist1.setXpos(0);
	kimagelist1.setHeight(200);
	kimagelist1.setFocusColor(0xffff0000);
	kimagelist1.setForeColor(0xff000000);
	kimagelist1.setYpos(440);
	kimagelist1.setImageWidth(64);
	//{{ end }}
	this.addComponents(new KComponent[]{
		kpicture1,
		kimagelist1,
	});
	//{{ end }}
}
KPicture kpicture1;
KImageList kimagelist1;

// %0: initialize forms
public void initialize()
{
	//{{ setKeySoft(3) 戻る 
	setKeySoft3("戻る");
	//{{ setKeySoft(4) 再生 
	setKeySoft4("再生");
	
	// Kept in a field because eventsEx writes the same string back to the session before pushing
	// the placement form.
	itemTypeStr = (String)AppManager.getSession("ItemType");
	int itemType = UgopicParts.getItemTypeFromString(itemTypeStr);
	
	kimagelist1.setItems(UgopicParts.getImageList(itemType));
	
	// Types 0 and 1 keep the 64x64 cells with show size 4 and row size 2, and types 2 and 3 switch
	// to 160x200 cells with show size 3 and row size 1.
	switch (itemType) {
		case 0 :
		case 1 :
			// thumnail paint icon
			kimagelist1.setShowSize(4);
			kimagelist1.setShowRowSize(2);
			break;
			
		case 2 :
		case 3 :
			// thumnail paint icon
			kimagelist1.setShowSize(3);
			kimagelist1.setShowRowSize(1);
			kimagelist1.setImageWidth(160);
			kimagelist1.setImageHeight(200);
			break;
	}
}
String itemTypeStr;

// %0: events.
public void eventsEx(sog.fw.Event ke,sog.component.KComponent component, java.lang.Object[] flags)
{
	if (
		checkKeyPressed(ke, 20)
	) {
		// Both values must be in the session before the push, since
		// FormPictureEditImagePut.initialize parses "ItemSelect" as an integer outside play mode.
		AppManager.putSession("ItemType", itemTypeStr);
		AppManager.putSession("ItemSelect", String.valueOf(kimagelist1.getSelectedIndex()));
		AppManager.pushForm(new FormPictureEditImagePut());
	}

	if (
		// [ソフトキー3]
		checkKeyPressed(ke, 12)
	) {
		kpicture1.setPicture(null); // the edit picture stays shown below: not disposed with this form
		AppManager.delForm(this);
		return;
	}
	
	if (
		// [ソフトキー4]
		checkKeyPressed(ke, 13)
	) {
		// Pushes the placement form with "play" as its type instead of a chosen item, so no
		// "ItemSelect" is written here.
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
