/*
 * KGrid draws a table whose items are a Vector of Object[] rows under a header taken from an array
 * of DataColumns, and tracks a 1-based current cell (cellX, cellY) that the keys move. setItems
 * works out a pixel height for each row from the line count of its text. The down-key scrolling in
 * events reads those heights, while draw works out row heights again from the row data. draw
 * paints the header and then the rows from toprowIndex down, fills the space left below them and
 * restores the caller's clip. events moves the cell, scrolls toprowIndex, toggles multi-select
 * entries, and hands focus to a KContainer parent when a move leaves the grid. cells and rows read
 * the items with 1-based and 0-based indexes.
 */
package sog.component;

import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.AppManager;
import sog.fw.DataColumns;
import sog.fw.DataItem;
import sog.fw.Distance;
import sog.fw.Event;
import sog.fw.FontType;
import sog.fw.RectSize;
import sog.util.Str;
import sog.util.VecUtil;

public class KGrid extends KComponent
{
	private int         gridColor;
	private int         gridColorActive;
	private KImage      imageData;
	private KImage      imageHeader;
	
	private boolean     columnsVisible;
	private int         columnsColor;
	private int         cellX;
	private int         cellY;
	private boolean     rowSelect;
	private boolean     rowAutoResize;
	private Object      columns; //DataColumns []
	
	/**
	 * Holds one pixel height per item row, set only by setItems: the row's largest line count
	 * times font height plus 6. With a 12-pixel font the unit is 18, so a row whose tallest cell
	 * has three lines gets 54.
	 */
	int [] rowHeights = null;
	
	public KGrid()
	{
		setWidth(200);
		setHeight(200);
		setDefault();
	}

	public KGrid(int x, int y, int width, int height)
	{
		setXpos(x);
		setYpos(y);
		setWidth(width);
		setHeight(height);
		setDefault();
	}
	
	/**
	 * Sets the starting state: the cell at (1,1), toprowIndex 1, and an empty Vector as the
	 * selection. setItems and events cast getSelectedItem to Vector, so it must never be left
	 * null.
	 */
	private void setDefault()
	{
		setBorderColor(KGraphics.getRGB(0,   0,   0));
		setFocusColor( KGraphics.getRGB(255, 0,   0));
		
		setForeColor(        KGraphics.getRGB(0,   0,   0));
		setForeColorActive(   KGraphics.getRGB(255, 255, 255));
		
		setBgColor(            KGraphics.getRGB(248, 248, 248));
		setColumnsColor(       KGraphics.getRGB(220, 220, 220));
		setBgColorActive(     KGraphics.getRGB(148, 170, 198, 200));
		setGridColor(          KGraphics.getRGB(0,   0,   0));
		setGridColorActive(   KGraphics.getRGB(0,   0,   0));

		setFont(new FontType(KFont.STYLE_PLAIN, 12));
		
		setColumnsVisible(true);
		setCellX(1);
		setCellY(1);
		setRowSelect(false);
		setMultiSelect(false);
		setRowAutoResize(true);
		setToprowIndex(1);
		setSelectedItem(new Vector());
	}
	
	/**
	 * A null argument returns at once and keeps the previous items and selection. Otherwise the
	 * selection is cleared first, because its DataItem codes are row numbers of the old items.
	 */
	public void setItems(Object data)
	{
		if(data == null)
			return ;
		
		Vector v = (Vector)data;
		((Vector)getSelectedItem()).removeAllElements();
		
		int unitH = KFont.getHeight(getFont())+6;
		
		rowHeights = new int[v.size()];
		for(int i=0; i<v.size(); i++)
		{
			Object [] rowData = (Object[])v.elementAt(i);
			if(rowData == null)
			{
				// A null row still takes one unit of height so that indexes in rowHeights stay
				// aligned with item indexes.
				rowHeights[i] = unitH;
				continue;
			}

		   	int maxLine = 1; 			
		   	for(int j=0; j<rowData.length; j++)
		   	{
		  		// Only String cells add lines; image arrays and other objects count as one line.
		  		if(rowData[j] instanceof String)
		  		{
		  			String line = (String)rowData[j];
		  			if(line != null && line.length() != 0)
		  			{
		   				// The line count is the Str.strCount result for newline in the text, plus
		   				// one.
		   				int lineCnt = Str.strCount("\n", line) + 1;  				
		   				if(maxLine < lineCnt)
		   					maxLine = lineCnt;
		   			}
		   		}
		   	}
		   	rowHeights[i] = maxLine * unitH;
		 }
		
		// The heights are filled in before the items reach the superclass.
		super.setItems(v);
	}

