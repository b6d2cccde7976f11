package com.calrinor.partyapp.gui.context;

/**
 * Singleton: Holds the privacy text (HTML) once it has been loaded. It is written on the task
 * thread and read on the main thread.
 * **/
public class PrivacyContext {

	private static final PrivacyContext INSTANCE = new PrivacyContext();

	private volatile String text;

	private PrivacyContext() {}

	public static PrivacyContext getInstance() {
		return INSTANCE;
	}

	public boolean hasText() {
		return text != null;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
