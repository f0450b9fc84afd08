package iapp.star;

import java.util.Vector;

import sog.core.KFont;
import sog.core.KGraphics;
import sog.fw.DataItem;
import sog.fw.FontType;
import sog.util.Logger;

/**************************************************************
 * Wikipedia ビュアー関連クラス
 * <目的・機能>
 *************************************************************/
public class WikipediaViewer 
{
	/** 表示データ */
	private static WikipediaViewerData viewerData = new WikipediaViewerData(); 
	
	/**************************************************************
	 * ビュアーデータ定義
	 *************************************************************/
	public static class WikipediaViewerData
	{
		String xmlText = null;
		String xmlUrl;
		
		/** 目次リスト */
		Vector titleList = new Vector();

		/** テキストリスト */
		Vector textLineList = new Vector();
		
		/** スクロールエリア設定用 */
		int scrollPosYMax = 0;
		/** スクロール表示位置 */
		int scrollPosY = 0;

		int fontWidth = 30;
		int fontHeight = 30;

		WikipediaViewerData()
		{
		}
	}

	/**************************************************************
	 * ビュアーデータ定義
	 *************************************************************/
	public static class TextLine
	{
		/** 表示座標 */
		public int posY;
		/** テキスト */
		public String lineText;
	}

	/** ビュアースクロールタイプ上方向 */
	public static final int VSTYPE_LINEUP = 0;
	/** ビュアースクロールタイプ下方向 */
	public static final int VSTYPE_LINEDOWN = 1;
	
	/**
	 * Builds a simpleapi.net query URL; the keyword is percent-encoded, and a null from the
	 * encoder becomes the text "null" in the URL.
	 */
	public static String encodeSimpleWikipediaAPIUrl(String srcUrl)
	{
		//simpleapi.netを使うとこんな感じ
		String simpleAPIUrl = "http://wikipedia.simpleapi.net/api?keyword=";
		return simpleAPIUrl + convertUCS2toUTF8URL(srcUrl);

	}
	
	/**************************************************************
	 * URL変換(UCS2→UTF8)
	 *************************************************************/
	public static String convertUCS2toUTF8URL(String before)
	{
		StringBuffer sb = new StringBuffer();
		byte[] bytes = null;
		try
		{
			// Returns null if UTF-8 encoding fails, so callers must handle a null result.
			bytes = before.getBytes("UTF-8");
		} 
		catch (Exception e)
		{
			Logger.out(Logger.ERROR,"UCS2toUTF8 : " + e.getMessage());
			return null;
		}

		for(int i = 0; i < bytes.length; i++) 
		{
			// Digits, ASCII letters and "-", "." and "_" are copied as they are; a space becomes
			// "+"; every other byte becomes two lowercase hex digits, for example 0xE3 gives
			// "%e3".
			if( 
					(bytes[i] >= 0x30 && bytes[i] <=0x39) ||
					(bytes[i] >= 0x41 && bytes[i] <=0x5A) ||
					(bytes[i] >= 0x61 && bytes[i] <=0x7A) ||
					bytes[i] == 0x2D || bytes[i] == 0x2E || bytes[i] == 0x5F) 
			{
				sb.append((char)bytes[i]);
			} 
			else if(bytes[i] == 0x20)
			{
				sb.append("+" );
			}
			else 
			{
				// Masking with 0x0F after the shift strips the sign extension of negative bytes,
				// so each escape is exactly two hex digits.
				sb.append("%" + Integer.toHexString(bytes[i]>>4&0x0F) + Integer.toHexString(bytes[i] & 0x0F));
			}
		}
		return sb.toString();
	}

	public static void setPerserXML(
			String xmlText,
			String url
	)
	{
		viewerData.xmlText = xmlText;
		viewerData.xmlUrl = url;
	}
	
