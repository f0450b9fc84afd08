/*
 * Shows the stopwatch's five lap entries in read-only text boxes over a full-screen background
 * picture. initialize copies StopwatchTimer.getLapListString(0) to (4) into the boxes once. drawEx
 * does nothing, so laps recorded later appear only when the form is initialized again or when the
 * list is cleared here. One handled key pushes FormTop with a TopToBottom transition that carries
 * sample4.mld. Another empties the lap list and rewrites all five boxes.
 */
package iapp.dojastar;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.component.KTextBox;
import sog.core.KGraphics;
import sog.effect.TopToBottom;
import sog.fw.AppManager;
import sog.fw.Event;

public class Form1 extends KForm
{
	/**
	 * Background loaded from 02.jpg with auto-stretch off, sized to the whole 480x640 form.
	 */
	KPicture kpicture1;
	KLabel klabel1;
	/**
	 * ktextbox1 to ktextbox5 show lap slots 0 to 4 in order, and only this form writes their text.
	 */
	KTextBox ktextbox1;
	KTextBox ktextbox2;
	KTextBox ktextbox3;
	KTextBox ktextbox4;
	KTextBox ktextbox5;
	public Form1()
	{
		setCursorMode(1);
		setWidth(480);
		setBgColor(-1);
		setXpos(0);
		setHeight(640);
		setYpos(0);
	}
	public void initializeComponents()
	{
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(-16777216);
		kpicture1.setAutoStretch(false);
		kpicture1.setWidth(480);
		kpicture1.setPicture(KGraphics.getImage("02.jpg"));
		kpicture1.setXpos(0);
		kpicture1.setHeight(640);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(0);
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("ラップタイム");
		klabel1.setBorderColor(-16777216);
		klabel1.setWidth(329);
		klabel1.setFontSize(30);
		klabel1.setBgColor(-460552);
		klabel1.setXpos(84);
		klabel1.setHeight(73);
		klabel1.setAlign(5);
		klabel1.setForeColor(-16777216);
		klabel1.setYpos(21);
		ktextbox1 = new KTextBox();
		ktextbox1.setAfterDraw(true);
		// The five lap boxes use layer 1, while the picture and the title label use layer 0.
		ktextbox1.setLayer(1);
		ktextbox1.setBorderColor(-16777216);
		ktextbox1.setBgColor(-460552);
		ktextbox1.setHeight(83);
		ktextbox1.setForeColorActive(-16777216);
		ktextbox1.setYpos(115);
		ktextbox1.setForeColor(-16777216);
		ktextbox1.setMargin(2);
		ktextbox1.setBgColorActive(-460552);
		ktextbox1.setBgImage(KGraphics.getImage("text_box03.gif"));
		ktextbox1.setText("");
		ktextbox1.setWidth(363);
		ktextbox1.setFontSize(30);
		ktextbox1.setXpos(64);
		// Read-only, so the shown text comes only from StopwatchTimer.
		ktextbox1.setReadOnly(true);
		ktextbox1.setFocusColor(-65536);
		ktextbox1.setMultiLine(false);
		ktextbox1.setCryption(false);
		ktextbox2 = new KTextBox();
		ktextbox2.setAfterDraw(true);
		ktextbox2.setLayer(1);
		ktextbox2.setBorderColor(-16777216);
		ktextbox2.setBgColor(-460552);
		ktextbox2.setHeight(83);
		ktextbox2.setForeColorActive(-16777216);
		ktextbox2.setYpos(216);
		ktextbox2.setForeColor(-16777216);
		ktextbox2.setMargin(2);
		ktextbox2.setBgColorActive(-460552);
		ktextbox2.setBgImage(KGraphics.getImage("text_box03.gif"));
		ktextbox2.setText("");
		ktextbox2.setWidth(363);
		ktextbox2.setFontSize(30);
		ktextbox2.setXpos(64);
		ktextbox2.setReadOnly(true);
		ktextbox2.setFocusColor(-65536);
		ktextbox2.setMultiLine(false);
		ktextbox2.setCryption(false);
		ktextbox3 = new KTextBox();
		ktextbox3.setAfterDraw(true);
		ktextbox3.setLayer(1);
		ktextbox3.setBorderColor(-16777216);
		ktextbox3.setBgColor(-460552);
		ktextbox3.setHeight(83);
		ktextbox3.setForeColorActive(-16777216);
		ktextbox3.setYpos(324);
		ktextbox3.setForeColor(-16777216);
		ktextbox3.setMargin(2);
		ktextbox3.setBgColorActive(-460552);
		ktextbox3.setBgImage(KGraphics.getImage("text_box03.gif"));
		ktextbox3.setText("");
		ktextbox3.setWidth(363);
		ktextbox3.setFontSize(30);
		ktextbox3.setXpos(64);
		ktextbox3.setReadOnly(true);
		ktextbox3.setFocusColor(-65536);
		ktextbox3.setMultiLine(false);
		ktextbox3.setCryption(false);
		ktextbox4 = new KTextBox();
		ktextbox4.setAfterDraw(true);
		ktextbox4.setLayer(1);
		ktextbox4.setBorderColor(-16777216);
		ktextbox4.setBgColor(-460552);
		ktextbox4.setHeight(83);
		ktextbox4.setForeColorActive(-16777216);
		ktextbox4.setYpos(430);
		ktextbox4.setForeColor(-16777216);
		ktextbox4.setMargin(2);
		ktextbox4.setBgColorActive(-460552);
		ktextbox4.setBgImage(KGraphics.getImage("text_box03.gif"));
		ktextbox4.setText("");
		ktextbox4.setWidth(363);
		ktextbox4.setFontSize(30);
		ktextbox4.setXpos(64);
		ktextbox4.setReadOnly(true);
		ktextbox4.setFocusColor(-65536);
		ktextbox4.setMultiLine(false);
		ktextbox4.setCryption(false);
		ktextbox5 = new KTextBox();
		ktextbox5.setAfterDraw(true);
		ktextbox5.setLayer(1);
		ktextbox5.setBorderColor(-16777216);
		ktextbox5.setBgColor(-460552);
		ktextbox5.setHeight(83);
		ktextbox5.setForeColorActive(-16777216);
		ktextbox5.setYpos(532);
		ktextbox5.setForeColor(-16777216);
		ktextbox5.setMargin(2);
		ktextbox5.setBgColorActive(-460552);
		ktextbox5.setBgImage(KGraphics.getImage("text_box03.gif"));
		ktextbox5.setText("");
		ktextbox5.setWidth(363);
		ktextbox5.setFontSize(30);
		ktextbox5.setXpos(64);
		ktextbox5.setReadOnly(true);
		ktextbox5.setFocusColor(-65536);
		ktextbox5.setMultiLine(false);
		ktextbox5.setCryption(false);
		addComponents(new KComponent[]{
			kpicture1,
			klabel1,
			ktextbox1,
			ktextbox2,
			ktextbox3,
			ktextbox4,
			ktextbox5});
	}
	public void initialize()
	{
		setKeySoft1("戻る");
		setKeySoft2("クリア");
		// Each slot holds its 1-based number and a colon, followed by the time once setLap has
		// filled it. For slot 1, a lap at 83456 ms reads "1:1m 23.45s" and one at 5070 ms reads
		// "1:0m  5. 7s"; an unfilled slot 2 reads "2:". Indexes 0 to 4 match the five-entry lap
		// array.
		ktextbox1.setText(StopwatchTimer.getLapListString( 0));
		ktextbox2.setText(StopwatchTimer.getLapListString( 1));
		ktextbox3.setText(StopwatchTimer.getLapListString( 2));
		ktextbox4.setText(StopwatchTimer.getLapListString( 3));
		ktextbox5.setText(StopwatchTimer.getLapListString( 4));
	}
	public void eventsEx(Event ke,KComponent component,Object[] params)
	{
		if (checkKeyPressed(ke, 21))
		{
			// The transition is built on each press and given the sound file name before it is
			// handed to pushForm with FormTop.
			TopToBottom transition = new TopToBottom();
			transition.setSoundFileName("sample4.mld");
			AppManager.pushForm(new FormTop(),false,0,transition);
		}
		if (checkKeyPressed(ke, 22))
		{
			// clearLapList swaps in a fresh array reading "1:" to "5:" and resets the write index,
			// so the boxes must be rewritten here. These five lines must stay in step with
			// initialize.
			StopwatchTimer.clearLapList();
			ktextbox1.setText(StopwatchTimer.getLapListString( 0));
			ktextbox2.setText(StopwatchTimer.getLapListString( 1));
			ktextbox3.setText(StopwatchTimer.getLapListString( 2));
			ktextbox4.setText(StopwatchTimer.getLapListString( 3));
			ktextbox5.setText(StopwatchTimer.getLapListString( 4));
		}
	}
	/**
	 * The boxes change only in initialize and in the clear handler, so nothing is redrawn from the
	 * timer here.
	 */
	public void drawEx()
	{
	}
}
