package app.core;

import android.os.Parcel;

/**
 * Interface for creating instances from a parcel.
 */
@Deprecated
public interface ParcelCreator<T> {
	public T[] newArray(int size);
	/**
	 * Unlike a one-argument creator, this also takes a ClassLoader for reading the parcel.
	 */
	public T createFromParcel(final Parcel in, final ClassLoader loader);
}
