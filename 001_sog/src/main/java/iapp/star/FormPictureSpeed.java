/*
 * A small dialog that sets how long one picture is shown, in whole seconds. initialize reads the
 * picture's time from UgopicData in milliseconds and shows it on a 0 to 100 track bar. Key 20
 * writes the bar value back times 1000, refreshes and saves UgopicData, and closes the form, while
 * soft key 3 closes it without saving.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KTrackBar;
import sog.fw.AppManager;

public class FormPictureSpeed extends KForm
{
//{{ new KForm().
// %0: super about this Form.
public FormPictureSpeed()
{
	setCursorMode(1);
	setWidth(240);
	setBgColor(0xffffffff);
	setXpos(120);
	setHeight(96);
	setYpos(200);
}
// %0: initialize member components
public void initializeComponents()
{
	//{{ new KLabel().
	klabel1 = new KLabel();
	klabel1.setAfterDraw(true);
	klabel1.setLayer(0);
	klabel1.setText("写真の表示時間");
	klabel1.setBorderColor(0xff000000);
	klabel1.setWidth(240);
	klabel1.setFontSize(24);
	klabel1.setBgColor(0xffff80c0);
	klabel1.setXpos(0);
	klabel1.setHeight(48);
	klabel1.setAlign(5);
	klabel1.setForeColor(0xffffffff);
	klabel1.setYpos(0);
	//{{ end }}
	
	//{{ new KTrackBar().
	ktrackbar1 = new KTrackBar();
	ktrackbar1.setAfterDraw(true);
	ktrackbar1.setLayer(0);
	ktrackbar1.setMin(0);
	ktrackbar1.setBorderColor(0xff000000);
	// The 0 to 100 range caps the time this form can set at 100000 ms.
	ktrackbar1.setMax(100);
	ktrackbar1.setWidth(240);
	ktrackbar1.setBgColor(0xfff8f8f8);
	ktrackbar1.setXpos(0);
	ktrackbar1.setHeight(48);
	ktrackbar1.setFocusColor(0xffff0000);
	ktrackbar1.setValue(0);
	ktrackbar1.setYpos(49);
	//{{ end }}
	this.addComponents(new KComponent[]{
		klabel1,
		ktrackbar1,
	});
	//{{ end }}
}
KLabel klabel1;
KTrackBar ktrackbar1;

// %0: initialize forms
public void initialize()
{
	//{{ setKeySoft(3) 戻る 
	setKeySoft3("戻る");
	
	pictureIndex = Integer.parseInt((String)AppManager.getSession("PictureIndex"));
	// Integer division drops any part below a second: a stored 2500 shows as 2 and is written back
	// as 2000 if confirmed.
	ktrackbar1.setValue(UgopicData.getPictureData_Time(pictureIndex)/1000);
}
int pictureIndex;

// %0: events.
public void eventsEx(sog.fw.Event ke,sog.component.KComponent component, java.lang.Object[] flags)
{
	if (
		checkKeyPressed(ke, 20)
	) {
		// The bar value is in seconds, so it is multiplied back to milliseconds before being
		// stored.
		UgopicData.setPictureData_Time(pictureIndex, ktrackbar1.getValue() * 1000);
		UgopicData.refreshPictureData();
		
		UgopicData.save();
		AppManager.delForm(this);
		return;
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
//{{ end }}
}
