package com.rallara.ui.uicommon.viewBase.gifView;

import android.graphics.Bitmap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * GIF解码线程
 * <p>
 * Decodes a GIF87a/GIF89a stream on its own thread into a chain of {@link GifFrame}s, each a
 * full-size bitmap of the picture as it looks at that frame (earlier frames and their disposal
 * already applied). The {@link GifAction} hears parseOk(true, n) when frame n (counted from 1)
 * is ready, parseOk(true, -1) when the whole stream is decoded and parseOk(false, -1) when the
 * stream is not a readable GIF; frames decoded before an error stay usable. The stream is closed
 * at the end.
 */
public class GifDecoder extends Thread {

	/** 解码状态 */
	public static final int STATUS_PARSING = 0;
	public static final int STATUS_FORMAT_ERROR = 1;
	public static final int STATUS_OPEN_ERROR = 2;
	public static final int STATUS_FINISH = -1;

	/** LZW codes are at most 12 bits. */
	private static final int MAX_STACK_SIZE = 4096;
	/** Frames asking for less than this are shown for DEFAULT_DELAY, as browsers do. */
	private static final int MIN_DELAY = 20;
	private static final int DEFAULT_DELAY = 100;

	private InputStream in;
	private GifAction action;
	private volatile int status = STATUS_PARSING;
	private volatile boolean stopped = false;

	/** logical screen */
	private int width;
	private int height;
	private int[] gct;
	private int bgIndex;

	/** current image */
	private int[] act;
	private int ix, iy, iw, ih;
	private boolean interlace;

	/** graphic control of the next image */
	private int dispose = 0;
	private int lastDispose = 0;
	private boolean transparency = false;
	private int transIndex;
	private int delay = 0;

	/** the picture as composed so far, and the copy that disposal 3 restores */
	private int[] canvas;
	private int[] savedCanvas;
	private int lastX, lastY, lastW, lastH;

	private final byte[] block = new byte[256];
	private int blockSize = 0;

	/** LZW tables */
	private short[] prefix;
	private byte[] suffix;
	private byte[] pixelStack;
	private byte[] pixels;
	/** true when decodeImageData has read the image data's block terminator */
	private boolean dataEnded;

	private GifFrame firstFrame;
	private GifFrame lastFrame;
	/** frame that next() returned last */
	private GifFrame currentFrame;
	private int frameCount;
	/** NETSCAPE loop count, 0 is forever */
	private int loopCount = 0;

	public GifDecoder(InputStream is, GifAction action) {
		this.in = is;
		this.action = action;
	}

	@Override
	public void run() {
		if (in == null) {
			status = STATUS_OPEN_ERROR;
			notifyAction(false, -1);
			return;
		}
		in = new BufferedInputStream(in, 16 * 1024);
		try {
			readHeader();
			if (!err()) {
				readContents();
			}
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
			pixels = null;
			prefix = null;
			suffix = null;
			pixelStack = null;
		}
		if (stopped) {
			return;
		}
		if (frameCount == 0 && status == STATUS_PARSING) {
			status = STATUS_FORMAT_ERROR;
		}
		if (status == STATUS_PARSING) {
			status = STATUS_FINISH;
			notifyAction(true, -1);
		} else {
			notifyAction(false, -1);
		}
	}

	private void notifyAction(boolean ok, int frameIndex) {
		if (action != null && !stopped) {
			action.parseOk(ok, frameIndex);
		}
	}

	/**
	 * Stops decoding after the current frame and recycles every frame's bitmap.
	 */
	public synchronized void free() {
		stopped = true;
		GifFrame frame = firstFrame;
		while (frame != null) {
			frame.clear();
			frame = frame.nextFrame;
		}
		firstFrame = null;
		lastFrame = null;
		currentFrame = null;
		frameCount = 0;
	}

	public int getStatus() {
		return status;
	}

