/*
 * Shows one entry of the result list held by WikipediaViewer, chosen by the "index" session value
 * that FormTop stores before opening this form. initialize reads that index, shows its title, has
 * WikipediaViewer parse that entry, and starts a 33 ms timer. eventsEx moves the index with the
 * left and right keys, scrolls while the up or down key is held on each timer tick, and opens the
 * entry's URL in the browser. drawEx hands all drawing to WikipediaViewer.
 */
package iapp.star;

import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.core.KDevice;
import sog.core.KFont;
import sog.core.KTerminal;
import sog.fw.AppManager;
import sog.fw.Event;

public
class Form1 extends KForm {

	int   index;

	KLabel klabel1;

        public
	Form1(){
		super();

                setCursorMode ( 1 );
                setWidth ( 480 );
                setBgColor ( -1 );
                setXpos ( 0 );
                setHeight ( 640 );
                setYpos ( 0 );
	}

        public
        void initializeComponents(){

		klabel1 = new KLabel();
                klabel1.setAfterDraw ( true );
                klabel1.setLayer ( 0 );
                klabel1.setText ( "label" );
                klabel1.setBorderColor ( -16777216 );
                klabel1.setWidth ( 480 );
                klabel1.setFontSize ( 24 );
                klabel1.setBgColor ( -16776961 );
                klabel1.setXpos ( 0 );
                klabel1.setHeight ( 48 );
                klabel1.setAlign ( 1 );
                klabel1.setForeColor ( -1 );
                klabel1.setYpos ( 0 );
		addComponents ( new KComponent [ ] { klabel1, } );

        }

	/**
	 * Integer.parseInt throws if the "index" session value is missing or not a decimal string, so
	 * this form needs FormTop's putSession call to run first.
	 */
	public
        void initialize(){

		setKeySoft3 ( "戻る" );
		setKeySoft4 ( "ブラウザ" );

// WikipediaのFrom間のデータ共有をしている
// AppManager.putSession("name", "value")などを使う
		index = Integer.parseInt ( (String) AppManager.getSession ( "index" ) );

                klabel1.setText ( WikipediaViewer.getTitle ( index ) );
		WikipediaViewer.doPerser( index );

		KFont.initDefault ( KFont.STYLE_BOLD, 30 );

// タイマ受信を行う
                AppManager.pushTimer ( 33L, this );
	}

	public
        void eventsEx ( Event ke, KComponent component, Object [] params ){

		// カーソル左
		if ( checkKeyPressed ( ke , 16 ) ) {

			// カーソルの移動
			// Left stops at entry 0, and the page is re-parsed only when the index moved.
			if ( index > 0) {
				index--;
				WikipediaViewer.doPerser( index );
                		klabel1.setText ( WikipediaViewer.getTitle ( index ) );
			}
		}
		
		// カーソル右
		if ( checkKeyPressed ( ke , 18 ) ){

			// The next entry is parsed before index changes, and index advances only when doPerser
			// returns true, so a false result leaves both index and title as they were.
			if ( WikipediaViewer.doPerser( index + 1 ) ){
				index++;
                		klabel1.setText ( WikipediaViewer.getTitle(index) );
			}
		}

		// タイマー処理を行う
                if ( checkEvent ( ke, 9 ) ){
			// キー押下中はスクロール
			if ( KTerminal.isPressed ( 17 ) ) {
				WikipediaViewer.viwerScroll( WikipediaViewer.VSTYPE_LINEUP );
                    	}
			// キー押下中はスクロール
			if ( KTerminal.isPressed ( 19 ) ) {
				WikipediaViewer.viwerScroll( WikipediaViewer.VSTYPE_LINEDOWN );
                    	}

			// After any scroll the form is redrawn, then a new 33 ms timer is pushed for this
			// form, so each tick sets up the next one and the held-key scrolling keeps going.
			refresh();

	                AppManager.pushTimer ( 33L, this );
		}
		

		// 戻る
                if ( checkKeyPressed ( ke , 12 ) ) {
			// The timer is removed before the form, and the return skips the browser check for
			// this event.
			AppManager.delTimer ( new KComponent [ ] { this, } );
                        AppManager.delForm ( this );
                        return ;
                }
		
		// ブラウザを起動する
                if ( checkKeyPressed ( ke , 13 ) ) {

			KDevice.webTo( WikipediaViewer.getWikipediaURL(index) );
		}
	}
		
        public
        void drawEx ( ){

		// Drawing is left entirely to WikipediaViewer, which holds the parsed page and its scroll
		// position.
		WikipediaViewer.drawWikipediaView();

        }
}