	public void draw() 
	{
    	setMyFont();
    	RectSize orgClip = KGraphics.getClip();
    	
		Distance distance = getDistance();
		int xPos = distance.xPos; 
		int yPos = distance.yPos; 
		int width= getWidth();
		int height=getHeight();
		int stringHeight = KFont.getHeight(getFont());		
		// Each text line and the header band are font height plus 6 tall. For a 12-pixel font,
		// perHeight is 18 and stringY is 18/2 - 12/2 = 3, so text sits 3 pixels below the top of
		// its band.
		int perHeight = stringHeight+6;
		
		//BG
		KGraphics.setColor(getBgColor());
		KGraphics.fillRect(xPos, yPos, width - 2, height - 2);
		
		//Data 준비 체크 
		Object[] columns = (Object[])getColumns();
		Vector items = (Vector)getItems();
		// Items without columns only log a warning; the rows are then skipped, because the item
		// loop needs both.
		if(items != null && columns == null)
			logwrn("KGrid columns data is null...");
			
		if(isColumnsVisible())
		{
	    	int stringY = perHeight/2 - stringHeight/2;    	
        	
        	int xxx = xPos;
        	int yyy = yPos;
			
			//header images 
			if(getImageHeader() != null)
			{
				// The header image is clipped to the header band and stretched across the full
				// width. Without an image the band is filled with columnsColor and outlined.
				KGraphics.setClip(xxx, yyy, width, perHeight);
				KGraphics.drawScaledImage(xPos, yyy, width, perHeight, 0, 0, getImageHeader().getWidth(), getImageHeader().getHeight(), getImageHeader());
			}
			else
			{
    			//BG
        		KGraphics.setColor(getColumnsColor());
		   		KGraphics.fillRect(xPos, yyy, width - 2, perHeight);
    		    
    			//border
			    if(isValidColor(getBorderColor()))
			    {    			
	  				KGraphics.setColor(getBorderColor());
	   				KGraphics.drawRect(xPos, yyy, width - 2, perHeight);
	   			}
    		}
		   			   				   		
			if(columns != null)
			{
				for(int i=0; i<columns.length; i++)
				{
					DataColumns dc = (DataColumns)columns[i];

			        if(getImageHeader() == null)
					{			   				
	   					//BG
	    				KGraphics.setColor(getColumnsColor());
			    		KGraphics.fillRect(xxx, yyy, dc.width - 0, perHeight);		    	
			    	
						//grid color
				    	if(isValidColor(getGridColor()))
				    	{
		    				KGraphics.setColor(getGridColor());		    		
							KGraphics.drawRect(xxx, yyy, dc.width - 0, perHeight);
						}
					}

				    // A light grey line along the bottom and right edge of each header cell marks
				    // the boundary between titles.
				    KGraphics.setColor(KGraphics.getRGB(192, 192, 192));
					KGraphics.drawPolyline(new int[] {xxx, xxx + dc.width-1, xxx + dc.width-1}
					                      ,new int[] {yyy +  perHeight-1, yyy +  perHeight-1, yyy + 1});
					
					KGraphics.setColor(getForeColor());
					// The title is clipped to its own cell so that a long title cannot spill into
					// the next one, and the whole-grid clip is put back after it.
					KGraphics.setClipForComponent(xxx, yyy, dc.width, perHeight);
					KGraphics.drawString(xxx + 5, yyy + stringY, dc.txt);
					KGraphics.setClip(xPos, yPos, width, height);					
					xxx += dc.width;					
				}
			}
		}
		
		//Items 
		if(items != null && columns != null)
		{
			int stringY = perHeight/2 - stringHeight/2;
			int yyy = yPos;
			if(isColumnsVisible())
				yyy += perHeight;			
			int cellx   = getCellX();
			int celly   = getCellY();
			int toprow  = getToprowIndex();			
			boolean rowselect = isRowSelect();
			boolean autoresize= isRowAutoResize();
			
			// ySeq and k start equal and both grow by one for each row, so ySeq+1 is the 1-based
			// row number compared with cellY. If toprowIndex is 0 or less, both start at index 1,
			// not 0.
			int ySeq = toprow>0? toprow-1:1;
    		if(getImageData() != null)
    		{
    			// The data image is stretched once under all rows. When it is set, normal and
    			// missing cells skip their background fills so that the image shows through.
    			KGraphics.drawScaledImage(xPos, yyy, width, height, 0, 0, getImageData().getWidth(), getImageData().getHeight(), getImageData());
    		}
			           	       		
  			for(int k = toprow>0? toprow-1:1; k<items.size(); k++)
  			{
  				int xxx = xPos;
				int xSeq = 1;
				
	        	Object [] rowData = (Object[])items.elementAt(k);
  			    int maxLine = 1; 
		   		int unitH = perHeight;
		  
	    		// With auto-resize off every row is one unit tall. With it on, the height is
	    		// worked out again from this row's String cells rather than read from rowHeights.
	    		if(autoresize)
	    		{
				   	for(int z=0; rowData != null && z<rowData.length; z++)
				   	{
				  		if(rowData[z] instanceof String && rowData[z] != null)
				  		{
			   				int lineCnt = Str.strCount("\n", (String)rowData[z]) + 1;  				
			   				if(maxLine < lineCnt)
			   					maxLine = lineCnt;
			   			}
			   		}
		   			unitH = perHeight*maxLine; 
	    		}
		    	
  			   	// At most 255 columns are drawn in a row.
  			   	for(int j=0; j<255 && j<columns.length; j++)
				{				
					DataColumns dc = (DataColumns)columns[j];
					// Cells are no longer drawn once the next cell would start beyond the right or
					// bottom edge of the grid.
					if(distance.yPos + height < yyy || distance.xPos + width < xxx)
						break;

					int lWidth = 3;

		    		// A null cell, a null row, or a row shorter than the column list, draws as a grey
		    		// filled cell instead of content.
		    		if(rowData != null && rowData.length > j && columns.length > j && rowData[j] != null)
		    		{
						//active cell
				    	if( (rowselect && ySeq+1 == celly ) || ((xSeq == cellx) && (ySeq+1 == celly)) )
				    	{
				    		//BG Active
				    		KGraphics.setColor(getBgColorActive());
				    		// A cell is active when row select is on and its row equals cellY, or
				    		// when its column (xSeq) equals cellX and its row equals cellY. Active
				    		// cells get the active background, grid colour and foreground.
				    		KGraphics.fillRect(xxx, yyy, dc.width - 0, unitH);

							//grid color
					    	if(isValidColor(getGridColorActive()))
					    	{
		    		    		KGraphics.setColor(getGridColorActive());		    		
								KGraphics.drawRect(xxx, yyy, dc.width - 0, unitH);
							}
					    	KGraphics.setColor(getForeColorActive());
				    	}
	    				else
	    				{
			   				// With a data image set, inactive cells get no background fill, only
			   				// the grid lines.
			   				if(getImageData() == null)
	         				{	    					
   		                		//BG
			    		   		KGraphics.setColor(getBgColor());
		   	   					KGraphics.fillRect(xxx, yyy, dc.width - 0, unitH);
	    					}
    				    		    			
					    	if(isValidColor(getGridColor()))
					    	{
	    			    		KGraphics.setColor(getGridColor());		    			
	        	   				KGraphics.drawRect(xxx, yyy, dc.width - 0, unitH);
	       	    			}
	    				    KGraphics.setColor(getForeColor());
	    				}

	    				// In multi-select mode, a row whose 1-based number (k+1) matches the code
	    				// of a selected DataItem switches to the active foreground but keeps its
	    				// background.
	    				if(isMultiSelect())
	    				{
		        			Vector selectedItem = (Vector)getSelectedItem();
		        			for(int ii=0; ii<selectedItem.size(); ii++)
		        			{
		        				DataItem di = (DataItem)selectedItem.elementAt(ii);
		        				if(k + 1 == di.code)
		        				{
		    				    	KGraphics.setColor(getForeColorActive());
		        					break;
		        				}
		        			}
		        		}
					    
					    lWidth = 3;
					    
   					   	// The clip covers the whole grid, not only the cell, so text that goes
   					   	// past a cell's edge is cut only at the grid boundary.
   					   	KGraphics.setClip(xPos, yPos, getWidth(), getHeight());
					    
			    		if(rowData[j] instanceof String )
			    		{
						    // The text is split to fit the cell width less 3 pixels of padding on
						    // each side. Each line is drawn perHeight lower than the last, and
						    // drawing stops once a line would start below the grid's bottom edge.
						    String [] strs = KFont.getFitStrings(dc.width-(lWidth*2), (String)rowData[j], getFont());
			        		if(strs != null && strs.length > 0)
			        		{
			    		    	for(int q=0; q<strs.length; q++)
			    		    	{
			    		    		if(yyy + stringY + (perHeight * q) > yPos + height)
			    		    			break;
	   		 			   			KGraphics.drawString(xxx + lWidth, yyy + stringY + (perHeight * q), strs[q]);
	    	    				}
	    				   	}	
   						}
		        		else if(rowData[j] instanceof KImage [])
		        		{
			        		// Images are stacked one per text-line unit down the cell, and null
			        		// entries are skipped. Cells of any other type draw nothing but still
			        		// take up their width.
			        		KImage [] imgs = (KImage [])rowData[j];
			        		for(int q=0; q<imgs.length; q++)
			        		{
			        			if(imgs[q] != null)
			                        KGraphics.drawImage(xxx + lWidth, yyy + stringY + (perHeight * q), imgs[q]);   		 		   		 		
			        		}
			    		}

   		 			   	KGraphics.setClip(xPos, yPos, width, height);			    		
					    xxx += dc.width;				                    		
	    			}
					else
					{					
					    if(getImageData() == null)
					    {					
					    	//BG
		    				KGraphics.setColor(KGraphics.getRGB(192, 192, 192));
	    					// A missing cell is painted solid grey with a border, unless a data
	    					// image is set.
	    					KGraphics.fillRect(xxx, yyy, dc.width - 0, unitH);
	        	    					
							//border
			    		   	KGraphics.setColor(getBorderColor());		    		
							KGraphics.drawRect(xxx, yyy, dc.width - 0, unitH);
						}
						xxx += dc.width;
						
					}
					
					xSeq++;					
				}
				// The next row starts unitH lower. This is the auto-resized height, or one unit.
				yyy += unitH;
				ySeq++;
			}
	    	
	    	//빈 곳 채우기...
			yyy++;
			// The space left below the last row gets the background colour. With yPos 0, height
			// 200, an 18-pixel header and five 18-pixel rows, yyy is 108 and then 109, so h is 91.
			int h = height - (yyy - yPos);
			if(h > 0)
			{
				KGraphics.setColor(getBgColor());
				KGraphics.fillRect(xPos, yyy, width, h);
		    }

		}
	    	
	    // The cells leave the clip on this grid; the later components need it back.
	    KGraphics.setClip(orgClip.X, orgClip.Y, orgClip.Width, orgClip.Height);
	    //border
	    if(isValidColor(getBorderColor()))
	    {
		    // Two nested rectangles give a border two pixels thick.
		    KGraphics.setColor(getBorderColor());		    		
    	    KGraphics.drawRect(xPos, yPos, width-1, height-1);
	    	KGraphics.drawRect(xPos, yPos, width-2, height-2);		    	
	    }

        if(isFocused())
        {
        	// If the focus colour is not valid, the border colour is used instead; if neither is
        	// valid, no focus frame is drawn.
        	int focusColor = getFocusColor();
		    if(!isValidColor(focusColor))
		    	focusColor = getBorderColor();
		    
		    if(isValidColor(focusColor))
		    {		    	
	            KGraphics.setColor(focusColor);
		        KGraphics.drawRect(xPos, yPos, width-1, height-1, 3, true);
		    }
        }
	}
	
