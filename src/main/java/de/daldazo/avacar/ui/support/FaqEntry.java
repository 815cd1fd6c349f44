/*
 * Holds one FAQ entry's question, answer and link text, set only in the constructor and read
 * through getters.
 */
package de.daldazo.avacar.ui.support;

/**
 * DTO for representing a single faq entry.
 */
public class FaqEntry {

	private String question;

	private String answer;

	private String link;

	public FaqEntry(String question, String answer, String link) {
		this.question = question;
		this.answer = answer;
		this.link = link;
	}

	public String getQuestion() {
		return question;
	}

	public String getAnswer() {
		return answer;
	}

	public String getLink() {
		return link;
	}

}