	/**************************************************************
	 * タイトルインデックスリスト作成
	 * @return
	 *************************************************************/
	public static Vector createIndexList()
	{
		int index = 0;
		
		// 初期化
		if(viewerData.titleList != null)
			viewerData.titleList.removeAllElements();
		
		String xmlText = viewerData.xmlText;
		
		// インデックス作成
		int i = 0;
		while (true)
		{
			// Each pass moves past "<title>", which is 7 characters; the number of titles found
			// gives the DataItem indices 0, 1, 2 and so on.
			index = xmlText.indexOf("<title>",index);
			if (index  >= 0)
			{
				index += 7;
			}
			else
			{
				break;
			}
			int endIndex = xmlText.indexOf("</title>",index);
			if (endIndex >= 0)
			{
				viewerData.titleList.addElement(
						new DataItem(
							i,
							"No." + (i + 1) + " " + xmlText.substring(index,endIndex),
							null
						)
				);
			}
			else
			{
				break;
			}
			
			// Adding 7 lands one character into "</title>", which is 8 long, so the next search
			// never matches the same tag again.
			index = endIndex + 7;
			if(index < xmlText.length())
				i++;
			else
				break;
		}
		return viewerData.titleList;
	}
	
	/**************************************************************
	 * タイトルのゲッター
	 * @return
	 *************************************************************/
	public static String getTitle(int index)
	{
		// Returns the key of the DataItem, not the "No.n" label text; an index out of range
		// throws.
		return ((DataItem)viewerData.titleList.elementAt(index)).key;
	}
	
	
	/**************************************************************
	 * URL取得
	 * @param wordIndex
	 * @return
	 *************************************************************/
	public static String getWikipediaURL(int wordIndex)
	{
		int indexSt = 0;
		int indexEd = 0;
		String xmlText = viewerData.xmlText;
		
		// Moves to the (wordIndex+1)-th "<url>" element, so index 0 is the first URL; the method
		// returns null if there are too few.
		for(int i = 0; i < wordIndex + 1; i++)
		{
			indexSt = xmlText.indexOf("<url>",indexSt);
			if (indexSt < 0) 
			{
				return null;
			}
			indexSt += 5;
			
			indexEd = xmlText.indexOf("</url>",indexSt);
			if (indexEd < 0) 
			{
				return null;
			}
		}
		
		Logger.out(Logger.INFO,"url " + xmlText.substring(indexSt, indexEd));
		return xmlText.substring(indexSt, indexEd);
	}
	
