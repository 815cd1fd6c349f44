package app.core;

/**
 * The contract service of the production environment, as the contract web bridge reads it: the
 * download address comes from the backend configuration of the build stage, and the app signs in
 * with its client id and token.
 */
public class ProdServiceEndpoints extends PageContent {

    /** Address that contract documents are downloaded from (the document id is appended). */
    @Override
    public String getTitle() {
        return BuildStage.getInstance().getBaseUrl() + "contracts/";
    }

    /**
     * Address of the maintenance package page that the form is posted to (ContractWebBridge's
     * getUserName), a setting of the build stage as the warranty page's address is.
     */
    @Override
    public String getKey() {
        return BuildStage.getInstance().getPlaceholderUrl();
    }

    /** Password of the contract service. */
    @Override
    public String getDescription() {
        return BuildStage.getInstance().getAuthToken();
    }

    /** User name the pages ask for by HTTP authentication: the app's client id. */
    @Override
    public String getHint() {
        return BuildStage.getInstance().getClientId();
    }

    @Override
    public String getSubtitle() {
        return getDescription();
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }
}
