/*
 * Shared handler that sends a PartyURL page as a GET request and parses the string response into
 * JSONParty items on the handle. request validates its input and enqueues a PartyHandle.
 * buildRequest uses the handle's paging URL. onSuccess accepts three shapes: a bare JSON array, an
 * object holding total_items and items, or a single item object. It always finishes the work, even
 * when parsing fails.
 */
package com.calrinor.partyapp.sys.rest.handler.party;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.rest.util.NetworkUtil;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyUtil;
import com.calrinor.partyapp.sys.rest.util.RestConstants;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartyHandler extends RestStringHandler<PartyHandle>
{
  private static final String KEY_ITEMS = "items";
  private static final String KEY_TOTAL_ITEMS = "total_items";
  private static final PartyHandler INSTANCE = new PartyHandler();

  private PartyHandler()
  {
    super(RestConstants.REST_CONFIG, null);
  }

  public static PartyHandler getInstance()
  {
    return INSTANCE;
  }

  public PartyHandle request(final PartyURL url, final int fromIndex, final int batchSize)
  {
    // Nothing is queued and null is returned when the network is down, the URL is null or either
    // number is negative. A batch size of 0 passes this check and gives an unpaged URL.
    if (NetworkUtil.getInstance().isNetworkAvailable() && (url != null) && (fromIndex >= 0) && (batchSize >= 0))
    {
      return enqueue(new PartyHandle(url, fromIndex, batchSize));
    }
    return null;
  }

  @Override
  protected Request buildRequest(final PartyHandle handle)
  {
    return buildGetRequest(handle.getPagingUrl());
  }

  @Override
  protected WorkHandle.Result onSuccess(final PartyHandle handle, final String responseData)
  {
    // Batch size is only a capacity hint. The list still grows past it.
    final List<JSONParty> items = new ArrayList<>(handle.getBatchSize());
    JSONArray array = null;
    int total = 0;
    try
    {
      // The shape is chosen from the first character alone. Text starting with anything other than
      // '[' or '{' leaves the list empty and the total falls back to 0.
      if (responseData.startsWith("["))
      {
        array = new JSONArray(responseData);
      }
      else
      {
        if (responseData.startsWith("{"))
        {
          final JSONObject json = new JSONObject(responseData);

          if (json.has(KEY_TOTAL_ITEMS)) // A paged wrapper around the item array
          {
            // A wrapper that has total_items but no items key yields no items and a total of 0.
            if (json.has(KEY_ITEMS))
            {
              array = json.getJSONArray(KEY_ITEMS);
              total = json.getInt(KEY_TOTAL_ITEMS);
            }
          }
          else // A single item object
          {
            // The handle's type decides which kind of party object the parser builds.
            final JSONParty item = JSONPartyUtil.parse(handle.getType(), json);

            if (item != null)
            {
              items.add(item);
            }
          }
        }
      }
      if (array != null)
      {
        for (int index=0; (index < array.length()); index++)
        {
          final JSONParty item = JSONPartyUtil.parse(handle.getType(), array.getJSONObject(index));

          // Entries the parser returns null for are dropped, so the list can be shorter than the
          // array.
          if (item != null)
          {
            items.add(item);
          }
        }
      }
    }
    catch (final JSONException e)
    {
      // Items parsed before the error are kept and still stored on the handle below.
      logger().error(e);
    }
    // A wrapper with total_items 250 and 20 parsed items stores 250. A bare array of 20 stores 20.
    // A server total of 0 is treated as absent.
    handle.setItems(items, ((total != 0) ? total : items.size()));
    return WorkHandle.Result.FINISHED;
  }
}
