/*
 * Builds a panorama request message, serializes it for the network, parses the reply, and passes
 * the decoded config and tiles to a ResponseHandler. The handler reports them to the optional
 * callbacks and stores their raw bytes in the PhotoManager cache. A caller builds a request with
 * one of the public constructors, by location or by pano id, and may add setTiles, requestConfig
 * and setCacheEnabled before calling enqueue exactly once. writeRequestData then writes the built
 * message, and readResponseData parses the reply, delivers config before tiles, and ends with the
 * handler's cancel. A static delay, taken from each received config, is shared by all instances
 * and makes the next request that carries flags sleep before it is queued.
 */
package com.google.android.m4b.maps.panoramacache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.m4b.maps.codec.ByteDecoder;
import com.google.android.m4b.maps.common.ToStringBuilder;
import com.google.android.m4b.maps.common.ToStringHelper;
import com.google.android.m4b.maps.core.DebugStrings;
import com.google.android.m4b.maps.core.GeoMath;
import com.google.android.m4b.maps.image.ImageOptions;
import com.google.android.m4b.maps.image.PanoramaData;
import com.google.android.m4b.maps.image.PanoramaData2;
import com.google.android.m4b.maps.image.PanoramaData3;
import com.google.android.m4b.maps.util.MapLog;
import com.google.android.m4b.maps.util.ProtoIo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Instances are single-use: enqueue throws on a second call and nulls logBuilder, so setTiles and
 * requestConfig, which append to logBuilder, must run before enqueue or they fail with a
 * NullPointerException.
 */
public class PanoramaRequest extends com.google.android.m4b.maps.net.DataRequest {

    /**
     * Passed to MapLog.isLoggable at level 3 to gate the field-by-field dumps in writeRequestData
     * and readResponseData, and used as the Log.d tag for those dumps.
     */
    private static final String TAG = "ak";

    /** Delay before the next config request, taken from the last received config. */
    private static volatile int configDelayMillis;

    /** Receives the config and tiles decoded from a response. */
    public static class ResponseHandler {
        /**
         * May be null; every use checks it first, so a handler can serve requests that only want
         * caching.
         */
        private final ConfigCallback configCallback;
        /**
         * May be null; when null, tiles are still cached but are never decoded into bitmaps.
         */
        private final TileCallback tileCallback;
        /**
         * Config is reported only while this equals manager.currentKey. A null key never matches,
         * so such a handler never notifies configCallback.
         */
        private final Object key;
        /**
         * Copied onto each config handed to configCallback, so the receiver can see whether it
         * came from a cached reply.
         */
        private boolean fromCache;
        /**
         * Counts onConfigReceived calls. cancel treats any count other than exactly 1 as "no
         * usable config".
         */
        private int invocations;
        final PhotoManager manager;

        /** Constructs a PanoramaRequest callback for the specified listeners and key. */
        public ResponseHandler(PhotoManager manager, ConfigCallback configCallback,
                TileCallback tileCallback, Object key, boolean fromCache) {
            this.manager = manager;
            invocations = 0;
            this.configCallback = configCallback;
            this.tileCallback = tileCallback;
            this.key = key;
            this.fromCache = fromCache;
        }

        /** Called once a response is handled; reports a missing config and finishes the key. */
        public void cancel() {
            // With 0 configs received (or 2 or more), a current-key handler gets
            // onConfigLoaded(true, null); with exactly 1, it already got the config and nothing
            // more is sent.
            if (configCallback != null && invocations != 1 &&
                    key != null && key.equals(manager.currentKey)) {
                configCallback.onConfigLoaded(true, null);
            }
            // Runs whatever the callback state, so the manager always gets the key back once per
            // cancel call.
            manager.finishRequest(key);
        }

        /** Notifies the callback that a config was received. */
        public void onConfigReceived(PanoramaConfig config, PanoramaData panoData) {
            // Counted before the key check, so a stale request still counts its config and cancel
            // will not report it as missing.
            invocations++;
            if (configCallback != null && key != null && key.equals(manager.currentKey)) {
                // Set on the config object only when it is delivered; configs for stale keys keep
                // whatever value they had.
                config.fromCache = fromCache;
                configCallback.onConfigLoaded(false, config);
            }
            String configKey = PanoramaConfig.cacheKey(config.id);
            try {
                SystemClock.uptimeMillis();
                // The raw metadata message, not the PanoramaConfig, is what gets cached. This
                // happens even when no callback was notified, so stale replies still fill the
                // cache.
                byte[] data = panoData.toByteArray();
                manager.cache.put(data, configKey);
            } catch (IOException e) {
                Logger.error("PM failed to cache config", e);
            } catch (InterruptedException e2) {
                Logger.warn("PM was interrupted caching config");
                // Restores the interrupt flag that catching InterruptedException cleared, so code
                // further up the thread can still see the interruption.
                Thread.currentThread().interrupt();
            }
        }

