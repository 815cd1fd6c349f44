/*
 * Drives a landing screen that sells one of three protection products for the selected car:
 * extended warranty, maintenance, or short-term insurance. The product is picked by an integer
 * intent extra. The inform button sends the car profile off through CarProfileSender, and its
 * callback opens a WebView form. After each title change, the page's HTML is pushed back through a
 * JavaScript bridge and parsed into contractData. The return-to-app dialog hands that map to
 * processContractData, which stores a warranty or maintenance contract on the car or starts an
 * insurance lookup. For insurance, onInsuranceLoaded saves the result and rebuilds the screen.
 */
package de.daldazo.avacar.ui.protection;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.ui.BaseVehicleActivity;
import de.daldazo.avacar.ui.service_appointment.DateInquiryActivity;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.CarDao;
import app.core.CarRecordDao;
import app.core.CarportRecord;
import app.core.CarProfileSender;
import app.core.ConfirmDialog;
import app.core.ConnectivityUtils;
import app.core.ContractInsurance;
import app.core.ContractWebBridge;
import app.core.ContractWebBridge.FormField;
import app.core.DialogHelper;
import app.core.ContractHtmlParser;
import app.core.InsuranceData;
import app.core.MaintenanceContractFragment;
import app.core.VehicleDao;
import app.core.CarProfileManager;
import app.core.WarrantyContractFragment;

/**
 * Listens for clicks on its own views and for CarProfileSender results; every branch checks
 * protectionType, so the field must be set before any view logic runs.
 */
public class ProtectionLandingActivity extends BaseVehicleActivity implements View.OnClickListener, CarProfileSender.Callback {

