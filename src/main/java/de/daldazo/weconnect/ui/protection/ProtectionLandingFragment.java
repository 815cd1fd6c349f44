/*
 * Presents one of three protection offers for the selected car: extended warranty (type 0),
 * maintenance (type 1) or short-term insurance (type 2, which in setupContent also covers any
 * other value). It drives the hand-off to a web form and back. onCreateView binds the views and
 * calls setupContent. The inform button confirms, saves a record and starts a CarProfileSender
 * sync, whose onContractLoaded callback opens the form in the WebView through loadWebContent.
 * While the form runs, each received page title triggers HTML extraction into pendingData, and the
 * return-to-app button passes that data to applyContractData, which stores a contract or, for
 * insurance, starts a dealer lookup that ends in onInsuranceLoaded.
 */
package de.daldazo.weconnect.ui.protection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.CarData;
import de.daldazo.avacar.model.car.Setting;
import de.daldazo.avacar.model.car.Threshold;
import de.daldazo.avacar.model.car.Warning;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.persistence.IdentifiableEntity;
import de.daldazo.avacar.ui.protection.ValueConsumer;
import de.daldazo.avacar.ui.views.layout_view.LayoutViewCardHeader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.AbstractDAO;
import app.core.BaseFragment;
import app.core.CarDao;
import app.core.CarProfileManager;
import app.core.CarProfileSender;
import app.core.CarRecordDao;
import app.core.CarportRecord;
import app.core.ConfirmDialog;
import app.core.ContractHtmlParser;
import app.core.ContractInsurance;
import app.core.ContractWebBridge;
import app.core.DialogHelper;
import app.core.FeatureFlag;
import app.core.InsuranceData;
import app.core.MaintenanceContractFragment;
import app.core.NavigationHelper;
import app.core.NetworkUtils;
import app.core.VehicleDao;
import app.core.WarrantyContractFragment;

public class ProtectionLandingFragment extends BaseFragment implements View.OnClickListener, CarProfileSender.Callback, FeatureFlag {


    /**
     * Sync callback that does no view work itself: loadWebContent posts everything it does through
     * runOnUiThread.
     */
    @Override
    public void onContractLoaded(CarData car, ContractWebBridge webBridge) {
        loadWebContent(webBridge);
    }