	public void events(Event evt, Object param[]) 
	{
        // An event whose evt is 1 only takes inner focus and handles no keys.
        if(evt.evt == 1)
        {
        	setInnerFocus(true);
        	return;
        }
        
        if(isFocused() && !isInnerFocus())
        	setInnerFocus(true);
        
	    int   cellx   = getCellX();
	    int   celly   = getCellY();
	    // gridY is the current 1-based row, and it serves as the DataItem code in multi-select
	    // mode.
	    int   gridY   = getCellY();
		int   height  = getHeight();
		int   toprow  = getToprowIndex();
		boolean rowselect = isRowSelect();

		// The header takes font height plus 6, as in draw().
		int viewHeight = height - (isColumnsVisible()?KFont.getHeight(getFont())+6:0);
		
		boolean out = false;
		if(checkKeyPressed(evt, 20))
		{
			// Key 20 posts an Event(5, -1, -1) before it does anything else.
			AppManager.pushEvent(new Event(5, -1, -1));

			if(isMultiSelect())
			{
				logdbg("A_MULTI_SELECT rowIndex="+gridY);
				
    			DataItem di = new DataItem(gridY, "", null);
    			Vector v = (Vector)getSelectedItem();
    			
    			//update: 있으면 제거, 없으면 서택
    			boolean find = false;
        		// This toggles the selection: a DataItem with the same row code is removed, and
        		// otherwise a new one is added. The code matches the k+1 test in draw.
        		for(int i=0; !find && i<v.size(); i++)
        		{
        			DataItem item = (DataItem)v.elementAt(i);
        			if(item.code == di.code)
        			{
        				find = true;
        				v.removeElementAt(i);
        			}
        		}
				if(!find)
				{
        			VecUtil.copyTo(true, new DataItem(gridY, "", null), (Vector)getSelectedItem());
				}
			}
		}
		else if(checkKeyPressed(evt, 16))
		{
			out = true;
			// Key 16 moves to the previous column. In row-select mode it always passes focus out.
			// A move is made only when cells returns non-null, so a null cell in the target spot
			// also passes focus out.
			if(!rowselect && cells(cellx-1, celly) != null)
			{
				setCellX(cellx-1);
				out = false;
			}
		}
		else if(checkKeyPressed(evt, 18))
		{
			// Key 18 moves to the next column under the same rules as key 16.
			out = true;
			if(!rowselect && cells(cellx+1, celly) != null)
			{
				setCellX(cellx+1);
				out = false;
			}			            			 		
		}
		else if(checkKeyPressed(evt, 17))
		{           	
			// Key 17 moves up one row, testing column 1 in row-select mode. When the new row is
			// above toprowIndex, the view scrolls up one row. Moving above row 1 passes focus out,
			// while a null cell lower down leaves everything as it was.
			celly--;
			if(cells(rowselect?1:cellx, celly) != null)
			{
				setCellY(celly);
				if(celly - toprow < 0)
					setToprowIndex(getToprowIndex()-1);
			}
			else if(celly < 1)
			{
				out = true;							
			}
		}
		else if(checkKeyPressed(evt, 19))
		{
			// Key 19 moves down one row. If there is no non-null cell below, focus passes out.
			celly++;
			if(cells(rowselect?1:cellx, celly) != null)
			{
				setCellY(celly);
				
				int cellOffset = 0;
				// cellOffset sums the heights of the visible rows above the new cell. fitHeight sums
				// the rows that fit fully in the view. The view scrolls one row once the cell's
				// offset passes that fill.
				for(int i=toprow-1; i<rowHeights.length; i++)
				{
					if(celly == i)
						break;
					cellOffset += rowHeights[i];
				}//for
				
				int fitHeight = 0;
				int k=getToprowIndex()-1;
				for(k=getToprowIndex()-1; k<rowHeights.length; k++)
				{
					if(fitHeight+rowHeights[k] >= viewHeight)
						break;
					fitHeight += rowHeights[k];
				}
				
				if(cellOffset > fitHeight)
				{
					setToprowIndex(getToprowIndex()+1);
				}
			}
			else
			{
				out = true;
			}
    	}//keydown


    	//부모 컨테이너에게 위임
		if(out)
		{
    		// Focus is handed on only to a KContainer parent: inner focus is dropped and an
    		// Event(3) carrying the original key and key state is posted to it.
    		if(getParent() instanceof KContainer)
    		{
    			setInnerFocus(false);
		        AppManager.pushEvent(new Event(3, evt.key, evt.keyState, getParent()));   			
    		}
		}
	}

