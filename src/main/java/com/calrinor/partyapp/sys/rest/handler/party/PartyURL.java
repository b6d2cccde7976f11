/*
 * Builds the server URLs for party searches and lookups. Each static factory checks its required
 * arguments and returns null if they fail. Otherwise it joins the server base URL, the endpoint
 * path and query parameters through append, and tags the result with the party type its response
 * holds. Paging parameters are added per call in getPath, so one PartyURL can serve every page of
 * a search.
 */
package com.calrinor.partyapp.sys.rest.handler.party;

import android.net.Uri;

import com.calrinor.cinder.sys.util.Util;
import com.calrinor.partyapp.gui.context.geo.GPSLocation;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

public class PartyURL
{
  private static final String LANGUAGE = "lang";
  private static final String DEBUGMODE = "debugmode";
  private static final String LATITUDE = "lat";
  private static final String LONGITUDE = "lng";
  private static final String FROM = "since";
  private static final String UNTIL = "until";
  private static final String RADIUS = "radius";
  private static final String COUNTRY = "country";
  private static final String CITY = "city";
  private static final String VENUE = "location";
  private static final String TEXT_SEARCH = "textsearch";
  private static final String FROM_INDEX = "fromindex";
  private static final String BATCH_SIZE = "batchsize";
  private static final char ARGS = '?';
  private static final char AND = '&';
  private static final char EQUALS = '=';
  
  /**
   * Full URL with query parameters but without paging. It is also the value equals compares.
   */
  private final String path;
  /**
   * Handed on through PartyHandle so the parser builds events or locations.
   */
  private final JSONPartyType type;

  private PartyURL(final JSONPartyType type, final String path)
  {
    super();
    this.type = type;
    this.path = path;
  }

