/*
 * Runs the search screen: a word is typed into a text box, the button sends a search request, and
 * the reply fills a list of results. In initialize, the text box made in initializeComponents is
 * swapped for one built with extra constructor arguments, and that new box is the only one the
 * search reads. Pressing the button builds a URL through WikipediaViewer and pushes an HTTP
 * request. finishedHttp decodes the reply, passes it to WikipediaViewer, fills the list and gives
 * it focus. Choosing a row stores its position in the session and pushes Form1, which reads it
 * back.
 */
package iapp.star;

import java.io.DataInputStream;
import java.util.Hashtable;

import sog.component.KButton;
import sog.component.KComponent;
import sog.component.KForm;
import sog.component.KLabel;
import sog.component.KListBox;
import sog.component.KTextBox;
import sog.fw.AppManager;
import sog.fw.Event;
import sog.util.Logger;

public
class FormTop extends KForm {

	/**
	 * Takes the place of ktextbox1 once initialize has run; ktextbox1 then only supplies its
	 * position, size and starting text.
	 */
	KTextBox ktextbox_kana;

	KLabel    klabel1;
	KTextBox  ktextbox1;
	KButton   kbutton1;
	KListBox  klistbox1;

        public
	FormTop(){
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
            klabel1.setText ( "Wikipedia検索ワードを入力してください。" );
            klabel1.setBorderColor ( -16777216 );
            klabel1.setWidth ( 480 );
            klabel1.setFontSize ( 24 );
            klabel1.setBgColor ( -16776961 );
            klabel1.setXpos ( 0 );
            klabel1.setHeight ( 48 );
            klabel1.setAlign ( 1 );
            klabel1.setForeColor ( -1 );
            klabel1.setYpos ( 0 );

            ktextbox1 = new KTextBox();
            ktextbox1.setAfterDraw ( true );
            ktextbox1.setLayer ( 0 );
            ktextbox1.setBorderColor ( -16777216 );
            ktextbox1.setBgColor ( -460552 );
            ktextbox1.setHeight ( 48 );
            ktextbox1.setForeColorActive ( -16777216 );
            ktextbox1.setYpos ( 50 );
            ktextbox1.setForeColor ( -16777216 );
            ktextbox1.setMargin ( 2 );
            ktextbox1.setBgColorActive ( -460552 );
            ktextbox1.setText ( "" );
            ktextbox1.setWidth ( 340 );
            ktextbox1.setFontSize ( 24 );
            ktextbox1.setXpos ( 0 );
            ktextbox1.setReadOnly ( false );
            ktextbox1.setFocusColor ( -65536 );
            ktextbox1.setMultiLine ( false );
            ktextbox1.setCryption ( false );

            kbutton1 = new KButton();
            kbutton1.setAfterDraw ( true );
            kbutton1.setLayer ( 0 );
            kbutton1.setText ( "検索(ネット接続)" );
            kbutton1.setBorderColor ( -16777216 );
            kbutton1.setWidth ( 137 );
            kbutton1.setFontSize ( 16 );
            kbutton1.setBgColor ( -460552 );
            kbutton1.setForeColorActive ( -16777216 );
            kbutton1.setXpos ( 343 );
            kbutton1.setHeight ( 48 );
            kbutton1.setFocusColor ( -65536 );
            kbutton1.setPressAction ( false );
            kbutton1.setForeColor ( -16777216 );
            kbutton1.setYpos ( 51 );
            kbutton1.setBgColorActive ( -460552 );

            klistbox1 = new KListBox();
            klistbox1.setAfterDraw ( true );
            klistbox1.setLayer ( 0 );
            klistbox1.setBorderColor ( -16777216 );
            klistbox1.setSbColor ( -7876870 );
            klistbox1.setToprowIndex ( 0 );
            klistbox1.setBgColor ( -460552 );
            klistbox1.setMultiSelect ( false );
            klistbox1.setHeight ( 532 );
            klistbox1.setForeColorActive ( -1 );
            klistbox1.setSelectedColor ( -65536 );
            klistbox1.setYpos ( 102 );
            klistbox1.setForeColor ( -16777216 );
            klistbox1.setBgColorActive ( -7034170 );
            klistbox1.setWidth ( 480 );
            klistbox1.setFontSize ( 24 );
            klistbox1.setXpos ( 0 );
            klistbox1.setFocusColor ( -65536 );
            klistbox1.setSbBgColor ( -2302756 );

            addComponents ( new KComponent [ ] { klabel1, ktextbox1, kbutton1, klistbox1, } );

        }

