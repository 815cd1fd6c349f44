/*
 * Loads content for a Uri under a network policy and returns the result as a stream with its disk
 * origin and length. Load failures tied to a response can be reported as ResponseException, which
 * records whether the policy allows a retry.
 */
package app.core;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface UriLoader
{
	Result load( Uri uri, int networkPolicy ) throws IOException;

	class Result
	{
		final Bitmap bitmap;
		final InputStream stream;
		final boolean loadedFromDisk;
		final long contentLength;

		/**
		 * The stream must be non-null, and bitmap is always null here, so getBitmap returns null
		 * for results built this way.
		 */
		public Result( InputStream stream, boolean loadedFromDisk, long contentLength )
		{
			if( stream == null ) {
				throw new IllegalArgumentException( "Stream may not be null." );
			}
			this.stream = stream;
			this.bitmap = null;
			this.loadedFromDisk = loadedFromDisk;
			this.contentLength = contentLength;
		}

		public long getContentLength()
		{
			return contentLength;
		}

		public InputStream getStream()
		{
			return stream;
		}

		@Deprecated public Bitmap getBitmap()
		{
			return bitmap;
		}
	}

	class ResponseException extends IOException
	{
		final boolean retryable;
		final int responseCode;

		public ResponseException( String message, int networkPolicy, int responseCode )
		{
			super( message );
			// Whether a retry is allowed comes from the policy flags, not from the response code.
			this.retryable = NetworkPolicyFlags.isRetryable( networkPolicy );
			this.responseCode = responseCode;
		}
	}
}
