package sog.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connector;

import sog.util.Logger;

/**
 * KStrageクラス。
 *
 * スクラッチパッドをエリア番号単位で読み書きする。
 */
public class KStrage {
    /**
     * Byte size of each area, indexed by area number. It stays null until initialize() is called,
     * and every checked access fails until then.
     */
    static int[] areaSize = null;

    /**
     * 仮想ヒープの大きさを定義。
     *
     * 各エリアのバイト数が配列になって渡される。
     *
     * @param value 仮想ヒープサイズを定義
     */
    public static void initialize(int[] value) {
        // The array is kept as given, so the caller's array is the table of area sizes from then
        // on.
        areaSize = value;
    }

    /**
     * 指定エリアの内容を初期化(クリア)するメソッド
     * 
     * @param areaNo クリア対象エリア番号
     * @throws IOException 初期化中にエラーが発生した場合
     */
    public static void clear(int areaNo) throws IOException {
        // The range covers the whole area, offset 0 through areaSize[areaNo], so no size overrun
        // is logged here.
        checks(areaNo, 0, areaSize[areaNo]);
        // A new byte array is all zeros, so the whole area is overwritten with zeros. An area of
        // size 0 writes nothing.
        write(areaNo, 0, new byte[areaSize[areaNo]], 0, areaSize[areaNo]);
    }

    /**
     * 書き込み可能かどうかをチェックするメソッド
     * （指定されたエリア番号が範囲内か、指定領域がエリアのサイズに収まっているか、の2点を見る。
     * 領域サイズ超過はログ出力のみ）
     *
     * @param areaNo 対象エリア(の領域番号)
     * @param offset 対象エリア内のオフセット位置
     * @param length オフセット位置からデータが有効な長さ
     * @throws NullPointerException areaNoがareaSizeの数を超えていた場合
     * @throws NullPointerException areaSizeが定義されていないなかった場合
     */
    public static void checks(int areaNo, int offset, int length) {
        // (10) areaSizeが未定義
        if (areaSize == null || areaSize.length == 0) {
            // Both an unset table and an empty table are rejected, because neither has any valid
            // area number.
            Logger.out(Logger.ERROR, "areaSizeが未定義です。KStrageのinitialize()が呼び出されてない可能性があります");
            throw new NullPointerException();
        }

        // (11) エリア番号違反
        if (areaNo < 0 || areaNo >= areaSize.length) {
            Logger.out(Logger.ERROR, "指定されたエリア番号" + areaNo + "が範囲を超えています。現在の最大エリア数は" + areaSize.length + "です");
            // An out-of-range area number is also reported as a NullPointerException, so callers
            // see one exception type for every check failure.
            throw new NullPointerException();
        }

        // (12) 領域サイズ違反
        if (areaSize[areaNo] < offset + length) {
            // An overrun is only logged. Execution continues, and the read or write is still
            // attempted. For example, a size of 100 with offset 90 and length 20 logs here and
            // carries on.
            Logger.out(Logger.ERROR, "エリア番号" + areaNo + "の領域をオーバーしています offset=" + offset + ", leng=" + length);
        }
    }

