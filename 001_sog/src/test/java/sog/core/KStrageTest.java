/*
 * Writes and reads a scratchpad area through KStrage, with the areas kept as files in a fresh temp
 * directory named by the sog.scratchpad property.
 */
package sog.core;

import static org.junit.Assert.assertArrayEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/** Scratchpad areas through Connector's "scratchpad" scheme, kept in files. */
public class KStrageTest {

	@Test
	public void writesInPlaceAndReadsBackFromTheFiles() throws Exception {
		File dir = Files.createTempDirectory("scratchpad").toFile();
		System.setProperty("sog.scratchpad", dir.getPath());
		// This sets up two areas of 8 and 6 bytes. Area 1 is the 6-byte one, kept in the file "1".
		KStrage.initialize(new int[] { 8, 6 });

		KStrage.write(1, 0, "abcdef".getBytes(), 0, 6);
		// Bytes 1 and 2 of "XYZ", which are "YZ", overwrite offsets 2 and 3, so "abcdef" becomes
		// "abYZef".
		KStrage.write(1, 2, "XYZ".getBytes(), 1, 2);
		assertArrayEquals("abYZef".getBytes(), KStrage.read(1, 0, 6));
		assertArrayEquals("YZe".getBytes(), KStrage.read(1, 2, 3));
		assertArrayEquals("abYZef".getBytes(), Files.readAllBytes(new File(dir, "1").toPath()));

		KStrage.clear(1);
		// clear fills the area with zeros, six of them.
		assertArrayEquals(new byte[6], KStrage.read(1, 0, 6));
	}
}
