package com.rallara.ui.uicommon.viewBase.gifView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** The GIF decoding behind the splash's GifViews, on a GIF the JDK writes. */
@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
	@Test
	public void decodesTheFramesPixelsAndRejectsWhatIsNoGif() throws Exception {
		BufferedImage image = new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB);
		image.setRGB(0, 0, 0xff0000);
		image.setRGB(2, 1, 0x0000ff);
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", gif);

		GifDecoder decoder = new GifDecoder(new ByteArrayInputStream(gif.toByteArray()), null);
		decoder.run();
		assertTrue(decoder.parseOk());
		assertEquals(1, decoder.getFrameCount());
		Bitmap frame = decoder.getImage();
		assertEquals(3, frame.getWidth());
		assertEquals(2, frame.getHeight());
		assertEquals(0xffff0000, frame.getPixel(0, 0));
		assertEquals(0xff0000ff, frame.getPixel(2, 1));
		assertEquals(0xff000000, frame.getPixel(1, 0));

		GifDecoder notAGif = new GifDecoder(new ByteArrayInputStream("PNG?".getBytes()), null);
		notAGif.run();
		assertFalse(notAGif.parseOk());
		assertEquals(GifDecoder.STATUS_FORMAT_ERROR, notAGif.getStatus());
	}
}
