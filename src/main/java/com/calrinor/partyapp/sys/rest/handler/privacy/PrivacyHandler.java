/*
 * Fetches the privacy text from the GET_PRIVACY endpoint given to the base class. request enqueues
 * a new PrivacyHandle with the caller's listener. buildRequest passes the debug mode value to the
 * base class's request builder. onSuccess stores the response string on the handle unchanged and
 * finishes the work.
 */
package com.calrinor.partyapp.sys.rest.handler.privacy;

import com.calrinor.cinder.sys.work.rest.RestStringHandler;
import com.calrinor.cinder.sys.work.util.WorkHandle;
import com.calrinor.partyapp.sys.rest.util.PartyEndpoint;
import com.calrinor.partyapp.sys.rest.util.RestConstants;
import com.calrinor.partyapp.sys.rest.util.RestUtil;

import okhttp3.Request;

public class PrivacyHandler extends RestStringHandler<PrivacyHandle>
{
  private static final PrivacyHandler INSTANCE = new PrivacyHandler();

  public PrivacyHandler()
  {
    super(RestConstants.REST_CONFIG, PartyEndpoint.GET_PRIVACY);
  }

  public static PrivacyHandler getInstance()
  {
    return INSTANCE;
  }

  public PrivacyHandle request(final WorkHandle.Listener listener)
  {
    // Unlike PartyHandler, there is no network or argument check, so a handle is always enqueued
    // and returned.
    return enqueue(new PrivacyHandle(listener));
  }

  @Override
  protected Request buildRequest(final PrivacyHandle handle)
  {
    return buildRequest(null, RestUtil.getDebugMode());
  }

  @Override
  protected WorkHandle.Result onSuccess(final PrivacyHandle handle, final String response)
  {
    handle.setResult(response);
    return WorkHandle.Result.FINISHED;
  }
}
