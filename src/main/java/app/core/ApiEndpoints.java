/*
 * Abstract endpoint configuration in which subclasses supply the base URL, credentials, locale and
 * identity values, and the concrete methods build request URLs by appending a fixed relative path
 * to getBaseUrl(). Paths are appended with no separator, so getBaseUrl() has to end with '/' for a
 * result such as base + "vehicles" to form a separate path segment. Several paths keep a literal
 * {vin} placeholder that the caller has to fill in before sending. buildRequestConfig turns the
 * subclass's auth header into a request configuration, and connection and retry counts are
 * overridable defaults.
 */
package app.core;

public abstract class ApiEndpoints {
   public abstract String getApiVersion();
   public abstract String getAppId();
   public abstract String getAppName();
   public abstract String getAuthHeader();
   public abstract String getAuthToken();
   public abstract String getCountry();
   public abstract String getDeviceId();
   public abstract String getUserId();
   public abstract String getClientId();
   /**
    * Produces exactly the same string as getAchievementsUrl: base + "achievements".
    */
   public String getAchievementsBaseUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("achievements");
      return url.toString();
   }

   public String getAchievementsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("achievements");
      return url.toString();
   }

   /**
    * The {vin} segment is returned unexpanded; the caller substitutes the vehicle identifier.
    */
   public String getAppointmentUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/appointment");
      return url.toString();
   }

   /**
    * A new RequestConfig is built on each call, carrying only the value of getAuthHeader().
    */
   public RequestConfig buildRequestConfig() {
      RequestConfig config = new RequestConfig();
      config.setHeader(this.getAuthHeader());
      return config;
   }

   /**
    * -1 is the sentinel for "no specific challenge", which yields base + "challenges".
    */
   public String getChallengesUrl() {
      return this.getChallengesUrl(-1L);
   }

   /**
    * Any id other than -1 adds a segment, e.g. 42 gives base + "challenges/42"; other negative ids
    * are appended as they are, e.g. -5 gives "challenges/-5".
    */
   public String getChallengesUrl(long challengeId) {
      String path;
      if (challengeId != -1L) {
         StringBuilder pathBuilder = new StringBuilder();
         pathBuilder.append("challenges/");
         pathBuilder.append(challengeId);
         String challengePath = pathBuilder.toString();
         path = challengePath;
      } else {
         path = "challenges";
      }

      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append(path);
      return url.toString();
   }

   public String getDefaultUrl() {
      return "";
   }

   public String getDummyUrl() {
      return "https://thisIsADummyUrl.com";
   }

   public String getFallbackUrl() {
      return "";
   }

   public String getFuelLogUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/fuellog");
      return url.toString();
   }

   public String getFuelLogsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("fuellogs");
      return url.toString();
   }

   public String getInsuranceUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("stinsurance");
      return url.toString();
   }

   public abstract String getLanguage();
   /**
    * Default of 4 that a subclass may override.
    */
   public int getMaxConnections() {
      return 4;
   }

   public String getPlaceholderUrl() {
      return "https://thisIsADummyUrl.com";
   }

   /**
    * Only a method exactly equal to "PUT" gets base + "vehicle/provalue/"; every other method gets
    * base + "vehicle/provalue?vin={vin}" with the placeholder left for the caller. A null method
    * throws NullPointerException at hashCode().
    */
   public String getProValueUrl(String method) {
      String path;
      String defaultPath = "vehicle/provalue?vin={vin}";
      // The hash only narrows the case, and equals() confirms the match, so a different string
      // with a colliding hash still gets the default path.
      switch(method.hashCode()) {
      case 79599:
         path = defaultPath;
         if (method.equals("PUT")) {
            path = "vehicle/provalue/";
         }
         break;
      case 2461856:
         path = defaultPath;
         break;
      default:
         path = defaultPath;
      }

      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append(path);
      return url.toString();
   }

   public String getUserConsentUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("userconsent");
      return url.toString();
   }

   public String getVehicleDriverLogsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/driverlogs");
      return url.toString();
   }

   public String getVehicleUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}");
      return url.toString();
   }

   public String getVehiclesUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicles");
      return url.toString();
   }

   /**
    * Default of 2 that a subclass may override.
    */
   public int getRetryCount() {
      return 2;
   }

   public String getLastParkingPositionUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/last-parking-position");
      return url.toString();
   }

   public String getTiresUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/tires");
      return url.toString();
   }

   public String getUserSettingsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("user-settings");
      return url.toString();
   }

   /**
    * Must end with '/', because every URL builder above appends its path directly after this
    * value.
    */
   public abstract String getBaseUrl();
   public String getDriverLogsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("driverlogs");
      return url.toString();
   }

   public abstract String[] getScopes();
   public String getWarningLightsUrl() {
      StringBuilder url = new StringBuilder();
      url.append(this.getBaseUrl());
      url.append("vehicle/{vin}/warning-lights");
      return url.toString();
   }
}
