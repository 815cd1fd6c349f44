/*
 * Shows a row of car images: the car from CarProfileManager comes first, then every vehicle stored
 * in the database. A selected flag is kept for each position. Binding shows a square-cropped
 * photo, or a bordered placeholder when a car has no image, and puts a filled blue circle behind
 * the selected entry. A click moves the selection to that row, reports it to the registered
 * listener and rebinds every row. selectCar sets the flags by model name.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.views.VWRoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class  CarImageAdapter extends RecyclerView.Adapter<CarImageAdapter.CarImageViewHolder>{
    /**
     * Position 0 always holds the car from CarProfileManager, and later positions follow the order
     * the database returns.
     */
    private List<CarData> cars = new ArrayList<>();
    /**
     * Holds one flag per entry of cars, at the same indexes, and is read in onBindViewHolder to
     * pick each row's highlight.
     */
    private List<Boolean> selected;
    private Context context;

    public class CarImageViewHolder extends RecyclerView.ViewHolder {
        public CarImageViewHolder(View v) {
            super(v);
        }
    }

    public CarImageAdapter(Context context) {
        CarData car = CarProfileManager.getInstance().getSelectedCar();
        List<CarData> carList = AvaCarDatabase.getInstance().getCarDataDao().getAllVehicles();
        cars.add(car);
        cars.addAll(carList);

        // Arrays.asList over a new Boolean array gives a fixed-size list of nulls the size of
        // cars. Copying it into an ArrayList and filling it with false keeps selected.get from
        // unboxing null. For example, one selected car plus three stored ones gives four flags,
        // with index 0 true.
        selected = new ArrayList<>(Arrays.asList(new Boolean[cars.size()]));
        Collections.fill(selected, false);
        selected.set(0, true);

        this.context = context;
    }
    public CarData getCar(int position){
        return cars.get(position);
    }

    /**
     * Crops the car's bitmap, or the placeholder, to a square and toggles the inner circle layout
     * so only one of the two looks is shown.
     */
    private void bindImage(CarImageViewHolder holder, int position, VWRoundedImageView image) {
        CarData car = cars.get(position);
        // Use the car's image if it has one, otherwise load the placeholder image
        if (car.getImage() != null) {
            image.setImageBitmap(ImageUtils.cropToSquare(car.getImage()));
            image.setVisibility(View.VISIBLE);
            image.setBorder(false);

            // Hide circle when image is available
            holder.itemView.findViewById(R.id.myVolkswagenCircleLayout).setVisibility(View.GONE);
        } else {
            // The placeholder is decoded from resources again on every bind of a car without an
            // image.
            Bitmap placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.myvolkswagen_placeholder);
            image.setImageBitmap(ImageUtils.cropToSquare(placeholderBitmap));
            image.setBorder(true);
            holder.itemView.findViewById(R.id.myVolkswagenCircleLayout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears all flags, then marks only the first car whose model name matches. If none match,
     * every flag stays false. It does not notify the adapter, so the new highlight appears on the
     * next bind.
     */
    public void selectCar(String model){
        Collections.fill(selected, false);
        int index = 0;
        for(CarData car : cars){
            if(model.equals(car.getModelName())){
                selected.set(index, true);
                break;
            }
            index++;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;
    @Override
    public CarImageAdapter.CarImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context)
                .inflate(R.layout.car_image_circle_view, parent, false);
        // Converts dp to pixels with the screen density. At density 2.0 the frame becomes 200 by
        // 200 px with a 14 px end margin, and the cast truncates any fraction.
        float density = context.getResources().getDisplayMetrics().density;
        int dimensionInDp = 100;
        int dimensionInPixels = (int) (dimensionInDp * density);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dimensionInPixels, dimensionInPixels);
        int dimensionInDpEnd = 7;
        int dimensionInPixelsEnd = (int) (dimensionInDpEnd * density);
        layoutParams.setMarginEnd(dimensionInPixelsEnd);

        FrameLayout frameLayout = v.findViewById(R.id.myOuterVolkswagenCircleLayout);
        frameLayout.setLayoutParams(layoutParams);

        // A 1 dp padding leaves a band of the outer frame's background visible around its content.
        int paddingPx = (int) (1 * density);
        frameLayout.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);

        return new CarImageViewHolder(v);
    }


    @Override
    public int getItemCount() {
        return cars.size();
    }

    @Override
    public void onBindViewHolder(final CarImageViewHolder holder, final int position) {
        VWRoundedImageView image = holder.itemView.findViewById(R.id.my_volkswagen_photo);

        // Margins are reset first because recycled holders keep earlier params. Only position 0
        // gets the 16 dp start margin and the last position the 16 dp end margin; with a single
        // car only the start margin applies.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.setMarginStart(0);
        layoutParams.setMarginEnd(0);

        if (position == 0) {
            layoutParams.setMarginStart((int) (16 * context.getResources().getDisplayMetrics().density));
        } else if (position == cars.size() - 1) {
            layoutParams.setMarginEnd((int) (16 * context.getResources().getDisplayMetrics().density));
        }

        holder.itemView.setLayoutParams(layoutParams);

        bindImage(holder, position, image);
        if(selected.get(position)){
            holder.itemView.findViewById(R.id.myOuterVolkswagenCircleLayout).setBackground(context.getDrawable(R.drawable.shape_circle_filled_blue));
        } else {
            holder.itemView.findViewById(R.id.myOuterVolkswagenCircleLayout).setBackground(context.getDrawable(R.color.vwTransparent));
        }
        // setOnItemClickListener must be called before any row is clicked, since the listener is
        // called unchecked. notifyDataSetChanged rebinds every row so the previously highlighted
        // one loses its blue circle.
        holder.itemView.setOnClickListener(v -> {
            Collections.fill(selected, false);
            selected.set(position, true);
            listener.onItemClick(position, v);
            notifyDataSetChanged();
        });
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }
}
