/*
 * Static bit-shuffling helpers with no state beyond constant masks. spreadByte and spreadBits16
 * move each input bit i to position 2i through shift-or-mask steps. The other word methods permute
 * bits through chains of BitTransforms calls, and for each chain a companion runs the same mask
 * and shift steps in the opposite order. The array variants first permute a 64-bit word with
 * unshuffle and then split its alternating bits into two adjacent array slots.
 */
package unnamed;

/**
 * 位交织与位置换工具
 */
public class BitInterleaver {
	/**
	 * The 0x55 masks select bit positions 0, 2, 4 and so on; EVEN_BITS_64 selects positions 1, 3,
	 * 5 and so on.
	 */
	private static final long ODD_BITS_32   = 0x55555555;
	private static final long ODD_BITS_64   = 0x5555555555555555l;
	private static final long EVEN_BITS_64  = 0xAAAAAAAAAAAAAAAAl;
	
	/**
	 * 把16位整数的各位分散到32位整数的偶数位上
	 */
	public static int spreadBits16(int i)
	{
		// Bits above 15 are dropped first, then each step doubles the spacing of bit groups. For 3
		// (binary 11) the steps give 3, 3, 3 and finally 5 (binary 101); 0xFFFF becomes
		// 0x55555555.
		int i1 = i & 0xFFFF;
		int i2 = (i1 | (i1 << 8)) & 0x00FF00FF;
		int i3 = (i2 | (i2 << 4)) & 0x0F0F0F0F;
		int i4 = (i3 | (i3 << 2)) & 0x33333333;
		int i5 = (i4 | (i4 << 1)) & 0x55555555;

		return i5;
	}
	/**
	 * 先置换32位整数的各位，再把偶数位放到低32位、奇数位放到高32位，每个部分只占用偶数位
	 */
	public static long spreadBits32(int i)
	{
		// These four steps match compressBits exactly, so the result splits the bits of
		// compressBits(i).
		int i1 = BitTransforms.xorShiftMaskInt(i, 0x0000FF00, 8);
		int i2 = BitTransforms.xorShiftMaskInt(i1, 0x00F000F0, 4);
		int i3 = BitTransforms.xorShiftMaskInt(i2, 0x0C0C0C0C, 2);
		int i4 = BitTransforms.xorShiftMaskInt(i3, 0x22222222, 1);

		// Even-position bits of i4 form the low half, and odd-position bits shifted down one form
		// the high half. The long mask keeps sign extension of a negative i4 out of both halves.
		return ((i4 >>> 1) & 0x55555555L) << 32 | (0x55555555L & i4);
	}
	/**
	 * 按位置换64位整数
	 */
	public static long spreadBits64(long a) {
		long x = a;
        x = BitTransforms.xorShiftMaskLong(x, 0x00000000FF00FF00l, 24);
        x = BitTransforms.xorShiftMaskLong(x, 0x00CC00CC00CC00CCl, 6);
        x = BitTransforms.xorShiftMaskLong(x, 0x0000F0F00000F0F0l, 12);
        x = BitTransforms.xorShiftMaskLong(x, 0x0A0A0A0A0A0A0A0Al, 3);
        return x;
	}

	/**
	 * 按位置换64位整数
	 */
	public static long unshuffle(long x) {

        x = BitTransforms.xorShiftMaskLong(x, 0x00000000FFFF0000l, 16);
        x = BitTransforms.xorShiftMaskLong(x, 0x0000FF000000FF00l, 8);
        x = BitTransforms.xorShiftMaskLong(x, 0x00F000F000F000F0l, 4);
        x = BitTransforms.xorShiftMaskLong(x, 0x0C0C0C0C0C0C0C0Cl, 2);
        x = BitTransforms.xorShiftMaskLong(x, 0x2222222222222222l, 1);

        return x;
	}

	/**
	 * 把一个64位整数展开到数组的两个相邻元素中，每个元素只占用偶数位
	 * @param z - 要展开的数字
	 * @param m - 目标数组
	 * @param byteIndex 第一个元素的下标
	 */
	public static void unshuffle(long z, long[] m, int byteIndex) {
		long x = unshuffle(z);
		// m needs at least byteIndex + 2 elements. The second slot takes the odd-position bits of
		// x moved down one place.
		m[byteIndex] = x & ODD_BITS_64;

		m[byteIndex+1] = (x >>> 1) & ODD_BITS_64;
	}

	/**
	 * 对数组中的 len 个元素逐个展开，结果依次写入目标数组

	 * @param z 源数组
	 * @param offset 源数组的起始位置
	 * @param len 要展开的值的个数
	 * @param m 目标数组
	 * @param destStart 目标数组的起始偏移量
	 */
	public static void unshuffleArray(long[] z, int offset, int len, long[]m, int destStart)
	{
		// Each source value fills two destination slots, so m needs 2 * len elements from
		// destStart; len 0 writes nothing.
		int j = destStart;
		for (int i = 0; i < len; i++) {
			unshuffle(z[offset+i], m, j);
			j+=2;
		}
	}


