/*
 * Shows one trip's trip-note attachments in a RecyclerView as 40dp circular images. The attachment
 * list is loaded once in the constructor and is the only data source for the item count and for
 * binding. On each bind the image file is decoded, wrapped in a circular drawable and given the
 * shared click listener. Every item except the last gets a negative left margin, so the circles
 * overlap.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import de.daldazo.avacar.model.car.Attachment;
import de.daldazo.avacar.model.car.Trip;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TripImageAdapter extends RecyclerView.Adapter<TripImageAdapter.ImageViewHolder> {
    private Context context;
    private View.OnClickListener itemClickListener;
    private List<ImageViewHolder> holders;
    private List<Attachment> tripNotes;

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }

        private void bindImage(int position) {
            // Clearing first stops a recycled view from keeping an older image if loading fails.
            this.imageView.setImageDrawable(null);
            try {
                // The image is picked by the adapter position of the row being bound, so a
                // recycled holder shows the image of its current position.
                Bitmap tripNoteBtm = ImageUtils.loadBitmap(new File(TripImageAdapter.this.tripNotes.get(position).getFileName()));
                RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(TripImageAdapter.this.context.getResources(), tripNoteBtm);
                roundedDrawable.setCircular(true);
                this.imageView.setImageDrawable(roundedDrawable);
                this.imageView.setOnClickListener(TripImageAdapter.this.itemClickListener);
            } catch (Exception e) {
            }
        }

        public void applyLayoutParams(boolean lastItem) {
            float pixelsPerDp = TripImageAdapter.this.context.getResources().getDisplayMetrics().density;
            // Sizes scale with screen density: at density 2.0 the image is 80×80 px and the
            // overlap is 40 px.
            int dpValue = (int) (40.0f * pixelsPerDp);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dpValue, dpValue);
            if (!lastItem) {
                int offsetValue = (int) (20.0f * pixelsPerDp);
                lp.setMargins(-offsetValue, 0, 0, 0);
            }
            this.imageView.setLayoutParams(lp);
        }
    }

    public TripImageAdapter(Context context, Trip trip) {
        this.context = context;
        this.holders = new ArrayList();
        // The list is read once, so attachments added later appear only in a new adapter.
        this.tripNotes = AdditionalUrlDao.getInstance().findAllByType(Attachment.Category.TRIP_NOTES, trip.getId());
    }

    /**
     * Must be set before rows are bound; rows bound earlier keep the listener that was current
     * when they were bound.
     */
    public void setOnItemClickListener(View.OnClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(this.context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The contains check keeps each holder in the list only once, even though a holder is
        // rebound many times.
        if (!this.holders.contains(holder)) {
            this.holders.add(holder);
        }
        if (holder != null) {
            holder.bindImage(position);
            // The last position is size - 1; with 3 notes only position 2 keeps a zero margin.
            holder.applyLayoutParams(position == this.tripNotes.size()+-1);
        }
    }

    @Override
    public int getItemCount() {
        // An empty attachment list shows no rows.
        return this.tripNotes.size();
    }
}
