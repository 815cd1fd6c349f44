/*
 * Builds the Paints for the score chart once and caches them. They are light and dark fills for
 * the bronze, silver, gold and platinum levels, a stroke for the circle that scales with screen
 * density, and grey and white fills, all taken from colour resources and anti-aliased. getInstance
 * creates the single instance on first use, and every later caller gets the same Paint objects. In
 * the legacy build the eight level paints are recoloured to one accent colour and told apart only
 * by their alpha.
 */
package de.daldazo.avacar.ui.challenges.gameprofile.scorechart;

import android.app.Application;
import android.graphics.Paint;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

/**
 * Singleton class to wrap and cache the paint objects of the score chart view
 */
public class ScoreChartPaints {

    /**
     * Created by the first getInstance call and never reset, so changing one of its Paints changes
     * it for every chart that uses it.
     */
    private static ScoreChartPaints instance;

    private Paint bronzeDarkPaint;
    private Paint bronzeLightPaint;
    private Paint platinumDarkPaint;
    private Paint platinumLightPaint;
    private Paint silverDarkPaint;
    private Paint silverLightPaint;
    private Paint goldDarkPaint;
    private Paint goldLightPaint;
    private Paint greyPaint;
    private Paint circlePaint;
    private Paint whitePaint;

    /** singleton constructor **/
    private ScoreChartPaints() {
        Application app = AvaCarApp.getInstance();
        // Pixels per dp. It is used only to convert the circle stroke width from dp to pixels.
        float scaleDensity = app.getResources().getDisplayMetrics().density;

        bronzeLightPaint = new Paint();
        bronzeLightPaint.setColor(app.getResources().getColor(R.color.vwLevelBronzeLight));
        bronzeLightPaint.setAntiAlias(true);

        silverLightPaint = new Paint();
        silverLightPaint.setColor(app.getResources().getColor(R.color.vwLevelSilverLight));
        silverLightPaint.setAntiAlias(true);

        goldLightPaint = new Paint();
        goldLightPaint.setColor(app.getResources().getColor(R.color.vwLevelGoldLight));
        goldLightPaint.setAntiAlias(true);

        platinumLightPaint = new Paint();
        platinumLightPaint.setColor(app.getResources().getColor(R.color.vwLevelPlatinumLight));
        platinumLightPaint.setAntiAlias(true);

        bronzeDarkPaint = new Paint();
        bronzeDarkPaint.setColor(app.getResources().getColor(R.color.vwLevelBronzeDark));
        bronzeDarkPaint.setAntiAlias(true);

        silverDarkPaint = new Paint();
        silverDarkPaint.setColor(app.getResources().getColor(R.color.vwLevelSilverDark));
        silverDarkPaint.setAntiAlias(true);

        goldDarkPaint = new Paint();
        goldDarkPaint.setColor(app.getResources().getColor(R.color.vwLevelGoldDark));
        goldDarkPaint.setAntiAlias(true);

        platinumDarkPaint = new Paint();
        platinumDarkPaint.setColor(app.getResources().getColor(R.color.vwLevelPlatinumDark));
        platinumDarkPaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setColor(app.getResources().getColor(R.color.score_circle));
        // The cast truncates. At density 2.0, 1.2 × 2.0 = 2.4 gives a 2 px stroke, and at density
        // 1.5, 1.8 gives 1 px.
        circlePaint.setStrokeWidth((int) (1.2f * scaleDensity));
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setAntiAlias(true);

        greyPaint = new Paint();
        greyPaint.setColor(app.getResources().getColor(R.color.vwMediumGrey));
        greyPaint.setAntiAlias(true);

        whitePaint = new Paint();
        whitePaint.setColor(app.getResources().getColor(R.color.vwWhite));
        whitePaint.setAntiAlias(true);

        // setColor also sets the alpha from the colour, so each setAlpha must come after its
        // setColor. The alphas 63, 127 and 191 give about a quarter, half and three quarters of
        // full opacity for bronze, silver and gold.
        if (AvaCarApp.isLegacyBuild()) {
            // alternative colour scheme: all levels use shades of a single colour
            int accentColour = app.getResources().getColor(R.color.blue_600);

            bronzeDarkPaint.setColor(accentColour);
            bronzeDarkPaint.setAlpha(63);

            silverDarkPaint.setColor(accentColour);
            silverDarkPaint.setAlpha(127);

            goldDarkPaint.setColor(accentColour);
            goldDarkPaint.setAlpha(191);

            // Platinum gets no setAlpha, so it keeps the accent colour's own alpha and is the
            // strongest shade of the four.
            platinumDarkPaint.setColor(accentColour);

            bronzeLightPaint.setColor(accentColour);
            bronzeLightPaint.setAlpha(63);

            silverLightPaint.setColor(accentColour);
            silverLightPaint.setAlpha(127);

            goldLightPaint.setColor(accentColour);
            goldLightPaint.setAlpha(191);

            platinumLightPaint.setColor(accentColour);
        }
    }

    /**
     * Gets the instance, either creates one or returns cached one
     *
     * @return instance
     */
    public static ScoreChartPaints getInstance() {
        // Lazy creation on first use. Later calls return the cached object, and its paints keep
        // whatever colours the build type gave them.
        if (instance == null) {
            instance = new ScoreChartPaints();
        }
        return instance;
    }

    public Paint getSilverLightPaint() {
        return silverLightPaint;
    }

    public Paint getPlatinumDarkPaint() {
        return platinumDarkPaint;
    }

    public Paint getBronzeLightPaint() {
        return bronzeLightPaint;
    }

    public Paint getWhitePaint() {
        return whitePaint;
    }

    public Paint getGoldDarkPaint() {
        return goldDarkPaint;
    }

    public Paint getBronzeDarkPaint() {
        return bronzeDarkPaint;
    }

    public Paint getPlatinumLightPaint() {
        return platinumLightPaint;
    }

    public Paint getGoldLightPaint() {
        return goldLightPaint;
    }

    public Paint getCirclePaint() {
        return circlePaint;
    }

    public Paint getSilverDarkPaint() {
        return silverDarkPaint;
    }
}
