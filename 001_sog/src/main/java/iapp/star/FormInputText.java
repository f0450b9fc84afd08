/*
 * Edits the title of one picture in a small form. initialize reads the picture index from the
 * "PictureIndex" session value set by the caller, focuses the text box and starts input with the
 * stored title. The confirm key writes the text back, refreshes, saves and closes; the other
 * handled key closes without saving.
 */
package iapp.star;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KTextBox;
import sog.core.KGraphics;
import sog.fw.AppManager;
import sog.fw.Event;

public class FormInputText extends KForm
{
	/**
	 * Index into the UgopicData picture list, read once in initialize, so the caller must put
	 * PictureIndex in the session before this form initializes.
	 */
	int pictureIndex;
	KLabel klabel1;
	KTextBox ktextbox1;
	KButton kbutton1;
	public FormInputText()
	{
		setCursorMode(1);
		setWidth(320);
		setBgColor(-1);
		setXpos(80);
		setHeight(196);
		setYpos(400);
	}
	public void initializeComponents()
	{
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("タイトルを入力してください。");
		klabel1.setBorderColor(-16777216);
		klabel1.setWidth(320);
		klabel1.setFontSize(16);
		klabel1.setBgColor(-32576);
		klabel1.setXpos(0);
		klabel1.setHeight(48);
		klabel1.setAlign(5);
		klabel1.setForeColor(-1);
		klabel1.setYpos(0);
		ktextbox1 = new KTextBox();
		ktextbox1.setAfterDraw(true);
		ktextbox1.setLayer(0);
		ktextbox1.setBorderColor(-16777216);
		ktextbox1.setBgColor(-460552);
		ktextbox1.setHeight(96);
		ktextbox1.setForeColorActive(-16777216);
		ktextbox1.setYpos(48);
		ktextbox1.setForeColor(-16777216);
		ktextbox1.setMargin(2);
		ktextbox1.setBgColorActive(-460552);
		ktextbox1.setText("");
		ktextbox1.setWidth(320);
		ktextbox1.setFontSize(16);
		ktextbox1.setXpos(0);
		ktextbox1.setReadOnly(false);
		ktextbox1.setFocusColor(-65536);
		ktextbox1.setMultiLine(false);
		ktextbox1.setCryption(false);
		kbutton1 = new KButton();
		kbutton1.setAfterDraw(true);
		kbutton1.setLayer(0);
		kbutton1.setText("決定");
		kbutton1.setBorderColor(-16777216);
		kbutton1.setWidth(320);
		kbutton1.setFontSize(16);
		kbutton1.setBgColor(-32640);
		kbutton1.setForeColorActive(-16777216);
		kbutton1.setXpos(0);
		kbutton1.setHeight(48);
		kbutton1.setFocusColor(-65536);
		kbutton1.setPressAction(false);
		kbutton1.setForeColor(-1);
		kbutton1.setYpos(146);
		kbutton1.setBgColorActive(-460552);
		addComponents(new KComponent[]{
			klabel1,
			ktextbox1,
			kbutton1});
	}
	public void initialize()
	{
		setKeySoft3("戻る");
		// Throws NumberFormatException if the session value is null or not numeric, and nothing
		// here catches it.
		pictureIndex = Integer.parseInt((String)AppManager.getSession("PictureIndex"));
		setActiveComponent(ktextbox1);
		// The stored title for this index is passed as the starting text.
		KGraphics.imeOn(UgopicData.getPictureData_Title(pictureIndex), 2, 64);
	}
	public void eventsEx(Event ke,KComponent component,Object[] params)
	{
		if (checkKeyPressed(ke, 20))
		{
			// Takes the box text as the new title, then refreshes and saves in the same order
			// FormBookEdit uses after each data change.
			UgopicData.setPictureData_Title(pictureIndex,ktextbox1.getText());
			UgopicData.refreshPictureData();
			UgopicData.save();
			AppManager.delForm(this);
		}
		if (checkKeyPressed(ke, 12))
		{
			AppManager.delForm(this);
			return;
		}
	}
	public void drawEx()
	{
	}
}
