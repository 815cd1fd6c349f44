package app.core;

import net.openid.appauth.AuthorizationException;

public interface ProValueCallbacks {
   void onReset();

   void onSelect();

   void onRefresh();

   /**
    * onResult takes the AuthorizationException result; all the other callbacks take no arguments.
    */
   void onResult(AuthorizationException result);

   void onStart2();

   void onClose();

   void onOpen();

   void onCancel();
}
