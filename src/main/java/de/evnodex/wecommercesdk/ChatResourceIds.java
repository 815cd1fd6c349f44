/*
 * Holds fixed integer identifiers for the chat greetings, second line and welcome messages, as
 * compile-time constants inlined into callers.
 */
package de.evnodex.wecommercesdk;

public final class ChatResourceIds
{
  public static final int wxp_chat_greeting_evening = 2130903046;
  public static final int wxp_chat_greeting_midday = 2130903047;
  public static final int wxp_chat_greeting_morning = 2130903048;
  public static final int wxp_chat_second_line = 2130903049;
  public static final int wxp_chat_welcome_messages = 2130903050;
}
