/*
 * Declares an empty final class with no fields or methods.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

public final class VoteTypeSwitchMap {
}
