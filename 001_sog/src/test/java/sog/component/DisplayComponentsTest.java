/*
 * Each test builds components, shows them on a test form through TestMain.start, then reads screen
 * pixels or screen text, waiting until drawing has caught up. Components are placed in logical
 * units, while pixels are read in device units at half scale. A 100-unit picture at logical 200
 * therefore fills device 100..149, as the assertions trace. Areas left undrawn read as white.
 */
package sog.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static sog.component.TestMain.pixel;
import static sog.component.TestMain.press;
import static sog.component.TestMain.start;
import static sog.component.TestMain.waitFor;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import com.ixvano.ui.Launcher;

import sog.core.KGraphics;
import sog.core.KImage;
import sog.fw.Event;

/** The drawing components on a form: KPicture, KShape, KDiagram, KText, KProgressBar. */
public class DisplayComponentsTest {
	/**
	 * Pixel reads are compared with these 24-bit RGB values.
	 */
	static final int RED = 0xff0000, BLUE = 0x0000ff, WHITE = 0xffffff;

	/**
	 * Builds a solid red PNG in memory and wraps its bytes as a KImage.
	 */
	static KImage redImage(int w, int h) throws Exception {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) b.setRGB(x, y, RED);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(b, "png", out);
		return new KImage(out.toByteArray());
	}

	@Test
	public void pictureIsCentredOrStretchedWithItsOpacity() throws Exception {
		// Centring 20 pixels in a 50-pixel box leaves (50-20)/2 = 15 on each side, which the first
		// wait checks.
		KPicture centred = new KPicture(0, 0, 100, 100, redImage(20, 20));
		KPicture stretched = new KPicture(200, 0, 100, 100, redImage(20, 20));
		stretched.setAutoStretch(true);
		KPicture half = new KPicture(0, 200, 100, 100, redImage(50, 50));
		half.setOpacity(50);
		start(new KComponent[] { centred, stretched, half });
		// a 20x20 image in the 50x50 device box of the first picture lies at 15..34
		waitFor(() -> pixel(15, 15) == RED && pixel(34, 34) == RED);
		assertEquals(WHITE, pixel(14, 14));
		assertEquals(WHITE, pixel(35, 35));
		// The stretched picture starts at logical 200, so device 100, and its 100 logical units
		// span device 100..149.
		assertEquals(RED, pixel(100, 0));
		assertEquals(RED, pixel(149, 49));
		// Red at 50% over white gives green of about 255/2 = 127, so the range 100..160 allows for
		// rounding.
		int g = (pixel(25, 125) >> 8) & 0xff;
		assertTrue("half transparent red on white: " + Integer.toHexString(pixel(25, 125)), g > 100 && g < 160);
	}

	@Test
	public void shapeDrawsItsFillOutlineAndGradient() throws Exception {
		KShape fill = new KShape(0, 0, 100, 100);
		fill.setBgColor(KGraphics.getRGB(0, 0, 255));
		KShape line = new KShape(200, 0, 100, 100);
		line.setType(KShape.SHAPE_SQUARE_LINE);
		line.setBorderColor(KGraphics.getRGB(255, 0, 0));
		KShape gradient = new KShape(0, 200, 200, 100);
		gradient.setGradation(true);
		gradient.setGradationType(KGraphics.GRADATION_LEFT_TO_RIGHT);
		gradient.setGradationRgbBegin(KGraphics.getRGB(0, 0, 0));
		gradient.setGradationRgbEnd(KGraphics.getRGB(200, 200, 200));
		start(new KComponent[] { fill, line, gradient });
		// The outline's left edge is at device x 100, and its interior at 125 stays white.
		waitFor(() -> pixel(25, 25) == BLUE && pixel(100, 25) == RED);
		assertEquals(WHITE, pixel(125, 25));
		// The gradient runs from black to 200 grey over device 0..99, so the blue channel is near
		// 0 at x 2 and near 200 at x 97.
		int left = pixel(2, 125) & 0xff, right = pixel(97, 125) & 0xff;
		assertTrue(left + " < " + right, left < 20 && right > 80);
	}

	@Test
	public void gradientsReachTheirEndColour() throws Exception {
		// 255 steps over 220 units across, 64 over 220 down
		KShape across = new KShape(0, 0, 220, 40);
		across.setGradation(true);
		across.setGradationRgbBegin(KGraphics.getRGB(0, 0, 0));
		across.setFocusGet(false);
		KShape down = new KShape(300, 0, 40, 220);
		down.setGradation(true);
		down.setGradationType(KGraphics.GRADATION_TOP_TO_BOTTOM);
		down.setGradationRgbBegin(KGraphics.getRGB(0, 0, 0));
		down.setGradationRgbEnd(KGraphics.getRGB(64, 64, 64));
		// across covers device 0..109 by 0..19, and down covers device 150..169 by 0..109, so x
		// 160 lies inside down.
		start(new KComponent[] { across, down });
		// the last device pixel of each: 253 of 255, 63 of 64
		waitFor(() -> (pixel(109, 10) & 0xff) >= 253 && (pixel(160, 109) & 0xff) >= 63);
	}

	@Test
	public void diagramDrawsEachShapeAtItsPlaceWithText() throws Exception {
		KComponent[] cs = new KComponent[8];
		for (int i = 0; i < cs.length; i++) {
			// Four diagrams per row, 120 units apart, in rows at y 100 and 220, with diagram type
			// equal to the index 0..7.
			KDiagram d = new KDiagram((i % 4) * 120, 100 + (i / 4) * 120, 100, 100);
			d.setDiagram(i);
			d.setText("d" + i);
			d.setBorderColor(KGraphics.getRGB(255, 0, 0));
			cs[i] = d;
		}
		start(cs);
		// All eight texts must appear before pixels are checked.
		waitFor(() -> Launcher.screenText().containsAll(java.util.Arrays.asList("d0", "d1", "d2", "d3", "d4", "d5", "d6", "d7")));
		// the triangle (type 6, at 240,220) has its left edge at device x 120, the home base (type 7) its top at y 110
		waitFor(() -> pixel(120, 135) == RED && pixel(200, 110) == RED);
	}

	@Test
	public void bottomLineDiagramDrawsItsTextInsideItsBox() throws Exception {
		KDiagram line = new KDiagram(0, 0, 200, 100);
		line.setRotate(2);
		line.setText("line");
		start(new KComponent[] { line });
		// the box is device 0..49 down, its red line at the bottom; the black text inside, none below
		waitFor(() -> ListComponentsTest.dark(0, 0, 100, 46) > 0);
		assertEquals(0, ListComponentsTest.dark(0, 50, 100, 120));
	}

	@Test
	public void textWrapsAndScrollsWithUpDownAfterSelect() throws Exception {
		KText text = new KText(0, 0, 200, 60);
		text.setText("first line\nsecond line\nthird line\nfourth line and more words to wrap");
		start(new KComponent[] { text });
		String[] lines = (String[]) text.getItems();
		assertTrue(lines.length > 3);
		waitFor(() -> Launcher.screenText().contains(lines[0]));
		// Key 19 alone does not scroll; after select (20) each 19 moves the top row down one,
		// giving 2. Then 17 gives 1, the second select ends inner focus, and the last 17 leaves
		// the row at 1.
		press(19);
		assertEquals(0, text.getToprowIndex());
		press(20, 19, 19);
		assertEquals(2, text.getToprowIndex());
		waitFor(() -> !Launcher.screenText().contains(lines[0]) && Launcher.screenText().contains(lines[2]));
		press(17, 20, 17);
		assertEquals(1, text.getToprowIndex());
		assertFalse(text.isInnerFocus());
	}

	@Test
	public void progressBarShowsValueOverMaxAndSteps() throws Exception {
		KProgressBar bar = new KProgressBar(0, 0, 200, 40);
		bar.setMax(200);
		bar.setValue(50);
		bar.setStep(50);
		// the app steps the bar, here on key 5
		start(new TestMain.TestForm(new KComponent[] { bar }) {
			public void eventsEx(Event e, KComponent c, Object[] params) {
				super.eventsEx(e, c, params);
				if (checkKeyPressed(e, 5)) bar.step();
			}
		});
		// 50 of 200 shows 25%; each step adds 50, so two presses give 150 (75%) and two more reach
		// the maximum of 200.
		waitFor(() -> Launcher.screenText().contains("25%"));
		press(5, 5);
		waitFor(() -> Launcher.screenText().contains("75%"));
		press(5, 5);
		assertEquals(200, bar.getValue());
	}

	@Test
	public void progressBarStretchesItsWholeImage() throws Exception {
		BufferedImage b = new BufferedImage(4, 2, BufferedImage.TYPE_INT_RGB);
		// A 4x2 image with its left two columns green and right two blue; at value 100 the bar
		// shows the whole image across device 0..99.
		for (int x = 0; x < 4; x++) for (int y = 0; y < 2; y++) b.setRGB(x, y, x < 2 ? 0x00ff00 : BLUE);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(b, "png", out);
		KProgressBar bar = new KProgressBar(0, 0, 200, 40);
		bar.setValue(100);
		bar.setProgressImage(new KImage(out.toByteArray()));
		start(new KComponent[] { bar });
		// the left half of the image over the left half of the bar, the right half over the right
		waitFor(() -> pixel(10, 4) == 0x00ff00 && pixel(90, 4) == BLUE);
	}
}
