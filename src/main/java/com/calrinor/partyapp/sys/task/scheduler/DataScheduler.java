/*
 * Keeps the country list, the cities of one chosen country and the venues of one chosen country
 * and city loaded by starting REST requests whenever the data is missing. requestCities and
 * requestVenues record the target and try at once; onUpdate retries all three kinds on every tick,
 * so a request that failed is sent again until the data exists. Each kind has at most one request
 * in flight, tracked by its handle, and all handle and target changes happen under the instance
 * lock.
 */
package com.calrinor.partyapp.sys.task.scheduler;

import androidx.annotation.Keep;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.cinder.sys.work.util.sheduler.Scheduler;
import com.calrinor.cinder.sys.work.util.sheduler.SchedulerID;
import com.calrinor.partyapp.sys.data.DataHandler;
import com.calrinor.partyapp.sys.data.VenueCountry;
import com.calrinor.partyapp.sys.data.VenueDataHandler;
import com.calrinor.partyapp.sys.data.util.DataUtil;
import com.calrinor.partyapp.sys.rest.handler.city.CityHandle;
import com.calrinor.partyapp.sys.rest.handler.city.CityHandler;
import com.calrinor.partyapp.sys.rest.handler.country.CountryHandler;
import com.calrinor.partyapp.sys.rest.handler.venue.VenueHandle;
import com.calrinor.partyapp.sys.rest.handler.venue.VenueHandler;

@Keep
public class DataScheduler extends Scheduler {

    /**
     * Set by the constructor, so getInstance returns null until a DataScheduler has been created,
     * and the last one created after that.
     */
    private static DataScheduler instance;

    private final DataHandler dataHandler;

    private String cityCountryCode;
    private RestHandle countryHandle;
    private CityHandle cityHandle;

    private String venueCountryCode;
    private String venueCity;
    private VenueHandle venueHandle;


    public DataScheduler(SchedulerID schedulerID) {
        super(schedulerID);
        instance = this;
        dataHandler = DataHandler.getInstance();
    }


    public static DataScheduler getInstance() {
        return instance;
    }


    public void requestCities(String countryCode) {
        // Does nothing when the code is invalid or the cities are already loaded, leaving the
        // earlier target in place.
        if (citiesRequired(countryCode)) {
            // Stored in DataUtil.key form, which updateCities and every later tick use for both
            // the check and the request.
            cityCountryCode = DataUtil.key(countryCode);
            updateCities();
        }
    }


    public void requestVenues(String venueCountryCode, String venueCity) {
        // Returns false for an invalid code, for a country VenueDataHandler doesn't know, or when
        // the venues are already there, and then the target stays as it was.
        if (venuesRequired(venueCountryCode, venueCity)) {
            // Set as a pair under the lock that updateVenues reads them under.
            synchronized (this) {
                this.venueCountryCode = venueCountryCode;
                this.venueCity = venueCity;
            }
            updateVenues();
        }
    }


    // scheduler

    @Override
    protected void onUpdate() {
        // Each step does nothing when its data is present or its request is still running, so
        // calling all three on every tick is cheap.
        updateCountries();
        updateCities();
        updateVenues();
    }


    // private

    private void updateCountries() {
        synchronized (this) {

            if (!dataHandler.hasCountries()) {
                // A finished country handle is kept rather than cleared and only replaced when
                // countries are still missing.
                if (countryHandle == null || countryHandle.isFinished()) {
                    countryHandle = CountryHandler.getInstance().request();
                }
            }

        }
    }


    private void updateCities() {
        synchronized (this) {

            //update cities handle
            if (cityHandle != null && cityHandle.isFinished()) {
                // Clearing the finished handle first lets a retry go out on the same call if the
                // cities are still missing.
                cityHandle = null;
            }

            //request cities if necessary
            if (cityHandle == null && citiesRequired(cityCountryCode)) {
                cityHandle = CityHandler.getInstance().request(cityCountryCode);
            }

        }
    }


    private boolean citiesRequired(String countryCode) {
        return Util.valid(countryCode) && !DataHandler.getInstance().hasCities(countryCode);
    }


    private void updateVenues() {
        synchronized (this) {

            //update venue handle
            if (venueHandle != null && venueHandle.isFinished()) {
                venueHandle = null;
            }

            //request venues if necessary
            if (venueHandle == null && Util.valid(venueCountryCode)) {
                VenueCountry venueCountry = VenueDataHandler.getInstance().getCountry(venueCountryCode);
                // No request goes out while the country is unknown to VenueDataHandler.
                if (venueCountry != null && !venueCountry.hasVenues(venueCity)) {
                    venueHandle = VenueHandler.getInstance().request(venueCountryCode, venueCity);
                }
            }

        }
    }


    private boolean venuesRequired(String countryCode, String city) {
        if (Util.valid(countryCode)) {
            VenueCountry venueCountry = VenueDataHandler.getInstance().getCountry(countryCode);
            if (venueCountry != null) {
                return !venueCountry.hasVenues(city);
            }
        }
        return false;
    }


}