	/**
	 * x and y are 1-based. It returns null with a warning when there are no items or a
	 * coordinate is out of range, and null when the row or the cell itself is null.
	 */
	public Object cells(int x, int y)
	{
		Vector items = (Vector)getItems();
		if(items == null)
		{
			logwrn("KGrid.cells("+x+","+y+") no items");
			return null;
		}
		
		if(x < 1)
		{
			logwrn("KGrid.cells("+x+","+y+") Out Of Range!! X is too lower");
			return null;
		}
		if(y < 1)
		{
			logwrn("KGrid.cells("+x+","+y+") Out Of Range!! Y is too lower");
			return null;
		}

		if(y > items.size())
		{
			logwrn("KGrid.cells("+x+","+y+") Out Of Range!! Y is too large, maxY="+items.size());
			return null;
		}

		// Row y is stored at index y-1 and cell x at index x-1.
		Object [] rowData = (Object[])items.elementAt(y-1);
		if(rowData == null)
			return null;
		if(x > rowData.length)
		{
			logwrn("KGrid.cells("+x+","+y+") Out Of Range!! X is too large, maxX="+rowData.length);
			return null;
		}

		return rowData[x-1];
	}
	
	/**
	 * Unlike cells, y is 0-based here: valid values run from 0 to the item count less one, and
	 * anything else logs a warning and returns null.
	 */
	public Object [] rows(int y)
	{
		Vector items = (Vector)getItems();
		if(items == null)
		{
			logwrn("KListView.rows("+y+") no items");
			return null;
		}

		if(y < 0)
		{
			logwrn("KGrid.rows("+y+") Out Of Range!! Y is too lower");
			return null;
		}

		if(y >= items.size())
		{
			logwrn("KGrid.rows("+y+") Out Of Range!! Y is too large");
			return null;
		}
		
		return (Object []) items.elementAt(y);
	}

