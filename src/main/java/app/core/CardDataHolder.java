package app.core;

import android.os.CountDownTimer;

import de.daldazo.avacar.model.car.Warning;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the home screen's cards share while it is shown: the warnings by type, the order of the
 * warning slots, the indicator results of the news cards and the countdown that refreshes a
 * warning card. One holder; INSTANCE, instance and cardData all name it.
 */
public final class CardDataHolder {
    public static final CardDataHolder INSTANCE = new CardDataHolder();
    public static final CardDataHolder instance = INSTANCE;
    public static final CardDataHolder cardData = INSTANCE;

    private Map<ReminderType, Warning> warnings = new HashMap<>();
    private List<ReminderType> warningTypes = new ArrayList<>();
    private Map<?, ?> indicatorResults = Collections.emptyMap();
    private List<?> indicatorKeys = Collections.emptyList();
    private CountDownTimer refreshTimer;

    private CardDataHolder() {
    }

    public Map<ReminderType, Warning> getWarnings() {
        return warnings;
    }

    public void setWarnings(Map<ReminderType, Warning> warnings) {
        this.warnings = warnings;
    }

    /** The warnings by type, as the vehicle card hands them over. */
    public void setItems(Map<ReminderType, Warning> warnings) {
        setWarnings(warnings);
    }

    public List<ReminderType> getWarningTypes() {
        return warningTypes;
    }

    public void setWarningTypes(List<ReminderType> warningTypes) {
        this.warningTypes = warningTypes;
    }

    public void setIndicatorResults(Map<?, ?> indicatorResults) {
        this.indicatorResults = indicatorResults;
    }

    public void setIndicatorKeys(List<?> indicatorKeys) {
        this.indicatorKeys = indicatorKeys;
    }

    public CountDownTimer getRefreshTimer() {
        return refreshTimer;
    }

    public void setRefreshTimer(CountDownTimer refreshTimer) {
        this.refreshTimer = refreshTimer;
    }

    /** The running refresh countdown, which the main screen stops when it comes back. */
    public CountDownTimer getTimer() {
        return refreshTimer;
    }
}
