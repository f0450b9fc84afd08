/*
 * Builds a one-entry zip in memory with ZipOutputStream and reads it back through Archiver, by
 * size and by uncompressed bytes. It then reads the entry again through a stream that hands over
 * at most 100 bytes per read.
 */
package sog.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;

import com.ixvano.util.JarInflater;

/** A zip archive in memory: an entry's size and its uncompressed bytes. */
public class ArchiverTest {

	@Test
	public void readsTheSizeAndUncompressesAnEntry() throws Exception {
		// 55 characters repeated 200 times give 11000 bytes of highly repetitive text.
		byte[] text = "sog archive entry, sog archive entry, sog archive entry".repeat(200).getBytes();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream out = new ZipOutputStream(zip);
		out.putNextEntry(new ZipEntry("data/text.txt"));
		out.write(text);
		out.close();

		Archiver archiver = new Archiver(Archiver.PKZIP, zip.toByteArray());
		assertEquals(text.length, archiver.getSize("data/text.txt"));
		assertArrayEquals(text, archiver.uncompress("data/text.txt"));
		// A name not in the archive gives size 0.
		assertEquals(0, archiver.getSize("missing.txt"));
		// an entry's stream that hands over at most 100 bytes a read, as an inflating stream may
		archiver.zarc = new JarInflater(zip.toByteArray()) {
			public InputStream getInputStream(String name) {
				return new FilterInputStream(super.getInputStream(name)) {
					public int read(byte[] b, int off, int len) throws IOException {
						return super.read(b, off, Math.min(len, 100));
					}
				};
			}
		};
		// 11000 bytes at 100 a read take at least 110 reads, so uncompress must keep reading until
		// the whole entry is in.
		assertArrayEquals(text, archiver.uncompress("data/text.txt"));
		archiver.dispose();
	}
}