	public
        void initialize(){

	        setKeySoft3("終了");

		// ログレベルを設定する
		Logger.setLevel(Logger.DEBUG);

		// 入力モード指定付きのテキストボックスに置き換える
		delComponents( ktextbox1 );
		// Built from ktextbox1's position, size and text, so it sits in the same spot on screen.
		ktextbox_kana = new KTextBox(
					ktextbox1.getXpos(), 
					ktextbox1.getYpos(),
                                         ktextbox1.getWidth(),
                                         ktextbox1.getHeight(),
					 ktextbox1.getText(),
					 2,
					 256);
		ktextbox_kana.setAfterDraw(true);
                ktextbox_kana.setFontSize(24);
		addComponents(ktextbox_kana, 0);
		// Focus starts in the search box, so typing can begin at once.
		setActiveComponent( ktextbox_kana );
	}

	/**
	 * Key 20 is handled twice, once for each component, and only the branch whose component
	 * matches runs. The list branch stores the selected row as a String, because Form1 parses it
	 * back with Integer.parseInt. That row position is what Form1 passes to
	 * WikipediaViewer.getTitle and doPerser, so the list has to keep the order createIndexList
	 * gave it.
	 */
	public
        void eventsEx ( Event ke, KComponent component, Object [] params ){
	        String url;

		////////////////////////////////////////
		// 検索ボタンを押した
		if( checkKeyPressed ( ke , 20 ) 
		&&  component == kbutton1 ){

			// The request only starts here; the reply arrives later in finishedHttp, not in this
			// handler.
			url = WikipediaViewer.encodeSimpleWikipediaAPIUrl( ktextbox_kana.getText() );
			AppManager.pushHttpReq(url, 1, null, 2, this);

			// Putting the prompt back replaces any earlier error or completion message.
			klabel1.setText ( "Wikipedia 検索ワードを入力してください" );

		}

		////////////////////////////////////////
		// リストの位置でOKを押した
		if( checkKeyPressed ( ke , 20 ) 
		&&  component == klistbox1 ){

			// 引数受け渡し(すべてStringで渡す)
			AppManager.putSession("index" , String.valueOf(klistbox1.getSelectedIndex()));

			// ぺージ変更
			AppManager.pushForm ( new Form1 ( ), false );
		}

		// 通信エラー
		if( checkEvent ( ke , 8 ) ) {
			// Only the label changes on an error; the list keeps whatever results it had before.
			klabel1.setText ( "Wikipedia 通信エラーが発生しました" );
		}
		
		// 終了完了
		if( checkEvent ( ke , 7 ) ) {
			klabel1.setText ( "Wikipedia 通信が終了しました" );
		}

		////////////////////////////////////////
		// 終了
		if ( checkKeyPressed ( ke , 12 ) ) {
			int rtn = AppManager.showDialog(0,12,4, " ちょい引きWikipedia", " 終了しますか？ ", null);
			// Only a dialog result of 4 exits; any other answer leaves the app on this form.
			if ( rtn == 4 ) {
				AppManager.appExit();
				return;
			}
		}

	}

	public
        void drawEx ( ){

	}

	/**
	 * When rcvByte is null nothing happens, and the list and focus stay as they were.
	 */
	public
	synchronized void finishedHttp ( String url, DataInputStream dis, byte [ ] rcvByte, Hashtable header ) throws Exception {
		if( rcvByte != null ){
			// ネット接続が終了した
			String rcvString = new String(rcvByte, "UTF-8");
			// The request URL is passed along with the decoded text.
			WikipediaViewer.setPerserXML( rcvString, url);

			// リスト表示する
			klistbox1.setItems(WikipediaViewer.createIndexList());
			// Focus moves to the list, so the next OK press picks a result instead of sending
			// another search.
			setActiveComponent(klistbox1);
		}
	
	}

}
