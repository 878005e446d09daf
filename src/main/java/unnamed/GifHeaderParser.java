/*
 * Reads a GIF byte stream from buffer into header without decoding any pixels. It takes the
 * logical screen size and global color table, then walks the blocks and records each image frame's
 * position, size, color table, timing, transparency and the offset of its compressed data.
 * Failures are never thrown: readByte, readBlock and readColorTable set header.status to 1, and
 * each loop stops once hasError is true. Callers must set both buffer and header before
 * parseHeader. block and blockSize are scratch state that readBlock fills and the application
 * extension branch reads.
 */
package unnamed;

import android.util.Log;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public final class GifHeaderParser {
    public ByteBuffer buffer;
    /**
     * One data sub-block; 256 bytes covers the largest size a single length byte can give, which
     * is 255.
     */
    public final byte[] block = new byte[256];
    /**
     * Length of the last sub-block read; 0 is the terminator that ends the NETSCAPE loop.
     */
    public int blockSize = 0;
    public GifHeader header;

    public final boolean hasError() {
        return header.status != 0;
    }

    /**
     * Returns null only when buffer is unset; a header that already failed is returned without
     * reading anything.
     */
    public final GifHeader parseHeader() {
        StringBuilder builder;
        GifHeader headerRef;
        if (buffer != null) {
            if (hasError()) {
                return header;
            }
            builder = new StringBuilder();

            // Reads the six signature and version bytes, but only the leading GIF is checked, so
            // any version passes.
            for (int i = 0; i < 6; ++i) {
                builder.append((char) readByte());
            }

            if (!builder.toString().startsWith("GIF")) {
                header.status = 1;
            } else {
                // getShort reads two bytes in the buffer's byte order, while GIF stores these
                // little-endian.
                header.width = buffer.getShort();
                header.height = buffer.getShort();
                int packed = readByte();
                this.header.hasGlobalColorTable = (packed & 128) != 0;
                // The size is 2^(n+1) for the low three bits: n=0 gives 2 colors and n=7 gives
                // 256.
                this.header.globalColorTableSize = (int) Math.pow(2.0D, (packed & 7) + 1);
                this.header.backgroundIndex = readByte();
                headerRef = this.header;
                // the next header byte is read and not used
                readByte();
                headerRef.getClass();
                if (header.hasGlobalColorTable && !hasError()) {
                    headerRef = this.header;
                    headerRef.globalColorTable = this.readColorTable(headerRef.globalColorTableSize);
                    headerRef = this.header;
                    if (!hasError()) {
                        // backgroundIndex comes from readByte, so it is 0..255 and always falls
                        // inside the 256-entry array that readColorTable returns.
                        headerRef.backgroundColor = headerRef.globalColorTable[headerRef.backgroundIndex];
                    }
                }
            }

            if (!hasError()) {
                boolean gifEnd = false;

                // Each pass reads one block introducer. A failed read returns 0, which falls to
                // the default branch, sets the error and ends the loop.
                while (!gifEnd && !hasError() && header.frameCount <= Integer.MAX_VALUE) {
                    int blockIntroducer = readByte();
                    GifFrame frame;
                    switch (blockIntroducer) {
                        // 44 is an image descriptor. A frame is created here only when no graphic
                        // control extension came first.
                        case 44:
                            headerRef = header;
                            if (headerRef.currentFrame == null) {
                                headerRef.currentFrame = new GifFrame();
                            }

                            frame = header.currentFrame;
                            frame.x = buffer.getShort();
                            frame = header.currentFrame;
                            frame.y = buffer.getShort();
                            frame = header.currentFrame;
                            frame.width = buffer.getShort();
                            frame = header.currentFrame;
                            frame.height = buffer.getShort();
                            int packed = readByte();
                            boolean localColorTable = (packed & 128) != 0;
                            int localColorTableSize = (int) Math.pow(2.0D, (packed & 7) + 1);
                            frame = header.currentFrame;
                            // Bit 6 flags interlacing and bit 7 a local table, whose size follows
                            // the same 2^(n+1) rule as the global one.
                            frame.interlaced = (packed & 64) != 0;
                            if (localColorTable) {
                                frame.localColorTable = readColorTable(localColorTableSize);
                            } else {
                                frame.localColorTable = null;
                            }

                            // Points at the LZW minimum code size byte; the next read skips it and
                            // skipBlock skips the compressed sub-blocks, so pixels can be decoded
                            // later from this offset.
                            header.currentFrame.dataPosition = buffer.position();
                            readByte();
                            skipBlock();
                            // A frame whose data ran past the buffer end is neither counted nor
                            // added.
                            if (!hasError()) {
                                header.frameCount++;
                                header.frames.add(header.currentFrame);
                            }
                            break;
                        // 59 is the trailer that ends the stream.
                        case 59:
                            gifEnd = true;
                            break;
                        // 33 starts an extension, and the next byte picks its kind.
                        case 33:
                            int extensionLabel = readByte();
                            switch (extensionLabel) {
                                // 249 is a graphic control extension. It starts a new frame whose
                                // timing and transparency the following image descriptor keeps.
                                case 249:
                                    header.currentFrame = new GifFrame();
                                    // Skips the block size byte.
                                    readByte();
                                    packed = readByte();
                                    frame = header.currentFrame;
                                    // Disposal is bits 2-4: packed 0x08 gives (8 & 28) >> 2 = 2.
                                    // An unspecified 0 becomes 1.
                                    frame.disposal = (packed & 28) >> 2;
                                    if (frame.disposal == 0) {
                                        frame.disposal = 1;
                                    }

                                    header.currentFrame.hasTransparency = (packed & 1) != 0;
                                    int delayInHundredthsOfASecond = buffer.getShort();
                                    // Values below 2, including negatives from the signed read,
                                    // become 10. The result is in hundredths of a second, so 0
                                    // gives 100 ms and 5 gives 50 ms.
                                    if (delayInHundredthsOfASecond < 2) {
                                        delayInHundredthsOfASecond = 10;
                                    }

                                    header.currentFrame.delay = delayInHundredthsOfASecond * 10;
                                    header.currentFrame.transparentIndex = readByte();
                                    // Skips the block terminator.
                                    readByte();
                                    break;
                                // 254 is a comment extension, skipped whole.
                                case 254:
                                    skipBlock();
                                    break;
                                // 255 is an application extension; its first sub-block holds the
                                // 11-byte identifier.
                                case 255:
                                    readBlock();
                                    builder = new StringBuilder();

                                    byte[] blockData;
                                    for (int i = 0; i < 11; ++i) {
                                        blockData = this.block;
                                        builder.append((char) blockData[i]);
                                    }
                                    if (builder.toString().equals("NETSCAPE2.0")) {
                                        // Reads each remaining sub-block up to the zero-size
                                        // terminator, which leaves the buffer just after this
                                        // extension.
                                        do {
                                            readBlock();
                                            blockData = this.block;
                                            if (blockData[0] == 1) {
                                                byte loopCountLow = blockData[1];
                                                byte loopCountHigh = blockData[2];
                                                this.header.getClass();
                                            }
                                        } while (this.blockSize > 0 && !this.hasError());
                                        break;
                                    }

                                    this.skipBlock();
                                    break;
                                default:
                                    skipBlock();
                                    break;
                            }
                            break;
                        default:
                            // Any other introducer marks the stream as corrupt.
                            header.status = 1;
                    }
                }

                if (header.frameCount < 0) {
                    header.status = 1;
                }
            }

            return this.header;
        } else {
            Fallback.fail("You must call setData() before parseHeader()");
            return null;
        }
    }

    /**
     * Returns an unsigned value from 0 to 255. At the buffer end it sets the error and returns 0
     * instead of throwing, so callers check hasError afterwards.
     */
    public final int readByte() {
        try {
            return buffer.get() & 255;
        } catch (Exception e) {
            header.status = 1;
            return 0;
        }
    }

    /**
     * Reads one length-prefixed sub-block into block, and a size of 0 leaves block unchanged. Too
     * few bytes left makes the bulk get throw, which sets the error.
     */
    public final void readBlock() {
        blockSize = readByte();
        if (blockSize > 0) {
            int n = 0;
            try {
                int count;
                while (n < blockSize) {
                    count = blockSize - n;
                    buffer.get(block, n, count);
                    n += count;
                }
            } catch (Exception e) {
                Log.isLoggable("GifHeaderParser", Log.DEBUG);
                header.status = 1;
            }
        }
    }

    /**
     * Packs each RGB triple into one int, with red in bits 16-23, green in 8-15 and blue in 0-7.
     * It returns null when fewer than ncolors*3 bytes remain.
     */
    public final int[] readColorTable(int ncolors) {
        byte[] colorTable = new byte[ncolors * 3];
        int[] r = null;
        try {
            buffer.get(colorTable);
            r = new int[256];
            int i = 0;

            for (int j = 0; j < ncolors; ++j) {
                byte red = colorTable[i++];
                byte green = colorTable[i++];
                byte blue = colorTable[i++];
                r[j] = -16777216 | (red & 255) << 16 | (green & 255) << 8 | blue & 255;
            }
        } catch (BufferUnderflowException e) {
            Log.isLoggable("GifHeaderParser", Log.DEBUG);
            header.status = 1;
        }

        return r;
    }

    /**
     * Follows length bytes until one is zero. The position is clamped to limit, after which
     * readByte fails, returns 0 and ends the loop.
     */
    public final void skipBlock() {
        int size;
        do {
            size = readByte();
            ((Buffer) buffer).position(Math.min(buffer.position() + size, buffer.limit()));
        } while (size > 0);

    }
}
