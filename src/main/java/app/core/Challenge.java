package app.core;

import android.content.Context;
import android.location.Location;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import cz.skodaauto.connectlite.R;

import de.daldazo.avacar.AvaCarApp;
import de.daldazo.avacar.model.car.Trip;
import de.daldazo.avacar.model.car.SmoothDriveMeasurement;
import de.daldazo.avacar.model.car.TripStatistic;
import de.daldazo.avacar.persistence.AvaCarDatabase;
import de.daldazo.avacar.persistence.IdentifiableEntity;
import de.daldazo.avacar.settings.AppSettings;
import de.daldazo.avacar.ui.language.Country;
import de.daldazo.avacar.ui.language.Language;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Comparable orders challenges by lifecycle state and then id. IdentifiableEntity and HasId expose
 * challengeId as the persistence id through getId and setId.
 */
public class Challenge
		implements Comparable<Challenge>, IdentifiableEntity, HasId {
	private String infoKey;
	private String subtitleKey;
	private String titleKey;
	private String nameKey;
	/**
	 * matchesCountry reads this as a text of country ISO codes matched by substring. A null value
	 * matches every country.
	 */
	private String rewardText;
	private String checkpointText;
	private String descriptionKey;

	private int position;

	private String textKey;
	private String notice;
	/**
	 * Stays -1 until countTrip, accumulateTrip or matchesRoute stores the completing trip's
	 * getPreviousTripId value here.
	 */
	private long tripStartTime = -1;
	private String summaryText;
	/**
	 * Long.MIN_VALUE means not started. isOngoing and isActive need a positive value, and
	 * refreshCompleted writes the current time here.
	 */
	private long startTime = Long.MIN_VALUE;
	private String badgeKey;
	/**
	 * A positive value, set by markActiveSince, makes a started challenge active. Zero or below
	 * (refreshCompleted writes -1) keeps it ongoing instead.
	 */
	private long activeSince;
	private boolean gpsEnabled;
	/**
	 * Any positive value makes isUnlockedOrEnded true, and through it isRecentlyActive.
	 */
	private long unlockTime;
	private boolean skipped;
	private String imageName;
	private boolean group;
	private String checkpointKey;
	private long syncTime = -1;
	/**
	 * Long.MIN_VALUE is the only "not ended" value. isEnded, isOngoing and isActive compare
	 * against it, and the progress methods overwrite it with a trip or point timestamp on
	 * completion.
	 */
	private long endTime = Long.MIN_VALUE;
	private String sourceKey;

	private boolean tracked;
	/**
	 * Defaults to true. It is the one field copyFrom leaves untouched, refreshCompleted restarts
	 * only enabled challenges, and compareTo sorts enabled challenges before disabled ones.
	 */
	private boolean enabled = true;
	private boolean useBrakeRange;
	private boolean speedAverage;
	private boolean useEngineRpmRange;
	private boolean useDirectAcceleration;
	private boolean coolantRequired;
	/**
	 * Comma-separated numeric ids of prerequisite challenges, evaluated by isUnlocked.
	 */
	private String unlockIds;
	/**
	 * The meaning depends on the progress mode: number of counted trips, summed trip distance, or
	 * 100 after a route match.
	 */
	private double progressValue;
	private boolean finished;
	private String completionText;
	private String altitudeTemplate;
	private String detailKey;
	/**
	 * Cached resource ids for the matching keys. 0 means not resolved yet or not found, so a key
	 * without a resource is looked up again on every call.
	 */
	private int nameResId = 0;
	private int titleResId = 0;
	private int altitudeResId = 0;
	private int subtitleResId = 0;
	private int detailResId = 0;
	/**
	 * Bound pairs. Matching and display treat -Float.MAX_VALUE and Float.MAX_VALUE, or
	 * Integer.MIN_VALUE and Integer.MAX_VALUE for the int pairs, as "no bound". As fields they
	 * start at 0 until a setter runs.
	 */
	protected float maxDistance;
	protected float maxEngineSpeed;
	protected float minDistance;
	protected float minEngineSpeed;
	protected float maxSpeed;
	protected float minSpeed;
	protected float maxAcceleration;
	protected float minAcceleration;
	protected float maxBrake;
	protected float minBrake;
	protected int maxCoolantTemp;
	protected int minCoolantTemp;
	protected int minSmoothDriving;
	protected int maxSmoothDriving;
	protected float maxHeightDifference;
	protected float minHeightDifference;
	/**
	 * Integer.MIN_VALUE means there is no trip-count target. A positive value selects counting
	 * mode in updateProgress and is the percentage base in getProgressPercent.
	 */
	protected int noOfTrips;
	private Language language;
	private int points;
	private float radius;
	/**
	 * hasLocation treats values within 0.1 of zero as no location. matchesRoute instead treats
	 * Double.MIN_VALUE as an unset coordinate.
	 */
	private double latitude;
	private double longitude;
	private boolean highlighted;
	private long lastSeen;
	private long challengeId;
	private long serverId = -1;
	private ChallengeCategory type;
	/**
	 * A text in MM/dd/yyyy form, parsed by isNotExpired. Null or empty means the challenge never
	 * expires.
	 */
	protected String expiryDate;
	/**
	 * TimePeriodPattern expressions joined by "&", where a "!" negates a term. matchesConditions
	 * evaluates them and getStatsText displays them.
	 */
	protected String filterConditions;
	private static final String TAG = Challenge.class.getSimpleName();

	public double getLongitude() {
		return longitude;
	}

	public float getMinHeightDifference() {
		return minHeightDifference;
	}

	public void setFilterConditions(String filterConditions) {
		this.filterConditions = filterConditions;
	}

	public void setLastSeen(long lastSeen) {
		this.lastSeen = lastSeen;
	}

	public double getLatitude() {
		return latitude;
	}

	public float getMaxBrake() {
		return maxBrake;
	}

	/**
	 * Sorts challenges nearest-first by straight-line distance in meters from a fixed location.
	 */
	public static class DistanceComparator
			implements Comparator<Challenge> {
		private Location location;

		public DistanceComparator(
				Location location) {
			this.location = location;
		}

		@Override
		public int compare(Challenge lhs,
				Challenge rhs) {
			// The float difference is truncated to int, so distances less than a meter apart
			// compare as equal. For example, 100.4 m against 100.9 m gives (int) -0.5 = 0.
			return (int) (lhs.distanceTo2(location)
					- rhs.distanceTo2(location));
		}

		@Override
		public boolean equals(Object o)
		{
			return false;
		}

		@Override
		public int hashCode()
		{
			return super.hashCode();
		}
	}

	public String getSubtitleKey() {
		return subtitleKey;
	}

	public double getProgressValue() {
		return progressValue;
	}

	public void setProgressValue(double progressValue) {
		this.progressValue = progressValue;
	}

	public String getImageName() {
		return imageName;
	}

	public void setDetailKey(String detailKey) {
		this.detailKey = detailKey;
	}

	/**
	 * Builds a Location with an empty provider name that carries only the coordinates. distanceTo2
	 * measures from it in meters.
	 */
	public Location toLocation() {
		Location location = new Location("");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	public String getNameKey() {
		return nameKey;
	}

	public void setTracked(boolean tracked) {
		this.tracked = tracked;
	}

	public void setAltitudeTemplate(
			String altitudeTemplate) {
		this.altitudeTemplate = altitudeTemplate;
	}

	public float getMinAcceleration() {
		return minAcceleration;
	}

	public float getMaxEngineSpeed() {
		return maxEngineSpeed;
	}

	public int getNoOfTrips() {
		return noOfTrips;
	}

	public float getMaxDistance() {
		return maxDistance;
	}

	public float getMaxHeightDifference() {
		return maxHeightDifference;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setMinDistance(float minDistance) {
		this.minDistance = minDistance;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public void setTripStartTime(long tripStartTime) {
		this.tripStartTime = tripStartTime;
	}

	public boolean isUseEngineRpmRange() {
		return useEngineRpmRange;
	}

	public void setSummaryText(
			String summaryText) {
		this.summaryText = summaryText;
	}

	public int getPosition() {
		return position;
	}

	protected boolean isSpecialRule() {
		return false;
	}

	public float getMinEngineSpeed() {
		return minEngineSpeed;
	}

	public long getUnlockTime() {
		return unlockTime;
	}

	public void setUnlockTime(long unlockTime) {
		this.unlockTime = unlockTime;
	}

	public void setMinSmoothDriving(
			int minSmoothDriving) {
		this.minSmoothDriving = minSmoothDriving;
	}

	public boolean isHighlighted() {
		return highlighted;
	}

	public void setCompletionText(
			String completionText) {
		this.completionText = completionText;
	}

	public void setCheckpointKey(String checkpointKey) {
		this.checkpointKey = checkpointKey;
	}

	/**
	 * The car the challenge was completed with: the "vehicle" column, kept in tripStartTime.
	 */
	public long getVehicleId() {
		return tripStartTime;
	}

	public int getPoints() {
		return points;
	}

	public String getAltitudeTemplate() {
		return altitudeTemplate;
	}

	public long getServerId() {
		return serverId;
	}

	public void setServerId(long serverId) {
		this.serverId = serverId;
	}

	public long getTripStartTime() {
		return tripStartTime;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public void setGroup(boolean group) {
		this.group = group;
	}

	public long getLastSeen() {
		return lastSeen;
	}

	public boolean isUseBrakeRange() {
		return useBrakeRange;
	}

	public String getFilterConditions() {
		return filterConditions;
	}

	public void setExpiryDate(String date) {
		this.expiryDate = date;
	}

	public void setMinHeightDifference(
			float minheightDifference) {
		this.minHeightDifference = minheightDifference;
	}

	@Override
	public long getId() {
		return challengeId;
	}

	@Override
	public void setId(long id) {
		this.challengeId = id;
	}

	public long getSyncTime() {
		return syncTime;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Reports whether the challenge can still be offered to the user.
	 */
	public boolean isAvailable() {
		// Outside the chosen country only the GPS flag matters: non-GPS challenges are offered and
		// GPS ones are not.
		if (!matchesCountry(
				AvaCarApp.getChosenCountry()))
			return !gpsEnabled;
		// Inside the chosen country, any one of these states makes the challenge unavailable.
		return !(gpsEnabled
				|| type == ChallengeCategory.EXPLORATION
				|| isEnded() || isFinished()
				|| isOngoing() || isActive()
				|| isUnlocked());
	}

	public void setInfoKey(String key) {
		this.infoKey = key;
	}

	public boolean isCoolantRequired() {
		return coolantRequired;
	}

	public void setMaxEngineSpeed(
			float maxEngineSpeed) {
		this.maxEngineSpeed = maxEngineSpeed;
	}

	public void setSyncTime(long syncTime) {
		this.syncTime = syncTime;
	}

	public void setGpsEnabled(boolean gpsEnabled) {
		this.gpsEnabled = gpsEnabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public String getTextKey() {
		return textKey;
	}

	public void setTextKey(String key) {
		this.textKey = key;
	}

	public void setDescriptionKey(String key) {
		descriptionKey = key;
	}

	public String getSourceKey() {
		return sourceKey;
	}

	public ChallengeCategory getType() {
		return type;
	}

	public void setType(ChallengeCategory type) {
		this.type = type;
	}

	public String getCheckpointText() {
		return checkpointText;
	}

	public float getMinBrake() {
		return minBrake;
	}

	public boolean isUseDirectAcceleration() {
		return useDirectAcceleration;
	}

	/**
	 * Restarts an enabled challenge. Clearing activeSince to -1 and writing the current startTime
	 * makes isOngoing true as long as endTime is still unset. A disabled challenge is left as it
	 * is and only reports its current ongoing state.
	 */
	public boolean refreshCompleted() {
		if (isEnabled()) {
			setActiveSinceInternal(-1L);
			setStartTime(
					System.currentTimeMillis());
		}
		return isOngoing();
	}

	public boolean matchesCountry(
			Country country) {
		if (country == null || getRewardText() == null)
			return true;
		// a leading "-" turns the country list into an exclusion list
		boolean rule = getRewardText().startsWith("-");
		// Case-insensitive substring match. For example, with list "de,at" and country "FR" the
		// result is false. With "-de,at" and "DE" the country is found and the result is also
		// false, while "FR" would give true. A null country or null list always matches.
		return getRewardText().toLowerCase().contains(
				country.getIsoCode().toLowerCase()) ? !rule : rule;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setCheckpointText(String checkpointText) {
		this.checkpointText = checkpointText;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public float getRadius() {
		return radius;
	}

	public String getCheckpointKey() {
		return checkpointKey;
	}

	/**
	 * Builds a resource name from a fixed prefix plus nameKey, drops its last five characters and
	 * resolves it with lookupString. If no such string exists, that method falls back to
	 * getNameText. The prefix alone is longer than five characters, so the substring call stays in
	 * range.
	 */
	public String getSocialMediaText(Context context) {
		String key = "social_media_graphic_challenge_"
				+ getNameKey();
		return lookupString(context,
				key.substring(0, key.length() - 5));
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public void setMinBrake(float minBrake) {
		this.minBrake = minBrake;
	}

	public void setCoolantRequired(
			boolean coolantRequired) {
		this.coolantRequired = coolantRequired;
	}

	public void setMaxSmoothDriving(
			int maxSmoothDriving) {
		this.maxSmoothDriving = maxSmoothDriving;
	}

	public void onStop() {
	}

	public float getMinDistance() {
		return minDistance;
	}

	/**
	 * A group challenge reports the score ChallengeManager computes for its category instead of
	 * its own stored points.
	 */
	public int getRewardPoints() {
		if (isGroup())
			return ChallengeManager.calculateCategoryScore(this);
		return points;
	}

	/**
	 * Uses the same source as getRewardPoints, but only once the challenge has ended. Before that
	 * it earns 0.
	 */
	public int getEarnedPoints() {
		if (isGroup() && isEnded())
			return ChallengeManager.calculateCategoryScore(this);
		return isEnded() ? points : 0;
	}

	public void setSkipped(boolean skipped) {
		this.skipped = skipped;
	}

	public void setActiveSinceInternal(
			long activeSince) {
		this.activeSince = activeSince;
	}

	/**
	 * Writes the current time, which moves a started challenge from ongoing (activeSince <= 0) to
	 * active.
	 */
	public void markActiveSince() {
		setActiveSinceInternal(System.currentTimeMillis());
	}

	public void setNotice(String notice) {
		this.notice = notice;
	}

	public String getNotice() {
		return notice;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	/**
	 * Overwrites every field except enabled with the other challenge's value, including cached
	 * resource ids, progress and lifecycle times. Object fields are assigned by reference, not
	 * cloned.
	 */
	public void copyFrom(Challenge other) {
		challengeId = other.challengeId;
		serverId = other.serverId;
		type = other.type;
		startTime = other.startTime;
		endTime = other.endTime;
		unlockIds = other.unlockIds;
		points = other.points;
		nameKey = other.nameKey;
		nameResId = other.nameResId;
		titleKey = other.titleKey;
		titleResId = other.titleResId;
		altitudeTemplate = other.altitudeTemplate;
		altitudeResId = other.altitudeResId;
		altitudeTemplate = other.altitudeTemplate;
		altitudeResId = other.altitudeResId;
		subtitleKey = other.subtitleKey;
		subtitleResId = other.subtitleResId;
		detailKey = other.detailKey;
		detailResId = other.detailResId;
		highlighted = other.highlighted;
		tracked = other.tracked;
		finished = other.finished;
		tripStartTime = other.tripStartTime;
		skipped = other.skipped;
		syncTime = other.syncTime;
		maxDistance = other.maxDistance;
		minDistance = other.minDistance;
		maxEngineSpeed = other.maxEngineSpeed;
		minEngineSpeed = other.minEngineSpeed;
		maxSpeed = other.maxSpeed;
		minSpeed = other.minSpeed;
		maxAcceleration = other.maxAcceleration;
		minAcceleration = other.minAcceleration;
		maxBrake = other.maxBrake;
		minBrake = other.minBrake;
		maxCoolantTemp = other.maxCoolantTemp;
		minCoolantTemp = other.minCoolantTemp;
		maxSmoothDriving = other.maxSmoothDriving;
		minSmoothDriving = other.minSmoothDriving;
		progressValue = other.progressValue;
		noOfTrips = other.noOfTrips;
		radius = other.radius;
		latitude = other.latitude;
		longitude = other.longitude;
		maxHeightDifference = other.maxHeightDifference;
		minHeightDifference = other.minHeightDifference;
		useBrakeRange = other.useBrakeRange;
		speedAverage = other.speedAverage;
		useEngineRpmRange = other.useEngineRpmRange;
		useDirectAcceleration = other.useDirectAcceleration;
		coolantRequired = other.coolantRequired;
		sourceKey = other.sourceKey;
		language = other.language;
		filterConditions = other.filterConditions;
		expiryDate = other.expiryDate;
		textKey = other.textKey;
		checkpointText = other.checkpointText;
		imageName = other.imageName;
		position = other.position;
		infoKey = other.infoKey;
		badgeKey = other.badgeKey;
		summaryText = other.summaryText;
		notice = other.notice;
		activeSince = other.activeSince;
		gpsEnabled = other.gpsEnabled;
		group = other.group;
		checkpointKey = other.checkpointKey;
		completionText = other.completionText;
		rewardText = other.rewardText;
		unlockTime = other.unlockTime;
		lastSeen = other.lastSeen;
		descriptionKey = other.descriptionKey;
	}

	/**
	 * Copies configuration only: thresholds and their mode flags, location, time filter, type,
	 * prerequisites, image, position, source, language, expiry, and the finished, tracked and
	 * highlighted flags. Id, timestamps, progress and text keys keep their current values. Points
	 * come from getRewardPoints, so copying from a group challenge stores its computed category
	 * score.
	 */
	void copyDisplayFrom(Challenge other) {
		setNoOfTrips(other.getNoOfTrips());
		setMinDistance(other.getMinDistance());
		setMaxDistance(other.getMaxDistance());
		setMinSpeed(other.getMinSpeed());
		setMaxSpeed(other.getMaxSpeed());
		setMinSmoothDriving(other.getMinSmoothDriving());
		setMaxSmoothDriving(other.getMaxSmoothDriving());
		setMinAcceleration(other.getMinAcceleration());
		setMaxAcceleration(other.getMaxAcceleration());
		setMinBrake(other.getMinBrake());
		setMaxBrake(other.getMaxBrake());
		setMinCoolantTemp(other.getMinCoolantTemp());
		setMaxCoolantTemp(other.getMaxCoolantTemp());
		setMinEngineSpeed(other.getMinEngineSpeed());
		setMaxEngineSpeed(other.getMaxEngineSpeed());
		setUseDirectAcceleration(
				other.isUseDirectAcceleration());
		setUseBrakeRange(other.isUseBrakeRange());
		setCoolantRequired(other.isCoolantRequired());
		setSpeedAverage(other.isSpeedAverage());
		setUseEngineRpmRange(
				other.isUseEngineRpmRange());
		setFilterConditions(
				other.getFilterConditions());
		setRadius(other.getRadius());
		setLatitude(other.getLatitude());
		setLongitude(other.getLongitude());
		setFinishedFlag(other.isFinished());
		setTracked(other.isTracked());
		setHighlighted(other.isHighlighted());
		setType(other.getType());
		setUnlockIds(other.getUnlockIds());
		setPoints(other.getRewardPoints());
		setImageName(other.getImageName());
		setPosition(other.getPosition());
		setSourceKey(other.getSourceKey());
		setLanguage(other.getLanguage());
		setExpiryDate(other.getExpiryDate());
	}

	public long getStartTime() {
		return startTime;
	}

	public void setNoOfTrips(int noOfTrips) {
		this.noOfTrips = noOfTrips;
	}

	public void setMinEngineSpeed(
			float minEngineSpeed) {
		this.minEngineSpeed = minEngineSpeed;
	}

	public boolean isUnlockedOrEnded() {
		return unlockTime > 0 || isEnded();
	}

	public void setUseDirectAcceleration(
			boolean useDirectAcceleration) {
		this.useDirectAcceleration = useDirectAcceleration;
	}

	public boolean isGpsEnabled() {
		return gpsEnabled;
	}

	public void setUnlockIds(String unlockIds) {
		this.unlockIds = unlockIds;
	}

	protected void setBadgeKey(String badgeKey) {
		this.badgeKey = badgeKey;
	}

	public String getAltitudeSource() {
		return altitudeTemplate;
	}

	public void setSubtitleKey(String subtitleKey) {
		this.subtitleKey = subtitleKey;
	}

	public void setNameKey(String nameKey) {
		this.nameKey = nameKey;
	}

	public boolean isTracked() {
		return tracked;
	}

	public void setUseEngineRpmRange(
			boolean useEngineRpmRange) {
		this.useEngineRpmRange = useEngineRpmRange;
	}

	/**
	 * Converts a percentage into the challenge's target unit. With noOfTrips 4, a value of 50
	 * becomes 50 / 100 * 4 = 2 trips. Without a trip target but with minDistance 20, it becomes
	 * 10. With neither target set, the percentage is returned unchanged.
	 */
	public double scalePercent(double percent) {
		return noOfTrips != Integer.MIN_VALUE ? percent
				/ 100 * noOfTrips
				: CompareUtils.isNotEqual(minDistance, -Float.MAX_VALUE)
						? percent / 100
								* minDistance
						: percent;
	}

	/**
	 * Resolves titleKey as a string-resource name on first use and caches the id. A null or empty
	 * key is returned as it is, and a key with no matching resource is returned as literal text.
	 */
	public String getTitle() {
		if (titleKey == null
				|| titleKey.equals(""))
			return titleKey;
		if (titleResId == 0) {
			titleResId = AvaCarApp.getInstance().getResources()
					.getIdentifier(titleKey,
							"string",
							AvaCarApp.getInstance().getPackageName());
			if (titleResId == 0)
				return titleKey;
		}
		return AvaCarApp.getInstance()
				.getString(titleResId);
	}

	public String getTitleKey() {
		return titleKey;
	}

	public void setMaxCoolantTemp(
			int maxCoolantTemp) {
		this.maxCoolantTemp = maxCoolantTemp;
	}

	/**
	 * Fills {altitude} with minHeightDifference, converted to feet under UK units, truncated to
	 * int and formatted for the locale, and fills {unit} with the feet or meter string. A template
	 * that names a resource uses that resource and then also passes through
	 * formatDistanceTemplate. An empty template falls to the last branch and yields an empty
	 * string, and a null template gives "".
	 */
	public String getAltitudeText() {
		if (altitudeTemplate != null
				&& !altitudeTemplate.equals("")) {
			if (altitudeResId == 0) {
				altitudeResId = AvaCarApp.getInstance().getResources()
						.getIdentifier(altitudeTemplate,
								"string",
								AvaCarApp.getInstance().getPackageName());
				// The template is not a resource name, so it is used as the text itself.
				// formatDistanceTemplate is not applied on this path, so a {minDistance}
				// placeholder would stay in the result.
				if (altitudeResId == 0)
					return altitudeTemplate
							.replace("{altitude}",
									String.valueOf(formatNumber(
											(int) UnitFormatter
													.toFeetIfUk(
															getMinHeightDifference()))))
							.replace("{unit}",
									AvaCarApp.getInstance().getString(UnitFormatter.isUkUnits()
											? R.string.feet
											: R.string.unit_meter));
			}
			return formatDistanceTemplate(AvaCarApp.getInstance()
					.getString(altitudeResId)
							.replace("{altitude}",
									String.valueOf(formatNumber(
											(int) UnitFormatter
													.toFeetIfUk(
															getMinHeightDifference()))))
							.replace("{unit}",
									AvaCarApp.getInstance().getString(UnitFormatter.isUkUnits()
											? R.string.feet
											: R.string.unit_meter)));
		} else if (altitudeTemplate != null) {
			// Reached only with an empty template, so the replacements leave it empty.
			return altitudeTemplate
					.replace("{altitude}",
							String.valueOf(formatNumber(
									(int) UnitFormatter
											.toFeetIfUk(
													getMinHeightDifference()))))
					.replace("{unit}",
							AvaCarApp.getInstance().getString(UnitFormatter.isUkUnits()
									? R.string.feet
									: R.string.unit_meter));
		}
		return "";
	}

	public void setMaxAcceleration(
			float maxAcceleration) {
		this.maxAcceleration = maxAcceleration;
	}

	public void setSpeedAverage(boolean speedAverage) {
		this.speedAverage = speedAverage;
	}

	public boolean isSpeedAverage() {
		return speedAverage;
	}

	public void setLanguage(Language language) {
		this.language = language;
	}

	public Language getLanguage() {
		return language;
	}

	public void setFinishedFlag(boolean finished) {
		this.finished = finished;
	}

	/**
	 * Works like getTitle for nameKey. A resolved resource also passes through
	 * formatDistanceTemplate, which fills {minDistance} and {unit}, but the literal-key fallback
	 * is returned unformatted.
	 */
	public String getNameText() {
		if (nameKey == null
				|| nameKey.equals(""))
			return nameKey;
		if (nameResId == 0) {
			nameResId = AvaCarApp.getInstance().getResources()
					.getIdentifier(nameKey, "string",
							AvaCarApp.getInstance().getPackageName());
			if (nameResId == 0)
				return nameKey;
		}
		return formatDistanceTemplate(AvaCarApp.getInstance()
				.getString(nameResId));
	}

	public void setMaxSpeed(float maxSpeed) {
		this.maxSpeed = maxSpeed;
	}

	/**
	 * Resolves any string-resource name to text. A null context falls back to the application
	 * context. An unknown name gives identifier 0, getString then throws
	 * Resources.NotFoundException, and the catch returns getNameText instead.
	 */
	public String lookupString(Context context,
			String key) {
		if (context == null)
			context = AvaCarApp.getInstance()
					.getApplicationContext();
		int identifier = context
				.getResources()
				.getIdentifier(key, "string",
						AvaCarApp.getInstance().getPackageName());
		String text;
		try {
			text = context.getString(identifier);
		} catch (Exception e) {
			AppLogger.debug(TAG,
					"Fehler beim Auflösen des Identifiers " + key
							+ ": Returne " + getNameText());
			return getNameText();
		}
		AppLogger.debug(TAG, "getStringToIdentifier - " + key
				+ " -> " + text);
		return text;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof Challenge))
			return false;

		Challenge challenge = (Challenge) o;

		if (challengeId != challenge.challengeId)
			return false;
		if (startTime != challenge.startTime)
			return false;
		if (endTime != challenge.endTime)
			return false;
		if (points != challenge.points)
			return false;
		if (nameResId != challenge.nameResId)
			return false;
		if (titleResId != challenge.titleResId)
			return false;
		if (altitudeResId != challenge.altitudeResId)
			return false;
		if (subtitleResId != challenge.subtitleResId)
			return false;
		if (detailResId != challenge.detailResId)
			return false;
		if (highlighted != challenge.highlighted)
			return false;
		if (tracked != challenge.tracked)
			return false;
		if (finished != challenge.finished)
			return false;
		if (tripStartTime != challenge.tripStartTime)
			return false;
		if (skipped != challenge.skipped)
			return false;
		if (syncTime != challenge.syncTime)
			return false;
		if (Float.compare(challenge.maxDistance, maxDistance) != 0)
			return false;
		if (Float.compare(challenge.minDistance, minDistance) != 0)
			return false;
		if (Float.compare(challenge.maxEngineSpeed, maxEngineSpeed) != 0)
			return false;
		if (Float.compare(challenge.minEngineSpeed, minEngineSpeed) != 0)
			return false;
		if (Float.compare(challenge.maxSpeed, maxSpeed) != 0)
			return false;
		if (Float.compare(challenge.minSpeed, minSpeed) != 0)
			return false;
		if (Float.compare(challenge.maxAcceleration, maxAcceleration) != 0)
			return false;
		if (Float.compare(challenge.minAcceleration, minAcceleration) != 0)
			return false;
		if (Float.compare(challenge.maxBrake, maxBrake) != 0)
			return false;
		if (Float.compare(challenge.minBrake, minBrake) != 0)
			return false;
		if (maxCoolantTemp != challenge.maxCoolantTemp)
			return false;
		if (minCoolantTemp != challenge.minCoolantTemp)
			return false;
		if (maxSmoothDriving != challenge.maxSmoothDriving)
			return false;
		if (minSmoothDriving != challenge.minSmoothDriving)
			return false;
		if (Double.compare(challenge.progressValue, progressValue) != 0)
			return false;
		if (noOfTrips != challenge.noOfTrips)
			return false;
		if (Float.compare(challenge.radius, radius) != 0)
			return false;
		if (Double.compare(challenge.latitude, latitude) != 0)
			return false;
		if (Double.compare(challenge.longitude, longitude) != 0)
			return false;
		if (Float.compare(challenge.maxHeightDifference, maxHeightDifference) != 0)
			return false;
		if (Float.compare(challenge.minHeightDifference, minHeightDifference) != 0)
			return false;
		if (useBrakeRange != challenge.useBrakeRange)
			return false;
		if (speedAverage != challenge.speedAverage)
			return false;
		if (useEngineRpmRange != challenge.useEngineRpmRange)
			return false;
		if (useDirectAcceleration != challenge.useDirectAcceleration)
			return false;
		if (coolantRequired != challenge.coolantRequired)
			return false;
		if (position != challenge.position)
			return false;
		if (type != challenge.type)
			return false;
		if (unlockIds != null
				? !unlockIds.equals(challenge.unlockIds)
				: challenge.unlockIds != null)
			return false;
		if (nameKey != null
				? !nameKey.equals(challenge.nameKey)
				: challenge.nameKey != null)
			return false;
		if (titleKey != null
				? !titleKey.equals(challenge.titleKey)
				: challenge.titleKey != null)
			return false;
		if (altitudeTemplate != null
				? !altitudeTemplate
						.equals(challenge.altitudeTemplate)
				: challenge.altitudeTemplate != null)
			return false;
		if (subtitleKey != null
				? !subtitleKey
						.equals(challenge.subtitleKey)
				: challenge.subtitleKey != null)
			return false;
		if (detailKey != null
				? !detailKey.equals(challenge.detailKey)
				: challenge.detailKey != null)
			return false;
		if (sourceKey != null
				? !sourceKey.equals(challenge.sourceKey)
				: challenge.sourceKey != null)
			return false;
		if (language != challenge.language)
			return false;
		if (filterConditions != null
				? !filterConditions
						.equals(challenge.filterConditions)
				: challenge.filterConditions != null)
			return false;
		if (expiryDate != null
				? !expiryDate.equals(challenge.expiryDate)
				: challenge.expiryDate != null)
			return false;
		if (textKey != null
				? !textKey.equals(challenge.textKey)
				: challenge.textKey != null)
			return false;
		if (checkpointText != null
				? !checkpointText
						.equals(challenge.checkpointText)
				: challenge.checkpointText != null)
			return false;
		if (imageName != null
				? !imageName.equals(challenge.imageName)
				: challenge.imageName != null)
			return false;
		if (infoKey != null
				? !infoKey.equals(challenge.infoKey)
				: challenge.infoKey != null)
			return false;
		if (badgeKey != null
				? !badgeKey.equals(challenge.badgeKey)
				: challenge.badgeKey != null)
			return false;
		if (descriptionKey != null
				? !descriptionKey
						.equals(challenge.descriptionKey)
				: challenge.descriptionKey != null)
			return false;
		return summaryText != null
				? summaryText.equals(
						challenge.summaryText)
				: challenge.summaryText == null;
	}

	// unlocked when no prerequisites are given or one prerequisite challenge is ended and unlocked itself
	private boolean isUnlocked() {
		boolean unlocked = true;
		// An empty or null list has nothing to wait for, so the result stays true.
		if (!TextUtils.isEmpty(unlockIds)) {
			for (String id : unlockIds
					.split(",")) {
				Challenge prerequisite = null;
				try {
					// Ids are parsed as int and widened to long. An unparsable entry is logged and
					// skipped, and so is an id for which ChallengeManager returns null.
					prerequisite = ChallengeManager
							.getInstance().getChallengeById(
									(long) Integer.parseInt(id));
				} catch (NumberFormatException e) {
					AppLogger.warning(TAG,
							"Inalid unlockId"
									+ id + "for challenge"
									+ this);
				}
				if (prerequisite != null) {
					// The first prerequisite that is ended and itself unlocked makes the result
					// true. Otherwise the last known prerequisite decides. For "3,7", with 3
					// pending and 7 ended and unlocked, the result is true. For "3" alone it is
					// false, and if every id resolves to nothing it stays true.
					unlocked = prerequisite.isEnded()
							&& prerequisite.isUnlocked();
					if (unlocked)
						return true;
				}
			}
		}
		return unlocked;
	}

	@Override
	public int hashCode() {
		return Long.valueOf(challengeId).hashCode();
	}

	public boolean isFinished() {
		return finished;
	}

	/**
	 * Formats numbers with the default locale. A Float whose fractional part CompareUtils finds
	 * equal to zero is formatted from its int part. Other Floats and all Integers go through
	 * NumberFormat, which adds grouping, so 12000 shows as "12,000" in an English locale. Every
	 * other type, including Double, is returned unchanged.
	 */
	protected Object formatNumber(Object value) {
		NumberFormat n = NumberFormat
				.getInstance(Locale.getDefault());
		if (value instanceof Float) {
			float floatValue = (Float) value;
			int intValue = (int) floatValue;
			if (CompareUtils.isEqual(
					Float.valueOf(floatValue - intValue),
					Integer.valueOf(0)))
				return n.format(intValue);
			return n.format(value);
		} else if (value instanceof Integer)
			return n.format(value);

		return value;
	}

	/**
	 * Ongoing means not ended and, in addition, either started but not yet activated, flagged as
	 * finished, or an allowed exploration challenge. isActive needs activeSince > 0, so a plainly
	 * started challenge is in only one of the two states. The finished flag or exploration can
	 * make both true at once.
	 */
	public boolean isOngoing() {
		return ((startTime > 0 && activeSince <= 0)
				|| isFinished()
				|| isExplorationAllowed())
				&& endTime == Long.MIN_VALUE;
	}

	public boolean isEnded() {
		return this.endTime != Long.MIN_VALUE;
	}

	/**
	 * Assembles HTML with <br> separators, starting with the subtitle. Without a checkpoint key it
	 * then adds the task line, the optional altitude line, the statistics rows and the optional
	 * detail text. With a checkpoint key, the subtitle plus the checkpoint placeholder becomes a
	 * format string, filled with the string resolved from titleKey. formatted=true appends the
	 * points line built from getRewardPoints.
	 */
	public String buildDescription(boolean formatted) {
		String description = getSubtitleText()
				+ "<br>";
		if (TextUtils.isEmpty(getCheckpointKey())) {
			description += AvaCarApp
					.getInstance()
					.getString(R.string.challenge_success_task_line)
					+ "<br>";
			if (!TextUtils
					.isEmpty(altitudeTemplate))
				description += "<br>"
						+ getAltitudeText();
			description += getStatsText();
			if (!TextUtils.isEmpty(detailKey))
				description += "<br><br>"
						+ getResolvedDetail();
		} else
			description = String.format(description
					+ AvaCarApp.getInstance().getString(
							R.string.challenge_checkpoint_st_placeholder),
					lookupString(null, getTitleKey()));
		if (formatted)
			description += "<br><br>"
					+ String.format(
							AvaCarApp.getInstance().getString(
									R.string.challenge_info_gained_points_message),
							String.valueOf(
									getRewardPoints()));
		return description;
	}

	public String getFullDescription() {
		return buildDescription(true);
	}

	/**
	 * Only exploration challenges can pass, and only while the exploration GPS setting is on. They
	 * then also need a country match against rewardText, or GPS enabled together with a non-empty
	 * notice.
	 */
	private boolean isExplorationAllowed() {
		if (type == ChallengeCategory.EXPLORATION
				&& !AppSettings.INSTANCE.getBoolean(
						"settings_settings_is_exploration_gps_allowed"))
			return false;
		if (type == ChallengeCategory.EXPLORATION)
			return matchesCountry(
					AvaCarApp.getChosenCountry())
					|| (isGpsEnabled()
							&& !TextUtils.isEmpty(getNotice()));
		return false;
	}

	/**
	 * Takes the absolute difference of two values the smooth-drive DAO returns for the trip and
	 * requires it to lie strictly between minHeightDifference and maxHeightDifference. With the
	 * sentinel bounds, any finite difference passes.
	 */
	private boolean isHeightDifferenceMatch(
			Trip trip) {
		float diff = (float) Math.abs(
				AvaCarDatabase
						.getInstance().getSmoothDriveDao()
						.getRpmAverage(trip)
						- AvaCarDatabase
								.getInstance().getSmoothDriveDao()
								.getSpeedVariance(trip));
		return minHeightDifference < diff
				&& maxHeightDifference > diff;
	}

	/**
	 * Resolves detailKey in the same way as getTitle, caching the id in detailResId.
	 */
	private String getResolvedDetail() {
		if (detailKey == null
				|| detailKey.equals(""))
			return detailKey;
		if (detailResId == 0) {
			detailResId = AvaCarApp.getInstance().getResources()
					.getIdentifier(detailKey, "string",
							AvaCarApp.getInstance().getPackageName());
			if (detailResId == 0)
				return detailKey;
		}
		return AvaCarApp.getInstance()
				.getString(detailResId);
	}

	public void onStart() {
	}

	/**
	 * Returns true without looking at the trip when noOfTrips is Integer.MIN_VALUE or neither
	 * distance bound is set. Otherwise the trip's ensureStartOdometer value must lie within
	 * minDistance and maxDistance inclusive.
	 */
	private boolean matchesDistance(Trip trip) {
		return this.noOfTrips == Integer.MIN_VALUE
				|| !(CompareUtils.isNotEqual(maxDistance,
						Float.MAX_VALUE)
						|| CompareUtils.isNotEqual(minDistance,
								-Float.MAX_VALUE))
				|| (trip.ensureStartOdometer() <= maxDistance
						&& trip.ensureStartOdometer() >= minDistance);
	}

	public void setMaxDistance(float maxDistance) {
		this.maxDistance = maxDistance;
	}

	public String getInfoKey() {
		return infoKey;
	}

	public float getMaxAcceleration() {
		return maxAcceleration;
	}

	public boolean isGroup() {
		return group;
	}

	public void setHighlighted(boolean highlighted) {
		this.highlighted = highlighted;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * Each "&"-separated term must accept the trip's start and end times. A term containing "!"
	 * has every "!" removed and its result inverted, so "A&!B" needs the trip inside A and outside
	 * B. The loop stops at the first term that fails.
	 */
	private boolean matchesConditions(
			Trip trip) {
		if (TextUtils.isEmpty(filterConditions))
			return true;
		boolean ok = false;
		for (String conditions : filterConditions
				.split("&")) {
			if (conditions.contains("!")) {
				ok = !new TimePeriodPattern(conditions.replaceAll("!",
						""))
								.isWithinPattern(trip.getStartTime(),
										trip.getEndTime());
			} else
				ok = new TimePeriodPattern(conditions)
						.isWithinPattern(trip.getStartTime(),
								trip.getEndTime());
			if (!ok)
				break;
		}
		return ok;
	}

	/**
	 * Fills {minDistance} and {unit}. Under UK units the converted value is truncated and then
	 * raised by one, so a conversion result of 6.2 is shown as 7 with the miles string. Otherwise
	 * the value is truncated with no offset and shown in km.
	 */
	private String formatDistanceTemplate(
			String text) {
		int offset = UnitFormatter.isUkUnits() ? 1 : 0;
		return text.replace("{minDistance}",
				String.valueOf(formatNumber(
						(int) UnitFormatter.toImperialIfUk(
								getMinDistance())
								+ offset)))
				.replace("{unit}",
						AvaCarApp.getInstance().getString(UnitFormatter.isUkUnits()
								? R.string.miles
								: R.string.km));
	}

	private String buildRangeText(Object minValue,
			Object maxValue, Object min, Object max,
			String unitName) {
		String text = "";
		// A percent minimum that formats as "100" is shown without "&gt;". If both bounds are set,
		// the result reads like " &gt; 5 km and  &lt; 10 km".
		if (!minValue.equals(min)) {
			text += (unitName.equals(AvaCarApp
					.getInstance()
					.getString(R.string.unit_percent))
					&& formatNumber(minValue).equals(
							"100") ? "" + " "
									: "" + " &gt; ")
					+ formatNumber(minValue)
					+ " " + unitName;
			// The joining word is added only when a max bound will follow.
			if (!maxValue.equals(max))
				text += " "
						+ AvaCarApp.getInstance().getString(R.string.and)
						+ " ";
		}
		if (!maxValue.equals(max))
			text += " &lt; "
					+ formatNumber(maxValue) + " "
					+ unitName;
		return text;
	}

	/**
	 * Emits the bold title with the very-smooth phrase only for a value of at least 95, and
	 * nothing otherwise. getStatsText passes the max bound of a score-based range here.
	 */
	private String buildVerySmoothText(
			String title, double result) {
		String text = "";
		if (result >= 95.0) {
			text += "<br>";
			text += wrapBold(title);
			text += " ";
			text += AvaCarApp.getInstance()
					.getString(R.string.very_smooth);
		}
		return text;
	}

	/**
	 * An inclusive check chosen by the boxed type of min. value and max must have that same type,
	 * or the cast throws ClassCastException. Any other type never matches.
	 */
	private boolean isWithinRange(Object value,
			Object min, Object max) {
		if (min instanceof Integer)
			return (Integer) value >= (Integer) min
					&& (Integer) value <= (Integer) max;
		if (min instanceof Float)
			return (Float) value >= (Float) min
					&& (Float) value <= (Float) max;
		if (min instanceof Double)
			return (Double) value >= (Double) min
					&& (Double) value <= (Double) max;
		return false;
	}

	/**
	 * Runs the metric checks in a fixed order. Each runs only if every check before it passed and
	 * isValueSet reports its bounds as set. For speed, engine speed, acceleration, brake and
	 * coolant, a mode flag chooses between an inclusive range check on a SmoothDriveUtil score of
	 * the trip statistic and queries on the smooth-drive DAO.
	 */
	private boolean matchesStats(Trip trip) {
		TripStatistic statistic = AvaCarDatabase.getInstance()
				.getTripStatisticDao().getStatistic(trip);
		boolean result = true;
		if (isValueSet(minSpeed, maxSpeed))
			if (speedAverage)
				result = isWithinRange(
						(float) SmoothDriveUtil
								.calculateSpeedScore(statistic),
						minSpeed, maxSpeed);
			else
				result = (CompareUtils.isEqual(Float.valueOf(maxSpeed),
						Float.valueOf(Float.MAX_VALUE))
						|| AvaCarDatabase.getInstance().getSmoothDriveDao()
								.getAverageSpeed(trip) <= maxSpeed)
						&& (CompareUtils.isEqual(Float.valueOf(minSpeed),
								Float.valueOf(-Float.MAX_VALUE))
								|| AvaCarDatabase.getInstance().getSmoothDriveDao()
										.getDrivingScore(trip) >= minSpeed);
		if (result
				&& isValueSet(minEngineSpeed,
						maxEngineSpeed))
			if (useEngineRpmRange)
				result = isWithinRange(
						(float) SmoothDriveUtil
								.calculateRpmScore(statistic),
						minEngineSpeed,
						maxEngineSpeed);
			else
				result = (CompareUtils.isEqual(
						Float.valueOf(maxEngineSpeed),
						Float.valueOf(Float.MAX_VALUE))
						|| AvaCarDatabase.getInstance().getSmoothDriveDao()
								.getHarshEventRatio(trip) <= maxEngineSpeed)
						&& (CompareUtils.isEqual(Float.valueOf(minEngineSpeed),
								Float.valueOf(-Float.MAX_VALUE))
								|| AvaCarDatabase.getInstance().getSmoothDriveDao()
										.getPeakSpeed(trip) >= minEngineSpeed);
		if (result
				&& isValueSet(minAcceleration,
						maxAcceleration))
			if (useDirectAcceleration)
				result = isWithinRange(
						(float) SmoothDriveUtil
								.calculateAccelerationScore(
										statistic),
						minAcceleration,
						maxAcceleration);
			else {
				// Without the flag, the trip passes only if both DAO queries, keyed by the max and
				// by the min bound, return no measurements.
				List<SmoothDriveMeasurement> above = AvaCarDatabase.getInstance()
						.getSmoothDriveDao().findPointsNear(trip,
								maxAcceleration);
				List<SmoothDriveMeasurement> below = AvaCarDatabase.getInstance()
						.getSmoothDriveDao().sampleCandidates(trip,
								minAcceleration);
				result = above.isEmpty() && below.isEmpty();
			}
		if (result
				&& isValueSet(minBrake, maxBrake))
			if (useBrakeRange)
				result = isWithinRange(
						(float) SmoothDriveUtil
								.calculateBrakeScore(statistic),
						minBrake, maxBrake);
			else {
				List<SmoothDriveMeasurement> above = AvaCarDatabase.getInstance()
						.getSmoothDriveDao().selectCandidates(trip,
								maxBrake);
				List<SmoothDriveMeasurement> below = AvaCarDatabase.getInstance()
						.getSmoothDriveDao().filterCandidates(trip,
								minBrake);
				result = above.isEmpty() && below.isEmpty();
			}
		if (result
				&& isValueSet(minCoolantTemp,
						maxCoolantTemp))
			if (coolantRequired)
				result = isWithinRange(
						(int) SmoothDriveUtil
								.calculateCoolantScore(statistic),
						minCoolantTemp,
						maxCoolantTemp);
			else
				result = (maxCoolantTemp == Integer.MAX_VALUE
						|| AvaCarDatabase.getInstance().getSmoothDriveDao()
								.getAccelerationScore(trip) <= maxCoolantTemp)
						&& (minCoolantTemp == Integer.MIN_VALUE
								|| AvaCarDatabase.getInstance().getSmoothDriveDao()
										.getCorneringScore(trip) >= minCoolantTemp);
		if (result
				&& isValueSet(minSmoothDriving,
						maxSmoothDriving)) {
			// evaluateTrip runs on the statistic before its aggregated result is read and
			// compared.
			SmoothDriveUtil.evaluateTrip(statistic);
			result = isWithinRange(
					statistic.getAggregatedResult(),
					minSmoothDriving,
					maxSmoothDriving);
		}
		return result;
	}

	/**
	 * All four checks must hold. The in-memory distance test runs first, and the checks after it
	 * are skipped as soon as one fails.
	 */
	protected boolean matchesAll(Trip trip) {
		return matchesDistance(trip)
				&& matchesStats(trip)
				&& matchesConditions(trip)
				&& isHeightDifferenceMatch(trip);
	}

	public float distanceTo2(
			Location location) {
		return toLocation().distanceTo(location);
	}

	/**
	 * Needs a set location and a non-null argument, then a distance under 15000 m, which is 15 km.
	 */
	boolean isWithinReach(Location location) {
		if (!hasLocation())
			return false;
		if (location == null)
			return false;
		return distanceTo2(location) < 15000.0F;
	}

	/**
	 * Feeds one event into the challenge; an expired challenge and non-Trip objects are ignored.
	 * For a trip the first matching mode wins: a positive trip count uses countTrip, otherwise a
	 * set minDistance uses accumulateTrip, otherwise the radius check uses matchesRoute. A
	 * noOfTrips of 0 therefore falls through to the distance mode. The result reports whether the
	 * trip counted, not whether the challenge ended.
	 */
	public boolean updateProgress(Object o) {
		if (!isNotExpired())
			return false;
		if (o instanceof Trip) {
			if (this.noOfTrips != Integer.MIN_VALUE
					&& this.noOfTrips > 0)
				return countTrip((Trip) o);
			if (CompareUtils.isNotEqual(minDistance,
					-Float.MAX_VALUE))
				return accumulateTrip((Trip) o);
			if (CompareUtils.isNotEqual(radius, Float.NaN))
				return matchesRoute((Trip) o);
		}
		return false;
	}

	public double getProgressPercent(Object o) {
		double done = 0.0;
		// A group's progress is the share of ended children, so 2 of 5 gives 40.0. With no
		// children, 0.0 / 0.0 yields NaN.
		if (group) {
			List<Challenge> children = ChallengeManager.getInstance()
					.getChallengesByOverCategory(challengeId);
			double total = children.size();
			for (Challenge child : children) {
				if (child.isEnded())
					done += 1.0;
			}
			double percent = done / total * 100.0;
			AppLogger.debug(TAG, "getProgressPercent: " + done
					+ " / " + total + " * 100 = " + percent);
			return percent;
		}
		// An ended challenge reports 100 and one that is neither ongoing nor active reports 0. A
		// relevant trip is first applied through updateProgress, so this getter can change
		// progressValue and endTime.
		if (isEnded())
			return 100.0;
		if (!isOngoing() && !isActive())
			return 0.0;
		if (o != null && isTripRelevant(o))
			updateProgress(o);
		float target;
		// The base is the trip target, or else minDistance: 3 of 4 trips gives 75.0, and 5 of 20
		// distance gives 25.0. With neither set, progressValue is returned as is; route matching
		// sets it to 100.
		if (noOfTrips != Integer.MIN_VALUE) {
			target = noOfTrips;
		} else {
			if (!CompareUtils.isNotEqual(minDistance,
					-Float.MAX_VALUE))
				return progressValue;
			target = minDistance;
		}
		return progressValue / target * 100.0;
	}

	public int getMaxCoolantTemp() {
		return maxCoolantTemp;
	}

	/**
	 * Adds the trip's ensureStartOdometer value when matchesDistance accepts the trip. Reaching
	 * minDistance records the trip's end time as endTime and its previous-trip id in
	 * tripStartTime. For example, with min 20 and progress 15, a trip of 6 gives 21 and ends the
	 * challenge. Every accepted trip returns true.
	 */
	protected boolean accumulateTrip(Trip trip) {
		if (matchesDistance(trip)) {
			progressValue += trip.ensureStartOdometer();
			if (progressValue >= minDistance) {
				endTime = trip
						.getEndTime();
				tripStartTime = trip
						.getPreviousTripId();
			}
			return true;
		}
		return false;
	}

	// completes the challenge when the trip passes within the radius of the challenge location
	protected boolean matchesRoute(Trip trip) {
		Double latitudeValue = latitude;
		// Double.MIN_VALUE, the smallest positive double rather than a negative number, marks an
		// unset coordinate.
		Double unset = Double.MIN_VALUE;
		if ((CompareUtils.isNotEqual(latitudeValue, unset)
				|| CompareUtils.isNotEqual(longitude, unset))
				&& CompareUtils.isNotEqual(radius, Float.NaN)) {
			List<SmoothDriveMeasurement> dataPoints = AvaCarDatabase.getInstance()
					.getSmoothDriveDao().getPoints(trip);
			SmoothDriveMeasurement match = null;
			// With both coordinates set, the first recorded point closer than radius to the
			// challenge location wins.
			if (CompareUtils.isNotEqual(latitude, unset)
					&& CompareUtils.isNotEqual(longitude, unset)) {
				for (SmoothDriveMeasurement point : dataPoints) {
					if (LocationUtils.distanceBetween(longitude, latitude,
							point.getLongitude2(), point.getLatitude()) < radius) {
						match = point;
						break;
					}
				}
			} else if (CompareUtils.isNotEqual(latitude, unset)) {
				// With only latitude set, the point's own longitude is substituted, so only the
				// latitude offset counts. The next branch does the same for longitude.
				for (SmoothDriveMeasurement point : dataPoints) {
					if (LocationUtils.distanceBetween(point.getLongitude2(), latitude,
							point.getLongitude2(), point.getLatitude()) < radius) {
						match = point;
						break;
					}
				}
			} else {
				if (!CompareUtils.isNotEqual(longitude, unset))
					return false;
				for (SmoothDriveMeasurement point : dataPoints) {
					if (LocationUtils.distanceBetween(longitude, point.getLatitude(),
							point.getLongitude2(), point.getLatitude()) < radius) {
						match = point;
						break;
					}
				}
			}
			if (match == null)
				return false;
			// A match completes the challenge at once. Progress becomes 100, and endTime takes the
			// matching point's timestamp instead of the trip end.
			progressValue = 100.0;
			setTripStartTime(trip.getPreviousTripId());
			setEndTime(match.getTimestamp());
			return true;
		}
		return false;
	}

	protected String wrapBold(String s) {
		return "<b>" + s + "</b>";
	}

	/**
	 * progressValue holds the count. It is truncated to int, incremented when matchesAll accepts
	 * the trip, and written back either way. endTime and the trip id are recorded only the first
	 * time the count reaches noOfTrips. With a target of 3 and progress 2, a matching trip gives 3
	 * and ends the challenge at that trip's end time; later matches keep counting without moving
	 * endTime.
	 */
	protected boolean countTrip(Trip trip) {
		int counter = (int) progressValue;
		boolean ok = matchesAll(trip);
		if (ok) {
			counter++;
			if (endTime == Long.MIN_VALUE
					&& counter >= noOfTrips) {
				endTime = trip.getEndTime();
				setTripStartTime(
						trip.getPreviousTripId());
			}
		}
		progressValue = counter;
		return ok;
	}

	/**
	 * Only a trip that meets every criterion while the challenge is ongoing makes
	 * getProgressPercent apply it first.
	 */
	protected boolean isTripRelevant(Object o) {
		return o instanceof Trip
				&& matchesAll((Trip) o)
				&& isOngoing() && !isEnded();
	}

	/**
	 * Sorts ended challenges first, then ongoing ones, then enabled ones, and breaks ties by
	 * ascending challengeId. It returns 0 only for the same id with equal states.
	 */
	@Override
	public int compareTo(Challenge another) {
		if (isEnded() && !another.isEnded())
			return -1;
		else if (!isEnded() && another.isEnded())
			return 1;
		else if (isOngoing() && !another.isOngoing())
			return -1;
		else if (!isOngoing() && another.isOngoing())
			return 1;
		else if (isEnabled() && !another.isEnabled())
			return -1;
		else if (!isEnabled() && another.isEnabled())
			return 1;
		else if (this.challengeId < another.challengeId)
			return -1;
		else if (this.challengeId == another.challengeId)
			return 0;
		return 1;
	}

	/**
	 * A bound pair counts as set when either side differs from its sentinel. Integers use
	 * MIN_VALUE and MAX_VALUE, Floats use -Float.MAX_VALUE and Float.MAX_VALUE, Doubles use
	 * Double.MIN_VALUE on both sides, and Strings count when either side is non-empty. Both
	 * arguments are cast to the type found on either one, so they must share it.
	 */
	protected boolean isValueSet(Object min,
			Object max) {
		if (min instanceof Integer
				|| max instanceof Integer) {
			return (Integer) min != Integer.MIN_VALUE
					|| (Integer) max != Integer.MAX_VALUE;
		} else if (min instanceof Float
				|| max instanceof Float) {
			return CompareUtils.isNotEqual((Float) min,
					Float.valueOf(-Float.MAX_VALUE))
					|| CompareUtils.isNotEqual((Float) max,
							Float.valueOf(Float.MAX_VALUE));
		} else if (min instanceof Double
				|| max instanceof Double) {
			return CompareUtils.isNotEqual((Double) min,
					Double.valueOf(Double.MIN_VALUE))
					|| CompareUtils.isNotEqual((Double) max,
							Double.valueOf(Double.MIN_VALUE));
		} else if (min instanceof String
				|| max instanceof String) {
			return !(TextUtils.isEmpty((String) min)
					&& TextUtils.isEmpty((String) max));
		}
		return false;
	}

	public void setTitleKey(String titleKey) {
		this.titleKey = titleKey;
	}

	// converts bold spans of a string resource into <b> tags
	protected String getHtmlText(int resId) {
		String text = "";
		CharSequence s = AvaCarApp.getInstance().getText(resId);
		text = s.toString();
		// Only spanned resources carry styling; plain text is returned unchanged.
		if (s instanceof SpannedString) {
			SpannedString spanned = (SpannedString) s;
			StyleSpan[] styleSpans = spanned.getSpans(0,
					spanned.length(),
					StyleSpan.class);
			for (int i = 0; i < styleSpans.length; i++) {
				StyleSpan span = styleSpans[i];
				int start = spanned.getSpanStart(span);
				int end = spanned.getSpanEnd(span);
				CharSequence startText = s.subSequence(0,
						start);
				CharSequence boldText = s.subSequence(start,
						end);
				CharSequence run = s.subSequence(end,
						s.length());
				text = startText.toString()
						+ "<b>" + boldText.toString()
						+ "</b>" + run.toString();
			}
		}
		return text;
	}

	/**
	 * Adds a title line only when the title resolves to non-empty text, then appends the
	 * statistics rows.
	 */
	public String getSummaryHtml() {
		return (!TextUtils.isEmpty(getTitle())
				? getTitle() + "<br>"
				: "") + getStatsText();
	}

	/**
	 * Resolves subtitleKey like getTitle, but keeps bold styling as <b> tags through getHtmlText
	 * and fills the distance placeholders.
	 */
	protected String getSubtitleText() {
		if (subtitleKey == null
				|| subtitleKey.equals(""))
			return subtitleKey;
		if (subtitleResId == 0) {
			subtitleResId = AvaCarApp.getInstance().getResources()
					.getIdentifier(subtitleKey, "string",
							AvaCarApp.getInstance().getPackageName());
			if (subtitleResId == 0)
				return subtitleKey;
		}
		return formatDistanceTemplate(
				getHtmlText(subtitleResId));
	}

	/**
	 * Returns an empty string unless at least one bound differs from its sentinel. Sentinels are
	 * compared with equals on boxed values, so a bound and its sentinel must be the same wrapper
	 * type; a Float against an Integer sentinel never equals it.
	 */
	protected String buildRow(String title,
			Object minValue, Object maxValue,
			Object min, Object max,
			String unitName) {
		String text = "";
		if (!minValue.equals(min)
				|| !maxValue.equals(max)) {
			text += "<br>";
			text += wrapBold(title);
			text += buildRangeText(minValue,
					maxValue, min, max, unitName);
		}
		return text;
	}

	/**
	 * Builds one HTML row per configured criterion, in a fixed order: distance, speed, engine
	 * speed, acceleration, brake, coolant, smooth driving, height difference, time period, trip
	 * count.
	 */
	public String getStatsText() {
		float min = minDistance;
		float max = maxDistance;
		int unitId = R.string.km;
		if (UnitFormatter.isUkUnits()) {
			unitId = R.string.miles;
			// A bound is converted only when set, so the sentinel survives unchanged and buildRow
			// still sees the bound as absent. A converted minimum is truncated and raised by one,
			// while a maximum is only truncated: 8.7 shows as 9 as a minimum and as 8 as a
			// maximum.
			if (CompareUtils.isNotEqual(min, -Float.MAX_VALUE))
				min = (int) UnitFormatter.toImperialIfUk(
						min) + 1.0F;
			if (CompareUtils.isNotEqual(max, Float.MAX_VALUE))
				max = (int) UnitFormatter.toImperialIfUk(
						max);
		}
		String text = buildRow(
				AvaCarApp.getInstance().getString(
						isEnded() ? R.string.total_distance_subtitle
								: R.string.distance_subtitle),
				min, max, -Float.MAX_VALUE,
				Float.MAX_VALUE,
				AvaCarApp.getInstance().getString(unitId));
		String unit = AvaCarApp.getInstance()
				.getString(R.string.kmh);
		min = minSpeed;
		max = maxSpeed;
		// A score-based speed range is shown in percent, without unit conversion.
		if (isSpeedAverage())
			unit = AvaCarApp.getInstance().getString(
					R.string.unit_percent);
		else if (UnitFormatter.isUkUnits()) {
			unit = AvaCarApp.getInstance()
					.getString(R.string.miles_per_hour);
			if (CompareUtils.isNotEqual(min, -Float.MAX_VALUE))
				min = (int) UnitFormatter.toImperialIfUk(
						min) + 1.0F;
			if (CompareUtils.isNotEqual(max, Float.MAX_VALUE))
				max = (int) UnitFormatter.toImperialIfUk(
						max);
		}
		text += buildRow(AvaCarApp.getInstance()
				.getText(R.string.speed_subtitle)
				.toString(), min, max,
				-Float.MAX_VALUE, Float.MAX_VALUE,
				unit);
		// In score mode the row shows only the very-smooth phrase, and only when the max bound is
		// at least 95.
		if (isUseEngineRpmRange()) {
			text += buildVerySmoothText(
					AvaCarApp.getInstance().getString(
							R.string.engine_speed_subtitle),
					maxEngineSpeed);
		} else {
			unit = AvaCarApp.getInstance()
					.getString(R.string.unit_rpm);
			text += buildRow(
					AvaCarApp.getInstance().getString(
							R.string.engine_speed_subtitle),
					minEngineSpeed, maxEngineSpeed,
					-Float.MAX_VALUE, Float.MAX_VALUE,
					unit);
		}
		if (isUseDirectAcceleration())
			text += buildVerySmoothText(AvaCarApp.getInstance().getString(
					R.string.acceleration_subtitle),
					maxAcceleration);
		else {
			unit = AvaCarApp.getInstance()
					.getString(R.string.unit_mss);
			text += buildRow(AvaCarApp.getInstance().getString(
					R.string.acceleration_subtitle),
					minAcceleration, maxAcceleration,
					-Float.MAX_VALUE, Float.MAX_VALUE,
					unit);
		}
		if (isUseBrakeRange())
			text += buildVerySmoothText(AvaCarApp.getInstance().getString(
					R.string.brake_subtitle),
					maxBrake);
		else {
			unit = AvaCarApp.getInstance()
					.getString(R.string.unit_mss);
			text += buildRow(AvaCarApp.getInstance().getString(
					R.string.brake_subtitle),
					minBrake, maxBrake,
					-Float.MAX_VALUE, Float.MAX_VALUE,
					unit);
		}
		if (isCoolantRequired())
			text += buildVerySmoothText(AvaCarApp.getInstance().getString(
					R.string.coolant_subtitle),
					maxCoolantTemp);
		else {
			unit = AvaCarApp.getInstance().getString(
					R.string.celsius);
			text += buildRow(AvaCarApp.getInstance().getString(
					R.string.coolant_subtitle),
					minCoolantTemp, maxCoolantTemp,
					Integer.MIN_VALUE,
					Integer.MAX_VALUE, unit);
		}
		text += buildRow(AvaCarApp.getInstance().getString(
				R.string.smooth_driving_subtitle),
				minSmoothDriving, maxSmoothDriving,
				Integer.MIN_VALUE, Integer.MAX_VALUE,
				AvaCarApp.getInstance().getString(
						R.string.unit_percent));
		min = minHeightDifference;
		max = maxHeightDifference;
		unitId = R.string.unit_meter;
		if (UnitFormatter.isUkUnits()) {
			unitId = R.string.feet;
			if (CompareUtils.isNotEqual(min, -Float.MAX_VALUE))
				min = (int) UnitFormatter.toFeetIfUk(min);
			if (CompareUtils.isNotEqual(max, Float.MAX_VALUE))
				max = (int) UnitFormatter.toFeetIfUk(max);
		}
		text += buildRow(AvaCarApp.getInstance().getString(
				R.string.height_difference_subtitle),
				min, max, -Float.MAX_VALUE,
				Float.MAX_VALUE,
				AvaCarApp.getInstance().getString(unitId));
		// An IllegalArgumentException from the pattern is logged and only the time-period row is
		// left out.
		if (!TextUtils.isEmpty(filterConditions))
			try {
				TimePeriodPattern pattern = new TimePeriodPattern(
						filterConditions);
				text += "<br>";
				text += wrapBold(AvaCarApp.getInstance().getString(
						R.string.timeperiod_subtitle));
				text += " " + pattern.toString();
			} catch (IllegalArgumentException e) {
				AppLogger.warning(TAG, "IllegalArgumentException");
			}
		// The trip-count row appears whenever a trip target is set, even when it is 0.
		if (noOfTrips != Integer.MIN_VALUE) {
			text += "<br>";
			text += wrapBold(AvaCarApp.getInstance().getString(
					R.string.no_of_trips_subtitle));
			text += " " + noOfTrips;
		}
		return text;
	}

	/**
	 * Both coordinates must be more than 0.1 degrees from zero. A point at latitude 0.05 counts as
	 * having no location, and so do the default coordinates of 0 and 0.
	 */
	public boolean hasLocation() {
		return (latitude < -0.1
				|| latitude > 0.1)
				&& (longitude < -0.1
						|| longitude > 0.1);
	}

	public boolean isSkipped() {
		return skipped;
	}

	public void setMaxBrake(float maxBreak) {
		this.maxBrake = maxBreak;
	}

	public int getMinSmoothDriving() {
		return minSmoothDriving;
	}

	public void setUseBrakeRange(
			boolean useBreakRange) {
		this.useBrakeRange = useBreakRange;
	}

	public void setMaxHeightDifference(
			float maxHeightDifference) {
		this.maxHeightDifference = maxHeightDifference;
	}

	public void setMinCoolantTemp(
			int minCoolantTemp) {
		this.minCoolantTemp = minCoolantTemp;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getDetailKey() {
		return detailKey;
	}

	public long getActiveSince() {
		return activeSince;
	}

	public String getUnlockIds() {
		return unlockIds;
	}

	public int getMinCoolantTemp() {
		return minCoolantTemp;
	}

	public String getCompletionText() {
		return completionText;
	}

	public boolean isActive() {
		return startTime > 0
				&& endTime == Long.MIN_VALUE
				&& activeSince > 0;
	}

	public int getMaxSmoothDriving() {
		return maxSmoothDriving;
	}

	/**
	 * 604800000 ms equals 7 × 24 × 3600 × 1000. A lastSeen of 0 or less never counts.
	 */
	public boolean isRecentlyActive() {
		if (isUnlockedOrEnded())
			return true;
		// seen within the last week
		return lastSeen > 0
				&& lastSeen
						+ 604800000L > System.currentTimeMillis();
	}

	String getBadgeKey() {
		return badgeKey;
	}

	public void setRewardText(String rewardText) {
		this.rewardText = rewardText;
	}

	public String getRewardText() {
		return rewardText;
	}

	public String getDescriptionKey() {
		return descriptionKey;
	}

	public void setSourceKey(String sourceKey) {
		this.sourceKey = sourceKey;
	}

	/**
	 * Missing, empty or unparsable dates count as not expired. The date is parsed in the default
	 * time zone at midnight, so the challenge stops counting as unexpired once its expiry day
	 * begins.
	 */
	public boolean isNotExpired() {
		if (expiryDate == null
				|| expiryDate.isEmpty())
			return true;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"MM/dd/yyyy");
			Date expiryDate = sdf.parse(this.expiryDate);
			return expiryDate.after(new Date());
		} catch (ParseException e) {
			AppLogger.logException(e);
			return true;
		}
	}

	public void setMinAcceleration(
			float minAcceleration) {
		this.minAcceleration = minAcceleration;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setMinSpeed(float minSpeed) {
		this.minSpeed = minSpeed;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	/**
	 * Performs the same lookup as getNameText but through the given context's resources. It shares
	 * the nameResId cache, so whichever method resolves first fills it for the other.
	 */
	public String getTitleText(Context ctx) {
		if (nameKey == null
				|| nameKey.equals(""))
			return nameKey;
		if (nameResId == 0) {
			nameResId = ctx.getResources()
					.getIdentifier(nameKey, "string",
							AvaCarApp.getInstance().getPackageName());
			if (nameResId == 0)
				return nameKey;
		}
		return formatDistanceTemplate(
				ctx.getString(nameResId));
	}

	/**
	 * The start-message resource is a format string that receives the bold name. The summary
	 * follows after a line break.
	 */
	public String getStartMessage() {
		String msg = String.format(
				AvaCarApp.getInstance().getString(
						R.string.challenge_start_message),
				wrapBold(getNameText()));
		msg += "<br>";
		return msg + getSummaryHtml();
	}

	public String getSummaryText() {
		return summaryText;
	}

	@Override
	public String toString() {
		return getNameKey() + ":" + getStartTime() + ":"
				+ getEndTime() + ":" + getId();
	}
}
