/*
 * Maps each of the app's controllers to its concrete PartyController subclass, and exposes that
 * class through the library's ControllerType interface via cls(). Adding a controller means adding
 * a constant here that carries its class, because the enum is the single table pairing an id with
 * a controller type.
 */
package com.calrinor.partyapp.gui.control.abs;

import com.calrinor.cinder.gui.control.ControllerType;
import com.calrinor.partyapp.gui.control.ConfigController;
import com.calrinor.partyapp.gui.control.DetailController;
import com.calrinor.partyapp.gui.control.FlyerController;
import com.calrinor.partyapp.gui.control.IntentController;
import com.calrinor.partyapp.gui.control.MainController;
import com.calrinor.partyapp.gui.control.PermissionController;
import com.calrinor.partyapp.gui.control.TopBarController;
import com.calrinor.partyapp.gui.control.VoucherController;
import com.calrinor.partyapp.gui.control.geo.GeoController;

public enum PartyControllerID implements ControllerType {

    MAIN(MainController.class),
    TOP_BAR(TopBarController.class),
    INTENT(IntentController.class),
    FLYER(FlyerController.class),
    GEO(GeoController.class),
    PERMISSION(PermissionController.class),
    DETAIL(DetailController.class),
    VOUCHER(VoucherController.class),
    CONFIG(ConfigController.class);

    private final Class<? extends PartyController> cls;

    PartyControllerID(Class<? extends PartyController> cls) {
        this.cls = cls;
    }

    /**
     * Returns the class given to the constructor; the Class<? extends PartyController> bound
     * rejects any non-controller class at compile time.
     */
    @Override
    public Class<? extends PartyController> cls() {
        return this.cls;
    }
}
