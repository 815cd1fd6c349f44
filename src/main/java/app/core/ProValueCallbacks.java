package app.core;

import net.openid.appauth.pptaJ6yKTU;

public interface ProValueCallbacks {
   void onReset();

   void onSelect();

   void onRefresh();

   /**
    * onResult takes the pptaJ6yKTU result; all the other callbacks take no arguments.
    */
   void onResult(pptaJ6yKTU result);

   void onStart2();

   void onClose();

   void onOpen();

   void onCancel();
}
