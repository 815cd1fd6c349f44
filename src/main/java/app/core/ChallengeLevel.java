package app.core;

import cz.skodaauto.connectlite.R;

/**
 * The levels a driver reaches with the points of completed challenges. A level is reached when the
 * score is at least its minScore; the score chart fills one quarter circle per level.
 */
public enum ChallengeLevel {
    NONE(0, 0, R.string.level_none, R.drawable.level_badge_none, R.string.rwp_level_up_message_none),
    BRONZE(1, 1000, R.string.level_bronze, R.drawable.level_badge_bronze, R.string.rwp_level_up_message_bronze),
    SILVER(2, 2000, R.string.level_silver, R.drawable.level_badge_silver, R.string.rwp_level_up_message_silver),
    GOLD(3, 4000, R.string.level_gold, R.drawable.level_badge_gold, R.string.rwp_level_up_message_gold),
    PLATINUM(4, 8000, R.string.level_platinum, R.drawable.level_badge_platinum, R.string.rwp_level_up_message_platinum);

    /** Prefix of the warning names that stand for a level change of the reward-points programme. */
    private static final String SLI_PREFIX = "rwp_sli_description_";

    private final int level;
    private final int minScore;
    private final int stringResource;
    private final int badgeResource;
    private final int rwpMessage;

    ChallengeLevel(int level, int minScore, int stringResource, int badgeResource, int rwpMessage) {
        this.level = level;
        this.minScore = minScore;
        this.stringResource = stringResource;
        this.badgeResource = badgeResource;
        this.rwpMessage = rwpMessage;
    }

    public int getLevel() {
        return level;
    }

    public int getMinScore() {
        return minScore;
    }

    public int getStringResource() {
        return stringResource;
    }

    public int getLevelUpResource() {
        return badgeResource;
    }

    public int getLevelUpResourceBig() {
        return badgeResource;
    }

    public int getCoronalResource() {
        return badgeResource;
    }

    public int getNewPeriodAchieved() {
        return badgeResource;
    }

    public int getNewPeriodLost() {
        return badgeResource;
    }

    public int getBadgeResource() {
        return badgeResource;
    }

    /** Text colour of the level's name: the level's dark colour, black for no level. */
    public int getColor() {
        switch (this) {
            case BRONZE:
                return R.color.vwLevelBronzeDark;
            case SILVER:
                return R.color.vwLevelSilverDark;
            case GOLD:
                return R.color.vwLevelGoldDark;
            case PLATINUM:
                return R.color.vwLevelPlatinumDark;
            default:
                return R.color.black_000;
        }
    }

    public int getTitleResId() {
        return stringResource;
    }

    public int getIconResId() {
        return badgeResource;
    }

    public int getLevelUpRWPMessage() {
        return rwpMessage;
    }

    /** The warning name that announces this level, e.g. "rwp_sli_description_gold". */
    public String getSliName() {
        return SLI_PREFIX + name().toLowerCase(java.util.Locale.ROOT);
    }

    /** The highest level whose minScore the score reaches; NONE below BRONZE. */
    public static ChallengeLevel fromScore(int score) {
        ChallengeLevel result = NONE;
        for (ChallengeLevel candidate : values()) {
            if (score >= candidate.minScore) {
                result = candidate;
            }
        }
        return result;
    }

    /** The level with this number; numbers past PLATINUM give PLATINUM, below NONE give NONE. */
    public static ChallengeLevel fromLevel(int level) {
        for (ChallengeLevel candidate : values()) {
            if (candidate.level == level) {
                return candidate;
            }
        }
        return level > PLATINUM.level ? PLATINUM : NONE;
    }

    /** The level a warning name of getSliName stands for; NONE for any other name. */
    public static ChallengeLevel fromSliName(String sliName) {
        for (ChallengeLevel candidate : values()) {
            if (candidate.getSliName().equals(sliName)) {
                return candidate;
            }
        }
        return NONE;
    }

    /** True for the highest level: there is no next level to reach. */
    public static boolean isAboveNextLevel(ChallengeLevel level) {
        return level.level >= PLATINUM.level;
    }

    /** True when the period ended without a level, so the new period starts where the last one did. */
    public static boolean isSameLevelAsPrevious(ChallengeLevel level) {
        return level == NONE;
    }
}
