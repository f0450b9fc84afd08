package sog.effect;

/**
 * 画面効果用のリソースクラス
 */
public class EffectResource {
	/** リソースルートディレクトリ */
	private static final String ROOTDIR = "component/";

	/** 効果音ファイル配置用ディレクトリ指定 */
	public static final String SOUND_FILE_DIR_PATH = "component/";

	/** 画面カバー用の画像 */
	public static final String IMG_COVER = ROOTDIR + "cover.gif";

	/** 星画像 */
	public static final String IMG_STAR = ROOTDIR + "star.gif";
}