	/**
	 * 把一个64位整数展开到数组的两个相邻元素中，每个元素只占用奇数位
	 *
	 * @param z - 要展开的数字
	 * @param m - 目标数组
	 * @param byteIndex - 第一个元素的下标
	 */
	public static void unshuffleOdd(long z, long[] m, int byteIndex) {
		long x = unshuffle(z);
		// Mirror of the two-slot unshuffle: the first slot keeps the odd positions of x, and the
		// second moves the even positions up one.
		m[byteIndex] = x & EVEN_BITS_64;

		m[byteIndex+1] = (x << 1) & EVEN_BITS_64;
	}
	/**
	 * 把8位整数的各位分散到16位整数的偶数位上
	 */
	public static int spreadByte(int i) {
		// For 0xFF the result is 0x5555; input bits above 7 are dropped.
		int i1 = i & 0xFF;
		int i2 = (i1 | (i1 << 4)) & 0x0F0F;
		int i3 = (i2 | (i2 << 2)) & 0x3333;
		int i4 = (i3 | (i3 << 1)) & 0x5555;

		return i4;
	}

	/**
	 * 按位置换32位整数
	 */
	public static int compressBits(int x) {
		x = BitTransforms.xorShiftMaskInt(x, 0x0000FF00, 8);
		x = BitTransforms.xorShiftMaskInt(x, 0x00F000F0, 4);
		x = BitTransforms.xorShiftMaskInt(x, 0x0C0C0C0C, 2);
		x = BitTransforms.xorShiftMaskInt(x, 0x22222222, 1);

		return x;
	}

	/**
	 * 按位置换32位整数
	 */
	public static int compressBits16(int x) {
		x = BitTransforms.xorShiftMaskInt(x, 0x00AA00AA, 7);
		x = BitTransforms.xorShiftMaskInt(x, 0x0000CCCC, 14);
		x = BitTransforms.xorShiftMaskInt(x, 0x00F000F0, 4);
		x = BitTransforms.xorShiftMaskInt(x, 0x0000FF00, 8);

		return x;
	}

	/**
	 * 把64位整数看作8x8位矩阵并转置
	 */
	public static long spreadBitsAlt(long w) {
        w  = BitTransforms.xorShiftMaskLong(w, 0x00AA00AA00AA00AAl, 7);
        w  = BitTransforms.xorShiftMaskLong(w, 0x0000CCCC0000CCCCl, 14);
        w  = BitTransforms.xorShiftMaskLong(w, 0x00000000F0F0F0F0l, 28);
        return w;
	}

	/**
	 * compressBits 的逆置换
	 */
	public static int spreadBitsReverse(int w)
	{
		int i1 = BitTransforms.xorShiftMaskInt(w, 0x22222222, 1);
		int i2 = BitTransforms.xorShiftMaskInt(i1, 0x0C0C0C0C, 2);
		int i3 = BitTransforms.xorShiftMaskInt(i2, 0x00F000F0, 4);
		int i4 = BitTransforms.xorShiftMaskInt(i3, 0x0000FF00, 8);
		return i4;
	}

	/**
	 * unshuffle(long) 的逆置换
	 */
	public static long compressBitsReverse(long x) {
		// Same masks and shifts as unshuffle(long), applied in the reverse order.
		x = BitTransforms.xorShiftMaskLong(x, 0x2222222222222222l, 1);
		x = BitTransforms.xorShiftMaskLong(x, 0x0C0C0C0C0C0C0C0Cl, 2);
		x = BitTransforms.xorShiftMaskLong(x, 0x00F000F000F000F0l, 4);
		x = BitTransforms.xorShiftMaskLong(x, 0x0000FF000000FF00l, 8);
		x = BitTransforms.xorShiftMaskLong(x, 0x00000000FFFF0000l, 16);
		return x;
	}

	/**
	 * compressBits16 的逆置换
	 */
	public static int compressBitsReverse16(int x) {
		x = BitTransforms.xorShiftMaskInt(x, 0x0000FF00, 8);
		x = BitTransforms.xorShiftMaskInt(x, 0x00F000F0, 4);
		x = BitTransforms.xorShiftMaskInt(x, 0x0000CCCC, 14);
		x = BitTransforms.xorShiftMaskInt(x, 0x00AA00AA, 7);

		return x;
	}

	/**
	 * spreadBits64 的逆置换
	 */
	public static long spreadBitsReverse64(long w) {
		long x = BitTransforms.xorShiftMaskLong(w, 0x0A0A0A0A0A0A0A0Al, 3);
		x = BitTransforms.xorShiftMaskLong(x, 0x0000F0F00000F0F0l, 12);
		x = BitTransforms.xorShiftMaskLong(x, 0x00CC00CC00CC00CCl, 6);
		x = BitTransforms.xorShiftMaskLong(x, 0x00000000FF00FF00l, 24);
		return x;
	}

	/**
	 * 与 spreadBitsAlt 相同
	 */
	public static long transpose(long x) {
		return spreadBitsAlt(x);
	}
}