        /** Notifies the callback that a tile was received. */
        public void onTileReceived(String panoId, int zoom, int tileX, int tileY, int face,
                byte[] data) {
            // TileKey takes (panoId, x, y, face, zoom), a different order from this method's
            // parameters; keep the order when changing either.
            TileKey tileKey = new TileKey(panoId, tileX, tileY, face, zoom);
            if (tileCallback != null) {
                // RGB_565 uses two bytes per pixel instead of four for ARGB_8888, halving tile
                // memory; inDither reduces banding from the lost colour depth.
                // BitmapFactory.decodeByteArray returns null when the bytes cannot be decoded, and
                // that null is passed to the callback as is.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                tileCallback.onTileLoaded(tileKey, BitmapFactory.decodeByteArray(data, 0, data.length, options));
            }
            try {
                // Cached under the tile key whether or not a callback exists or decoding
                // succeeded.
                manager.cache.put(data, tileKey.cacheKey());
            } catch (IOException e) {
                // The capacity adds 24, the exact length of "PM failed to cache tile ", to the
                // key's text length. It is only a sizing hint, so a wrong value changes
                // performance, not output.
                Logger.error(new StringBuilder(String.valueOf(tileKey).length() + 24).append(
                        "PM failed to cache tile ").append(tileKey).toString(), e);
            } catch (InterruptedException e2) {
                // 32 is the exact length of "PM was interrupted caching tile "; as above, the
                // capacity only pre-sizes the builder.
                Logger.warn(new StringBuilder(String.valueOf(tileKey).length() + 32).append(
                        "PM was interrupted caching tile ").append(tileKey).toString());
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * The dispatcher that receives this request from enqueue.
     */
    private final com.google.android.m4b.maps.net.DataRequestDispatcher requestQueue;
    /**
     * Accumulates the outgoing message across the constructors, setTiles and requestConfig.
     * writeRequestData builds it at send time, so every setter must run before that.
     */
    private final PanoramaData2.PanoramaDataBuilder requestBuilder;
    private final ResponseHandler listener;

    /**
     * Set only by the pano-id constructor. When present, readResponseData warns if the returned
     * config has a different id.
     */
    private String panoId;
    /**
     * Stays -1 until setTiles runs, so a tile reply to a request without setTiles always logs a
     * zoom mismatch.
     */
    private int zoom;
    private boolean cacheEnabled;
    private boolean queued;
    /**
     * Collects a one-line description of the request as it is built; it is logged once at info
     * level by enqueue and then released.
     */
    private StringBuilder logBuilder;

    /**
     * Shared setup for every public constructor. It rejects a null listener or dispatcher before
     * any field that uses them is assigned, and it asks for both spherical and cubic projections
     * so either kind of reply can be handled.
     */
    private PanoramaRequest(ResponseHandler listener,
            com.google.android.m4b.maps.net.DataRequestDispatcher requestQueue) {
        zoom = -1;
        cacheEnabled = true;
        com.google.android.m4b.maps.util.Checks.checkNotNull(listener, "listener");
        com.google.android.m4b.maps.util.Checks.checkNotNull(requestQueue, "drd");
        this.listener = listener;
        this.requestBuilder = PanoramaData2.newBuilder();
        requestBuilder.setEdited(true);
        requestBuilder.setRevision(4);
        requestBuilder.addProjection(PanoramaData2.Projection2.SPHERICAL);
        requestBuilder.addProjection(PanoramaData2.Projection2.CUBIC);
        // Each public constructor appends its target (location or pano id) to this prefix, and
        // setTiles and requestConfig append after it.
        logBuilder = new StringBuilder("PR sending request ");
        this.requestQueue = requestQueue;
    }

    /** Constructs a PanoramaRequest for the specified location. */
    public PanoramaRequest(ResponseHandler listener, MapPoint pointOfInterest, int tileWidth,
            com.google.android.m4b.maps.net.DataRequestDispatcher requestQueue) {
        this(listener, requestQueue);
        com.google.android.m4b.maps.util.Checks.checkNotNull(pointOfInterest, "mapPoint");
        // The point is converted to latitude/longitude for the message, while the log line uses
        // the MapPoint's own string form.
        requestBuilder.setLatLon(pointOfInterest.toLatLon());
        requestBuilder.setTileSize(tileWidth);
        logBuilder.append("@ ").append(pointOfInterest);
    }

    /** Constructs a PanoramaRequest for the specified location. */
    public PanoramaRequest(ResponseHandler listener, MapPoint pointOfInterest,
            com.google.android.m4b.maps.net.DataRequestDispatcher requestQueue) {
        // Same as the constructor above but leaves the tile size unset in the message.
        this(listener, requestQueue);
        com.google.android.m4b.maps.util.Checks.checkNotNull(pointOfInterest, "mapPoint");
        requestBuilder.setLatLon(pointOfInterest.toLatLon());
        logBuilder.append("@ ").append(pointOfInterest);
    }

    /** Constructs a PanoramaRequest for the specified panorama id. */
    public PanoramaRequest(ResponseHandler listener, String panoId,
            com.google.android.m4b.maps.net.DataRequestDispatcher requestQueue) {
        // Pano-id request; the id is kept both in the message and in panoId for the reply check in
        // readResponseData.
        this(listener, requestQueue);
        com.google.android.m4b.maps.util.Checks.checkNotNull(panoId, "panoId");
        this.panoId = panoId;
        requestBuilder.setPanoId(panoId);
        logBuilder.append(panoId);
    }

    /** Adds a tile request to the request. */
    public final PanoramaRequest setTiles(int tiles, int indexX, int indexY, int face) {
        // The first argument is the zoom level: 0 is allowed, and anything negative is rejected
        // before the builder or log is touched.
        if (tiles < 0) {
            throw new IllegalArgumentException("zoom < 0");
        }
        logBuilder.append(" tiles @ zoom ").append(tiles);
        zoom = tiles;
        // Each call builds a new imagery entry holding exactly one tile at (indexX, indexY) and
        // passes it to setImagery.
        PanoramaData2.ImageryInfo.ImageryInfoBuilder imageryInfoBuilder = PanoramaData2.ImageryInfo.newBuilder();
        ImageOptions.ImageOptionsBuilder imageOptionsBuilder = ImageOptions.newBuilder();
        imageOptionsBuilder.addFormat(ImageOptions.ImageFormat.CJPEG);
        imageryInfoBuilder.setImage((ImageOptions) imageOptionsBuilder.build());
        imageryInfoBuilder.setWidth(512);
        imageryInfoBuilder.setHeight(tiles);
        // 44 is a capacity hint for the coordinate text; exceeding it only makes the builder grow.
        logBuilder.append(new StringBuilder(44).append(" (").append(indexX).append(
                ", ").append(indexY).append(") face ").append(face).toString());
        PanoramaData2.ImageryInfo.TileInfo.TileInfoBuilder tileInfoBuilder =
                PanoramaData2.ImageryInfo.TileInfo.newBuilder();
        tileInfoBuilder.setColumn(indexX);
        tileInfoBuilder.setRow(indexY);
        // -1 means "no face", the same marker readResponseData uses when a returned tile has no
        // face, so flat panoramas skip the field.
        if (face != -1) {
            tileInfoBuilder.setFace(PanoramaData2.Face.forNumber(face));
        }
        imageryInfoBuilder.addTile((PanoramaData2.ImageryInfo.TileInfo) tileInfoBuilder.build());
        this.requestBuilder.setImagery((PanoramaData2.ImageryInfo) imageryInfoBuilder.build());
        return this;
    }

    /**
     * Returned by isCacheEnabled; defaults to true in the private constructor.
     */
    public final PanoramaRequest setCacheEnabled(boolean enabled) {
        this.cacheEnabled = enabled;
        return this;
    }

    @Override
    public final void writeRequestData(DataOutputStream out) throws IOException {
        // Built from the builder's current state on each call; the message is written before any
        // debug work, so logging never changes the bytes sent.
        PanoramaData2 requestProto = (PanoramaData2) requestBuilder.build();
        ProtoIo.writeMessage(out, requestProto);
        // The whole dump below is skipped unless logging is enabled for this tag at level 3. Each
        // optional field is printed only when its has-method reports it set, so the string shows
        // exactly what is in the message.
        if (MapLog.isLoggable(TAG, 3)) {
            String description = "null";
            // Guards against a null build result; the dump then reads "null".
            if (requestProto != null) {
                ToStringBuilder request = ToStringHelper.of(requestProto);
                if (requestProto.hasPanoId()) {
                    request.add("pano_id", requestProto.getPanoId());
                }
                if (requestProto.hasLatLon()) {
                    request.add("lat_lon", DebugStrings.latLngToString(requestProto.getLatLon()));
                }
                if (requestProto.hasSearchRadiusMeters()) {
                    request.add("search_radius_meters", requestProto.getSearchRadiusMeters());
                }
                if (requestProto.hasLinkSkip()) {
                    request.add("link_skip", requestProto.getLinkSkip());
                }
                if (requestProto.hasFlags()) {
                    PanoramaData2.Flags flags = requestProto.getFlags();
                    String flagsDescription;
                    if (flags == null) {
                        flagsDescription = "null";
                    } else {
                        ToStringBuilder flagsBuilder = ToStringHelper.of(flags);
                        if (flags.hasNeedsLinkStreetRange()) {
                            flagsBuilder.add("needs_link_street_range", flags.getNeedsLinkStreetRange());
                        }
                        if (flags.hasFetchDepthMap()) {
                            flagsBuilder.add("fetch_depth_map", flags.getFetchDepthMap());
                        }
                        if (flags.hasFetchPanoMap()) {
                            flagsBuilder.add("fetch_pano_map", flags.getFetchPanoMap());
                        }
                        flagsDescription = flagsBuilder.toString();
                    }
                    request.add("Metadata", flagsDescription);
                }
                if (requestProto.hasSuperTile()) {
                    request.add("SuperTile", requestProto.getSuperTile());
                }
                if (requestProto.hasImagery()) {
                    PanoramaData2.ImageryInfo imagery = requestProto.getImagery();
                    String tilesDescription = "null";
                    if (imagery != null) {
                        ToStringBuilder imageryBuilder = ToStringHelper.of(imagery);
                        ImageOptions imageOptions = imagery.getImageOptions();
                        String capabilities = "null";
                        if (imageOptions != null) {
                            ToStringBuilder optionsBuilder = ToStringHelper.of(imageOptions);
                            if (imageOptions.hasMaxImageWidth()) {
                                optionsBuilder.add("max_image_width", imageOptions.getMaxImageWidth());
                            }
                            if (imageOptions.hasMaxImageHeight()) {
                                optionsBuilder.add("max_image_height", imageOptions.getMaxImageHeight());
                            }
                            if (imageOptions.hasAvailableImageMemory()) {
                                optionsBuilder.add("available_image_memory", imageOptions.getAvailableImageMemory());
                            }
                            // Repeated fields get indexed keys, e.g. two formats print as
                            // preferred_image_format$0 and preferred_image_format$1.
                            for (int i = 0; i < imageOptions.getPreferredImageFormatCount(); i++) {
                                optionsBuilder.add("preferred_image_format$" + i,
                                        imageOptions.getPreferredImageFormat(i));
                            }
                            if (imageOptions.hasHtmlBodyOnly()) {
                                optionsBuilder.add("html_body_only", imageOptions.getHtmlBodyOnly());
                            }
                            if (imageOptions.hasEmbedImages()) {
                                optionsBuilder.add("embed_images", imageOptions.getEmbedImages());
                            }
                            capabilities = optionsBuilder.toString();
                        }
                        // Client capabilities, tile size and zoom are always printed for the
                        // imagery; the per-tile entries follow as Index$0, Index$1 and so on.
                        ToStringBuilder tilesBuilder = imageryBuilder.add("client_capabilities", capabilities)
                                .add("tile_size", imagery.getTileSize())
                                .add("zoom", imagery.getZoom());
                        for (int i = 0; i < imagery.getTileCount(); i++) {
                            PanoramaData2.ImageryInfo.TileInfo tile = imagery.getTile(i);
                            ToStringBuilder tileBuilder = ToStringHelper.of(tile)
                                    .add("tile_xindex", tile.getTileXIndex())
                                    .add("tile_yindex", tile.getTileYIndex());
                            if (tile.hasFace()) {
                                tileBuilder.add("face", tile.getFace());
                            }
                            tilesBuilder.add("Index$" + i, tileBuilder.toString());
                        }
                        tilesDescription = tilesBuilder.toString();
                    }
                    request.add("Tiles", tilesDescription);
                }
                if (requestProto.hasThumbnail()) {
                    PanoramaData2.ThumbnailOptions thumbnail = requestProto.getThumbnail();
                    ToStringBuilder thumbnailBuilder = ToStringHelper.of(thumbnail)
                            .add("width", thumbnail.getWidth())
                            .add("height", thumbnail.getHeight());
                    if (thumbnail.hasThumbnailType()) {
                        thumbnailBuilder.add("thumbnail_type", thumbnail.getThumbnailType());
                    }
                    request.add("Thumbnail", thumbnailBuilder.toString());
                }
                if (requestProto.hasRequestSignature()) {
                    request.add("request_signature", requestProto.getRequestSignature());
                }
                if (requestProto.hasIsPrefetch()) {
                    request.add("is_prefetch", requestProto.getIsPrefetch());
                }
                if (requestProto.hasClientSideThrottlingSupported()) {
                    request.add("client_side_throttling_supported",
                            requestProto.getClientSideThrottlingSupported());
                }
                if (requestProto.hasCbkVersion()) {
                    request.add("cbk_version", requestProto.getCbkVersion());
                }
                // Renderers are listed with indexed keys in message order.
                for (int i = 0; i < requestProto.getRendererCount(); i++) {
                    request.add("renderer$" + i, requestProto.getRenderer(i));
                }
                description = request.toString();
            }
            Log.d(TAG, "writeRequestData() => " + description);
        }
    }

    @Override
    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    @Override
    public final boolean readResponseData(DataInputStream in) throws IOException {
        SystemClock.uptimeMillis();
        PanoramaData3 result = ProtoIo.INSTANCE.readMessage(PanoramaData3.parser(), in);
        // Debug dump only, gated like the one in writeRequestData. It prints sizes rather than
        // contents for the binary depth map, pano map, super tile, thumbnail and navigation image
        // data.
        if (MapLog.isLoggable(TAG, 3)) {
            String description = "null";
            if (result != null) {
                ToStringBuilder response = ToStringHelper.of(result);
                if (result.hasPanoId()) {
                    response.add("pano_id", result.getPanoId());
                }
                if (result.hasMetadata()) {
                    PanoramaData metadata = result.getMetadata();
                    String metadataDescription = "null";
                    if (metadata != null) {
                        ToStringBuilder metadataBuilder = ToStringHelper.of(metadata);
                        PanoramaData.DataProperties dataProperties = metadata.getDataProperties();
                        String dataDescription;
                        if (dataProperties == null) {
                            dataDescription = "null";
                        } else {
                            ToStringBuilder dataBuilder = ToStringHelper.of(dataProperties)
                                    .add("pano_id", dataProperties.getPanoId())
                                    .add("image_width", dataProperties.getImageWidth())
                                    .add("image_height", dataProperties.getImageHeight())
                                    .add("lat_lon", DebugStrings.latLngToString(dataProperties.getLatLon()))
                                    .add("max_zoom_level", dataProperties.getMaxZoomLevel())
                                    .add("radius", dataProperties.getRadius());
                            if (dataProperties.hasDisabled()) {
                                dataBuilder.add("disabled", dataProperties.getDisabled());
                            }
                            if (dataProperties.hasInfoLevel()) {
                                dataBuilder.add("info_level ", dataProperties.getInfoLevel());
                            }
                            if (dataProperties.hasInfoValue()) {
                                dataBuilder.add("info_value", dataProperties.getInfoValue());
                            }
                            if (dataProperties.hasTileWidth()) {
                                dataBuilder.add("tile_width", dataProperties.getTileWidth());
                            }
                            if (dataProperties.hasTileHeight()) {
                                dataBuilder.add("tile_height", dataProperties.getTileHeight());
                            }
                            if (dataProperties.hasNumZoomLevels()) {
                                dataBuilder.add("num_zoom_levels", dataProperties.getNumZoomLevels());
                            }
                            if (dataProperties.hasCopyright()) {
                                dataBuilder.add("copyright", dataProperties.getCopyright());
                            }
                            if (dataProperties.hasText()) {
                                dataBuilder.add("text", dataProperties.getText());
                            }
                            if (dataProperties.hasStreetRange()) {
                                dataBuilder.add("street_range", dataProperties.getStreetRange());
                            }
                            if (dataProperties.hasImageSource()) {
                                dataBuilder.add("image_source", dataProperties.getImageSource());
                            }
                            if (dataProperties.hasScene()) {
                                dataBuilder.add("scene", dataProperties.getScene());
                            }
                            dataDescription = dataBuilder.toString();
                        }
                        metadataBuilder.add("DataProperties", dataDescription);
                        PanoramaData.ProjectionProperties projection = metadata.getProjectionProperties();
                        String projectionDescription;
                        if (projection == null) {
                            projectionDescription = "null";
                        } else {
                            ToStringBuilder projectionBuilder = ToStringHelper.of(projection);
                            if (projection.hasPanoYaw()) {
                                // Angles are stored as integer micro-degrees and converted for
                                // display, e.g. 90000000 prints as 90.0.
                                projectionBuilder.add("pano_yaw_degree",
                                        GeoMath.microsToDegrees(projection.getPanoYaw()));
                            }
                            if (projection.hasTiltYaw()) {
                                projectionBuilder.add("tilt_yaw_degree",
                                        GeoMath.microsToDegrees(projection.getTiltYaw()));
                            }
                            if (projection.hasTiltPitch()) {
                                projectionBuilder.add("tilt_pitch_degree",
                                        GeoMath.microsToDegrees(projection.getTiltPitch()));
                            }
                            if (projection.hasCameraPitch()) {
                                projectionBuilder.add("camera_pitch_degree",
                                        GeoMath.microsToDegrees(projection.getCameraPitch()));
                            }
                            if (projection.hasProjectionType()) {
                                projectionBuilder.add("projection_type", projection.getProjectionType());
                            }
                            if (projection.hasHorizontalFov()) {
                                projectionBuilder.add("horizontal_fov",
                                        GeoMath.microsToDegrees(projection.getHorizontalFov()));
                            }
                            if (projection.hasMinVisiblePitch()) {
                                projectionBuilder.add("min_visible_pitch",
                                        GeoMath.microsToDegrees(projection.getMinVisiblePitch()));
                            }
                            if (projection.hasMaxVisiblePitch()) {
                                projectionBuilder.add("max_visible_pitch",
                                        GeoMath.microsToDegrees(projection.getMaxVisiblePitch()));
                            }
                            projectionDescription = projectionBuilder.toString();
                        }
                        metadataBuilder.add("ProjectionProperties", projectionDescription);
                        PanoramaData.AnnotationProperties annotations = metadata.getAnnotationProperties();
                        String annotationsDescription = "null";
                        if (annotations != null) {
                            ToStringBuilder annotationsBuilder = ToStringHelper.of(annotations);
                            if (annotations.hasHorizonHeightFraction()) {
                                annotationsBuilder.add("horizon_height_fraction",
                                        GeoMath.microsToDegrees(annotations.getHorizonHeightFraction()));
                            }
                            if (annotations.hasAnnotationHeightFraction()) {
                                annotationsBuilder.add("annotation_height_fraction",
                                        GeoMath.microsToDegrees(annotations.getAnnotationHeightFraction()));
                            }
                            for (int i = 0; i < annotations.getLinkCount(); i++) {
                                PanoramaData.AnnotationProperties.Link link = annotations.getLink(i);
                                ToStringBuilder linkBuilder = ToStringHelper.of(link)
                                        .add("pano_if", link.getPanoId());
                                if (link.hasYaw()) {
                                    linkBuilder.add("yaw_degree", GeoMath.microsToDegrees(link.getYaw()));
                                }
                                if (link.hasRoadArgb()) {
                                    linkBuilder.add("road_argb", link.getRoadArgb());
                                }
                                if (link.hasLinkText()) {
                                    linkBuilder.add("link_text", link.getLinkText());
                                }
                                if (link.hasLinkStreetRange()) {
                                    linkBuilder.add("link_street_range", link.getLinkStreetRange());
                                }
                                if (link.hasScene()) {
                                    linkBuilder.add("scene", link.getScene());
                                }
                                annotationsBuilder.add("Link$" + i, linkBuilder.toString());
                            }
                            annotationsDescription = annotationsBuilder.toString();
                        }
                        metadataBuilder.add("AnnotationProperties", annotationsDescription);
                        for (int i = 0; i < metadata.getLevelCount(); i++) {
                            PanoramaData.Level level = metadata.getLevel(i);
                            ToStringBuilder levelBuilder = ToStringHelper.of(level);
                            if (level.hasPanoId()) {
                                levelBuilder.add("pano_id", level.getPanoId());
                            }
                            if (level.hasLevelId()) {
                                levelBuilder.add("level_id", level.getLevelId());
                            }
                            if (level.hasOrdinal()) {
                                levelBuilder.add("ordinal", level.getOrdinal());
                            }
                            if (level.hasText()) {
                                levelBuilder.add("text", level.getText());
                            }
                            if (level.hasAbbreviation()) {
                                levelBuilder.add("abbreviation", level.getAbbreviation());
                            }
                            metadataBuilder.add("Level$" + i, levelBuilder.toString());
                        }
                        if (metadata.hasModel()) {
                            PanoramaData.Model model = metadata.getModel();
                            ToStringBuilder modelBuilder = ToStringHelper.of(model);
                            if (model.hasDepthMap()) {
                                // Only the byte count of the depth map is logged, not its
                                // contents.
                                modelBuilder.add("#depth_map", model.getDepthMap().toByteArray().length);
                            }
                            if (model.hasPanoMap()) {
                                modelBuilder.add("#pano_map", model.getPanoMap().toByteArray().length);
                            }
                            metadataBuilder.add("Model", modelBuilder.toString());
                        }
                        metadataDescription = metadataBuilder.toString();
                    }
                    response.add("metadata", metadataDescription);
                }
                if (result.hasSuperTile()) {
                    response.add("#super_tile_data", result.getSuperTile().getData().toByteArray().length);
                }
                if (result.hasTiles()) {
                    response.add("metadata", DebugStrings.tileGridToString(result.getTiles()));
                }
                if (result.hasThumbnail()) {
                    PanoramaData3.Thumbnail thumbnail = result.getThumbnail();
                    response.add("Thumbnail",
                            ToStringHelper.of(thumbnail).add("width", thumbnail.getWidth())
                                    .add("height", thumbnail.getHeight())
                                    .add("#thumbnail_data", thumbnail.getThumbnailData().toByteArray().length)
                                    .toString());
                }
                if (result.hasNavigationImage()) {
                    PanoramaData3.NavigationImage image = result.getNavigationImage();
                    response.add("NavigationImage",
                            ToStringHelper.of(image).add("width", image.getWidth())
                                    .add("height", image.getHeight())
                                    .add("#image_data", image.getImageData().toByteArray().length)
                                    .toString());
                }
                if (result.hasSignature()) {
                    response.add("signature", result.getSignature());
                }
                if (result.hasThrottled()) {
                    response.add("throttled", result.getThrottled());
                }
                description = response.toString();
            }
            Log.d(TAG, "readResponseData() => " + description);
        }
        // Absent fields become null. A reply without a pano id still delivers its tiles, with a
        // null panoId in their keys.
        String panoId = result.hasPanoId() ? result.getPanoId() : null;
        PanoramaData panoData = result.hasMetadata() ? result.getMetadata() : null;
        if (panoData != null) {
            // The config is built from the metadata, while the raw metadata itself is what
            // onConfigReceived caches.
            PanoramaConfig config = new PanoramaConfig(panoData);
            String configPanoId = config.id;
            synchronized (PanoramaRequest.class) {
                // Bit value 2 of bitField turns the delay on; then delayMillis is used, or 2000
                // when it is 0. Examples: bitField 3 with delayMillis 500 gives 500; bitField 2
                // with delayMillis 0 gives 2000; bitField 1 gives 0.
                configDelayMillis = ((config.bitField & 2) != 0 ? 1 : 0) == 0 ? 0 : config.delayMillis != 0 ?
                        config.delayMillis : 2000;
            }
            // An id mismatch is only logged and the config is still delivered; a reply without a
            // pano id (null) always takes this branch.
            if (!configPanoId.equals(panoId)) {
                Logger.warn(new StringBuilder(((String.valueOf(configPanoId).length() + 32) + String.valueOf(
                        panoId).length())).append("PR received config ").append(configPanoId).append(
                        " != response ").append(panoId).toString());
            }
            // This check runs only for pano-id requests; location requests have no id to compare.
            if (this.panoId != null && !configPanoId.equals(this.panoId)) {
                Logger.warn(new StringBuilder((String.valueOf(configPanoId).length() + 31) + String.valueOf(
                        this.panoId).length()).append("PR received config ").append(configPanoId).append(
                        " != request ").append(this.panoId).toString());
            }
            this.listener.onConfigReceived(config, panoData);
        }
        // Tiles are read from the reply's tile list; when the reply has none, this stage is
        // skipped.
        PanoramaData3.Links links = result.hasTiles() ? result.getTiles() : null;
        if (links != null) {
            int zoom = links.getZoom();
            // A zoom mismatch is only logged. The reply's zoom, not the requested one, is what
            // goes into the tile keys below.
            if (zoom != this.zoom) {
                Logger.warn(new StringBuilder(51).append("PR received zoom ").append(zoom).append(
                        " != request ").append(this.zoom).toString());
            }
            int numTiles = links.getTileCount();
            for (int i = 0; i < numTiles; i++) {
                PanoramaData3.Links.Link link = links.getTile(i);
                int tileX = link.getTileXIndex();
                int tileY = link.getTileYIndex();
                // -1 marks a tile with no face, matching the marker setTiles accepts.
                int face = link.hasFace() ? link.getFace().getNumber() : -1;
                byte[] tileBytes = link.getImageData().toByteArray();
                // Tile data beginning with 'C' (67) is decoded before use.
                if (tileBytes.length > 1 && tileBytes[0] == 67) {
                    tileBytes = ByteDecoder.decode(tileBytes);
                }
                // Tiles are delivered one at a time in reply order; each call decodes and caches
                // before the next tile is read.
                this.listener.onTileReceived(panoId, zoom, tileX, tileY, face, tileBytes);
            }
        }
        result.getThrottled();
        // Called once per parsed reply, after all config and tile callbacks, so the invocation
        // count it checks already reflects this reply.
        this.listener.cancel();
        return true;
    }

    @Override
    public final int getRequestType() {
        return 40;
    }

    /** Requests the panorama config. */
    public final PanoramaRequest requestConfig() {
        // Marks this request as a config request. The flags it sets are what enqueue checks before
        // applying the shared config delay.
        logBuilder.append(" config");
        PanoramaData2.Flags.FlagsBuilder flags = PanoramaData2.Flags.newBuilder();
        flags.setLocked(true);
        flags.setHidden(true);
        this.requestBuilder.setFlags((PanoramaData2.Flags) flags.build());
        return this;
    }

    /** Logs and queues this request, first waiting out any pending config delay. */
    public final void enqueue() {
        // Guards against queueing the same instance twice; the flag is set before any logging or
        // sleeping.
        if (this.queued) {
            throw new IllegalStateException("already queued");
        }
        this.queued = true;
        Logger.info(this.logBuilder.toString());
        // Released once logged. Any later setTiles or requestConfig call will fail on the null
        // builder.
        this.logBuilder = null;
        // Only requests that carry flags wait, and requestConfig is what sets them, so tile-only
        // requests are never held back. The delay is used once: it is reset to 0 after the sleep
        // unless a newer delay was set meanwhile, so only the next config request waits. The sleep
        // blocks the thread that calls enqueue.
        int delay = configDelayMillis;
        if (delay > 0 && this.requestBuilder.hasFlags()) {
            try {
                Thread.sleep((long) delay);
            } catch (InterruptedException e) {
                // An interruption only shortens the delay.
                Thread.currentThread().interrupt();
            }
            synchronized (PanoramaRequest.class) {
                // Compare-and-reset: if 2000 was read and a reply set 500 during the sleep, the
                // 500 survives for the next request. If a reply wrote the same 2000 again, it is
                // consumed as well.
                if (configDelayMillis == delay) {
                    configDelayMillis = 0;
                }
            }
        }
        // Queued only after any delay has elapsed, so the dispatcher never sees a config request
        // early.
        this.requestQueue.addDataRequest(this);
    }
}
