package com.calrinor.cinder.gui.control;

import android.content.Intent;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.gui.activity.CinderActivity;
import com.calrinor.cinder.gui.activity.stack.ActivityHandler;
import com.calrinor.cinder.gui.activity.type.ActivityEvent;
import com.calrinor.cinder.gui.layout.LayoutHandler;
import com.calrinor.util.Logger;

/**
 * Singleton holding one controller per ControllerType. It hands every activity event on to
 * ActivityHandler and the application first, then to the controllers of the activity's type.
 */
public final class ControllerHandler {

    private static final ControllerHandler
        INSTANCE = new ControllerHandler();

    private static final Logger
        logger = new Logger(ControllerHandler.class);


    private Controller[]
        controllers;


    public static ControllerHandler getInstance() {
        return(INSTANCE);
    }


    private ControllerHandler() {
    }


    /**
     * Builds each controller once through its public no-argument constructor, stored by ordinal.
     * Only the first call has any effect; a controller that fails to build leaves its slot null.
     */
    public static void initialize(ControllerType[] types) {
        if(INSTANCE.controllers != null || types == null) {
            return;
        }

        Controller[] controllers = new Controller[types.length];

        for(ControllerType type : types) {
            try {
                controllers[type.ordinal()] = type.cls().getConstructor().newInstance();
            }
            catch(Exception e) {
                logger.error("unable to create controller [" + type.name() + "]: " + e.getMessage());
            }
        }

        INSTANCE.controllers = controllers;
    }


    public void onActivityEvent(CinderActivity activity, ActivityEvent event) {
        // The handles first: the application reads hasStopped() on ON_STOP.
        ActivityHandler.getInstance().onActivityEvent(activity, event);
        CinderApplication.getInstance().onActivityEvent(event);

        if(event == ActivityEvent.ON_PREPARE) {
            LayoutHandler layoutHandler = LayoutHandler.getInstance();

            if(layoutHandler != null) {
                layoutHandler.setup(activity);
            }
            return;
        }

        for(ControllerType type : activity.getType().controllerTypes()) {
            Controller controller = get(type);

            if(controller == null) {
                continue;
            }

            switch(event) {
                case ON_CREATE: {
                    controller.bind(activity);
                    break;
                }
                case ON_RESUME: {
                    controller.onResume(activity);
                    break;
                }
                case ON_PAUSE: {
                    controller.onPause(activity);
                    break;
                }
                case ON_DESTROY: {
                    controller.unbind(activity);
                    break;
                }
            }
        }
    }


    public void onPermissionsResult(CinderActivity activity, int requestCode, String[] permissions, int[] results) {
        // No controller consumes the result: PermissionController checks again on the next resume.
    }


    public void onActivityResult(CinderActivity activity, int requestCode, int result, Intent data) {
        // No controller consumes activity results.
    }


    private Controller get(ControllerType type) {
        if(controllers == null || type == null || type.ordinal() >= controllers.length) {
            return(null);
        }

        return(controllers[type.ordinal()]);
    }
}
