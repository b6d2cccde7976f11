/*
 * Describes one paged party request and carries its result. The handler reads the URL, start index
 * and batch size from it to build the request. After the response is parsed, the handler stores
 * the items and total count on it.
 */
package com.calrinor.partyapp.sys.rest.handler.party;

import com.calrinor.cinder.sys.work.rest.RestHandle;
import com.calrinor.partyapp.sys.data.json.JSONParty;
import com.calrinor.partyapp.sys.data.json.JSONPartyType;

import java.util.List;

public class PartyHandle extends RestHandle
{
  /**
   * Null until setItems runs. The handler always passes a list, even an empty one.
   */
  private List<JSONParty> items;
  private int total;
  private final PartyURL url;
  private final int fromIndex;
  private final int batchSize;

  protected PartyHandle(final PartyURL url, final int fromIndex, final int batchSize)
  {
    super();
    this.url = url;
    this.fromIndex = fromIndex;
    this.batchSize = batchSize;
  }

  public boolean hasItems()
  {
    // True once the response has been handled, even if it held zero items, so a finished empty
    // result is told apart from a pending one.
    return items != null;
  }

  public int itemCount()
  {
    return (items != null) ? items.size() : 0;
  }

  public List<JSONParty> getItems()
  {
    return items;
  }

  public int getTotal()
  {
    return total;
  }

  protected int getBatchSize()
  {
    return batchSize;
  }

  protected String getPagingUrl()
  {
    // A batch size of 0 makes PartyURL.getPath return the base path with no paging parameters.
    return url.getPath(fromIndex, batchSize);
  }

  protected JSONPartyType getType()
  {
    return url.getType();
  }

  protected void setItems(final List<JSONParty> items, final int total)
  {
    this.items = items;
    // total is the server's total when it sent one, otherwise the number of parsed items.
    this.total = total;
  }
}
