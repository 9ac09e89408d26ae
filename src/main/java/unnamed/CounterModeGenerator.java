/*
 * Generates one keystream block at a time into output by hashing prefix, a counter block and
 * suffix, with the counter derived from position. Callers must assign prefix, suffix and a
 * counterBlock of 1 to 4 bytes before computeBlock. The digest's size fixes the block length.
 */
package unnamed;

import java.math.BigInteger;

/**
 * Produces blocks as the digest of prefix || counter || suffix, with a big-endian
 * counter of 1 to 4 bytes that starts at 1.
 */
public final class CounterModeGenerator implements KeyStreamGenerator
{
    public static final BigInteger MAX_COUNTER = BigInteger.valueOf(2147483647L);
    public static final BigInteger TWO = BigInteger.valueOf(2);

    public final Digest digest;
    public final int blockSize;

    public byte[] prefix;
    public byte[] suffix;
    public byte[] counterBlock;
    public int counterSize;

    public final byte[] output;

    public int position;

    public CounterModeGenerator(Digest digest)
    {
        this.digest = digest;
        this.blockSize = digest.digestSize;
        this.output = new byte[blockSize];
    }

    public void computeBlock()
    {
        // counter of the block that holds the current position
        int counter = position / blockSize + 1;

        // The cases fall through on purpose, so a longer block also fills its lower bytes,
        // big-endian. A 3-byte block with counter 0x0102 becomes 00 01 02, and the byte casts drop
        // any bits above the block's width.
        switch (counterBlock.length)
        {
            case 4:
                counterBlock[0] = (byte)(counter >>> 24);
            case 3:
                counterBlock[counterBlock.length - 3] = (byte)(counter >>> 16);
            case 2:
                counterBlock[counterBlock.length - 2] = (byte)(counter >>> 8);
            case 1:
                counterBlock[counterBlock.length - 1] = (byte)counter;
                break;
            default:
                throw new IllegalStateException("Unsupported size of counter i");
                return;
        }

        byte[] prefix = this.prefix;
        int length = prefix.length;
        digest.update(prefix, 0, length);
        byte[] counterBlock = this.counterBlock;
        digest.update(counterBlock, 0, counterBlock.length);
        byte[] suffix = this.suffix;
        digest.update(suffix, 0, suffix.length);

        // doFinal writes blockSize bytes into the shared output array, replacing the previous
        // block.
        digest.doFinal(output, 0);
    }
}
