/*
 * Two rating choices, like and dislike, each paired with a lowercase string.
 */
package de.evnodex.wecommercesdk.activities.offerdetails;

public enum VoteType {
  LIKE("like"), DISLIKE("dislike");

  private final String type;

  VoteType(String type) {
    this.type = type;
  }
}
