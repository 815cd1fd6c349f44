/*
 * Maps a score for a smooth-drive criterion to a string resource by placing the score in one of
 * five bands. The bands are closed above at 35, 60, 80, 95 and 100 and are tested in that order,
 * so each branch only sees values above the previous bound. Each handled criterion has its own
 * five strings. A value over 100, or a criterion outside the switch, yields 0.
 */
package app.core;

import cz.skodaauto.connectlite.R;

/**
 * Declaration order matters only through getStringResId, which names each constant explicitly
 * instead of iterating values().
 */
public enum SmoothDriveCategory {
    SMOOTH_DRIVE_CATEGORIE_1(35),
    SMOOTH_DRIVE_CATEGORIE_2(60),
    SMOOTH_DRIVE_CATEGORIE_3(80),
    SMOOTH_DRIVE_CATEGORIE_4(95),
    SMOOTH_DRIVE_CATEGORIE_5(100);

    /**
     * The band's inclusive upper bound. Its lower bound is the previous constant's max, and the
     * first band has no lower bound, so zero and negative values land in band 1.
     */
    private int max;

    private SmoothDriveCategory(int max) {
        this.max = max;
    }

    /**
     * Worked example: RPM with 70 is above 35 and above 60 but not above 80, so it returns
     * smooth_drive_rpm_3, while a value of exactly 35 stays in band 1. Switching on a null type
     * throws NullPointerException.
     */
    public static int getStringResId(SmoothDriveCriterion type, int value) {
        switch (type) {
            // All five cases repeat the same ladder. If a bound is changed, the constants must
            // stay ascending, or later branches become unreachable.
            case RPM:
                if (value <= SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
                    return R.string.smooth_drive_rpm_1;
                } else {
                    if (value <= SMOOTH_DRIVE_CATEGORIE_2.getMax()) {
                        return R.string.smooth_drive_rpm_2;
                    } else {
                        if (value <= SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
                            return R.string.smooth_drive_rpm_3;
                        } else {
                            if (value <= SMOOTH_DRIVE_CATEGORIE_4.getMax()) {
                                return R.string.smooth_drive_rpm_4;
                            } else {
                                if (value <= SMOOTH_DRIVE_CATEGORIE_5.getMax()) {
                                    return R.string.smooth_drive_rpm_5;
                                }
                            }
                        }
                    }
                }
                // Reached only when value exceeds 100. Control then leaves the switch and the
                // method returns 0.
                break;
            case ACCELERATION:
                if (value <= SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
                    return R.string.smooth_drive_acceleration_1;
                } else {
                    if (value <= SMOOTH_DRIVE_CATEGORIE_2.getMax()) {
                        return R.string.smooth_drive_acceleration_2;
                    } else {
                        if (value <= SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
                            return R.string.smooth_drive_acceleration_3;
                        } else {
                            if (value <= SMOOTH_DRIVE_CATEGORIE_4.getMax()) {
                                return R.string.smooth_drive_acceleration_4;
                            } else {
                                if (value <= SMOOTH_DRIVE_CATEGORIE_5.getMax()) {
                                    return R.string.smooth_drive_acceleration_5;
                                }
                            }
                        }
                    }
                }
                break;
            case BRAKE:
                if (value <= SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
                    return R.string.smooth_drive_brake_1;
                } else {
                    if (value <= SMOOTH_DRIVE_CATEGORIE_2.getMax()) {
                        return R.string.smooth_drive_brake_2;
                    } else {
                        if (value <= SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
                            return R.string.smooth_drive_brake_3;
                        } else {
                            if (value <= SMOOTH_DRIVE_CATEGORIE_4.getMax()) {
                                return R.string.smooth_drive_brake_4;
                            } else {
                                if (value <= SMOOTH_DRIVE_CATEGORIE_5.getMax()) {
                                    return R.string.smooth_drive_brake_5;
                                }
                            }
                        }
                    }
                }
                break;
            case SPEED:
                if (value <= SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
                    return R.string.smooth_drive_speed_1;
                } else {
                    if (value <= SMOOTH_DRIVE_CATEGORIE_2.getMax()) {
                        return R.string.smooth_drive_speed_2;
                    } else {
                        if (value <= SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
                            return R.string.smooth_drive_speed_3;
                        } else {
                            if (value <= SMOOTH_DRIVE_CATEGORIE_4.getMax()) {
                                return R.string.smooth_drive_speed_4;
                            } else {
                                if (value <= SMOOTH_DRIVE_CATEGORIE_5.getMax()) {
                                    return R.string.smooth_drive_speed_5;
                                }
                            }
                        }
                    }
                }
                break;
            case COOLANT:
                if (value <= SMOOTH_DRIVE_CATEGORIE_1.getMax()) {
                    return R.string.smooth_drive_coolant_1;
                } else {
                    if (value <= SMOOTH_DRIVE_CATEGORIE_2.getMax()) {
                        return R.string.smooth_drive_coolant_2;
                    } else {
                        if (value <= SMOOTH_DRIVE_CATEGORIE_3.getMax()) {
                            return R.string.smooth_drive_coolant_3;
                        } else {
                            if (value <= SMOOTH_DRIVE_CATEGORIE_4.getMax()) {
                                return R.string.smooth_drive_coolant_4;
                            } else {
                                if (value <= SMOOTH_DRIVE_CATEGORIE_5.getMax()) {
                                    return R.string.smooth_drive_coolant_5;
                                }
                            }
                        }
                    }
                }
                break;
        }
        // 0 covers both the out-of-range case and the unhandled-criterion case. Android never
        // assigns 0 as a resource ID, so it cannot collide with a real string.
        return 0;
    }

    /**
     * Returns the band's inclusive upper bound, which getStringResId compares against.
     */
    public int getMax() {
        return max;
    }
}
