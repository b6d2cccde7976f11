/*
 * Base class for the app's controllers, passing either no id or a given integer id up to the
 * library Controller.
 */
package com.calrinor.partyapp.gui.control.abs;

import com.calrinor.cinder.gui.control.Controller;

public class PartyController extends Controller {

    public PartyController() {
        super();
    }

    public PartyController(int id) {
        super(id);
    }
}
