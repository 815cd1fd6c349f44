package app.core;

/**
 * An array adapter for {@code int} arrays.
 * @see ArrayAdapter
 */
public final class IntegerArrayPool implements ArrayAdapter<int[]> {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getElementSizeInBytes() {
		// A Java int is always 32 bits, so a 256-element array takes 1024 bytes.
		return 4;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getLength(int[] array) {
		return array.length;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getTag() {
		return "IntegerArrayPool";
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public int[] newArray(int length) {
		return new int[length];
	}
}
