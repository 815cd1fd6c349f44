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

    /** User name of the contract service. */
    @Override
    public String getKey() {
        return BuildStage.getInstance().getClientId();
    }

    /** Password of the contract service. */
    @Override
    public String getDescription() {
        return BuildStage.getInstance().getAuthToken();
    }

    /** The page asks for the same credentials by HTTP authentication. */
    @Override
    public String getHint() {
        return getKey();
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
