/*
 * A collapsible search field. Collapsed, it shows only a centered overlay with an icon and a hint.
 * Clicking the bar expands it to a search icon, the input and a clear icon, and focuses the input.
 * Every text edit is reported to the listener. The keyboard search action submits the text, and
 * the clear icon empties and collapses the bar. Losing focus with no text collapses the bar again.
 * Losing focus with text keeps it expanded but disables the input.
 */
package com.calrinor.partyapp.gui.view.bar.search;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrinor.cinder.gui.activity.util.ActivityUtil;
import com.calrinor.cinder.gui.activity.util.InputUtil;
import com.calrinor.cinder.gui.layout.LayoutType;
import com.calrinor.cinder.gui.layout.LayoutUtil;
import com.calrinor.cinder.gui.widget.view.Layer;
import com.calrinor.cinder.gui.widget.view.Parent;
import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.R;
import com.calrinor.partyapp.gui.layout.type.RectID;
import com.calrinor.partyapp.gui.layout.type.TextID;

public class SearchBar extends Layer
		implements View.OnClickListener, View.OnFocusChangeListener, TextWatcher,
		TextView.OnEditorActionListener {

	/**
	 * May be null; every callback below checks for null before calling it.
	 */
	private final SearchBarListener listener;
	private final TextView searchIcon;
	private final TextView clearIcon;
	private final SearchBarEditText input;
	private final LinearLayout overlay;

	public SearchBar(Parent parent, SearchBarListener listener) {
		super(parent);
		setFrameLayout(RectID.SEARCH_BAR);
		// A click anywhere on the bar's own layout reaches onClick, which expands the bar through
		// setup.
		getLayout().setOnClickListener(this);
		getLayout().setBackgroundResource(R.drawable.search_bar);

		this.listener = listener;
		ActivityUtil util = getUtil();

		searchIcon = util.createTextView(RectID.SEARCH_BAR_ICON, TextID.SEARCH_BAR_ICON,
				R.string.icon_search);
		clearIcon = util.createTextView(RectID.SEARCH_BAR_ICON, TextID.SEARCH_BAR_ICON,
				R.string.icon_remove);
		input = SearchBarEditText.create(util, RectID.SEARCH_BAR_INPUT,
				TextID.SEARCH_BAR_INPUT);
		input.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		input.setOnEditorActionListener(this);
		input.setOnFocusChangeListener(this);
		input.addTextChangedListener(this);
		// The clear icon shares onClick with the bar layout, and onClick tells them apart by
		// identity.
		clearIcon.setOnClickListener(this);

		// create overlay

		overlay = util.createLinearLayout(RectID.WRAP_MATCH, LinearLayout.HORIZONTAL);
		util.setLayoutType(LayoutType.LINEAR);
		TextView overlayIcon = util.createTextView(RectID.WRAP_MATCH, TextID.SEARCH_BAR_ICON,
				R.string.icon_search);
		TextView hintText = util.createTextView(RectID.SEARCH_BAR_OVERLAY_HINT,
				TextID.SEARCH_BAR_HINT, R.string.top_bar_search_hint);
		overlay.addView(overlayIcon);
		overlay.addView(hintText);

		add(searchIcon);
		add(input);
		add(clearIcon);
		add(overlay);

		LayoutUtil.setFrameGravity(overlay, Gravity.CENTER);
		LayoutUtil.setFrameGravity(clearIcon, Gravity.END);
		// Starts collapsed, with only the overlay visible.
		enableInput(false);
	}

	// ### ### ### PUBLIC METHODS ### ### ###
	public void setup() {
		enableInput(true);
		// Re-enables the input, because onFocusChange may have disabled it when focus was lost
		// with text still in it.
		input.setEnabled(true);
		InputUtil.focus(input);
	}

	public void reset() {
		// Records whether there was text before clearing, so onSearchBarClear fires only if
		// something was cleared. setText(null) also triggers onTextChanged, which reports the
		// emptied text through onSearchBarInput first.
		boolean valid = Util.valid(input.getText().toString());
		input.setText(null);
		InputUtil.hideKeyboard(getUtil().getActivity());
		enableInput(false);
		if (listener != null && valid) {
			listener.onSearchBarClear();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == getLayout()) {
			setup();
		} else if (v == clearIcon) {
			reset();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Example: type "pizza", then press back. The bar stays expanded but disabled, and
		// SearchBarEditText ignores touches until a click on the bar runs setup again. With an
		// empty field the bar collapses instead.
		if (v.equals(input) && (!hasFocus)) {
			if (hasInputText()) {
				input.setEnabled(false);
			} else {
				enableInput(false);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
								  int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (listener != null) {
			// Fires on every change, including programmatic ones such as the clear in reset.
			listener.onSearchBarInput(getInputText());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returns true for the search action even without a listener, so the event counts as
		// handled. Other actions return false and get default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			if (listener != null) {
				listener.onSearchBarEvent(input.getText().toString());
				// The keyboard is hidden here only when a listener is present.
				InputUtil.hideKeyboard(getUtil().getActivity());
			}
			return true;
		}
		return false;
	}

	// ### ### ### HELPER METHODS ### ### ###
	private boolean hasInputText() {
		return Util.valid(getInputText());
	}

	private String getInputText() {
		return input.getText().toString();
	}

	/**
	 * Toggles all four views together, so the overlay is always in the opposite state to the other
	 * three.
	 */
	private void enableInput(boolean enable) {
		if (enable) {
			searchIcon.setVisibility(View.VISIBLE);
			input.setVisibility(View.VISIBLE);
			clearIcon.setVisibility(View.VISIBLE);
			overlay.setVisibility(View.GONE);
		} else {
			searchIcon.setVisibility(View.GONE);
			input.setVisibility(View.GONE);
			clearIcon.setVisibility(View.GONE);
			overlay.setVisibility(View.VISIBLE);
		}
	}

}
