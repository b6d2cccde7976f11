/*
 * Android Application subclass whose constructor stores itself as a static singleton and
 * configures the Cinder framework: log tag, layout, controller and work handlers, and the task
 * schedulers. onCreate then requests a DATA update and picks a language and country pair from the
 * device's first locale. getLanguageCode and getCountryCode expose that pair, which stays en/GB
 * until onCreate runs.
 */
package com.calrinor.partyapp.app;

import android.os.Build;

import androidx.annotation.Keep;

import com.calrinor.cinder.app.CinderApplication;
import com.calrinor.cinder.gui.control.ControllerHandler;
import com.calrinor.cinder.gui.layout.LayoutHandler;
import com.calrinor.cinder.sys.work.task.TaskManager;
import com.calrinor.cinder.sys.work.util.WorkHandler;
import com.calrinor.partyapp.gui.activity.type.FontID;
import com.calrinor.partyapp.gui.control.abs.PartyControllerID;
import com.calrinor.partyapp.gui.layout.abs.PartyLayoutID;
import com.calrinor.partyapp.gui.layout.abs.PartyLayoutListener;
import com.calrinor.partyapp.gui.layout.type.ValueID;
import com.calrinor.partyapp.sys.task.scheduler.type.TaskScheduler;
import com.calrinor.util.Logger;

import java.util.Locale;

@SuppressWarnings("unused")
@Keep
public class PartyApplication extends CinderApplication implements PartyLanguage {

    private static final boolean USE_TASK_MANAGER = true;
    private static final boolean USE_REST_MANAGER = true;

    /**
     * Set in the constructor. Static helpers such as PartyLocationUtil read it and need it to be
     * non-null.
     */
    private static PartyApplication instance;

    private String language = LANGUAGE_EN;
    private String country = COUNTRY_GB;

    public PartyApplication() {
        super(USE_TASK_MANAGER, USE_REST_MANAGER);

        instance = this;

        Logger.setTag(PartyConstants.LOG_TAG);

        // initialize handlers (do this 'before' accessing any of their resources)
        LayoutHandler.initialize(PartyLayoutID.values(), ValueID.values(), FontID.values());
        LayoutHandler.getInstance().setListener(PartyLayoutListener.getInstance());
        LayoutHandler.getInstance().setBaseCM(PartyConstants.BASE_WIDTH_CM);
        ControllerHandler.initialize(PartyControllerID.values());
        WorkHandler.setAllowLog(PartyConstants.LOG_WORK_HANDLES);
        // Registers the schedulers that setup() later looks up with TaskScheduler.DATA.
        TaskManager.getInstance().setSchedulers(TaskScheduler.values());
    }

    public static PartyApplication getInstance() {
        return instance;
    }

    public String getLanguageCode() {
        return language;
    }

    public String getCountryCode() {
        return country;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setup();
    }

    private void setup() {
        // initial data fetch
        TaskManager.getInstance().getScheduler(TaskScheduler.DATA).requestUpdate();

        Locale locale = null;
        // getLocales() exists only from API 24 (N), so older releases read the deprecated single
        // locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        }
        else {
            //noinspection deprecation
            locale = getResources().getConfiguration().locale;
        }

        // With no locale, the defaults en/GB remain.
        if (locale != null) {
            String lang = locale.getLanguage();
            String country = locale.getCountry();
            // A German device language maps to de/DE. Anything else becomes English, with US kept
            // only for a US country code: fr_FR gives en/GB, en_US gives en/US, de_AT gives de/DE.
            if (lang.equals(LANGUAGE_DE)) {
                this.language = LANGUAGE_DE;
                this.country = COUNTRY_DE;
            }
            else {
                this.language = LANGUAGE_EN;

                if (country.equals(COUNTRY_US)) {
                    this.country = COUNTRY_US;
                }
                else {
                    this.country = COUNTRY_GB;
                }
            }
        }
    }
}