    /**
     * Replaces the explanatory information block with the contract package block; used when a
     * stored contract exists or one has just been applied.
     */
    private void showContractPackage() {
        informationLayout.setVisibility(View.GONE);
        contractPackageLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Picks the forwarding target text by type: 0 and 2 have their own strings, and every other
     * value keeps the leasing string. The dialog is kept in loadingDialog so loadWebContent can
     * dismiss it later.
     */
    private void showForwardingDialog() {

        int invitedType = R.string.forwarding_volkswagen_leasing;
        if (protectionType == 0) {
            invitedType = R.string.forwarding_volkswagen_versicherungsdienst;
        } else if(protectionType == 2) {
            invitedType = R.string.forwarding_volkswagen_short_term_insurance;
        }
        loadingDialog = DialogHelper.createLoadingDialog(getContext(), R.string.forwarding, invitedType, false);
        loadingDialog.show();
    }

    /**
     * The null check covers loadWebContent finishing when no forwarding dialog was ever created.
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showReturnToAppButton() {

        returnToAppButton.setVisibility(View.VISIBLE);
        // Setting this listener replaces the fragment-wide onClick registered for the button in
        // onCreateView, so from now on a tap opens the data-overtake dialog.
        returnToAppButton.setOnClickListener(view -> {
            // The negative button label depends on the type: insurance offers to continue without
            // taking data over, and the other types offer to capture the data yourself.
            int readDate = R.string.capture_yourself;
            if(protectionType == 2) {
                readDate = R.string.insurance_without_data_overtake;
            }

            // One handler serves both buttons and branches on which.
            DialogInterface.OnClickListener handleLoadData = (dialogInterface, which) -> {
                Map<ContractWebBridge.FormField, String> data = null;
                // Positive takes whatever the page parser last stored in pendingData, which is
                // still an empty map if no valid page was parsed.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    data = pendingData;
                } else if(protectionType != 2) {
                    data = new HashMap<>();
                    data.put(ContractWebBridge.FormField.APPLIED_FOR_DATE, "" + System.currentTimeMillis());
                    data.put(ContractWebBridge.FormField.MONTHLY_FEE, "");
                    data.put(ContractWebBridge.FormField.CONTRACT_PERIOD, "");
                    data.put(ContractWebBridge.FormField.MILAGE_PER_YEAR, "");
                    data.put(ContractWebBridge.FormField.DATA_ID, "");
                }
                applyContractData(data);
            };
            DialogHelper.showDialogWithTwoButtons(getActivity(), R.string.contract_data_overtake, R.string.contract_data, R.string.apply, readDate, handleLoadData, handleLoadData);
        });
    }

    /**
     * Dealer lookup callback. A non-null result is stored first, so that setupContent, run again
     * on the UI thread, finds a non-empty insurance list and shows the concluded-contracts card.
     * The progress shown by applyContractData is then hidden.
     */
    @Override
    public void onInsuranceLoaded(InsuranceData insuranceData) {
        if (insuranceData != null) {
            AvaCarDatabase.getInstance().getContractInsuranceDao().insertReportingFailure(new ContractInsurance(insuranceData));
        }

        getActivity().runOnUiThread(() -> {
            setupContent();
            progressLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Receives the page HTML extracted by the evaluateJavascript result callback in
     * loadWebContent.
     */
    public class HtmlOutputBridge {

        @JavascriptInterface
        public void processHTML(String html) {
            // HTML that fails validation leaves the previous pendingData in place, so data parsed
            // from an earlier page survives later pages.
            if (ContractHtmlParser.isValid(html)) {
                pendingData = ContractHtmlParser.parse(html);
            }

            // For insurance, the return button appears as soon as parsed data holds a DATA_ID,
            // without waiting for a success URL; the view change is posted to the UI thread.
            if(protectionType == 2 && pendingData.containsKey(ContractWebBridge.FormField.DATA_ID)) {
                getActivity().runOnUiThread(() -> showReturnToAppButton());
            }
        }
    }

    /**
     * Maps the type to a record category: 0 is warranty, 2 is insurance and every other value is
     * maintenance. The record is stored as active, with the current time and the car's model name,
     * before the sync starts.
     */
    private void saveProtectionRecord(CarData car) {
        CarportRecord.CarportType carportType = CarportRecord.CarportType.MAINTENANCE;
        if (protectionType == 0) {
            carportType = CarportRecord.CarportType.WARRANTY;
        } else if(protectionType == 2) {
            carportType = CarportRecord.CarportType.INSURANCE;
        }

        CarportRecord record = new CarportRecord(carportType, car.getModelName());
        record.setCreatedAt(System.currentTimeMillis());
        record.setActive(true);
        AvaCarDatabase.getInstance().getConsentDao().insertReportingFailure(record);
    }

    /**
     * Sets the title, image and texts for the type and prepares the contract package child
     * fragment. It runs from onCreateView and again from onInsuranceLoaded, so each branch
     * overwrites what it set before.
     */
    private void setupContent() {
        ValueConsumer valueConsumer;
        boolean hasContractPackage = false;
        if (protectionType == 0) {
            getActivity().setTitle(R.string.extended_warranty);
            welcomeImage.setImageResource(R.drawable.insurance_photo_01);
            welcomeText.setText(R.string.warranty_welcomescreen_text);
            footerDisclaimerText.setText(R.string.offer_volkswagen_versicherungsdienst);
            contractPackageText.setText(R.string.package_warranty);
            warning = new Warning();
            warning.setName("appointmentWarranty");
            warning.setLimit(R.string.contact_sp_warranty_default_message);

            // Reads the stored warranty from the globally selected car. A non-null value means a
            // contract already exists, and the package view is then shown instead of the
            // information view.
            Threshold contract = CarProfileManager.getInstance().getSelectedCar().getDataSource();
            if (contract != null) {
                hasContractPackage = true;
            }

            valueConsumer = WarrantyContractFragment.newInstance(contract);
            contractPackageFragment = valueConsumer;
        } else if(protectionType != 1) {
            getActivity().setTitle(R.string.short_term_insurance);
            welcomeImage.setImageResource(R.drawable.insurance_photo_02_overview_shorttime);
            welcomeText.setText(R.string.short_term_insurance_welcomescreen_text);
            footerDisclaimerText.setText(R.string.offer_volkswagen_short_term_insurance_description);
            contractPackageText.setText(R.string.insurance_package_title);
            informationText.setText(R.string.short_term_insurance_information_text);
            // Insurance has no package fragment, so the child transaction below is skipped for
            // this type.
            contractPackageFragment = null;

            // The concluded-contracts card appears only when at least one insurance contract is
            // stored, for example after onInsuranceLoaded inserted one.
            if (AvaCarDatabase.getInstance().getContractInsuranceDao().getAll().isEmpty()) {
                rootView.findViewById(R.id.layoutcontainer_contact).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.layoutcontainer_contact).setVisibility(View.VISIBLE);

                ((TextView) rootView.findViewById(R.id.layoutcontainer_contract_title)).setText(R.string.concluded_contracts);

                LayoutViewCardHeader layoutViewCardHeader = (LayoutViewCardHeader) rootView.findViewById(R.id.layoutcontainer_contract_header);
                layoutViewCardHeader.setTitleText(R.string.concluded_contracts_watch_history);
                layoutViewCardHeader.setIconLogo(R.drawable.insurance_history);

                ((TextView) rootView.findViewById(R.id.layoutcontainer_contract_descr)).setText(R.string.short_term_insurance_concluded_contracts_text);

                Button button = ((Button) rootView.findViewById(R.id.bu_contact));
                button.setText(R.string.watch_concluded_contracts_action);
                button.setOnClickListener(v -> NavigationHelper.findController(getView()).navigate(ProtectionLandingDirections.toInsuranceHistory()));
            }
        } else {
            getActivity().setTitle(R.string.maintenance_and_inspection);
            welcomeImage.setImageResource(R.drawable.insurance_photo_04);
            welcomeText.setText(R.string.maintenance_welcomescreen_text);
            footerDisclaimerText.setText(R.string.offer_volkswagen_leasing);
            contractPackageText.setText(R.string.package_maintenance);
            warning = new Warning();
            warning.setName("appointmentMaintenance");
            warning.setLimit(R.string.contact_sp_maintenance_default_message);

            Setting record = CarProfileManager.getInstance().getSelectedCar().getEngineSpec();
            if (record != null) {
                hasContractPackage = true;
            }

            valueConsumer = MaintenanceContractFragment.newInstance(record);
            contractPackageFragment = valueConsumer;
        }

        // For warranty and maintenance the child fragment is always placed, but the layout
        // switches to it only when a stored contract exists. Otherwise the switch waits until
        // applyContractData calls showContractPackage.
        if(contractPackageFragment != null) {

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.contract_package_placeholder, (Fragment) contractPackageFragment);
            fragmentTransaction.commit();

            if (hasContractPackage) {
                showContractPackage();
            }
        }
    }

    /**
     * Reverses showWebView and also hides the return button, which shows again only after a new
     * success page or a parsed DATA_ID.
     */
    private void showOverview() {
        protectionWebView.setVisibility(View.GONE);
        returnToAppButton.setVisibility(View.GONE);
        protectionLayout.setBackgroundResource(R.color.vwBackground);
        overviewLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Leaves the form and turns the collected fields into a stored contract. For warranty and
     * maintenance the steps run in order: build the contract from data, attach it to the car,
     * insert it, pass the car to deleteVehicle, then hand the contract to the child fragment via
     * accept. Insurance stores nothing here; with a non-empty DATA_ID it shows progress and starts
     * a dealer lookup that reports back through onInsuranceLoaded. Types other than 0, 1 and 2
     * change nothing.
     */
    private void applyContractData(Map<ContractWebBridge.FormField, String> data) {
        showOverview();
        if (data != null) {
            IdentifiableEntity contract;
            AbstractDAO dao;
            if (protectionType == 0) {
                showContractPackage();
                Threshold warranty = ContractWebBridge.buildContractWarranty(data);
                contract = warranty;
                car.setDataSource(warranty);

                dao = CarDao.getInstance();
                dao.insertReportingFailure(contract);
                VehicleDao.getVehicleDao().deleteVehicle(car);
                contractPackageFragment.accept(contract);
            } else if (protectionType != 1) {
                if (protectionType == 2) {
                    String dataId = data.get(ContractWebBridge.FormField.DATA_ID);
                    if (!TextUtils.isEmpty(dataId)) {
                        progressLayout.setVisibility(View.VISIBLE);
                        new CarProfileSender(car, this, protectionType).lookupDealer(dataId);
                    }
                }
            } else {
                showContractPackage();
                Setting maintenance = ContractWebBridge.buildContractMaintenance(data);
                contract = maintenance;
                car.setEngineSpec(maintenance);

                dao = CarRecordDao.getInstance();
                dao.insertReportingFailure(contract);
                VehicleDao.getVehicleDao().deleteVehicle(car);
                contractPackageFragment.accept(contract);
            }
        }
        // Runs even for null data. When data is pendingData itself, the map is emptied here, after
        // every read from it above, so the next form session starts empty.
        pendingData.clear();
    }

    /**
     * Back first closes an open form and returns to the overview; only when the form is hidden
     * does the caller handle back itself.
     */
    @Override
    public boolean onBackPressed() {
        if (protectionWebView.getVisibility() == View.VISIBLE) {
            showOverview();
            return true;
        }
        return false;
    }

    /**
     * Runs entirely on the UI thread. Insurance without a DATA_ID stops with an error dialog and
     * never shows the WebView. Otherwise the form opens with JavaScript and DOM storage on, the
     * bridge's download listener and WebViewClient, and a chrome client that reacts to each
     * received title. The forwarding dialog is dismissed in both cases.
     */
    private void loadWebContent(final ContractWebBridge webBridge) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(protectionType == 2 && webBridge.getField(ContractWebBridge.FormField.DATA_ID).isEmpty()) {
                    DialogHelper.showSimpleDialog(getActivity(), R.string.profile_loading_failed_text, R.string.profile_loading_failed_title);
                } else {
                    showWebView();

                    progressLayout.setVisibility(View.GONE);

                    WebSettings webSettings = protectionWebView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);

                    // Insurance uses the plain download listener; warranty and maintenance use the
                    // authenticated one.
                    if(protectionType == 2) {
                        protectionWebView.setDownloadListener(webBridge.createDownloadListener());
                    } else {
                        protectionWebView.setDownloadListener(webBridge.createAuthDownloadListener());
                    }

                    HtmlOutputBridge htmlOutputBridge = new HtmlOutputBridge();
                    protectionWebView.setWebViewClient(webBridge.getWebViewClient());
                    WebChromeClient client = new WebChromeClient() {
                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // The script returns the inner content of the html element wrapped in
                            // a head tag. The result arrives JSON-encoded and is decoded before
                            // parsing.
                            view.evaluateJavascript("'<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>'", value -> {
                                String html = decodeScriptResult(value);
                                if (html != null) {
                                    htmlOutputBridge.processHTML(html);
                                }
                            });

                            // Checked on every received title, so any page whose URL contains
                            // success shows the return button, whatever the type.
                            if (view.getUrl().contains("success")) {
                                showReturnToAppButton();
                            }
                        }
                    };
                    protectionWebView.setWebChromeClient(client);

                    // Warranty posts to the bridge's password value used as URL, and maintenance
                    // posts to its user-name value. Insurance ignores both and loads the download
                    // URL with a plain GET. buildQuery gets newContract true only for warranty.
                    boolean newContract = protectionType == 0;
                    String url = webBridge.getUserName();
                    if (newContract) {
                        url = webBridge.getPassword();
                    }
                    if(protectionType == 2) {
                        url = webBridge.getDownloadUrl();
                        protectionWebView.loadUrl(url);
                    } else {
                        String data = webBridge.buildQuery(newContract);
                        protectionWebView.postUrl(url, data.getBytes());
                    }
                }

                hideLoadingDialog();
            }
        });
    }

    /**
     * evaluateJavascript returns the script value as a JSON literal. Wrapping it in brackets lets
     * JSONArray parse any literal: the quoted text "<head>a\nb</head>" becomes <head>a, a real
     * newline, then b</head>. A JSON null gives null, and unparsable text gives null instead of
     * throwing.
     */
    private static String decodeScriptResult(String value) {
        if (value == null) {
            return null;
        }
        try {
            JSONArray array = new JSONArray("[" + value + "]");
            return array.isNull(0) ? null : array.getString(0);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The background turns to the demarcation color while the form is visible. The overview
     * becomes INVISIBLE rather than GONE, so it keeps its layout space.
     */
    private void showWebView() {
        protectionWebView.setVisibility(View.VISIBLE);
        protectionLayout.setBackgroundResource(R.color.webViewDemarcationColor);
        overviewLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Selected car captured in onCreateView; contracts, records and sync requests are made against
     * this instance.
     */
    private CarData car;
    /**
     * 0 is warranty, 1 is maintenance and 2 is short-term insurance, as the branches throughout
     * use it; set once from the navigation arguments.
     */
    private int protectionType;
    /**
     * Passed to the service-appointment inquiry. Only the warranty and maintenance branches of
     * setupContent set it, so for insurance it stays null.
     */
    private Warning warning;

    private View rootView;
    private View protectionLayout;
    private View overviewLayout;
    private View informationLayout;
    private View contractPackageLayout;
    private View progressLayout;

    private ImageView welcomeImage;
    private TextView welcomeText;
    private View disclaimerFooter;
    private TextView footerDisclaimerText;
    private Button contactButton;
    private Button informButton;
    private Button returnToAppButton;
    private LayoutViewCardHeader contractPackageHeader;
    private TextView contractPackageText;
    private TextView informationText;
    private WebView protectionWebView;
    private ConfirmDialog loadingDialog;

    /**
     * Child fragment for the contract package. It is null for insurance, and only the warranty and
     * maintenance paths of applyContractData call accept on it.
     */
    private ValueConsumer contractPackageFragment;

    /**
     * Shared between HtmlOutputBridge, which replaces it with parsed form fields, and
     * applyContractData, which reads and clears it. It starts empty so the DATA_ID check and clear
     * work before any page was parsed.
     */
    private Map<ContractWebBridge.FormField, String> pendingData = new HashMap<>();

    /**
     * Binding order matters: protectionType and every view that setupContent uses must be set
     * before it runs at the end.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_protection_landing, container, false);

        // The car is captured once here, while setupContent reads existing contracts from the
        // selected car in CarProfileManager directly.
        car = CarProfileManager.getInstance().getSelectedCar();

        ProtectionLandingFragmentArgs args = ProtectionLandingFragmentArgs.fromBundle(getArguments());
        protectionType = args.getXtraProtectionType();

        protectionLayout = rootView.findViewById(R.id.layoutcontainer_protection);
        overviewLayout = rootView.findViewById(R.id.layoutcontainer_overview);
        informationLayout = rootView.findViewById(R.id.layoutcontainer_information);
        contractPackageLayout = rootView.findViewById(R.id.layoutcontainer_contract_package);

        contactButton = ((Button) rootView.findViewById(R.id.bu_contact));
        informButton = ((Button) rootView.findViewById(R.id.bu_inform));
        returnToAppButton = ((Button) rootView.findViewById(R.id.bu_return_to_app));

        welcomeText = rootView.findViewById(R.id.text_welcome);
        footerDisclaimerText = rootView.findViewById(R.id.text_footer_disclaimer_link);
        contractPackageText = rootView.findViewById(R.id.text_contract_package);

        welcomeImage = rootView.findViewById(R.id.image_welcome);
        disclaimerFooter = rootView.findViewById(R.id.footer_disclaimer);

        protectionWebView = (WebView) rootView.findViewById(R.id.protection_webview);

        progressLayout = rootView.findViewById(R.id.progressBarLayout);

        contractPackageHeader = (LayoutViewCardHeader) rootView.findViewById(R.id.contract_package_header);
        informationText = rootView.findViewById(R.id.textview_information);

        contractPackageHeader.setImageViewRightClickListener(this);

        contactButton.setOnClickListener(this);
        informButton.setOnClickListener(this);
        returnToAppButton.setOnClickListener(this);
        disclaimerFooter.setOnClickListener(this);

        setupContent();

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Clicks are dispatched by comparing the view against the stored view references.
        if (view == contactButton) {
            ProtectionLandingDirections.ToServiceAppointmentsInquiryAction toServiceAppointmentsInquiry = ProtectionLandingDirections.toServiceAppointmentsInquiry(null, warning);
            NavigationHelper.findController(getView()).navigate(toServiceAppointmentsInquiry);
        } else if (view == informButton) {

            // The offer flow needs a car with a model name and a network connection; otherwise an
            // explanatory dialog is shown and nothing is saved or sent.
            if (car.hasModelName()) {
                if (NetworkUtils.isOnline(AvaCarApp.getInstance())) {
                    int readDate = R.string.maintenance_data_information;
                    if(protectionType == 0) {
                        readDate = R.string.warranty_data_information;
                    } else if(protectionType == 2) {
                        readDate = R.string.short_term_insurance_data_information;
                    }
                    // The confirm callback shows the forwarding dialog, stores the carport record
                    // and starts the sync, in that order. The sync's onContractLoaded later
                    // dismisses the dialog through loadWebContent.
                    DialogHelper.showDialogWithButtons(getActivity(), readDate, R.string.information, R.string.OK, R.string.cancel, (dialogInterface, which) -> {
                        showForwardingDialog();
                        saveProtectionRecord(car);
                        new CarProfileSender(car, this, protectionType).startSync();
                    });
                } else {
                    DialogHelper.showSimpleDialog(getActivity(), R.string.need_internet_connection_for_more_info, R.string.internet_connection);
                }
            } else {
                DialogHelper.showSimpleDialog(getActivity(), R.string.dataplug_missing_message_repeat, R.string.dataplug_missing_header);
            }
        } else if (view == disclaimerFooter) {
            int messageId = R.string.disclaimer_vw_leasing;
            if(protectionType == 0) {
                messageId = R.string.disclaimer_vw_versicherungsdienst;
            } else if(protectionType == 2) {
                messageId = R.string.disclaimer_vw_short_term_insurance;
            }

            DialogHelper.showSimpleDialog(getActivity(), messageId, R.string.disclaimer);
        } else if (view == contractPackageHeader.getImageViewRight()) {
            int data = R.string.maintenance_contract_data_available;
            if (protectionType == 0) {
                data = R.string.warranty_contract_data_available;
            }
            DialogHelper.showSimpleDialog(getActivity(), data, R.string.contract_data);
        }
    }
}