	/** True once the whole stream is decoded without error. */
	public boolean parseOk() {
		return status == STATUS_FINISH;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Frames decoded so far. */
	public synchronized int getFrameCount() {
		return frameCount;
	}

	/** NETSCAPE loop count; 0 repeats forever. */
	public int getLoopCount() {
		return loopCount;
	}

	/** Bitmap of the first frame, or null while none is decoded. */
	public synchronized Bitmap getImage() {
		return firstFrame == null ? null : firstFrame.image;
	}

	/** Display time of frame n (from 0) in milliseconds, or -1 when there is no such frame. */
	public synchronized int getDelay(int n) {
		GifFrame frame = getFrame(n);
		return frame == null ? -1 : frame.delay;
	}

	/** Frame n (from 0), or null when there is no such frame. */
	public synchronized GifFrame getFrame(int n) {
		GifFrame frame = firstFrame;
		for (int i = 0; frame != null && i < n; i++) {
			frame = frame.nextFrame;
		}
		return frame;
	}

	/** The first frame, and makes it the current one. */
	public synchronized GifFrame reset() {
		currentFrame = firstFrame;
		return currentFrame;
	}

	/**
	 * The frame after the one returned last, back to the first after the last decoded one.
	 * Null while no frame is decoded.
	 */
	public synchronized GifFrame next() {
		if (currentFrame == null || currentFrame.nextFrame == null) {
			currentFrame = firstFrame;
		} else {
			currentFrame = currentFrame.nextFrame;
		}
		return currentFrame;
	}

	private boolean err() {
		return status != STATUS_PARSING || stopped;
	}

	private int read() {
		int curByte = -1;
		try {
			curByte = in.read();
		} catch (IOException e) {
		}
		if (curByte < 0) {
			status = STATUS_FORMAT_ERROR;
			return 0;
		}
		return curByte;
	}

	private int readShort() {
		// little-endian
		return read() | (read() << 8);
	}

	/**
	 * Reads the next data sub-block into block. Returns its size; 0 is the block terminator.
	 */
	private int readBlock() {
		blockSize = read();
		int n = 0;
		if (blockSize > 0) {
			try {
				while (n < blockSize) {
					int count = in.read(block, n, blockSize - n);
					if (count == -1) {
						break;
					}
					n += count;
				}
			} catch (IOException e) {
			}
			if (n < blockSize) {
				status = STATUS_FORMAT_ERROR;
			}
		}
		return n;
	}

	/** Skips data sub-blocks up to and including the terminator. */
	private void skip() {
		do {
			readBlock();
		} while (blockSize > 0 && !err());
	}

	private int[] readColorTable(int ncolors) {
		int nbytes = 3 * ncolors;
		byte[] c = new byte[nbytes];
		int n = 0;
		try {
			while (n < nbytes) {
				int count = in.read(c, n, nbytes - n);
				if (count == -1) {
					break;
				}
				n += count;
			}
		} catch (IOException e) {
		}
		if (n < nbytes) {
			status = STATUS_FORMAT_ERROR;
			return null;
		}
		int[] tab = new int[256];
		for (int i = 0, j = 0; i < ncolors; i++) {
			int r = c[j++] & 0xff;
			int g = c[j++] & 0xff;
			int b = c[j++] & 0xff;
			tab[i] = 0xff000000 | (r << 16) | (g << 8) | b;
		}
		return tab;
	}

	private void readHeader() {
		StringBuilder id = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			id.append((char) read());
		}
		if (!id.toString().startsWith("GIF")) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		// logical screen descriptor
		width = readShort();
		height = readShort();
		int packed = read();
		boolean gctFlag = (packed & 0x80) != 0;
		int gctSize = 2 << (packed & 7);
		bgIndex = read();
		read(); // pixel aspect ratio
		if (gctFlag && !err()) {
			gct = readColorTable(gctSize);
		}
		if (width <= 0 || height <= 0) {
			status = STATUS_FORMAT_ERROR;
		}
	}

	private void readContents() {
		boolean done = false;
		while (!(done || err())) {
			int code = read();
			switch (code) {
				case 0x2C: // image separator
					readImage();
					break;
				case 0x21: // extension
					code = read();
					switch (code) {
						case 0xf9: // graphic control
							readGraphicControlExt();
							break;
						case 0xff: // application
							readBlock();
							StringBuilder app = new StringBuilder();
							for (int i = 0; i < 11 && i < blockSize; i++) {
								app.append((char) block[i]);
							}
							if ("NETSCAPE2.0".equals(app.toString())) {
								readNetscapeExt();
							} else {
								skip();
							}
							break;
						default: // comment, plain text and unknown extensions
							skip();
							break;
					}
					break;
				case 0x3b: // trailer
					done = true;
					break;
				case 0x00: // stray padding
					break;
				default:
					status = STATUS_FORMAT_ERROR;
					break;
			}
		}
	}

	private void readGraphicControlExt() {
		read(); // block size
		int packed = read();
		dispose = (packed & 0x1c) >> 2;
		if (dispose == 0) {
			dispose = 1; // unspecified: leave in place
		}
		transparency = (packed & 1) != 0;
		delay = readShort() * 10;
		transIndex = read();
		read(); // block terminator
	}

	private void readNetscapeExt() {
		do {
			readBlock();
			if (blockSize >= 3 && block[0] == 1) {
				loopCount = (block[1] & 0xff) | ((block[2] & 0xff) << 8);
			}
		} while (blockSize > 0 && !err());
	}

