/*
 * Lets the user choose one picture row of the active book in a grid. It previews that row's
 * picture, scaled into the band between the header label and the grid, and sends the selected cell
 * to an editor form or to an image-store picker. The selected row is passed to other forms through
 * the session key "PictureIndex" as cellY-1. Each data change is followed by
 * UgopicData.refreshPictureData and then save. initialize uses kgrid1 and kpicture1, so
 * initializeComponents must run before it.
 */
package iapp.star;

import com.docomostar.system.ImageStore;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KGrid;
import sog.component.KLabel;
import sog.component.KPicture;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.DataColumns;
import sog.fw.Event;
import sog.util.Logger;

public class FormBookEdit extends KForm
{
	/**
	 * Wraps kpicture1; it is built in initialize and used by drawEx to set the picture from the
	 * image store.
	 */
	XPictureTools.XPicture xpicture1;
	KLabel klabel1;
	KPicture kpicture1;
	KGrid kgrid1;
	KLabel klabel2;
	public FormBookEdit()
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
		klabel1 = new KLabel();
		klabel1.setAfterDraw(true);
		klabel1.setLayer(0);
		klabel1.setText("どの写真を編集する？");
		klabel1.setBorderColor(-16777216);
		klabel1.setWidth(480);
		klabel1.setFontSize(24);
		klabel1.setBgColor(-32640);
		klabel1.setXpos(0);
		klabel1.setHeight(48);
		klabel1.setAlign(5);
		klabel1.setForeColor(-1);
		klabel1.setYpos(0);
		kpicture1 = new KPicture();
		kpicture1.setAfterDraw(true);
		kpicture1.setLayer(0);
		kpicture1.setBorderColor(-16777216);
		kpicture1.setAutoStretch(true);
		kpicture1.setWidth(480);
		kpicture1.setXpos(0);
		kpicture1.setHeight(304);
		kpicture1.setOpacity(0);
		kpicture1.setYpos(49);
		kgrid1 = new KGrid();
		kgrid1.setAfterDraw(true);
		kgrid1.setLayer(0);
		kgrid1.setBorderColor(-16777216);
		// eventsEx and drawEx switch on getCellX with cases 1 to 4, one per column defined here,
		// so adding or reordering columns changes which action each column triggers.
		DataColumns[] kgrid1_columns = new DataColumns[]{
			new DataColumns(40,"No"),
			new DataColumns(60,"写真"),
			new DataColumns(320,"タイトル"),
			new DataColumns(60,"速度")};
		kgrid1.setColumns(kgrid1_columns);
		kgrid1.setColumnsColor(-2302756);
		kgrid1.setRowAutoResize(true);
		kgrid1.setBgColor(-460552);
		kgrid1.setHeight(236);
		kgrid1.setForeColorActive(-1);
		kgrid1.setYpos(354);
		kgrid1.setForeColor(-16777216);
		kgrid1.setBgColorActive(-7034170);
		kgrid1.setCellX(1);
		// Rows are turned into picture indexes as cellY-1, so cellY 1 selects picture 0.
		kgrid1.setCellY(1);
		kgrid1.setGridColorActive(-16777216);
		kgrid1.setWidth(480);
		kgrid1.setColumnsVisible(true);
		kgrid1.setFontSize(16);
		kgrid1.setXpos(0);
		kgrid1.setFocusColor(-65536);
		kgrid1.setRowSelect(false);
		kgrid1.setGridColor(-16777216);
		klabel2 = new KLabel();
		klabel2.setAfterDraw(true);
		klabel2.setLayer(0);
		klabel2.setText("label");
		klabel2.setBorderColor(-16777216);
		klabel2.setWidth(480);
		klabel2.setFontSize(24);
		klabel2.setBgColor(-32576);
		klabel2.setXpos(0);
		klabel2.setHeight(48);
		klabel2.setAlign(1);
		klabel2.setForeColor(-1);
		klabel2.setYpos(592);
		addComponents(new KComponent[]{
			klabel1,
			kpicture1,
			kgrid1,
			klabel2});
	}
	public void initialize()
	{
		setKeySoft2("写真削除");
		setKeySoft3("戻る");
		setKeySoft4("再生");
		kgrid1.setItems(UgopicData.getGridActiveBookData());
		xpicture1  = new XPictureTools.XPicture(kpicture1);

		try
		{
			// If parsing or any call in this block throws, the empty catch leaves the grid on row
			// 1, as set in initializeComponents.
			int pictureIndex = Integer.parseInt((String)AppManager.getSession("CameraToPictureIndex"));

			// A returned -1 skips the refresh; otherwise the result is used as a picture index, so
			// id 2 selects grid row 3.
			int id = UgopicData.setLastPictureData_ImageStoreId(pictureIndex);
			if(id!=-1)
			{
				UgopicData.refreshPictureData();
				UgopicData.save();
				kgrid1.setCellY(id+1);
			}
		}
		catch(Exception e)
		{
		}
	}
	public void eventsEx(Event ke,KComponent component,Object[] params)
	{
		if (checkKeyPressed(ke, 20))
		{
			// Stored before the switch so that the form each column opens sees the current row;
			// FormInputText parses this value in its initialize.
			AppManager.putSession("PictureIndex",String.valueOf(kgrid1.getCellY()-1));
			switch(kgrid1.getCellX())
			{
			case 1:
				// Opens the editor only when the row has an image-store id, since -1 means none.
				if(UgopicData.getPictureData_ImageStoreId(kgrid1.getCellY()-1)!=-1)
				{
					AppManager.pushForm(new FormPictureEdit());
				}
				break;
			case 2:
				try
				{
					// Binds the chosen entry's id to the row; if anything throws, the exception is
					// logged and the refresh and save are skipped.
					ImageStore store = ImageStore.selectEntry();
					UgopicData.setPictureData_ImageStoreId(kgrid1.getCellY()-1,store.getId());
					UgopicData.refreshPictureData();
					UgopicData.save();
				}
				catch (Exception e)
				{
					Logger.out(Logger.INFO,"Error : ImageStore.selectEntry1 " + e.getMessage());
				}
				break;
			case 3:
				if(UgopicData.getPictureData_ImageStoreId(kgrid1.getCellY()-1)!=-1)
				{
					AppManager.putSession("PictureIndex",String.valueOf(kgrid1.getCellY()-1));
					AppManager.pushForm(new FormInputText());
				}
				break;
			case 4:
				if(UgopicData.getPictureData_ImageStoreId(kgrid1.getCellY()-1)!=-1)
				{
					AppManager.pushForm(new FormPictureSpeed());
				}
				// Runs even when the row has no image and no form is opened.
				UgopicData.save();
				break;
			}
		}
		if (checkKeyPressed(ke, 22))
		{
			int rtn = AppManager.showDialog(0,12,4," ウゴピク"," この写真を削除しますか？ ",null);
			// Deletes only when the dialog returns 4, then rebuilds and saves the list; the grid
			// row is not moved here.
			if(rtn == 4)
			{
				UgopicData.removePictureData(kgrid1.getCellY()-1);
				UgopicData.refreshPictureData();
				UgopicData.save();
			}
		}
		if (checkKeyPressed(ke, 12))
		{
			// The return keeps the play check below from running for this event once the form is
			// removed.
			AppManager.delForm(this);
			return;
		}
		if (checkKeyPressed(ke, 13))
		{
			// Marks the row's image for editing and sets ItemType to play before
			// FormPictureEditImagePut opens.
			UgopicData.setEditPicture(UgopicData.getPictureData_ImageStoreId(kgrid1.getCellY()-1));
			AppManager.putSession("PictureIndex",String.valueOf(kgrid1.getCellY()-1));
			AppManager.putSession("ItemType","play");
			AppManager.pushForm(new FormPictureEditImagePut());
		}
	}
	public void drawEx()
	{
		// Runs on each draw, so the preview and the bottom label follow the grid cursor without
		// any event handling.
		int id = UgopicData.getPictureData_ImageStoreId(kgrid1.getCellY()-1);
		if(id!=-1)
		{
			xpicture1.setPictureFromImageStore(id);
			KImage kimgPicture = kpicture1.getPicture();
			//写真を表示
			float scale;
			int sx,sy;
			// The preview band is 480 wide and 306 tall: the grid top at 354 minus the header
			// height of 48.
			int width = klabel1.getWidth();
			int height = kgrid1.getYpos()-klabel1.getHeight();
			if(kimgPicture.getWidth()>kimgPicture.getHeight())
			{
				// The picture is scaled to fit both sides; a 640x480 image gets 306/480, which
				// gives 408x306.
				scale = Math.min(width/(float)kimgPicture.getWidth(), height/(float)kimgPicture.getHeight());
			}
			else
			{
				// Portrait or square images are fitted to the height only; a 480x640 image scales
				// by 306/640 to 229x306 and is placed at x 125, y 48.
				scale = height/(float)kimgPicture.getHeight();
			}
			sx = (int)(kimgPicture.getWidth() * scale);
			sy = (int)(kimgPicture.getHeight() * scale);
			// Centres the scaled picture in the band below the header; a 408x306 result lands at x
			// 36, y 48.
			kpicture1.setXpos((width-sx)/2);
			kpicture1.setYpos((height-sy)/2+klabel1.getHeight());
			kpicture1.setWidth(sx);
			kpicture1.setHeight(sy);
		}
		else
		{
			// A row without a picture shows none; setPictureFromImageStore shows it again.
			kpicture1.setVisible(false);
		}
		// The bottom label names the action eventsEx takes for the selected column.
		switch(kgrid1.getCellX())
		{
		case 1: klabel2.setText(" スタンプ＆フレームでデコる");	break;
		case 2: klabel2.setText(" 写真の選ぶ");					break;
		case 3: klabel2.setText(" タイトルをつける");			break;
		case 4: klabel2.setText(" 速度を選ぶ");					break;
		}
	}
}
