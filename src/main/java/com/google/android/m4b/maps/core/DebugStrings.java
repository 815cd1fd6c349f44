/*
 * Turns a point in microdegrees and a tile grid message into readable debug strings through
 * ToStringHelper builders, returning "null" for null input; the grid string nests one sub-string
 * per tile.
 */
package com.google.android.m4b.maps.core;

import com.google.android.m4b.maps.common.ToStringBuilder;
import com.google.android.m4b.maps.common.ToStringHelper;
import com.google.android.m4b.maps.image.Geometry.Point2;
import com.google.android.m4b.maps.image.PanoramaProtos.PanoramaData3.Links;

/**
 * Debug strings for lat/lng points and tile grids.
 */
public class DebugStrings {
  public static String latLngToString(Point2 latLng) {
    if (latLng == null) {
      return "null";
    }
    // X is reported as latitude and Y as longitude, each scaled by 1e-6, so 37500000 prints as
    // 37.5.
    return ToStringHelper.of(latLng).add("latitude",
        GeoMath.microsToDegrees(latLng.getX())).add("longitude",
        GeoMath.microsToDegrees(latLng.getY())).toString();
  }

  public static String tileGridToString(Links tileGrid) {
    if (tileGrid == null) {
      return "null";
    }
    ToStringBuilder builder = ToStringHelper.of(tileGrid)
        .add("zoom", tileGrid.getWidth())
        .add("num_horizontal_tiles", tileGrid.getHeight())
        .add("num_vertical_tiles", tileGrid.getDepth());
    for (int i = 0; i < tileGrid.getLinksCount(); i++) {
      // Only the byte length of each tile's label is reported, not its contents.
      Links.Link tile = tileGrid.getLinks(i);
      ToStringBuilder tileBuilder = ToStringHelper.of(tile).add("tile_xindex",
          tile.getSourceId()).add("tile_yindex", tile.getTargetId()).add(
          "#tile_data", tile.getLabel().toByteArray().length);
      // When no direction is set, the "face" key is left out.
      if (tile.hasDirection()) {
        tileBuilder.add("face", tile.getDirection());
      }
      // Keys carry the loop index, e.g. "Tile$0", "Tile$1".
      builder.add("Tile$" + String.valueOf(i), tileBuilder.toString());
    }
    return builder.toString();
  }
}
