/*
 * Builds the support screen: a header, customer care email and phone entries, FAQ access and two
 * tutorial entries. Which of these are visible, and what they do on click, depends on the build
 * flags, feature toggles, login state and the chosen country's contact data. With IN_APP_FAQ on,
 * the FAQ adapter is built on a background executor after a 350 ms delay and attached when ready,
 * and each group expansion runs a scroll task 100 ms later. The fragment listens to the user
 * session only between onResume and onPause, and each status change re-runs updateSupportButtons
 * on the UI thread.
 */
package de.daldazo.avacar.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.ui.language.Country;

import java.util.Timer;
import java.util.TimerTask;

import app.core.AuthenticationListener;
import app.core.BaseFragment;
import app.core.CallDialogs;
import app.core.ConfirmDialog;
import app.core.DialogHelper;
import app.core.EmailUtil;
import app.core.FeatureToggle;
import app.core.FaqExpandableListAdapter;
import app.core.StringUtils;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.PhoneUtils;
import app.core.ProValueTutorialDialog;
import app.core.SupportHelper;
import app.core.TutorialDialogFragment;

public class FAQFragment extends BaseFragment implements AuthenticationListener {

  /**
   * Written in doInBackground on a worker thread and read in onPostExecute on the UI thread;
   * AsyncTask guarantees the write is visible between those two steps.
   */
  private FaqExpandableListAdapter faqAdapter;
  private CustomExpandableListView faqList;
  private View progressBar;
  private View supportEmailButton, supportEmailLayout;

  ScrollView scrollView;

  /**
   * Builds the adapter off the main thread. onPostExecute then hides the spinner, attaches the
   * adapter and makes the list non-focusable.
   */
  private class LoadAdapterTask extends AsyncTask<Void, Void, Void> {

    private final Activity activity;

    LoadAdapterTask(Activity activity) {
      this.activity = activity;
    }

    @Override
    protected Void doInBackground(Void... voids) {
      faqAdapter = new FaqExpandableListAdapter(activity);
      return null;
    }

    @Override
    protected void onPostExecute(Void vOid) {
      super.onPostExecute(vOid);
      progressBar.setVisibility(View.GONE);
      faqList.setAdapter(faqAdapter);
      faqList.setFocusable(false);
    }
  }

  /**
   * Does nothing once the fragment is detached. Without an email client on the device it shows a
   * dialog instead of firing an intent that nothing could handle.
   */
  private View.OnClickListener supportClickListener = v -> {
    if (getActivity() != null && isAdded()) {
      if (!EmailUtil.Companion.hasEmailClient()) {
        EmailUtil.Companion.createNoEmailDialog(getActivity()).show();
        return;
      }
      startActivity(SupportHelper.createSupportEmailIntent(getActivity()));
    }
  };

