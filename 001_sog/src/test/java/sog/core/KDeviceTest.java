/*
 * Calls KDevice's browser, mail, phone, camera and code-reader entries in the test app. It checks
 * what each returns and what it passed to the launcher, as read back from the launcher's list of
 * requests.
 */
package sog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

import com.ixvano.ui.Launcher;

/** The phone services of KDevice reach the stand-ins of the browser, mailer, dialer, camera and code reader. */
public class KDeviceTest {

	@Before
	public void start() {
		Launcher.start("sog.TestApp");
	}

	/**
	 * Returns the launcher's most recent request; the list must not be empty.
	 */
	static Object lastAsked() {
		List asked = Launcher.asked();
		return asked.get(asked.size() - 1);
	}

	@Test
	public void browserMailerAndDialerAreAskedWhatTheCodeGives() {
		assertEquals(KDevice.EXEC_OK, KDevice.webTo("http://example.com/a"));
		// A URL goes out as launch 1 with one argument, and a mail as launch 8 with address,
		// subject and body.
		assertEquals("launch 1 [http://example.com/a]", lastAsked());
		assertEquals(KDevice.EXEC_OK, KDevice.mailTo("a@example.com", "subject", "body"));
		assertEquals("launch 8 [a@example.com, subject, body]", lastAsked());
		assertEquals(KDevice.EXEC_OK, KDevice.phoneTo("0123456789"));
		assertEquals("call 0123456789", lastAsked());
	}

	@Test
	public void cameraGivesAPictureOfTheAskedSize() {
		KImage vga = KDevice.cameraTo(KDevice.CAMERA_MODE_VGA);
		assertEquals(480, vga.getWidth());
		// VGA gives a 480 by 640 picture, width first.
		assertEquals(640, vga.getHeight());
		assertEquals(100, KDevice.cameraTo(100, 80).getWidth());
	}

	@Test
	public void codeReaderGivesWhatItRead() {
		Launcher.showCode("http://example.com/qr");
		assertEquals("http://example.com/qr", KDevice.QRreaderTo(0));
		// With no code shown, the reader returns null.
		Launcher.showCode(null);
		assertNull(KDevice.QRreaderTo(0));
	}
}
