/*
 * Passes a privacy request's listener to the work queue and holds the raw response text, which
 * stays null until the handler sets it.
 */
package com.calrinor.partyapp.sys.rest.handler.privacy;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.cinder.sys.work.util.WorkHandle;

public class PrivacyHandle extends RestHandle
{
  private String result;

  protected PrivacyHandle(final WorkHandle.Listener listener)
  {
    super(listener);
  }

  public String getResult()
  {
    return result;
  }

  protected void setResult(final String result)
  {
    this.result = result;
  }
}
