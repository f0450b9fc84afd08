package sog.util;

import com.ixvano.util.JarInflater;

import java.io.InputStream;

/**
 * 아카이브 조회 클래스 <br>
 * i-appli 의 JarInflater 클래스를 래핑하고 있다
 *
 */

public class Archiver {
	/**
	 * PKZIP 형식을 표현한다
	 */
	public static final int PKZIP = 1;
	/**
	 * LHA 형식을 표현한다
	 */
	public static final int LHA = 2;
	/**
	 * JAR 형식을 표현한다
	 */
	public static final int JAR = 3;
	
	int archiveType;
	
	JarInflater zarc = null;
	
	/**
	 * 압축아카이브를 초기화하는 생성자
	 * @param archiveType 아카이브 종류 PKZIP 혹은 LHA (JAR)
	 * @param arcData 압축 데이터
	 * @exception Exception 지원하지 않은 형식 예외

	 */
	public Archiver(int archiveType, byte[] arcData) throws Exception {
		// An unlisted type creates no inflater and throws nothing, so size and data lookups later
		// return 0 or null.
		switch ( archiveType ) {
			case PKZIP:
			case JAR:
				zarc = new JarInflater(arcData);
				break;
			case LHA:
				// LHA is rejected here, so a constructed Archiver only ever has PKZIP or JAR data.
				throw new Exception("サポート外の圧縮形式です");
		}
		
		this.archiveType = archiveType;
	}
	
	/**
	 * 지정한 엔트리의 압축 데이터 사이즈를 구한다.
	 * 엔트리가 존재하지 않으면 0을 반환한다
	 * @param name 엔트리 이름
	 * @return 압축 데이터 사이즈
	 */
	public long getSize(String name) {
		// A null or empty name counts as a missing entry and gives 0.
		if (name == null || name.equals("")) {
			return 0;
		}
	    
	    long size;
	    try {
			switch (archiveType) {
			case PKZIP:
			case JAR:
				size = zarc.getSize(name);
				break;
			default:
				size = 0;
				break;
			}
		} catch (Exception e) {
			// Lookup failures become size 0, so callers cannot tell a missing entry from an empty
			// one.
			size = 0;
			Logger.out(Logger.ERROR, "Archiver.getSize() " + e.getMessage());
			e.printStackTrace();
		}

		return size;		
	}
	
	
	/**
	 * 압축 데이터를 복원한다
	 * @param name 엔트리 이름
	 * @return 복원된 데이터
	 */	
	public byte[] uncompress(String name) {

		if (name == null || name.equals("")) return null;
	
		byte[] data = null;
		
		InputStream is = null;
		
		try {
			switch (archiveType) {
			case PKZIP:
			case JAR:
				is = zarc.getInputStream(name);
				// The buffer is sized from the entry size, so an entry of 0 bytes or more than int
				// range gives an empty or wrong buffer.
				data = new byte[(int)getSize(name)];
		        // A read may fill less than the buffer, so reads go on until it is full or the
		        // stream ends.
		        int n = 0, r;
		        while (n < data.length && (r = is.read(data, n, data.length - n)) > 0) n += r;
				break;
			default:
				data = null;
			}
			
		} catch(Exception e) {
			// A failed open or read gives null, not a partly filled buffer.
			data = null;
			e.printStackTrace();
		}
		finally {
			
			if (is != null) {
				try {
					is.close();
				}
				catch(Exception e) {
					e.printStackTrace();
				}
				is = null;
			}
		}
		
		return data;
	}
	
	/**
	 * The caller owns the returned stream and must close it; it is null for an unsupported type or
	 * a failed lookup.
	 */
	public InputStream uncompressStream(String name){
		InputStream is = null;
		
		switch (archiveType) {
			case PKZIP:
			case JAR:
				try{
					is = zarc.getInputStream(name);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				break;
			default:
				is = null;
		}		
		
		return is;
		
	}
	/**
	 * 현재 열려 있는 아카이브 스트림을 닫아서 리소스를 해지한다
	 */
	public void dispose() {
		// Only PKZIP and JAR hold an inflater; a second call does nothing because zarc is set to
		// null.
		switch (archiveType) {
		case PKZIP:
		case JAR:
			if (zarc != null) {
				zarc.close();
				zarc = null;
			}
			break;
		default:
		}
	}
	
}