	/**************************************************************
	 * ページ指定(タイトルインデックス)で文書解析
	 * @param wordIndex 単語
	 * @return true:成功,false:エラー
	 *************************************************************/
	public static boolean doPerser(int wordIndex)
	{
		int posX = 0;	// x座標
		int posY = 0;	// y座標
		int index = 0;
		boolean loopFlag = true;
		// 全角１文字の幅：サイズ30は16ドットのフォントで描かれる（論理座標）
		int charWidth = KFont.getWidth("\u3042", new FontType(KFont.STYLE_BOLD, viewerData.fontWidth));
		
		String xmlText = viewerData.xmlText;
		
		// 本文タグを探す
		for(int i = 0; i < wordIndex + 1; i++)
		{
			index = xmlText.indexOf("<body>",index);
			if(index  >= 0)
				index += 6;
			else
				return false;
		}
		viewerData.scrollPosY = 0;

		// 初期化
		if(viewerData.textLineList != null)
			viewerData.textLineList.removeAllElements();
		
		TextLine textLine;	// １行テキスト
		StringBuffer sbLineText;
		
		while(loopFlag)
		{
			sbLineText = new StringBuffer();
			// １行のテキストを作成
			while(loopFlag)
			{
				boolean returnFlag = false;
				
				//１文字分取得
				char c = xmlText.charAt(index);
				// "&amp;gt;" is one ">", measured and wrapped like any other character
				if (xmlText.startsWith("&amp;gt;",index))
				{
					c = '>';
					index += 7;
				}
				
				// Markup is skipped up to the ">", and the index++ further down steps past it;
				// "</body>" ends the parse, and the line begun so far is still added.
				if (c == '<')
				{
					if (xmlText.startsWith("</body>",index))
						loopFlag = false;
					else
						index = xmlText.indexOf(">", index);
				}
				else if (xmlText.startsWith("&lt",index))
				{
					// An escaped br tag (11 characters) forces a line break; other escaped tags
					// are skipped up to the ";" of "gt;", which the index++ at the end of the loop
					// steps past.
					if (xmlText.startsWith("&lt;br/&gt;",index))
					{
						index += 11;
						returnFlag = true;
					}
					else
					{
						index = xmlText.indexOf("gt;", index);
						index += 2;
					}
				}
				else if (c == ' ')
				{
					// 空白は読み飛ばす
				}
				else 
				{
					// Characters above 0x7E are counted as full width, except the yen sign, the
					// overline and halfwidth katakana (U+FF61 to U+FF9F), which take half a font
					// width like ASCII.
					if (c > 0x7E && 
							c != '\u00A5' && 
							c != '\u203E' &&
							(c < '\uFF61' || c > '\uFF9F'))
					{
						posX += charWidth;
					}
					else
					{
						posX += charWidth / 2;
					}
					sbLineText.append(c);
							
					// Wraps one character width before the screen edge, so the next character still
					// fits; the index++ here steps past the character, as the line is added and the
					// loop left before the one at its end.
					if (posX >= KGraphics.getDispWidth() - charWidth)
					{
						index++;
						returnFlag = true;
					}
				}

				// 改行時と本文の終わりは１行分を登録
				if (returnFlag || !loopFlag && sbLineText.length() > 0)
				{
					textLine = new TextLine();
					viewerData.textLineList.addElement(textLine);
					
					textLine.posY = posY;
					textLine.lineText = sbLineText.toString();
					
					posX = 0;
					posY += viewerData.fontHeight;
					
					// Holds the y position just below the last line that was added.
					viewerData.scrollPosYMax = posY;
					break;
				}

				index++;
				
				// Stops at the end of the string so that charAt can never run past it when the
				// closing body tag is missing.
				if (index >= xmlText.length())
				{
					loopFlag = false;
					break;
				}
			}
		}
		
		return true;
	}

	/**************************************************************
	 * ビュアー画面スクロール
	 * @param type
	 *************************************************************/
	public static void viwerScroll(int type)
	{
		switch(type)
		{
			case VSTYPE_LINEUP:
				viewerData.scrollPosY -= viewerData.fontHeight;
				break;
			case VSTYPE_LINEDOWN:
				viewerData.scrollPosY += viewerData.fontHeight;
				break;
        }
		
		// 48 pixels at the top are kept for the header, so the text area is the display height
		// minus 48; the check at 0 comes last, so content shorter than that stays at the top.
		if(viewerData.scrollPosY > viewerData.scrollPosYMax - (KGraphics.getDispHeight() - 48))
			viewerData.scrollPosY = viewerData.scrollPosYMax - (KGraphics.getDispHeight() - 48);
		
		if(viewerData.scrollPosY < 0)
			viewerData.scrollPosY = 0;
	}

	/**************************************************************
	 * ビュアー画面描画
	 *************************************************************/
	public static void drawWikipediaView()
	{
		if(viewerData.textLineList == null)
			return;
		
		//テキスト表示
		KGraphics.setColor(KGraphics.getRGB(0, 0, 0, 255));
		KFont.setFont(new FontType(KFont.STYLE_BOLD, viewerData.fontWidth));
		for(int i = 0; i < viewerData.textLineList.size(); i++)
		{
			TextLine bookLine = ((TextLine)viewerData.textLineList.elementAt(i));
			
			if(bookLine.posY >= viewerData.scrollPosY &&
		    		bookLine.posY < viewerData.scrollPosY + (KGraphics.getDispHeight() - 48))
			{
				// Lines are drawn 48 pixels down, below the header, and shifted up by the scroll
				// offset.
				KGraphics.drawString(0,48 + bookLine.posY - viewerData.scrollPosY,bookLine.lineText);
			}
		}
	}
}
