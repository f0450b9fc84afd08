/*
 * Shows a five-page manual as full-screen images that the user can page through. initialize loads
 * manual1.jpg to manual5.jpg into an array and shows the first one, eventsEx moves the index
 * forward or back with wraparound, and soft key 3 closes the form.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KPicture;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;

public class FormManual extends KForm
{
//{{ new KForm().
// %0: super about this Form.
public FormManual()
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
	//{{ setKeySoft(3) 戻る 
	setKeySoft3("戻る");

	// The page count comes only from this array length, and the paging code reads
	// kimgManual.length, so adding pages means raising this size and supplying matching files.
	kimgManual = new KImage[5];
	for(int i=0; i<kimgManual.length; i++) {
		kimgManual[i] = KGraphics.getImage("manual" + (i+1) + ".jpg");
	}
	index = 0;
	kpicture1.setPicture(kimgManual[index]);
}
private KImage[] kimgManual;
private int index;

// %0: events.
public void eventsEx(sog.fw.Event ke,sog.component.KComponent component, java.lang.Object[] flags)
{
	// next page
	if (
		checkKeyPressed(ke, 20) || checkKeyPressed(ke, 16)
	) {
		index++;
		// Wraps forward: with 5 pages, index 4 becomes 5 and then 0.
		index %= kimgManual.length;
		kpicture1.setPicture(kimgManual[index]);
	}
	// previous page
	if(checkKeyPressed(ke, 18)) {
		index--;
		// Wraps backward: from index 0 the page goes to the last one, 4.
		if(index<0) index = kimgManual.length-1;
		kpicture1.setPicture(kimgManual[index]);
	}
	
	if (
		// [ソフトキー3]
		checkKeyPressed(ke, 12)
	) {
		AppManager.delForm(this);
		return;
	}

}

// %0: draw background.
public void drawEx()
{
}
// end
}
