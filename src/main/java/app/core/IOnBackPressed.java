package app.core;

/**
 * A fragment that may handle the back key itself. The hosting activity asks the fragment shown
 * first and only goes back itself when the fragment returns false.
 */
public interface IOnBackPressed {

    /**
     * @return true when the fragment has handled back
     */
    boolean onBackPressed();
}
