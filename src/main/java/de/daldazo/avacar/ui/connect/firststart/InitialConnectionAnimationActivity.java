/*
 * Plays a one-time welcome animation on a screen that slides up from the bottom and slides back
 * down when it closes. onCreate inflates the layout and makes a touch on the root view close the
 * screen. onResume hides the fireworks and banner, fades in the headline and runs a 1700 ms value
 * animation that jitters and grows the car. The fireworks and banner are given start offsets timed
 * to the end of the car animation. Once the car settles, the screen closes itself three seconds
 * later.
 */
package de.daldazo.avacar.ui.connect.firststart;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;

import app.core.ImageDisplayUtils;

public class InitialConnectionAnimationActivity extends AppCompatActivity {

  @Override
  public void finish() {
    // The exit transition is set right after finish so that every close path, including the touch
    // listener and the delayed close, slides the screen out downward.
    super.finish();
    overridePendingTransition(R.anim.do_nothing, R.anim.slide_bottom_out);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The entry transition is set at creation so that the screen slides in from the bottom while
    // the previous screen stays still.
    overridePendingTransition(R.anim.slide_bottom_in, R.anim.do_nothing);
    View view = LayoutInflater.from(this).inflate(R.layout.activity_initial_connection_animation, null);
    setContentView(view);
    ImageDisplayUtils.setStatusBarColor(this, R.color.vwWhite);

    // Returning true consumes the touch, so any touch that reaches the root view closes the
    // screen, even while the animation is still running.
    view.setOnTouchListener((v, event) -> {
      finish();
      return true;
    });
  }

  @Override
  public void onResume() {
    super.onResume();

    TextView headline = (TextView) findViewById(R.id.initial_connection_headline);
    headline.setText(Html.fromHtml(getString(R.string.onboarding_hello_title)));

    final ImageView car = (ImageView) findViewById(R.id.car);

    final ImageView fireworkColor = (ImageView) findViewById(R.id.firework_color);
    fireworkColor.setVisibility(View.INVISIBLE);

    final ImageView fireworkBlue = (ImageView) findViewById(R.id.firework_blue);
    fireworkBlue.setVisibility(View.INVISIBLE);

    final ImageView fireworkRed = (ImageView) findViewById(R.id.firework_red);
    fireworkRed.setVisibility(View.INVISIBLE);

    View bannerLayout = findViewById(R.id.connection_animation_banner_layout);
    bannerLayout.setVisibility(View.INVISIBLE);

    // Four separate instances are loaded because each view needs its own start offset, and one
    // Animation object cannot carry different offsets.
    Animation colorFadeIn = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.badge_plop);
    Animation blueFadeIn = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.badge_plop);
    Animation redFadeIn = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.badge_plop);
    Animation bannerFadeIn = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.badge_plop);

    // Blue starts at 1700 ms, when the car animation ends, red starts 110 ms later, and colour and
    // banner start together at 1920 ms.
    blueFadeIn.setStartOffset(1700);
    redFadeIn.setStartOffset(1810);
    colorFadeIn.setStartOffset(1920);
    bannerFadeIn.setStartOffset(1920);

    Animation fadeIn = AnimationUtils.loadAnimation(AvaCarApp.getInstance(), R.anim.fade_in);
    // The headline fades in from 200 ms to 700 ms, well before the car finishes.
    fadeIn.setStartOffset(200);
    fadeIn.setDuration(500);

    // onResume runs on every resume, so returning to this screen replays the whole sequence.
    ValueAnimator va = ValueAnimator.ofFloat(0, 100);
    va.setDuration(1700);

    va.addUpdateListener(animation -> {
      float animatedValue = (float)animation.getAnimatedValue();
      // Wobble grows linearly with the value, reaching 25 at the end, so the shaking gets stronger
      // as the car grows.
      float wobble = animatedValue * 0.25f;
      // The scale runs from 0.6 at value 0 to 1.0 at value 100; at value 50 it is 1 - 50 * 0.004 =
      // 0.8.
      float shrink = 1f - ((100f - animatedValue) * 0.004f);
      // The factor is new on every frame and lies in (-0.5, 0.5], so at full wobble the car jumps
      // up to 12.5 px in each direction.
      float randomFactorX = (float) (0.5 - Math.random());
      float randomFactorY = (float) (0.5 - Math.random());

      car.setTranslationX(randomFactorX * wobble);
      car.setTranslationY(randomFactorY * wobble);
      car.setScaleX(shrink);
      car.setScaleY(shrink);

      //Finish animation
      if (animatedValue == 100f) {
        // The last random offset is cleared so the car rests centred; the scale is already 1.0 at
        // value 100.
        car.setTranslationX(0f);
        car.setTranslationY(0f);
        // close the screen after three seconds
        new Handler().postDelayed(this::finish, 3000);
      }
    });

    va.start();
    headline.startAnimation(fadeIn);
    fireworkBlue.startAnimation(blueFadeIn);
    fireworkRed.startAnimation(redFadeIn);
    fireworkColor.startAnimation(colorFadeIn);
    // A tension of 2 makes the banner overshoot its target before it settles. It is set before
    // starting so the first frame already uses it.
    bannerFadeIn.setInterpolator(new OvershootInterpolator(2f));
    bannerLayout.startAnimation(bannerFadeIn);
  }

}