    /**
     * 指定されたエリアにバイト列を書き込むメソッド
     *
     * @param areaNo 対象エリア
     * @param offset 対象エリア内のオフセット
     * @param buffer 対象エリアに書き込むデータが格納された配列
     * @param bufferOffset bufferの開始位置
     * @param length bufferOffsetからデータを格納する長さ
     * @throws IOException 書き込みエラーが発生した場合
     * @throws NullPointerException 備考 @see checks()
     */
    public static void write(int areaNo, int offset, byte[] buffer,
            int bufferOffset, int length) throws IOException, NullPointerException {
        // (10) 入力値チェック
        checks(areaNo, offset, length);

        // (11) 指定パスにデータを出力
        DataOutputStream out = null;
        try {
        	out = Connector.openDataOutputStream("scratchpad:///" + areaNo + ";pos=" + offset );
        	out.write(buffer, bufferOffset, length);
        	// Flushing before close means write errors are raised inside the try, where they are
        	// rethrown to the caller.
        	out.flush();
        }
        catch (IOException e) {
            // The IOException is rethrown with only its message, so the original stack trace is
            // not carried.
            throw new IOException(e.getMessage());
        }
        finally {
            // (20) クローズ処理
            try {if (out != null) {out.close();} } catch(Exception ignore) {Logger.out(Logger.ERROR, "KStrage.read() " + ignore.toString() );}
            out = null;
        }
    }
    /**
     * 指定領域からバイト配列を取得するメソッド
     *
     * @param areaNo 対象の領域番号
     * @param offset 対象の領域に対するオフセット
     * @param length バイト配列の大きさ
     * @return 指定された領域部分のバイト配列
     * @throws IOException ファイル読み取りエラー発生時
     * @throws NullPointerException 備考 @see checks()
     */
    public static byte[] read(int areaNo, int offset, int length) throws IOException {
        // (10) 入力値チェック
        checks(areaNo, offset, length);

        // The buffer always has the requested length. If the area ends before it is filled, the
        // rest stays zero.
        byte[] buffer = new byte[length];
        DataInputStream in = null;
        try {
            // (20) 指定領域からデータの取得
            in = Connector.openDataInputStream("scratchpad:///" + areaNo + ";pos=" + offset);
            // A read() call may return fewer than length bytes, so reads go on until the buffer is
            // full or the stream ends.
            int n = 0, r;
            while (n < length && (r = in.read(buffer, n, length - n)) > 0) n += r;
        }
        catch (IOException e) {
            throw new IOException(e.getMessage());
        }
        finally {
            // (30) クローズ処理
            try {if (in != null) {in.close();} }
            catch(IOException e) {Logger.out(Logger.ERROR, "KStrage.read() " + e.toString() );}
            in = null;
        }
        // (40) 取得データの返却
        return buffer;
    }
    /**
     * 指定エリアにデータを書き込むための出力ストリームを返却するメソッド
     *
     * @param areaNo エリア番号
     * @param offset エリア番号に対するオフセット
     * @return ストリームを返却します
     * @throws IOException 出力ストリームの取得に失敗した場合
     */
    public static DataOutputStream openOutputStream(int areaNo, int offset) throws IOException {
        // Unlike write() and read(), this does not call checks(), and the caller must close the
        // returned stream.
        return Connector.openDataOutputStream("scratchpad:///" + areaNo + ";pos=" + offset);
    }
    /**
     * 指定エリアのデータを読み込むための入力ストリームを返却するメソッド
     *
     * @param areaNo エリア番号
     * @param offset エリア番号に対するオフセット
     * @return ストリームを返却します
     * @throws IOException 入力ストリームの取得に失敗した場合
     */
    public static DataInputStream openInputStream(int areaNo, int offset) throws IOException {
        // This does not call checks() either, and the caller must close the returned stream.
        return Connector.openDataInputStream("scratchpad:///" + areaNo + ";pos=" + offset);
    }
    /**
     * 指定されたバイト列を指定区間で切り出して返却するメソッド
     *
     * @param from 元バイト配列
     * @param offset fromの開始位置
     * @param length offsetからの取得文字数
     * @return 切り出したバイト配列。fromがnullかoffsetが範囲外の場合はnull
     */
    public static byte[] cut(byte[] from, int offset, int length) {
        // (10) 入力値チェック
        if (from == null) {
            // Null input gives null rather than an exception.
            return null;
        }
        byte[] result = null;
        // An offset at or past the end returns null. A negative offset is not rejected here.
        if (from.length > offset) {
            // (20) 配列の切り出し処理
            int fromLength = from.length;
            // (注意) 切り出し数に比べ配列の残り数が少ない場合は配列数全て
            if (fromLength - offset < length) {
                // The result is clipped to the bytes that remain. For example, length 10 with
                // offset 6 from an array of 8 gives a 2-byte result.
                result = new byte[fromLength - offset];
            }
            else {
                result = new byte[length];
            }
            System.arraycopy(from, offset, result, 0, result.length);
        }
        // (30) 切り出し部分の返却
        return result;
    }
}