  /**
   * The checks run in order: login first, which offers to continue to the token activity while
   * cancel just dismisses; then connectivity; then navigation. Legacy builds use the nav graph.
   * Other builds start SupportRequestActivity with CLEAR_TOP, so an existing instance in the task
   * is brought forward and the activities above it are closed.
   */
  private void onSupportRequestClicked(View v) {
    if (!AvaCarApp.getInstance().getUserSession().isLoggedIn()) {
      ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
      confirmDialog.setMessage(getString(R.string.support_request_login_required_message));
      confirmDialog.setTitle(getString(R.string.login_required_title));
      confirmDialog.setCancelable(false);
      confirmDialog.setPositiveButton(getString(R.string.freemium_continue), (dialog, which) -> PhoneUtils.launchTokenActivity(getActivity()));
      confirmDialog.setNegativeButton(getString(R.string.cancel), null);
      confirmDialog.show();
      return;
    }

    if (!NetworkUtils.isConnected(AvaCarApp.getInstance())) {
      DialogHelper.showTextDialog(getActivity(),
              getString(R.string.support_request_connection_required_message),
              getString(R.string.internet_needed)
      );
      return;
    }

    if (AvaCarApp.isLegacyBuild()) {
      NavigationHelper.findNavController(v).navigate(SupportFragmentDirections.actionMoreSupportToSupportRequest());
    } else {
      Intent intent = new Intent(AvaCarApp.getInstance(), SupportRequestActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      startActivity(intent);
    }
  }

  /**
   * Standard builds change only the email button's click target: logged-in users get the support
   * request flow and everyone else gets the mail client. Other builds change visibility instead.
   * With SUPPORT_EMAIL on, a logged-in user outside test mode sees the request layout, and anyone
   * else sees the email button. With the toggle off, both are hidden.
   */
  private void updateSupportButtons() {
    if (AvaCarApp.isStandardBuild()) {
      supportEmailButton.setOnClickListener(AvaCarApp.getInstance().getUserSession().isLoggedIn() ? v -> onSupportRequestClicked(v) : supportClickListener);
      return;
    }
    if (FeatureToggle.SUPPORT_EMAIL.isEnabled()) {
      if (AvaCarApp.getInstance().getUserSession().isLoggedIn() && !AvaCarApp.isTestMode()) {
        supportEmailButton.setVisibility(View.GONE);
        supportEmailLayout.setVisibility(View.VISIBLE);
      } else {
        supportEmailButton.setVisibility(View.VISIBLE);
        supportEmailLayout.setVisibility(View.GONE);
      }
    } else {
      supportEmailLayout.setVisibility(View.GONE);
      supportEmailButton.setVisibility(View.GONE);
    }
  }

  /**
   * Accepts null, so a missing layout is skipped. A layout that exists must contain
   * layoutAdditionalTextView.
   */
  private void applyAdditionalTypeface(ViewGroup layout) {
    if (layout != null) {
      TextView additionalTextView = layout.findViewById(R.id.layoutAdditionalTextView);
      additionalTextView.setTypeface(AvaCarApp.fontTextBoldThird);
    }
  }

  @Override
  public void onStatusChanged() {
    if (getActivity() != null) {
      // runOnUiThread runs the update at once when already on the UI thread and posts it
      // otherwise. Once the fragment is detached, the update is skipped.
      getActivity().runOnUiThread(() -> FAQFragment.this.updateSupportButtons());
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
                           ViewGroup container,
                           Bundle savedInstanceState) {
    int resFaqImage = R.drawable.support_header;

    View rootView = inflater.inflate(R.layout.fragment_faq, container, false);
    rootView.findViewById(R.id.scrollViewFaq).setClipToOutline(true);

    progressBar = rootView.findViewById(R.id.faq_container_progress_bar);
    faqList = rootView.findViewById(R.id.faq_expandable_list);
    scrollView = rootView.findViewById(R.id.scrollViewFaq);

    LinearLayout accountHeader = rootView.findViewById(R.id.supportHeader);
    ImageView mainImage = accountHeader.findViewById(R.id.iv_header_logo);
    mainImage.setImageResource(resFaqImage);

    TextView textView = accountHeader.findViewById(R.id.tv_header_headline);
    textView.setText(R.string.support_header_title);

    TextView subHeadlineText = accountHeader.findViewById(R.id.tv_header_subheadline);
    subHeadlineText.setText(R.string.support_header_subtitle);

    Country country = AvaCarApp.getChosenCountry();
    // The email row is filled and made tappable only when the country provides an address. A tap
    // goes through the same mail-client check as the button.
    if (country.hasCustomerCareEmail()) {
      TextView supportMailAdress = (TextView) rootView.findViewById(R.id.supportMailAdress);
      supportMailAdress.setText(country.getCustomerCareEmail());
      supportMailAdress.setMovementMethod(LinkMovementMethod.getInstance());
      StringUtils.setLinkStyle(supportMailAdress);
      StringUtils.applyUrlSpans(supportMailAdress);

      supportMailAdress.setOnClickListener(supportClickListener);
    }

    supportEmailButton = rootView.findViewById(R.id.support_email_button);
    // Standard builds may swap this listener in updateSupportButtons, depending on login state.
    supportEmailButton.setOnClickListener(supportClickListener);

    supportEmailLayout = rootView.findViewById(R.id.support_email_layout);
    // This visibility is only a starting state; updateSupportButtons, called below and in
    // onResume, can override it.
    supportEmailLayout.setVisibility(FeatureToggle.SUPPORT_EMAIL.isEnabled() ? View.VISIBLE : View.GONE);
    supportEmailLayout.setOnClickListener(v -> onSupportRequestClicked(v));
    TextView contactHotlineTextView = supportEmailLayout.findViewById(R.id.layoutAdditionalTextView);
    ImageView contactHotlineImageView = supportEmailLayout.findViewById(R.id.layoutAdditionalDataImage);
    contactHotlineTextView.setText(R.string.support_request);
    contactHotlineImageView.setImageDrawable(getActivity().getDrawable(R.drawable.support_mail));
    if (!AvaCarApp.isLegacyBuild()) {
      contactHotlineTextView.setTextColor(getActivity().getResources().getColor(R.color.vwTextDarkGrey));
    }

    View supportCallButton = rootView.findViewById(R.id.support_call_button);
    supportCallButton.setOnClickListener(v -> {
      CallDialogs.showCallDialog(getActivity(), getString(R.string.forced_update_contact));
    });

    // The in-app list shows a spinner until the adapter that onViewCreated loads in the background
    // is ready.
    if (FeatureToggle.IN_APP_FAQ.isEnabled()) {
      rootView.findViewById(R.id.faq).setVisibility(View.GONE);
      rootView.findViewById(R.id.faq_title).setVisibility(View.VISIBLE);
      faqList.setVisibility(View.VISIBLE);
      progressBar.setVisibility(View.VISIBLE);

      // Each expansion makes a one-shot Timer. The wrapper cancels that timer in finally, so the
      // timer thread ends even if the scroll task throws.
      faqList.setOnGroupExpandListener(groupPosition -> {
        Timer timer = new Timer();
        TimerTask scrollTask = new FaqScrollTask(FAQFragment.this);
        timer.schedule(new TimerTask() {
          @Override
          public void run() {
            try {
              scrollTask.run();
            } finally {
              timer.cancel();
            }
          }
        }, 100);
      });
    } else {
      rootView.findViewById(R.id.faq).setVisibility(View.VISIBLE);
      rootView.findViewById(R.id.faq_title).setVisibility(View.GONE);
      faqList.setVisibility(View.GONE);
      progressBar.setVisibility(View.GONE);
      rootView.findViewById(R.id.faq).setOnClickListener(v -> {
        Intent faqIntent = new Intent(AvaCarApp.getInstance(), FAQWebViewActivity.class);
        startActivity(faqIntent);
      });
    }

    View faq = rootView.findViewById(R.id.faq);
    TextView additionalTextView = faq.findViewById(R.id.layoutAdditionalTextView);
    additionalTextView.setTextColor(getActivity().getResources().getColor(R.color.blue600));
    // Legacy builds navigate within the nav graph; other builds start FAQWebViewActivity directly.
    faq.setOnClickListener(v -> {
      if (AvaCarApp.isLegacyBuild()) {
        NavigationHelper.findNavController(v).navigate(R.id.more_support_faq_to_faq_webview_fragment);
      } else {
        startActivity(new Intent(AvaCarApp.getInstance(), FAQWebViewActivity.class));
      }
    });

    // Applies the login-dependent button state at creation time; onResume applies it again after
    // the listener is registered.
    updateSupportButtons();

    // Standard builds switch four entries to the bold third typeface and hide the subheadline.
    if(AvaCarApp.isStandardBuild()) {
      ViewGroup tutorial = (ViewGroup) rootView.findViewById(R.id.tutorial_content);
      applyAdditionalTypeface(tutorial);

      tutorial = rootView.findViewById(R.id.provalues_tutorial_content);
      applyAdditionalTypeface(tutorial);

      ViewGroup buttons = rootView.findViewById(R.id.support_call_button);
      applyAdditionalTypeface(buttons);
      buttons = rootView.findViewById(R.id.support_email_button);
      applyAdditionalTypeface(buttons);

      subHeadlineText.setVisibility(View.GONE);
    }

    View tutorial = rootView.findViewById(R.id.tutorial_content);
    if(FeatureToggle.REDESIGN.isEnabled()) {
      additionalTextView = tutorial.findViewById(R.id.layoutAdditionalTextView);
      additionalTextView.setTextColor(getActivity().getResources().getColor(R.color.blue600));
    }
    tutorial.setOnClickListener(v -> {
      // The tag lookup stops a second tutorial dialog from opening while one is already attached.
      // With REDESIGN on, the tutorial is reached by navigation instead.
      if (getActivity().getSupportFragmentManager().findFragmentByTag(TutorialDialogFragment.TAG) == null) {
        if(FeatureToggle.REDESIGN.isEnabled()) {
          NavigationHelper.findNavController(v).navigate(SupportFragmentDirections.actionMoreSupportFaqToTutorial());
        } else {
          TutorialDialogFragment.newInstance().show(getActivity().getSupportFragmentManager(), TutorialDialogFragment.TAG);
        }
      }
    });

    tutorial = rootView.findViewById(R.id.provalues_tutorial_content);
    if(FeatureToggle.REDESIGN.isEnabled()) {
      additionalTextView = tutorial.findViewById(R.id.layoutAdditionalTextView);
      additionalTextView.setTextColor(getActivity().getResources().getColor(R.color.blue600));
    }
    tutorial.setOnClickListener(v -> {
      // Same guard as the first tutorial, keyed on the pro-value dialog's tag.
      if (getActivity().getSupportFragmentManager().findFragmentByTag(ProValueTutorialDialog.Companion.getTAG()) == null) {
        if(FeatureToggle.REDESIGN.isEnabled()) {
          NavigationHelper.findNavController(v).navigate(SupportFragmentDirections.actionMoreSupportFaqToProvalueTutorial());
        } else {
          ProValueTutorialDialog.Companion.newInstance(false).show(getActivity().getSupportFragmentManager(), ProValueTutorialDialog.Companion.getTAG());
        }
      }
    });

    return rootView;
  }

  @Override
  public void onPause() {
    super.onPause();
    // Paired with the registration in onResume, so session callbacks arrive only while the
    // fragment is resumed.
    AvaCarApp.getInstance().getUserSession().unregisterListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();

    AvaCarApp.getInstance().getUserSession().registerListener(this);
    trackScreen("FAQScreen");
    // Refreshes the buttons in case the login state changed while the fragment was paused, when no
    // callbacks were delivered.
    updateSupportButtons();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (FeatureToggle.IN_APP_FAQ.isEnabled()) {
      // The timer cancels itself first so its thread ends. It then moves to the UI thread because
      // an AsyncTask must be executed from there, and it runs the task on the app's executor. If
      // the fragment has detached within the 350 ms, getActivity returns null and loading is
      // skipped.
      Timer timer = new Timer();
      TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
          timer.cancel();
          Activity activity = getActivity();
          if (activity != null) {
            activity.runOnUiThread(() -> new LoadAdapterTask(activity).executeOnExecutor(AvaCarApp.getInstance().getExecutor()));
          }
        }
      };
      timer.schedule(timerTask, 350);
    }

    TextView supportLayout;
    Country country = AvaCarApp.getChosenCountry();
    boolean hasTollFreeNumber = country.hasCustomerCareTollFreeNumber();
    boolean hasAlternativeNumber = country.hasCustomerCareAlternativeNumber();
    // The alternative number is formatted into the no-costs string and linkified with Linkify.ALL.
    // Without an alternative number, non-standard builds hide that line.
    if (hasAlternativeNumber) {
      supportLayout = view.findViewById(R.id.supportnoCosts);
      supportLayout.setText(String.format(getString(R.string.support_no_costs), country.getCustomerCareAlternativeNumber()));
      Linkify.addLinks(supportLayout, Linkify.ALL);
      StringUtils.setLinkStyle(supportLayout);
      StringUtils.applyUrlSpans(supportLayout);
    } else if (!AvaCarApp.isStandardBuild()) {
      view.findViewById(R.id.supportnoCosts).setVisibility(View.GONE);
    }
    // Croatia/Greece countries, or those with no toll-free number, hide the no-costs line outside
    // standard builds and tie the call button and other-costs line to having an alternative
    // number. A country with a toll-free number, no alternative number and neither flag skips this
    // block, so the call button keeps its layout visibility.
    if (country.isCroatiaOrGreeceEnabled() || !hasTollFreeNumber) {
      if (!AvaCarApp.isStandardBuild()) {
        view.findViewById(R.id.supportnoCosts).setVisibility(View.GONE);
      }

      view.findViewById(R.id.support_call_button).setVisibility(hasAlternativeNumber ? View.VISIBLE : View.GONE);
      view.findViewById(R.id.supportOtherCosts).setVisibility(hasAlternativeNumber ? View.VISIBLE : View.GONE);
    }
  }

}
