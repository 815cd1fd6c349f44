package app.core;

import de.daldazo.avacar.model.car.SmoothDriveCriteria;
import de.daldazo.avacar.persistence.AvaCarDatabase;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a measured value of a smooth-drive criterion (rpm, acceleration, braking, speed, coolant)
 * into its score: the value of the stored range (smooth_drive_criteria) that holds it, from
 * inclusive and to exclusive, a missing bound being open. 0 when no range holds it. The ranges
 * of each criterion are read once and kept.
 */
public final class SignalValueMapper {
    private static SignalValueMapper instance;

    private final Map<SmoothDriveCriterion, List<SmoothDriveCriteria>> ranges = new EnumMap<>(SmoothDriveCriterion.class);

    private SignalValueMapper() {
    }

    public static synchronized SignalValueMapper getInstance() {
        if (instance == null) {
            instance = new SignalValueMapper();
        }
        return instance;
    }

    public int mapValue(SmoothDriveCriterion criterion, double value) {
        for (SmoothDriveCriteria range : getRanges(criterion)) {
            Double from = range.getFrom();
            Double to = range.getTo();
            if ((from == null || value >= from) && (to == null || value < to)) {
                Integer score = range.getValue();
                return score == null ? 0 : score;
            }
        }
        return 0;
    }

    private synchronized List<SmoothDriveCriteria> getRanges(SmoothDriveCriterion criterion) {
        List<SmoothDriveCriteria> list = ranges.get(criterion);
        if (list == null) {
            list = AvaCarDatabase.getInstance().getSmoothDriveCriteriaDao().getCriteria(criterion);
            ranges.put(criterion, list);
        }
        return list;
    }
}