	/**
	 * Returns 0 when no items are set.
	 */
	public int getMaxRow()
	{
		Vector items = (Vector)getItems();
		return items != null? items.size():0;
	}

	/**
	 * Returns 0 when no columns are set.
	 */
	public int getMaxColum()
	{
		Object [] c = (Object[])getColumns();
		return c != null ? c.length:0;
	}
	   
	public boolean isColumnsVisible() 
	{
		return columnsVisible;
	}

	public void setColumnsVisible(boolean columnsVisible) 
	{
		this.columnsVisible = columnsVisible;
	}
	
	public int getColumnsColor() 
	{
		return columnsColor;
	}
	
	public void setColumnsColor(int columnsColor) 
	{
		this.columnsColor = columnsColor;
	}

	public int getCellX() 
	{
		return cellX;
	}
	
	public void setCellX(int cellX) 
	{
		this.cellX = cellX;
	}

	public int getCellY() 
	{
		return cellY;
	}
	
	public void setCellY(int cellY) 
	{
		this.cellY = cellY;
	}
	
	public boolean isRowSelect() 
	{
		return rowSelect;
	}

	public void setRowSelect(boolean rowSelect) 
	{
		this.rowSelect = rowSelect;
	}
	
	public boolean isRowAutoResize() 
	{
		return rowAutoResize;
	}

