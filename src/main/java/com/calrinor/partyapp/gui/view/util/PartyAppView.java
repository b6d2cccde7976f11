/*
 * Empty class marked deprecated, with no fields or methods.
 */
package com.calrinor.partyapp.gui.view.util;

@Deprecated
public class PartyAppView {
}
