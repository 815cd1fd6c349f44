/*
 * Adapts a list of SyncTask entries to rows of a score history ListView, reading the list
 * backwards so the last item is shown first. getView picks one of four row styles by checking, in
 * order, a vehicle, a trip, a start time of zero or less, and otherwise a smooth-driving
 * percentage parsed from the name. Because rows are recycled, each call first resets colours,
 * fonts and visibility. Each row fades in with a start delay staggered by its distance from the
 * first visible row; once the list shows rows at or beyond animationThreshold, that delay becomes
 * a single fixed value.
 */
package app.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.trips.provalues.TripValue;
import de.daldazo.avacar.ui.views.FlagView;

import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScoreHistoryAdapter extends BaseAdapter
{
    /**
     * Last-visible-position limit from which the staggered fade-in delay becomes a fixed one. It
     * starts at 9 and can be changed through setAnimationThreshold.
     */
    private int animationThreshold;
    private Context context;
    private LayoutInflater inflater;
    private List<SyncTask> items;
    private ListView listView;
    
    public ScoreHistoryAdapter(final List<SyncTask> items, final LayoutInflater inflater, final Context context, final ListView listView) {
        this.animationThreshold = 9;
        this.items = items;
        this.inflater = inflater;
        this.context = context;
        this.listView = listView;
    }
    
    /**
     * Looks up a string resource named "country_" plus the lowercased enum name. A missing
     * resource gives identifier 0, getString(0) throws, and the caught exception is logged and
     * turned into an empty name.
     */
    private String getCountryName(final Country country) {
        final String key = "country_" + country.name();
        final Resources resources = this.context.getResources();
        final int identifier = resources.getIdentifier(key.toLowerCase(), "string", AvaCarApp.getInstance().getPackageName());
        try {
            return this.context.getResources().getString(identifier);
        }
        catch (Exception ex) {
            AppLogger.logException(ex);
            return "";
        }
    }
    
    @SuppressLint({ "SetTextI18n" })
    private void setPointsText(final TextView textView, final int points) {
        // Positive values get a leading "+", while zero and negatives do not. In an English
        // locale, 1500 becomes "+1,500", -20 stays "-20" and 0 is "0".
        textView.setText(((points > 0) ? "+" : "") + NumberFormat.getNumberInstance(Locale.getDefault()).format(points));
    }
    
    @Override
    public int getCount() {
        return this.items.size();
    }
    
    @Override
    public Object getItem(final int position) {
        return this.items.get(position);
    }
    
    @Override
    public long getItemId(final int position) {
        // Row ids are the display positions, not the list indices, because the list is read in
        // reverse.
        return position;
    }
    
    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        int smoothPercentage = 0;
        // Newest entries first
        final SyncTask syncTask = this.items.get(this.items.size() - position - 1);
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.score_history_item, viewGroup, false);
        }
        final TextView dateView = (TextView)convertView.findViewById(R.id.doneItemDate);
        final TextView descriptionView = (TextView)convertView.findViewById(R.id.doneItemDescription);
        final TextView pointsView = (TextView)convertView.findViewById(R.id.doneItemPoints);
        final ImageView imageView = (ImageView)convertView.findViewById(R.id.doneItemImageView);
        // Reset to the default style first, because a recycled view may still carry the bold
        // highlight of a vehicle row or a visible image.
        final int defaultColor = this.context.getResources().getColor(R.color.vwTextDarkGrey);
        pointsView.setTextColor(defaultColor);
        descriptionView.setTextColor(defaultColor);
        dateView.setTextColor(defaultColor);
        pointsView.setTypeface(AvaCarApp.fontTextRegular);
        descriptionView.setTypeface(AvaCarApp.fontTextRegular);
        dateView.setTypeface(AvaCarApp.fontTextRegular);
        pointsView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.GONE);
        imageView.setBackground(null);
        final long timestamp = syncTask.getTimestamp();
        dateView.setText(DateUtils.formatDate(new Date(timestamp)));
        final int priority = syncTask.getPriority();
        if (syncTask.getVehicle() != null) {
            // The shown year is one less than the year of the timestamp, so a formatYear result of
            // N displays N-1. parseInt needs formatYear to return digits only.
            final int year = Integer.parseInt(DateUtils.formatYear(timestamp)) - 1;
            descriptionView.setText(AvaCarApp.getInstance().getResources().getString(syncTask.getVehicle().getTitleResId()) + " (" + year + ")");
            imageView.setImageResource(syncTask.getVehicle().getIconResId());
            imageView.setVisibility(View.VISIBLE);
            // Vehicle rows format the points without the "+" sign that setPointsText adds
            // elsewhere.
            pointsView.setText(String.valueOf(NumberFormat.getNumberInstance(Locale.getDefault()).format(priority)));
            final int highlightColor = this.context.getResources().getColor(R.color.primaryColor);
            pointsView.setTextColor(highlightColor);
            descriptionView.setTextColor(highlightColor);
            dateView.setTextColor(highlightColor);
            pointsView.setTypeface(AvaCarApp.fontTextBold);
            descriptionView.setTypeface(AvaCarApp.fontTextBold);
            dateView.setTypeface(AvaCarApp.fontTextBold);
        }
        else if (syncTask.getTrip() != null) {
            String title = syncTask.getTrip().getTitle();
            imageView.setImageBitmap(ChallengeManager.getInstance().getChallengeBitmap(syncTask.getTrip()));
            imageView.setBackgroundResource(syncTask.getTrip().getType().getBgDrawable());
            imageView.setVisibility(View.VISIBLE);
            // A negative value marks an unlock, so the trip title is wrapped in the unlock string.
            if (priority < 0) {
                title = String.format(this.context.getResources().getString(R.string.trophywall_history_pointinvestmentsingle_unlocked), title);
            }
            if (priority == 0) {
                // Invisible, so the points column keeps its space. The category colour
                // replaces the category background.
                pointsView.setVisibility(View.INVISIBLE);
                imageView.setBackgroundColor(this.context.getResources().getColor(syncTask.getTrip().getType().getColorId()));
            }
            descriptionView.setText(title);
            this.setPointsText(pointsView, priority);
        }
        else if (syncTask.getStartTime() <= 0L) {
            this.setPointsText(pointsView, priority);
            // With no name, the sign of the value chooses title, icon and circle colour; zero
            // counts as a gain.
            if (StringUtils.isBlank(syncTask.getName())) {
                int titleResId;
                if (priority >= 0) {
                    titleResId = R.string.challenge_gain_point_title;
                }
                else {
                    titleResId = R.string.challenge_lose_point_title;
                }
                descriptionView.setText(titleResId);
                int iconResId;
                if (priority >= 0) {
                    iconResId = R.drawable.trigger;
                }
                else {
                    iconResId = R.drawable.mychallenges_profit;
                }
                imageView.setImageResource(iconResId);
                int background;
                if (priority >= 0) {
                    background = R.drawable.shape_circle_filled_green;
                }
                else {
                    background = R.drawable.shape_circle_filled_red;
                }
                imageView.setBackgroundResource(background);
                imageView.setVisibility(View.VISIBLE);
            }
            else {
                // The name may be a TripValue constant. If valueOf throws, tripValue stays null
                // and the row falls back to the raw name.
                TripValue tripValue = null;
                try {
                    tripValue = TripValue.valueOf(syncTask.getName());
                }
                catch (Exception ex) {
                    // name is not a trip value
                }
                // Country.Empty means the name is not a known ISO code, so the row shows text
                // only.
                final Country byIsoCode = Country.findByIsoCode(syncTask.getName());
                if (Country.Empty == byIsoCode) {
                    String name = syncTask.getName();
                    if (tripValue != null) {
                        name = String.format(this.context.getString(R.string.trophywall_history_pointinvestmentsingle_unlocked), this.context.getString(tripValue.getTitleRes()));
                    }
                    descriptionView.setText(name);
                    imageView.setVisibility(View.GONE);
                }
                else {
                    final String countryName = this.getCountryName(byIsoCode);
                    descriptionView.setText(String.format(this.context.getResources().getString(R.string.trophywall_history_pointinvestmentcountry_unlocked), countryName));
                    // Builds a square icon of iconSize pixels from the money drawable and draws
                    // the flag over it at 40 percent of that size. For iconSize 100, the flag is
                    // 40 pixels and drawn from x = 60.
                    final int iconSize = (int)this.context.getResources().getDimension(R.dimen.history_challenge_icon_full_size);
                    final Bitmap bitmap = Bitmap.createScaledBitmap(ImageUtils.drawableToBitmap(this.context.getResources(), R.drawable.mychallenges_money), iconSize, iconSize, true);
                    final Canvas canvas = new Canvas(bitmap);
                    final FlagView flagView = new FlagView(this.context, syncTask.getName());
                    final int flagSize = (int)(iconSize * 0.4f);
                    final Paint outlinePaint = new Paint();
                    outlinePaint.setColor(this.context.getResources().getColor(R.color.vwGreyDark));
                    outlinePaint.setStrokeWidth(0.05f);
                    flagView.setOutlinePaint(outlinePaint);
                    // The flag view is laid out by hand before drawing, since it never joins a
                    // view hierarchy that would size it.
                    flagView.layout(0, 0, flagSize, flagSize);
                    // Draw the flag in the top right corner of the icon
                    canvas.save();
                    canvas.translate((float)(iconSize - flagSize), 0.0f);
                    flagView.draw(canvas);
                    canvas.restore();
                    imageView.setImageBitmap(bitmap);
                    imageView.setVisibility(View.VISIBLE);
                }
            }
        }
        else {
            // Positive start time: the name holds a percentage that is truncated to an int, so
            // "87.9" shows as 87. A missing or unparsable name is logged and shows 0.
            if (syncTask.getName() != null) {
                try {
                    smoothPercentage = (int)Double.parseDouble(syncTask.getName());
                }
                catch (NumberFormatException ex) {
                    AppLogger.log("Score", "Exception" + ex.getMessage());
                }
            }
            descriptionView.setText(smoothPercentage + " " + this.context.getString(R.string.percentage_smooth_driving));
            this.setPointsText(pointsView, priority);
        }
        final Animation loadAnimation = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.fade_in);
        // Delay is (position - first visible) * duration * 0.175. With a 300 ms duration, position
        // 4 and first visible 0, that gives 210 ms.
        loadAnimation.setStartOffset((long)((position - this.listView.getFirstVisiblePosition()) * loadAnimation.getDuration() * 0.175));
        // Once the last visible row reaches the threshold, every row uses the same single-step
        // delay, 52 ms for a 300 ms duration, so rows that arrive while scrolling are not held
        // back.
        if (this.listView.getLastVisiblePosition() >= this.animationThreshold) {
            loadAnimation.setStartOffset((long)(loadAnimation.getDuration() * 0.175));
        }
        convertView.startAnimation(loadAnimation);
        return convertView;
    }
    
    /**
     * Takes effect from the next getView call, since the threshold is only read there.
     */
    public void setAnimationThreshold(final int animationThreshold) {
        this.animationThreshold = animationThreshold;
    }
}
