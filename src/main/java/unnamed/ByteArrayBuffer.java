/*
 * Wraps a byte array as a buffer whose byte order can be switched, reading 16-, 32- and 64-bit
 * integers by hand and copying bytes to and from plain arrays, NIO ByteBuffers and other oj
 * buffers. The endianness field decides the order used by getShort, getInt, getLong, i() and n(),
 * and it is carried into copies made by q(). The constructor passes the start and end bounds to
 * the inherited v. Copies and sub-views share the same array, so writes through one are seen by
 * all of them.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ByteArrayBuffer
  extends m
{
  public final byte[] array;
  // 0 is big-endian, anything else little-endian
  public int endianness = 0;
  
  /**
   * A null array throws NullPointerException with the message "array"; otherwise the array is kept
   * by reference, not copied.
   */
  public ByteArrayBuffer(byte[] array, int start, int end)
  {
    if (array != null)
    {
      this.array = array;
      v(start, end);
      return;
    }
    throw new NullPointerException("array");
    throw null;
  }
  
  /**
   * Allocates a zero-filled array of the given size and starts with the range 0..0.
   */
  public ByteArrayBuffer(int capacity, int endianness) {
    this(new byte[capacity], 0, 0);
    this.endianness = endianness;
  }
  
  public final int a()
  {
    return array.length;
  }
  
  /**
   * A zero length gives the shared pj.c for any index; a view from index 0 over the whole array is
   * a q() copy reset to 0..len; a shorter view from 0 is an h51; any other start gives an ny0.
   */
  public final oj b(int index, int len)
  {
    if (index == 0)
    {
      if (len == 0) {
        return pj.c;
      }
      byte[] arr = array;

      if (len == arr.length) {
        oj copy = q();
        copy.v(0, len);
        return copy;
      }

      return new h51(this, len);
    }

    if (len == 0) {
      return pj.c;
    }

    return new ny0(this, index, len);
  }
  
  /**
   * Copies count bytes of this array, starting at i, into bytes starting at offset.
   */
  public final void c(byte[] bytes, int i, int offset, int count) {
    System.arraycopy(this.array, i, bytes, offset, count);
  }

  public final boolean f() {
    return false;
  }
  
  public final byte g(int index)
  {
    return array[index];
  }
  
  /**
   * Any non-zero endianness takes the default branch, and case 0 falls out of the switch to the
   * big-endian code. For bytes 01 02 03 04 this gives 0x01020304 for big-endian and 0x04030201 for
   * little-endian.
   */
  public final int getInt(int index) {
    switch (this.endianness)
    {
      default:
        byte[] bytes = this.array;
        return (bytes[index] & 0xff) | ((bytes[index + 1] & 0xff) << 8) | ((bytes[index + 2] & 0xff) << 16) | ((bytes[index + 3] & 0xff) << 24);
      case 0:
    }

    byte[] bytes = this.array;
    
    return ((bytes[index] & 0xff) << 24) | ((bytes[index + 1] & 0xff) << 16) | ((bytes[index + 2] & 0xff) << 8) | (bytes[index + 3] & 0xff);
  }
  
  public final long getLong(int index) {
    switch (this.endianness)
    {
      default:
        byte[] bytes = this.array;

        return (bytes[index] & 0xFFL)
                | ((bytes[index + 1] & 0xFFL) << 8)
                | ((bytes[index + 2] & 0xFFL) << 16)
                | ((bytes[index + 3] & 0xFFL) << 24)
                | ((bytes[index + 4] & 0xFFL) << 32)
                | ((bytes[index + 5] & 0xFFL) << 40)
                | ((bytes[index + 6] & 0xFFL) << 48)
                | ((bytes[index + 7] & 0xFFL) << 56);
      case 0:
    }

    byte[] bytes = this.array;

    return ((bytes[index] & 0xFFL) << 56)
            | ((bytes[index + 1] & 0xFFL) << 48)
            | ((bytes[index + 2] & 0xFFL) << 40)
            | ((bytes[index + 3] & 0xFFL) << 32)
            | ((bytes[index + 4] & 0xFFL) << 24)
            | ((bytes[index + 5] & 0xFFL) << 16)
            | ((bytes[index + 6] & 0xFFL) << 8)
            | (bytes[index + 7] & 0xFFL);
  }
  
  public final short getShort(int index)
  {
    switch (this.endianness)
    {
      default:
        byte[] bytes = this.array;
        // The high byte needs no mask, because the cast to short drops the sign-extended upper
        // bits: bytes FF 80 give 0xFFFF80FF, which becomes 0x80FF.
        return (short)((bytes[index] & 0xFF) | (bytes[index + 1] << 8));
      case 0:
    }

    byte[] bytes = this.array;

    return (short)((bytes[index] << 8) | (bytes[index + 1] & 0xFF));
  }
  
  /**
   * Copies from i to the end of the array or until the buffer is full, whichever comes first; an
   * array of 10 with i 4 and 3 bytes remaining copies 3 bytes.
   */
  public final void h(int i, ByteBuffer byteBuffer) {
    byte[] bytes = this.array;

    byteBuffer.put(bytes, i, Math.min(bytes.length - i, byteBuffer.remaining()));
  }
  
  public final ByteOrder i() {
    switch (this.endianness)
    {
      default:
        return ByteOrder.LITTLE_ENDIAN;
      case 0:
    }

    return ByteOrder.BIG_ENDIAN;
  }
  
  /**
   * The reverse of c: count bytes from bytes at offset go into this array at i.
   */
  public final void l(byte[] bytes, int i, int offset, int count) {
    System.arraycopy(bytes, offset, this.array, i, count);
  }
  
  public final n n() {
    switch (this.endianness)
    {
      default:
        return l80.b(ByteOrder.LITTLE_ENDIAN);
      case 0:
    }
    
    return l80.b(ByteOrder.BIG_ENDIAN);
  }
  
  /**
   * The copy shares this array and the inherited b and c bounds, and any non-zero endianness
   * becomes 1.
   */
  public final oj q() {
    switch (this.endianness) {
      default:
      {
        byte[] bytes = this.array;
        int start = this.b;
        int end = this.c;
        return new ByteArrayBuffer(bytes, start, end, 1);
      }
      case 0: {
        byte[] bytes = this.array;
        int start = this.b;
        int end = this.c;
        return new ByteArrayBuffer(bytes, start, end, 0);
      }
    }
  }
  
  /**
   * Reads every remaining byte of the buffer into the array at i, so the array must have room for
   * all of them.
   */
  public final void r(int i, ByteBuffer byteBuffer) {
    byteBuffer.get(this.array, i, byteBuffer.remaining());
  }
  
  /**
   * The wrapper shares this array, so writes through it change this buffer; its position is i and
   * its limit is i + len.
   */
  public final ByteBuffer t(int i, int len) {
    return ByteBuffer.wrap(this.array, i, len).order(i());
  }

  /**
   * Fills this array at i with count bytes taken from buffer at offset len, using a direct
   * arraycopy when buffer is also array-backed.
   */
  public final void u(int i, oj buffer, int len, int count) {
    if ((buffer instanceof ByteArrayBuffer)) {
      l(((ByteArrayBuffer)buffer).array, i, len, count);
      return;
    }
    buffer.c(array, len, i, count);
  }
  
  /**
   * The reverse of u: count bytes from this array at i go into buffer at offset len.
   */
  public final void w(int i, oj buffer, int len, int count) {
    if ((buffer instanceof ByteArrayBuffer)) {
      c(((ByteArrayBuffer)buffer).array, i, len, count);
      return;
    }
    buffer.l(array, len, i, count);
  }
  
  /**
   * q() uses this constructor so that the copy keeps the same byte order.
   */
  public ByteArrayBuffer(byte[] array, int start, int end, int endianness) {
    this(array, start, end);
    this.endianness = endianness;
  }
}
