/*
 * Opens a read-only ParcelFileDescriptor for a content Uri through a ContentResolver. Opening and
 * closing of the descriptor are supplied as hooks to ResolverLoader.
 */
package app.core;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class ParcelFileDescriptorLoader extends ResolverLoader<ParcelFileDescriptor> {

    public ParcelFileDescriptorLoader(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }

    @Override
    protected ParcelFileDescriptor loadDescriptor(Uri uri, ContentResolver resolver) throws FileNotFoundException {
        // Opening in "r" mode gives read-only access.
        AssetFileDescriptor assetFileDescriptor = resolver.openAssetFileDescriptor(uri, "r");
        // A null result from the resolver is turned into FileNotFoundException so callers see one
        // failure type for a missing file.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }

        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    public Class<ParcelFileDescriptor> getDataClass() {
        return ParcelFileDescriptor.class;
    }

    @Override
    protected void closeDescriptor(ParcelFileDescriptor descriptor) throws IOException {
        descriptor.close();
    }
}