  public static PartyURL getEventsByRadius(final GPSLocation location, final String radius, final String textSearch)
  {
    // Location and radius are required. A textSearch that is not valid is dropped by append.
    if ((location != null) && (Util.valid(radius)))
    {
      final StringBuilder builder = new StringBuilder();
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_EVENTS_BY_RADIUS.path());
      // Debug mode and language come first in every URL. They are dropped when RestUtil returns a
      // value that is not valid.
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      // Coordinates are written with String.valueOf, so a latitude of 52.52 is sent as "52.52".
      append(builder, LATITUDE, String.valueOf(latitude));
      append(builder, LONGITUDE, String.valueOf(longitude));
      append(builder, RADIUS, radius);
      append(builder, TEXT_SEARCH, textSearch);

      return new PartyURL(JSONPartyType.EVENT, builder.toString());
    }
    return null;
  }

  public static PartyURL getEventsByFilter(final GPSLocation location, final String country, final String city, final String venue, final String textSearch, final String from, final String until)
  {
    // Only location and country are required. City, venue, date range and textSearch are each left
    // out when not valid.
    if ((location != null) && (Util.valid(country)))
    {
      final StringBuilder builder = new StringBuilder();
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_EVENTS_BY_FILTER.path());
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      append(builder, LATITUDE, String.valueOf(latitude));
      append(builder, LONGITUDE, String.valueOf(longitude));
      append(builder, FROM, from);
      append(builder, UNTIL, until);
      append(builder, COUNTRY, country);
      append(builder, CITY, city);
      append(builder, VENUE, venue);
      append(builder, TEXT_SEARCH, textSearch);

      return new PartyURL(JSONPartyType.EVENT, builder.toString());
    }
    return null;
  }

  public static PartyURL getLocationsByRadius(final GPSLocation location, final String radius, final String textSearch)
  {
    if ((location != null) && (Util.valid(radius)))
    {
      final StringBuilder builder = new StringBuilder();
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_LOCATIONS_BY_RADIUS.path());
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      append(builder, LATITUDE, String.valueOf(latitude));
      append(builder, LONGITUDE, String.valueOf(longitude));
      append(builder, RADIUS, radius);
      append(builder, TEXT_SEARCH, textSearch);

      return new PartyURL(JSONPartyType.LOCATION, builder.toString());
    }
    return null;
  }

  public static PartyURL getLocationsByFilter(final GPSLocation location, final String country, final String city, final String venue, final String textSearch)
  {
    if ((location != null) && (Util.valid(country)))
    {
      final StringBuilder builder = new StringBuilder();
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_LOCATIONS_BY_FILTER.path());
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      append(builder, LATITUDE, String.valueOf(latitude));
      append(builder, LONGITUDE, String.valueOf(longitude));
      append(builder, COUNTRY, country);
      append(builder, CITY, city);
      append(builder, VENUE, venue);
      // append already skips values that are not valid, so this check leaves the URL as it would
      // be without it.
      if (Util.valid(textSearch))
      {
        append(builder, TEXT_SEARCH, textSearch);
      }
      return new PartyURL(JSONPartyType.LOCATION, builder.toString());
    }
    return null;
  }

  public static PartyURL getEventsByLocation(final long id)
  {
    // Ids of 0 or below give null.
    if (id > 0)
    {
      final StringBuilder builder = new StringBuilder();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_EVENTS_BY_LOCATION.path());
      // The id becomes a path segment followed by '?'. append then sees '?' as the last character
      // and writes no '&' before debugmode.
      builder.append(id);
      builder.append(ARGS);
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      return new PartyURL(JSONPartyType.EVENT, builder.toString());
    }
    return null;
  }

  public static PartyURL getEventByID(final long id)
  {
    // The id is converted with String.valueOf and checked only by the String overload, so a
    // negative id is not rejected here.
    return getEventByID(String.valueOf(id));
  }

  public static PartyURL getEventByID(final String id)
  {
    if (Util.valid(id))
    {
      final StringBuilder builder = new StringBuilder();

      builder.append(RestConstants.SERVER_CONFIG.getURL());
      builder.append(PartyEndpoint.GET_EVENT_BY_ID.path());
      builder.append(id);
      builder.append(ARGS);
      append(builder, DEBUGMODE, RestUtil.getDebugMode());
      append(builder, LANGUAGE, RestUtil.getLanguage());
      return new PartyURL(JSONPartyType.EVENT, builder.toString());
    }
    return null;
  }

  public JSONPartyType getType()
  {
    return type;
  }

  public String getPath(final int fromIndex, final int batchSize)
  {
    // Paging is added only for a non-negative start and a positive batch size, otherwise the base
    // path is returned unchanged. For example, getPath(40, 20) on a base ending in "lang=en" gives
    // "...lang=en&fromindex=40&batchsize=20".
    if ((fromIndex >= 0) && (batchSize > 0))
    {
      final StringBuilder builder = new StringBuilder();

      builder.append(path);
      append(builder, FROM_INDEX, String.valueOf(fromIndex));
      append(builder, BATCH_SIZE, String.valueOf(batchSize));
      return builder.toString();
    }
    return path;
  }

  /**
   * Compares base paths only, not the type. This takes a PartyURL rather than Object, so it is
   * called only where the argument's static type is PartyURL.
   */
  public boolean equals(final PartyURL other)
  {
    return path.equals(other.path);
  }

  /**
   * Invalid values are skipped, so optional fields leave no empty key. Values are percent-encoded,
   * so "Rock & Roll" is sent as "Rock%20%26%20Roll".
   */
  private static void append(final StringBuilder builder, final String field, final String value)
  {
    if (Util.valid(value))
    {
      // The builder already holds the base URL, so it is never empty here. A '&' is added unless
      // the last character is '?': "...?" becomes "...?lang=en", and "...?lang=en" becomes
      // "...?lang=en&lat=1.5".
      if (builder.charAt(builder.length()-1) != ARGS)
      {
        builder.append(AND);
      }
      builder.append(field);
      builder.append(EQUALS);
      builder.append(Uri.encode(value));
    }
  }
}