	private void readImage() {
		ix = readShort();
		iy = readShort();
		iw = readShort();
		ih = readShort();
		int packed = read();
		boolean lctFlag = (packed & 0x80) != 0;
		interlace = (packed & 0x40) != 0;
		int lctSize = 2 << (packed & 7);
		if (lctFlag) {
			act = readColorTable(lctSize);
		} else {
			act = gct;
		}
		if (act == null && !err()) {
			status = STATUS_FORMAT_ERROR; // no colour table
		}
		if (err()) {
			return;
		}
		decodeImageData();
		if (!dataEnded) {
			// the rest of the data sub-blocks, after the end-of-information code
			skip();
		}
		if (err()) {
			return;
		}
		Bitmap image = composeFrame();
		synchronized (this) {
			if (stopped) {
				image.recycle();
				return;
			}
			GifFrame frame = new GifFrame(image, delay < MIN_DELAY ? DEFAULT_DELAY : delay);
			if (firstFrame == null) {
				firstFrame = frame;
			} else {
				lastFrame.nextFrame = frame;
			}
			lastFrame = frame;
			frameCount++;
		}
		notifyAction(true, frameCount);
		// The graphic control applies to one image only.
		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		dispose = 0;
		transparency = false;
		delay = 0;
	}

	/**
	 * Applies the previous frame's disposal, draws this image's pixels over the canvas and returns
	 * a bitmap of the result.
	 */
	private Bitmap composeFrame() {
		if (canvas == null) {
			canvas = new int[width * height];
		}
		if (lastDispose == 3 && savedCanvas != null) {
			// restore to previous
			System.arraycopy(savedCanvas, 0, canvas, 0, canvas.length);
		} else if (lastDispose == 2) {
			// restore the last image's area to the background, shown as transparent
			for (int y = Math.max(0, lastY); y < Math.min(height, lastY + lastH); y++) {
				int from = y * width + Math.max(0, lastX);
				int to = y * width + Math.min(width, lastX + lastW);
				for (int i = from; i < to; i++) {
					canvas[i] = 0;
				}
			}
		}
		if (dispose == 3) {
			if (savedCanvas == null) {
				savedCanvas = new int[canvas.length];
			}
			System.arraycopy(canvas, 0, savedCanvas, 0, canvas.length);
		}
		// Rows of an interlaced image come in four passes: every 8th from 0, every 8th from 4,
		// every 4th from 2, every 2nd from 1.
		int pass = 1;
		int inc = 8;
		int iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				// A short image has no row in some passes: move on until the pass has one.
				while (iline >= ih && pass < 4) {
					pass++;
					switch (pass) {
						case 2:
							iline = 4;
							break;
						case 3:
							iline = 2;
							inc = 4;
							break;
						case 4:
							iline = 1;
							inc = 2;
							break;
						default:
							break;
					}
				}
				line = iline;
				iline += inc;
			}
			line += iy;
			if (line < 0 || line >= height) {
				continue;
			}
			int k = line * width;
			int dx = k + ix;
			int dlim = dx + iw;
			if (k + width < dlim) {
				dlim = k + width;
			}
			int sx = i * iw;
			while (dx < dlim) {
				int index = pixels[sx++] & 0xff;
				if (dx >= k && !(transparency && index == transIndex)) {
					canvas[dx] = act[index];
				}
				dx++;
			}
		}
		return Bitmap.createBitmap(canvas, width, height, Bitmap.Config.ARGB_8888);
	}

	/**
	 * LZW-decodes the image data into pixels, one colour index per pixel. Missing data leaves
	 * the rest at index 0.
	 */
	private void decodeImageData() {
		int npix = iw * ih;
		if (pixels == null || pixels.length < npix) {
			pixels = new byte[npix];
		}
		if (prefix == null) {
			prefix = new short[MAX_STACK_SIZE];
			suffix = new byte[MAX_STACK_SIZE];
			pixelStack = new byte[MAX_STACK_SIZE + 1];
		}
		dataEnded = false;
		int dataSize = read();
		if (dataSize < 1 || dataSize > 11) {
			status = STATUS_FORMAT_ERROR;
			return;
		}
		int clear = 1 << dataSize;
		int endOfInformation = clear + 1;
		int available = clear + 2;
		int oldCode = -1;
		int codeSize = dataSize + 1;
		int codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}

		int datum = 0;
		int bits = 0;
		int count = 0;
		int bi = 0;
		int first = 0;
		int top = 0;
		int pi = 0;
		while (pi < npix) {
			if (top == 0) {
				if (bits < codeSize) {
					// load another byte into the bit buffer
					if (count == 0) {
						count = readBlock();
						if (count <= 0) {
							// the terminator (or the end of the stream) is already read
							dataEnded = true;
							break;
						}
						bi = 0;
					}
					datum += (block[bi] & 0xff) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;

				if (code > available || code == endOfInformation) {
					break;
				}
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				if (code == available) {
					// the code not yet in the table: previous string + its own first byte
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				while (code > clear && top < MAX_STACK_SIZE) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xff;
				pixelStack[top++] = (byte) first;
				if (available < MAX_STACK_SIZE) {
					prefix[available] = (short) oldCode;
					suffix[available] = (byte) first;
					available++;
					if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
						codeSize++;
						codeMask += available;
					}
				}
				oldCode = inCode;
			}
			// pop a pixel off the stack
			top--;
			pixels[pi++] = pixelStack[top];
		}
		for (int i = pi; i < npix; i++) {
			pixels[i] = 0;
		}
	}
}
