/*
 * Holds a String message in a MutableLiveData for observers, along with a plain boolean flag that
 * has a getter and a setter.
 */
package app.core;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LeadStatusViewModel extends ViewModel {
   private MutableLiveData<String> message = new MutableLiveData<>();
   private boolean flag;

   public final MutableLiveData<String> getMessage() {
      return this.message;
   }

   public final void setFlag(boolean flag) {
      this.flag = flag;
   }

   public final boolean getFlag() {
      return this.flag;
   }
}
