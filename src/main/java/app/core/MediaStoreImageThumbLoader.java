/*
 * Model loader that opens input streams for media-store image URIs, but only for requested sizes
 * within thumbnail bounds. Its Factory creates one loader per create call from the stored context.
 */
package app.core;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.load.Options;

import java.io.InputStream;

public class MediaStoreImageThumbLoader implements ModelLoader<Uri,InputStream> {

    public final Context context;

    public MediaStoreImageThumbLoader(Context context){
        // Stores the application context rather than the passed one, so the loader keeps no
        // reference to the caller's context.
        this.context=context.getApplicationContext();
    }


    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, Options options) {
        if(MediaStoreChecks.isWithinThumbnailBounds(width,height))
            return new LoadData<>(new UriDataFetcher(uri),StreamOpener.open(context,uri));
        // Sizes outside thumbnail bounds yield null, which declines the request.
        return null;

    }
    @Override
    public boolean handles(Uri uri){
        return MediaStoreChecks.isMediaStoreImage(uri);
    }
    public static class Factory implements ConverterFactory<Uri,InputStream> {
        private final Context context;
        public Factory(Context context){
            // Stored as given; the loader constructor converts it to the application context.
            this.context=context;
        }
        @Override
        public ModelLoader<Uri,InputStream> create(ModelLoaderRegistry registry){
            return new MediaStoreImageThumbLoader(context);
        }
    }
}