	public void setRowAutoResize(boolean rowAutoResize) 
	{
		this.rowAutoResize = rowAutoResize;
	}

	public Object getColumns() 
	{
		return columns;
	}

	public void setColumns(Object columns) 
	{
		this.columns = columns;
	}

	public void setGridColor(int gridColor) 
	{
		this.gridColor = gridColor;
	}

	public int getGridColor() 
	{
		return gridColor;
	}

	public void setGridColorActive(int gridColorActive) 
	{
		this.gridColorActive = gridColorActive;
	}

	public int getGridColorActive() 
	{
		return gridColorActive;
	}
	
	public void setImageData(KImage imageData) 
	{
		this.imageData = imageData;
	}

	public KImage getImageData() 
	{
		return imageData;
	}

	public void setImageHeader(KImage imageHeader) 
	{
		this.imageHeader = imageHeader;
	}

	public KImage getImageHeader() 
	{
		return imageHeader;
	}
	
    /**
     * Both images are disposed and their references cleared before the superclass is destroyed.
     */
    public void destroy()    
    {
    	if(getImageData() != null)
    	{
    		getImageData().dispose();
    		setImageData(null);
    	}
    	if(getImageHeader() != null)
    	{
    		getImageHeader().dispose();
    		setImageHeader(null);
    	}
        super.destroy();
    }
    
    /**
     * index is a 1-based cell number counted row by row. With 3 columns, index 7 gives 7/3=2 with
     * remainder 1, so column 1 of row 3. Index 6 leaves remainder 0, which gives column 3 of row
     * 2. The chosen row becomes the top row, and the grid is refreshed.
     */
    public void setSelectedIndex(int index)
	{
    	Object[] columns = (Object [])getColumns();
    	Vector items = (Vector)getItems();
    	if(columns == null || items == null)
    		return;
    	if(index <= columns.length * items.size())
    	{
    		int intY = index / columns.length;
    		int intX = index % columns.length;
    		if(intX == 0)
    			intX = columns.length;
    		else 
    			intY = intY + 1;
    		
    		setCellX(intX);
    		setCellY(intY);
    		setToprowIndex(intY);
    		
    		this.refresh();
    	}
	}
}
