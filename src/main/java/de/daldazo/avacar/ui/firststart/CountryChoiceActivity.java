/*
 * Lets the user pick a country from a dialog list sorted by localized name and draws that
 * country's flag inside a circle. The choice is kept as an ISO code under chosen_country, so a
 * restarted screen enables continue and redraws the flag after the first layout. Continue calls
 * checkDisclaimers, which shows the terms dialog when terms need an update, otherwise the cookie
 * dialog; each accept listener saves dates and calls checkDisclaimers again, chaining the dialogs.
 * When neither is needed, it marks the first start screen seen and opens the screen named by the
 * continue_to_activity extra.
 */
package de.daldazo.avacar.ui.firststart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.profile.TokenActivity;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.core.AdjustUtil;
import app.core.AdobePrefs;
import app.core.BaseActivity;
import app.core.ConfirmDialog;
import app.core.DialogHelper;
import app.core.FeatureToggle;
import app.core.ImageDisplayUtils;
import app.core.LegalText;
import app.core.AppLogger;
import app.core.NetworkUtils;
import app.core.PhoneUtils;
import app.core.StringUtils;

public class CountryChoiceActivity
extends BaseActivity {
    private final String tag = CountryChoiceActivity.class.getSimpleName();
    private CountryAdapter countryAdapter;
    private Button continueButton;
    private ImageView circleImage;
    private ImageView snowflakeImage;
    private ImageView starImage;
    /**
     * Null until a country is restored in onCreate or picked in the dialog; showFlag and
     * checkDisclaimers read it.
     */
    private Country selectedCountry;
    private Context context;
    private TextView countryText;
    private ImageView earthImage;
    /**
     * Read from the continue_to_activity extra. Only continue_to_dongle and continue_to_login
     * (compared ignoring case) lead anywhere; any other value, or null, leaves the user on this
     * screen after consent.
     */
    private String continueTarget;

    private void setCountryTextStyle() {
        this.countryText.setTextColor(this.getResources().getColor(R.color.vwWhite));
        this.countryText.setShadowLayer(5.0f, 2.0f, 2.0f, Color.BLACK);
    }

    // Draws the selected country's flag clipped to a circle, or the globe if no flag drawable exists.
    private void showFlag() {
        // Builds the name flag_<iso>_big, e.g. DE gives flag_de_big. getIdentifier returns 0 when
        // no such drawable exists, which sends the method to the globe fallback.
        int drawableId = AvaCarApp.getInstance().getResources().getIdentifier("flag_" + this.selectedCountry.getIsoCode().toLowerCase() + "_big", "drawable", AvaCarApp.getInstance().getPackageName());
        // India and Taiwan use dedicated drawables instead of the generated flag name.
        if (this.selectedCountry == Country.India) {
            drawableId = AvaCarApp.getInstance().getResources().getIdentifier("onboarding_countrychoice_earth", "drawable", AvaCarApp.getInstance().getPackageName());
        }
        if (this.selectedCountry == Country.Taiwan) {
            drawableId = AvaCarApp.getInstance().getResources().getIdentifier("onboarding_countrychoice_taiwan", "drawable", AvaCarApp.getInstance().getPackageName());
        }
        if (drawableId > 0) {
            int width = this.earthImage.getWidth();
            int height = this.earthImage.getHeight();
            Bitmap bitmap = ((BitmapDrawable)this.getResources().getDrawable(drawableId)).getBitmap();
            // The flag is scaled to the view's height, with its width set to the view's width
            // times the flag's aspect ratio. Example: a 200x200 view and a 300x200 bitmap give
            // ratio 1.5 and a 300x200 scaled bitmap.
            float aspectRatio = (float)bitmap.getWidth() / (float)bitmap.getHeight();
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)((float)width * aspectRatio), height, true);
            Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // With SRC_IN, the flag keeps only the pixels where the circle is already drawn, so
            // the circle must be drawn before the bitmap.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The circle is centred, with a radius of 0.855 of half the height; a height of 200
            // gives a radius of 85.5.
            canvas.drawCircle((float)(width / 2), (float)(height / 2), 0.855f * (float)(height / 2), circlePaint);
            // Shifts the flag left by half its overflow so it stays centred; the 300-wide example
            // is drawn at x = -50.
            canvas.drawBitmap(bitmap, (float)(-((bitmap.getWidth() - width) / 2)), 0.0f, paint);
            this.earthImage.setImageBitmap(result);
            // The country name is set only when a flag is drawn; the globe fallback leaves the
            // text unchanged.
            this.countryText.setText(this.getResources().getString(this.selectedCountry.getName()));
            return;
        }
        this.earthImage.setImageDrawable(AvaCarApp.getInstance().getDrawable(R.drawable.onboarding_countrychoice_earth));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Read before the layout is set; checkDisclaimers uses it after consent.
        this.continueTarget = this.getIntent().getStringExtra("continue_to_activity");
        this.setContentView(R.layout.activity_country_choice);
        this.context = this;
        if (!AvaCarApp.isStandardBuild()) {
            ImageDisplayUtils.setStatusBarColor(this, R.color.vwBackground);
        }
        this.circleImage = (ImageView)this.findViewById(R.id.little_circle);
        this.snowflakeImage = (ImageView)this.findViewById(R.id.little_snowflake);
        this.starImage = (ImageView)this.findViewById(R.id.little_star);
        this.earthImage = (ImageView)this.findViewById(R.id.earth_or_country);
        this.earthImage.setOnClickListener(view -> this.showCountryDialog());
        this.countryAdapter = new CountryAdapter(this, R.layout.simple_list_entry, Country.getAvailableCountries());
        this.continueButton = (Button)this.findViewById(R.id.choose_country_continue_button);
        // Null when nothing has been saved yet; continue then stays disabled until selectCountry
        // enables it.
        String chosenCountry = AppSettings.INSTANCE.getString("chosen_country", (String)null);
        if (chosenCountry != null) {
            this.selectedCountry = Country.findByIsoCode(chosenCountry);
            final View wholeLayout = this.findViewById(R.id.the_whole_layout);
            // The flag can only be drawn once the layout has its final size.
            wholeLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

                @Override
                public void onGlobalLayout() {
                    try {
                        CountryChoiceActivity.this.showFlag();
                    }
                    catch (Exception exception) {
                        AppLogger.error(CountryChoiceActivity.this.tag, "Error setting flag graphic! " + exception.toString());
                    }
                    finally {
                        // Removing the listener in finally means the flag is attempted only once,
                        // even if showFlag throws.
                        wholeLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            this.continueButton.setEnabled(true);
        } else {
            this.continueButton.setEnabled(false);
        }
        // This view is looked up after the flag listener is registered; that listener fires on a
        // later layout pass, once onCreate has returned, so showFlag finds it set.
        this.countryText = (TextView)this.findViewById(R.id.country_text);
        // This listener stays registered through every layout until a country is selected, then
        // styles the text once and removes itself through the self-reference stored in its
        // initializer.
        this.countryText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
            ViewTreeObserver.OnGlobalLayoutListener listener;
            {
                this.listener = this;
            }

            @Override
            public void onGlobalLayout() {
                if (CountryChoiceActivity.this.selectedCountry != null) {
                    CountryChoiceActivity.this.setCountryTextStyle();
                    CountryChoiceActivity.this.countryText.getViewTreeObserver().removeOnGlobalLayoutListener(this.listener);
                }
            }
        });
        this.continueButton.setOnClickListener(view -> this.checkDisclaimers());
        ImageView spinningCircle = (ImageView)this.findViewById(R.id.spinning_circle);
        // Only builds that are neither standard nor legacy animate the three small images. Other
        // builds hide them.
        if (!AvaCarApp.isStandardBuild() && !AvaCarApp.isLegacyBuild()) {
            spinningCircle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_in_circle));
            this.startAnimations();
            return;
        }
        // The spinning circle is animated in every build; only the three small images differ.
        spinningCircle.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_in_circle));
        this.circleImage.setVisibility(View.GONE);
        this.snowflakeImage.setVisibility(View.GONE);
        this.starImage.setVisibility(View.GONE);
    }

    private void showCountryDialog() {
        // The dialog uses the shared adapter, so the tapped index is a position in its sorted
        // list.
        new ConfirmDialog(this).getBuilder().setTitle(R.string.choose_country)
                .setAdapter(this.countryAdapter, (dialogInterface, which) -> this.countryAdapter.selectCountry(which)).show();
    }

    private void checkDisclaimers() {
        // XOR with true negates the result, so each flag is true when no update is pending.
        boolean termsUpToDate = LegalText.TERMS_OF_USE.isUpdateAvailable() ^ true;
        boolean cookiesUpToDate = LegalText.COOKIE.isUpdateAvailable() ^ true;
        int layoutRes = R.layout.dialog_onboarding_disclaimer;
        if (FeatureToggle.REDESIGN.isEnabled()) {
            layoutRes = R.layout.dialog_we_onboarding_disclaimer;
        }
        // Terms take priority; the cookie dialog appears only when the terms are current, and both
        // dialogs use the layout chosen by the REDESIGN toggle.
        if (!termsUpToDate) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this.context, layoutRes);
            String disclaimer = this.getString(R.string.dialog_onboarding_disclaimer);
            Country country = this.selectedCountry;
            String message = disclaimer;
            // For these three countries, an age confirmation paragraph is appended to the
            // disclaimer.
            if (country == Country.India || country == Country.Argentina || country == Country.South_Africa) {
                message = disclaimer.concat("\n\n" + this.getString(R.string.consent_age_confirmation));
            }
            confirmDialog.setMessage(StringUtils.createClickableText(message, new StringUtils.ClickCallback[]{LegalText.PRIVACY.createLaunchAction(this, true), LegalText.TERMS_OF_USE.createLaunchAction(this, true)}));
            confirmDialog.setPositiveButton(R.string.accept, this.termsAcceptListener);
            // Declining closes the screen without saving any acceptance.
            confirmDialog.setNegativeButton(R.string.decline, (dialogInterface, which) -> this.finish());
            confirmDialog.show();
        } else if (!cookiesUpToDate) {
            this.showCookieDialog(this, layoutRes);
        }
        // In a call that showed a dialog, this is false, so nothing moves on until an accept
        // listener calls checkDisclaimers again.
        if (termsUpToDate && cookiesUpToDate) {
            // Set before the network check below, so it stays set even when going offline stops
            // the login path.
            AppSettings.INSTANCE.setFlag("first_start_screen_seen", true);
            Intent intent = new Intent();
            // The dongle path opens ConnectActivity without a network check and closes this
            // screen.
            if ("continue_to_dongle".equalsIgnoreCase(this.continueTarget)) {
                intent.setClass(this, ConnectActivity.class);
                this.startActivity(intent);
                this.finish();
            }
            if ("continue_to_login".equalsIgnoreCase(this.continueTarget)) {
                // When offline, the user sees a toast and stays here, and can press continue again
                // later.
                if (!NetworkUtils.isOnline(this)) {
                    DialogHelper.showToast(R.string.no_internet_connection);
                    return;
                }
                intent = new Intent(this, TokenActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("FIRST_START", true);
                intent.putExtra("FROM_ONBORDING", true);
                // Services are initialised just before the login screen opens, with request code
                // 791.
                AvaCarApp.getInstance().initServices();
                PhoneUtils.startActivitySafely(this, intent, 791);
                this.finish();
            }
        }
    }

    private void showCookieDialog(final Activity activity, int layoutRes) {
        ConfirmDialog confirmDialog = new ConfirmDialog(activity, layoutRes);
        // Both counters are written as soon as the dialog is built, before the user chooses
        // anything.
        AppSettings.INSTANCE.setInt("analytics_dialog_count", 2);
        AppSettings.INSTANCE.setInt("adobe_dialog_count", -1);
        // The {app name} placeholder in the text is replaced with the app_name string.
        String text = activity.getString(R.string.dialog_onboarding_cookies_tracking).replace("{app name}", activity.getString(R.string.app_name));
        StringUtils.ClickCallback cookieCallback = LegalText.COOKIE.createLaunchAction(activity, true);
        StringUtils.ClickCallback privacyCallback = LegalText.PRIVACY.createLaunchAction(activity, true);
        CharSequence message = StringUtils.createClickableText(text, new StringUtils.ClickCallback[]{cookieCallback, privacyCallback});
        confirmDialog.setTitle(activity.getString(R.string.dialog_onboarding_cookies_tracking_title));
        confirmDialog.setMessage(message);
        confirmDialog.setPositiveButton(R.string.accept, this.cookieAcceptListener);
        // Declining records the cookie date and banner flag as accepting does, but turns Adjust
        // and Adobe tracking off; it does not call checkDisclaimers again, so moving on takes
        // another press of continue.
        confirmDialog.setNegativeButton(R.string.decline, new DialogInterface.OnClickListener(){

            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                LegalText.COOKIE.saveAcceptedDate();
                AppSettings.INSTANCE.setFlag("settings_cookie_banner_seen", true);
                AdjustUtil.setTrackingEnabled(activity, false);
                AdobePrefs.setEnabled(false);
            }
        });
        confirmDialog.show();
    }

    // Fades in the decorative images with random delays and durations.
    private void startAnimations() {
        Animation circleAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation snowflakeAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation starAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        // Random timings in milliseconds: the circle starts after 150 to 650 and fades for 250 to
        // 750; the snowflake and star start after 300 to 1300 and 400 to 1400.
        long startOffset = (long)(150.0 + Math.random() * 500.0);
        long duration = (long)(250.0 + Math.random() * 500.0);
        circleAnimation.setStartOffset(startOffset);
        circleAnimation.setDuration(duration);
        this.circleImage.startAnimation(circleAnimation);
        startOffset = (long)(300.0 + Math.random() * 1000.0);
        duration = (long)(250.0 + Math.random() * 500.0);
        snowflakeAnimation.setStartOffset(startOffset);
        snowflakeAnimation.setDuration(duration);
        this.snowflakeImage.startAnimation(snowflakeAnimation);
        startOffset = (long)(400.0 + Math.random() * 1000.0);
        duration = (long)(250.0 + Math.random() * 500.0);
        starAnimation.setDuration(duration);
        starAnimation.setStartOffset(startOffset);
        this.starImage.startAnimation(starAnimation);
    }

    private DialogInterface.OnClickListener termsAcceptListener = new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Accepting stores both the terms date and the privacy date, then calls
            // checkDisclaimers, which checks both states again and may show the cookie dialog
            // next.
            LegalText.TERMS_OF_USE.saveAcceptedDate();
            LegalText.PRIVACY.saveAcceptedDate();
            CountryChoiceActivity.this.checkDisclaimers();
        }
    };
    private DialogInterface.OnClickListener cookieAcceptListener = new DialogInterface.OnClickListener(){

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
            // Accepting turns Adjust and Adobe tracking on, sets the analytics counter to -1 and
            // continues through checkDisclaimers.
            AppSettings.INSTANCE.setFlag("settings_cookie_banner_seen", true);
            LegalText.COOKIE.saveAcceptedDate();
            AdjustUtil.setTrackingEnabled(CountryChoiceActivity.this, true);
            AdobePrefs.setEnabled(true);
            AppSettings.INSTANCE.setInt("analytics_dialog_count", -1);
            CountryChoiceActivity.this.checkDisclaimers();
        }
    };

    /**
     * The base adapter is built without items; getCount, getItem, getItemId and getView all read
     * the countries list, so that list alone drives the dialog.
     */
    private class CountryAdapter
    extends ArrayAdapter {
        private List<Country> countries = new ArrayList<Country>();

        CountryAdapter(Context context, int resource, List<Country> list) {
            super(context, resource);
            this.setCountries(list);
        }

        @Override
        public void clear() {
            this.countries.clear();
            this.notifyDataSetChanged();
        }

        public void selectCountry(int position) {
            // The position indexes the sorted countries list, which matches the order shown in the
            // dialog.
            CountryChoiceActivity.this.selectedCountry = this.countries.get(position);
            // A different country needs its own legal texts to be accepted again.
            if (!AppSettings.INSTANCE.getStringOrEmpty("chosen_country").equalsIgnoreCase(CountryChoiceActivity.this.selectedCountry.getIsoCode())) {
                AppSettings.INSTANCE.setInt("version_legals_cookie_guideline", 0);
                AppSettings.INSTANCE.setFlag("first_start_screen_seen", false);
            }
            // Saved on every pick, even when it is unchanged.
            AppSettings.INSTANCE.setString("chosen_country", CountryChoiceActivity.this.selectedCountry.getIsoCode());
            CountryChoiceActivity.this.showFlag();
            CountryChoiceActivity.this.continueButton.setEnabled(true);
        }

        public void setCountries(List<Country> list) {
            Collator collator = Collator.getInstance(Locale.getDefault());
            // Strength 0 is Collator.PRIMARY, which ignores case and accents, so a localized name
            // like Österreich sorts among the names starting with O.
            collator.setStrength(0);
            // Sorts the given list in place by localized display name before copying it into
            // countries.
            Collections.sort(list, (country, other) -> collator.compare(CountryChoiceActivity.this.getString(country.getName()), CountryChoiceActivity.this.getString(other.getName())));
            this.countries.clear();
            this.countries.addAll(list);
        }

        @Override
        public int getCount() {
            return this.countries.size();
        }

        @Override
        public Object getItem(int position) {
            return this.countries.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is just the position; no stable id is kept.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A recycled row is reused as it is. New rows are inflated from the icon layout, not
            // from the resource passed to the constructor.
            if (view == null) {
                view = LayoutInflater.from(CountryChoiceActivity.this).inflate(R.layout.simple_list_entry_with_icon_left, viewGroup, false);
            }
            ((TextView)view.findViewById(R.id.simpleListEntryTextView)).setText(CountryChoiceActivity.this.getResources().getString(((Country)this.getItem(position)).getName()));
            return view;
        }
    }

}