    private View protectionContainer;
    private View overviewContainer;
    private View informationContainer;
    private View contractPackageContainer;
    private LayoutViewCardHeader contractPackageHeader;
    private Button contactButton;
    private Button informButton;
    private Button returnToAppButton;
    private TextView welcomeText;
    private TextView footerDisclaimerLink;
    private TextView contractPackageTitle;
    private ImageView welcomeImage;
    private View footerDisclaimer;
    private WebView protectionWebView;
    private View progressLayout;
    /**
     * Only built for warranty and maintenance, and handed to DateInquiryActivity when the contact
     * button is pressed.
     */
    private Warning contactWarning;
    private TextView informationText;
    // 0 = extended warranty, 1 = maintenance, any other value = short-term insurance
    private int protectionType;
    private de.daldazo.avacar.model.car.CarData selectedCar;
    private ConfirmDialog forwardingDialog;
    /**
     * Written by HtmlBridge on the WebView's JavaScript thread, read by the return dialog, and
     * emptied after each processContractData run so old form values are not applied twice.
     */
    private Map<FormField, String> contractData = new HashMap<>();
    /**
     * Holds the contract fragment for warranty or maintenance; it is cast to Fragment when placed,
     * so both fragment types must also implement ValueConsumer. It stays null for insurance.
     */
    private ValueConsumer contractPackageFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_protection_landing);

        LinearLayout mToolbarLayout = findViewById(R.id.tool_bar_layout);
        Toolbar mToolbar = mToolbarLayout.findViewById(R.id.tool_bar);
        setSupportActionBar(mToolbar);
        //noinspection ConstantConditions
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Captured once here; later contract updates and CarProfileSender calls all work on this
        // same instance.
        selectedCar = CarProfileManager.getInstance().getSelectedCar();

        Intent mIntent = getIntent();
        // With no extra the value is 0, so the screen falls back to extended warranty; values
        // other than 0 and 1 show the insurance layout.
        protectionType = mIntent.getIntExtra("xtra_protection_type", 0);
        protectionContainer = findViewById(R.id.layoutcontainer_protection);
        overviewContainer = findViewById(R.id.layoutcontainer_overview);
        informationContainer = findViewById(R.id.layoutcontainer_information);
        contractPackageContainer = findViewById(R.id.layoutcontainer_contract_package);
        contactButton = findViewById(R.id.bu_contact);
        informButton = findViewById(R.id.bu_inform);
        returnToAppButton = findViewById(R.id.bu_return_to_app);
        welcomeText = findViewById(R.id.text_welcome);
        footerDisclaimerLink = findViewById(R.id.text_footer_disclaimer_link);
        contractPackageTitle = findViewById(R.id.text_contract_package);
        welcomeImage = findViewById(R.id.image_welcome);
        footerDisclaimer = findViewById(R.id.footer_disclaimer);
        protectionWebView = findViewById(R.id.protection_webview);
        progressLayout = findViewById(R.id.progressBarLayout);
        contractPackageHeader = findViewById(R.id.contract_package_header);
        informationText = findViewById(R.id.textview_information);

        // The header's right-hand icon is routed through onClick, which shows a note on the
        // contract data that is already stored.
        contractPackageHeader.setImageViewRightClickListener(this);
        contactButton.setOnClickListener(this);
        informButton.setOnClickListener(this);
        returnToAppButton.setOnClickListener(this);
        footerDisclaimer.setOnClickListener(this);

        // This is also re-run from onInsuranceLoaded, so it must be safe to call again on an
        // already built screen.
        showProtectionContent();
    }

    /**
     * Maps the product to a record type: 0 to WARRANTY, 2 to INSURANCE, anything else to
     * MAINTENANCE (type 1 gives MAINTENANCE). It saves a pending record with the car's model name
     * and the current time.
     */
    private void saveProtectionRecord(de.daldazo.avacar.model.car.CarData aCar) {
        CarportRecord.CarportType aType = CarportRecord.CarportType.MAINTENANCE;

        if (protectionType == 0) {
            aType = CarportRecord.CarportType.WARRANTY;
        } else if (protectionType == 2) {
            aType = CarportRecord.CarportType.INSURANCE;
        }

        CarportRecord rec = new CarportRecord(aType, aCar.getModelName());
        rec.setTimestamp(System.currentTimeMillis());
        rec.setPending(true);
        AvaCarDatabase.getInstance().getConsentDao().insert(rec);
    }

    /**
     * Sets texts and images for the current product and picks its contract fragment. The contract
     * panel replaces the information panel only when the car already holds a contract of that
     * kind.
     */
    private void showProtectionContent() {
        boolean contractAvailable = false;

        switch (protectionType) {
            case 1:
                setTitle(R.string.maintenance_and_inspection);
                welcomeImage.setImageResource(R.drawable.insurance_photo_04);
                welcomeText.setText(R.string.maintenance_welcomescreen_text);
                footerDisclaimerLink.setText(R.string.offer_volkswagen_leasing);
                contractPackageTitle.setText(R.string.package_maintenance);
                contactWarning = new Warning();
                contactWarning.setName("appointmentMaintenance");
                contactWarning.setLimit(R.string.contact_sp_maintenance_default_message);
                // The maintenance contract lives in the car's engine spec, the same slot
                // processContractData fills through setEngineSpec.
                Setting theMaintenanceContract = CarProfileManager.getInstance().getSelectedCar().getEngineSpec();
                contractAvailable = theMaintenanceContract != null;
                contractPackageFragment = MaintenanceContractFragment.newInstance(theMaintenanceContract);
                break;
            case 0:
                setTitle(R.string.extended_warranty);
                welcomeImage.setImageResource(R.drawable.insurance_photo_01);
                welcomeText.setText(R.string.warranty_welcomescreen_text);
                footerDisclaimerLink.setText(R.string.offer_volkswagen_versicherungsdienst);
                contractPackageTitle.setText(R.string.package_warranty);
                contactWarning = new Warning();
                contactWarning.setName("appointmentWarranty");
                contactWarning.setLimit(R.string.contact_sp_warranty_default_message);
                // The warranty contract lives in the car's data source, which processContractData
                // fills through setDataSource.
                Threshold theWarrantyContract = CarProfileManager.getInstance().getSelectedCar().getDataSource();
                contractAvailable = theWarrantyContract != null;
                contractPackageFragment = WarrantyContractFragment.newInstance(theWarrantyContract);
                break;
            default:
                setTitle(R.string.short_term_insurance);
                welcomeImage.setImageResource(R.drawable.insurance_photo_02_overview_shorttime);
                welcomeText.setText(R.string.short_term_insurance_welcomescreen_text);
                footerDisclaimerLink.setText(R.string.offer_volkswagen_short_term_insurance_description);
                contractPackageTitle.setText(R.string.insurance_package_title);
                informationText.setText(R.string.short_term_insurance_information_text);
                contractPackageFragment = null;
                // Earlier concluded insurance contracts decide whether the history card is shown:
                // an empty list hides the whole contact container.
                final List<ContractInsurance> leads = AvaCarDatabase.getInstance().getContractInsuranceDao().getAll();
                if (leads.isEmpty()) {
                    findViewById(R.id.layoutcontainer_contact).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.layoutcontainer_contact).setVisibility(View.VISIBLE);
                    final TextView title = findViewById(R.id.layoutcontainer_contract_title);
                    title.setText(R.string.concluded_contracts);
                    final LayoutViewCardHeader card = findViewById(R.id.layoutcontainer_contract_header);
                    card.setTitleText(R.string.concluded_contracts_watch_history);
                    card.setIconLogo(R.drawable.insurance_history);
                    final TextView contactInfo = findViewById(R.id.layoutcontainer_contract_descr);
                    contactInfo.setText(R.string.short_term_insurance_concluded_contracts_text);
                    // This is the same view as contactButton, so the new listener replaces the one
                    // set in onCreate; for insurance, a press opens the history rather than
                    // reaching onClick.
                    final Button contractButton = findViewById(R.id.bu_contact);
                    contractButton.setText(R.string.watch_concluded_contracts_action);
                    contractButton.setOnClickListener(view -> InsuranceHistoryActivity.start(ProtectionLandingActivity.this));
                }
                break;
        }
        // Using replace instead of add means repeated calls swap the fragment in the placeholder
        // instead of stacking copies. Insurance has no fragment, so it skips this.
        if (contractPackageFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.contract_package_placeholder, (Fragment) contractPackageFragment);
            transaction.commit();
            if (contractAvailable) {
                showContractPackage();
            }
        }
    }

    private void showWebView() {
        protectionWebView.setVisibility(View.VISIBLE);
        protectionContainer.setBackgroundResource(R.color.webViewDemarcationColor);
        // INVISIBLE instead of GONE keeps the overview's space in the layout while the WebView
        // covers it.
        overviewContainer.setVisibility(View.INVISIBLE);
    }

    private void showContractPackage() {
        informationContainer.setVisibility(View.GONE);
        contractPackageContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Always goes back to the overview first. A null map, as the insurance "without data" choice
     * gives, only clears the stored form data.
     */
    private void processContractData(Map<FormField, String> contractData) {
        showOverview();

        if (contractData != null) {
            switch (protectionType) {
                case 1:
                    // Warranty and maintenance build a contract from the form fields, attach it to
                    // the car, persist it, and push it into the visible fragment so the panel
                    // updates at once.
                    showContractPackage();
                    final Setting setting = ContractWebBridge.buildContractMaintenance(contractData);
                    selectedCar.setEngineSpec(setting);
                    CarRecordDao.getInstance().insertReportingFailure(setting);
                    VehicleDao.getVehicleDao().deleteVehicle(selectedCar);
                    contractPackageFragment.accept(setting);
                    break;
                case 0:
                    showContractPackage();
                    final Threshold threshold = ContractWebBridge.buildContractWarranty(contractData);
                    selectedCar.setDataSource(threshold);
                    CarDao.getInstance().insertReportingFailure(threshold);
                    VehicleDao.getVehicleDao().deleteVehicle(selectedCar);
                    contractPackageFragment.accept(threshold);
                    break;
                case 2:
                    // For insurance, the form only supplies an identifier; the real contract
                    // arrives later through onInsuranceLoaded, so the progress overlay stays up
                    // until then.
                    final String dataId = contractData.get(FormField.DATA_ID);
                    if (!TextUtils.isEmpty(dataId)) {
                        progressLayout.setVisibility(View.VISIBLE);
                        new CarProfileSender(selectedCar, this, protectionType).lookupDealer(dataId);
                    }
                    break;
                default:
                    break;
            }
        }

        // Clears the shared field even when the caller passed that same map. The builders above
        // have already read it, so only the stored copy is lost.
        this.contractData.clear();
    }

    private void loadWebPage(ContractWebBridge webBridge) {
        // onContractLoaded may arrive off the main thread, so all WebView and view work is posted
        // to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (protectionType == 2) {
                    // Insurance cannot go on without an identifier from the profile sync; it shows
                    // a load-failure dialog and closes the forwarding dialog instead of opening
                    // the form.
                    if (webBridge.getField(FormField.DATA_ID).isEmpty()) {
                        DialogHelper.showSimpleDialog(ProtectionLandingActivity.this, R.string.profile_loading_failed_text, R.string.profile_loading_failed_title);
                        dismissProgress();
                        return;
                    }
                }
                showWebView();
                progressLayout.setVisibility(View.GONE);
                final WebSettings settings = protectionWebView.getSettings();
                // JavaScript must be on for the javascript: URL below to run and call the HTMLOUT
                // bridge.
                settings.setJavaScriptEnabled(true);
                settings.setDomStorageEnabled(true);
                final DownloadListener downloadListener;
                if (protectionType == 2) {
                    downloadListener = webBridge.createDownloadListener();
                } else {
                    downloadListener = webBridge.createAuthDownloadListener();
                }
                protectionWebView.setDownloadListener(downloadListener);
                // The name given here has to match window.HTMLOUT in the injected script, or the
                // page HTML never reaches HtmlBridge.
                protectionWebView.addJavascriptInterface(new HtmlBridge(), "HTMLOUT");
                protectionWebView.setWebViewClient(webBridge.getWebViewClient());
                protectionWebView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        super.onReceivedTitle(view, title);
                        // After every page title, the script wraps the document's inner HTML in
                        // head tags and passes it to HtmlBridge.processHTML for parsing.
                        view.loadUrl("javascript:window.HTMLOUT.processHTML('<head>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        // A URL that contains "success" is taken as the end of the form and shows
                        // the button back to the app.
                        if (view.getUrl().contains("success")) {
                            showReturnButton();
                        }
                    }
                });
                // Warranty posts to the address from getPassword and maintenance to the one from
                // getUserName; insurance uses neither and loads its download URL below.
                final boolean isWarranty = protectionType == 0;
                String url = webBridge.getUserName();
                if (isWarranty) {
                    url = webBridge.getPassword();
                }
                if (protectionType == 2) {
                    final String insuranceUrl = webBridge.getDownloadUrl();
                    protectionWebView.loadUrl(insuranceUrl);
                } else {
                    // The form query is sent as a POST body; getBytes with no argument encodes it
                    // in the platform's default charset.
                    final String payload = webBridge.buildQuery(isWarranty);
                    protectionWebView.postUrl(url, payload.getBytes());
                }
                // Closes the forwarding dialog shown when the inform dialog was confirmed, now
                // that the page is loading.
                dismissProgress();
            }
        });
    }

    /**
     * The listener is set on every call, so repeated success pages replace it rather than adding
     * more handlers.
     */
    private void showReturnButton() {
        returnToAppButton.setVisibility(View.VISIBLE);
        returnToAppButton.setOnClickListener((button) -> {
            final int title, negativeDialogButtonTitle;
            if (protectionType == 2) {
                title = R.string.insurance_without_data_overtake;
            } else {
                title = R.string.capture_yourself;
            }
            negativeDialogButtonTitle = title;
            // One listener serves both buttons; which tells them apart. Apply takes the parsed
            // form data as it stands.
            final DialogInterface.OnClickListener dialogListener = (dialog, which) -> {
                Map<FormField, String> data = null;
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    data = contractData;
                } else {
                    // For warranty and maintenance, the other button builds an empty contract
                    // whose only filled field is the application time in milliseconds. For
                    // insurance, data stays null and processContractData only returns to the
                    // overview.
                    if (protectionType != 2) {
                        data = new HashMap<>();
                        data.put(FormField.APPLIED_FOR_DATE, System.currentTimeMillis() + "");
                        data.put(FormField.MONTHLY_FEE, "");
                        data.put(FormField.CONTRACT_PERIOD, "");
                        data.put(FormField.MILAGE_PER_YEAR, "");
                        data.put(FormField.DATA_ID, "");
                    }
                }
                final Map<FormField, String> sureData = data;
                processContractData(sureData);
            };
            DialogHelper.showTextDialogWithTwoButtons(this, getString(R.string.contract_data_overtake), getString(R.string.contract_data), getString(R.string.apply), getString(negativeDialogButtonTitle), dialogListener, dialogListener);
        });
    }

    private void dismissProgress() {
        // Null until showForwardingDialog has run at least once, for example when loadWebPage
        // fails before the inform flow opened a dialog.
        if (forwardingDialog != null) {
            forwardingDialog.dismiss();
        }
    }

    /**
     * Undoes showWebView and also hides the return button, so it reappears only after the next
     * success page or identifier.
     */
    private void showOverview() {
        protectionWebView.setVisibility(View.GONE);
        returnToAppButton.setVisibility(View.GONE);
        protectionContainer.setBackgroundResource(R.color.vwBackground);
        overviewContainer.setVisibility(View.VISIBLE);
    }

    private void showForwardingDialog() {
        // Uses the same type mapping as saveProtectionRecord, with the leasing message as the
        // fallback for maintenance.
        int messageId = R.string.forwarding_volkswagen_leasing;

        if (protectionType == 0) {
            messageId = R.string.forwarding_volkswagen_versicherungsdienst;
        } else if (protectionType == 2) {
            messageId = R.string.forwarding_volkswagen_short_term_insurance;
        }

        forwardingDialog = DialogHelper.createLoadingDialog(this, R.string.forwarding, messageId, false);
        forwardingDialog.show();
    }

    @Override
    public void onContractLoaded(de.daldazo.avacar.model.car.CarData car, ContractWebBridge webBridge) {
        loadWebPage(webBridge);
    }

    @Override
    public void onInsuranceLoaded(InsuranceData data) {
        // A null result stores nothing but still rebuilds the screen, so the progress overlay is
        // removed in every case.
        if (data != null) {
            AvaCarDatabase.getInstance().getContractInsuranceDao().insert(new ContractInsurance(data));
        }
        runOnUiThread(() -> {
            // Rebuilding the screen shows the history card once the new contract has been saved.
            showProtectionContent();
            progressLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void onBackPressed() {
        // While the form is open, Back returns to the overview instead of closing the activity.
        if (protectionWebView.getVisibility() == View.VISIBLE) {
            showOverview();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == contactButton) {
            Intent i = new Intent(this, DateInquiryActivity.class);
            i.putExtra("warningSpReminder", contactWarning);
            startActivity(i);
        } else if (v == informButton) {
            int messageId, titleId;

            // Without a model name there is nothing to send in the profile, so the flow stops with
            // a hint dialog.
            if (!selectedCar.hasModelName()) {
                messageId = R.string.dataplug_missing_message_repeat;
                titleId = R.string.dataplug_missing_header;
                DialogHelper.showSimpleDialog(this, messageId, titleId);
                return;
            }

            if (ConnectivityUtils.isConnected(AvaCarApp.getInstance())) {
                messageId = R.string.maintenance_data_information;

                if (protectionType == 0) {
                    messageId = R.string.warranty_data_information;
                } else if (protectionType == 2) {
                    messageId = R.string.short_term_insurance_data_information;
                }

                DialogHelper.showDialogWithButtons(this, messageId, R.string.information, R.string.OK, R.string.cancel,
                    (dialog, which) -> {
                        // The forwarding dialog is shown before the sync starts, so that
                        // dismissProgress in loadWebPage finds it set. The pending record is saved
                        // before the request goes out.
                        showForwardingDialog();
                        saveProtectionRecord(selectedCar);
                        new CarProfileSender(selectedCar, this, protectionType).startSync();
                    }
                );
            } else {
                messageId = R.string.need_internet_connection_for_more_info;
                titleId = R.string.internet_connection;

                DialogHelper.showSimpleDialog(this, messageId, titleId);
            }
        } else if (v == footerDisclaimer) {
            // Chooses the disclaimer text with the same mapping: 0 is warranty, 2 is insurance,
            // anything else is leasing.
            DialogHelper.showSimpleDialog(this, protectionType == 0 ? R.string.disclaimer_vw_versicherungsdienst :
                (protectionType == 2) ? R.string.disclaimer_vw_short_term_insurance : R.string.disclaimer_vw_leasing, R.string.disclaimer);
        } else if (v == contractPackageHeader.getImageViewRight()) {
            // Every type other than 0 gets the maintenance message here.
            DialogHelper.showSimpleDialog(this, protectionType == 0 ?
                R.string.warranty_contract_data_available : R.string.maintenance_contract_data_available, R.string.contract_data);
        }
    }

    /**
     * Called from page JavaScript on the WebView's own thread, not the UI thread, so any view
     * change must be posted with runOnUiThread. HTML the parser rejects leaves the previous
     * contractData unchanged. For insurance, the return button appears as soon as the parsed data
     * holds an identifier; the other types wait for the success URL check in onReceivedTitle.
     */
    public class HtmlBridge {
        @JavascriptInterface
        public void processHTML(String html) {
            if (ContractHtmlParser.isValid(html)) {
                contractData = ContractHtmlParser.parse(html);
            }
            if (protectionType == 2) {
                if (contractData.containsKey(FormField.DATA_ID)) {
                    runOnUiThread(() -> showReturnButton());
                }
            }
        }
    }
}
