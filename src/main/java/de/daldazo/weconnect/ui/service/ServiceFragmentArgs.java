/*
 * Reads the service screen's single required argument, serviceType, from a navigation Bundle.
 * fromBundle is the only way to build an instance, and it rejects a missing or null value with
 * IllegalArgumentException, so every instance holds a non-null string.
 */
package de.daldazo.weconnect.ui.service;

import android.os.Bundle;

import java.util.HashMap;

import androidx.navigation.NavArgs;
public class ServiceFragmentArgs implements NavArgs {
  @SuppressWarnings("unchecked")
  private final HashMap values = new HashMap();

  @SuppressWarnings("unchecked")
  private ServiceFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  public static ServiceFragmentArgs fromBundle(Bundle bundle) {
    ServiceFragmentArgs __result = new ServiceFragmentArgs();
    bundle.setClassLoader(ServiceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("serviceType")) {
      String serviceType;
      serviceType = bundle.getString("serviceType");
      if (serviceType == null) {
        // A key that is present but holds null is rejected just like an absent key, only with a
        // different message.
        throw new IllegalArgumentException("Argument \"serviceType\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("serviceType", serviceType);
    } else {
      throw new IllegalArgumentException("Required argument \"serviceType\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public String getServiceType() {
    return (String) values.get("serviceType");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ServiceFragmentArgs that = (ServiceFragmentArgs) object;
    if (values.containsKey("serviceType") != that.values.containsKey("serviceType")) {
      return false;
    }
    // Because fromBundle rejects null, both sides are non-null here and this reduces to
    // String.equals.
    if (getServiceType() != null ? !getServiceType().equals(that.getServiceType()) : that.getServiceType() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For a serviceType of "a" this gives 31*1 + 97 = 128.
    result = 31 * result + (getServiceType() != null ? getServiceType().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ServiceFragmentArgs{"
        + "serviceType=" + getServiceType()
        + "}";
  }
}
